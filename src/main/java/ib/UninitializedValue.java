package ib;

/**
 * The one marker that SynchronizedLazy holds while its value is not computed yet. It is compared
 * by identity only.
 */
public final class UninitializedValue {
    public static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {
    }
}

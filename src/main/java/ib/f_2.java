package ib;

/**
 * The one marker that SynchronizedLazy holds while its value is not computed yet. It is compared
 * by identity only.
 */
public final class f_2 {
    public static final f_2 a = new f_2();

    private f_2() {
    }
}

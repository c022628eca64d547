package ib;

/**
 * Single shared instance whose toString is a fixed string.
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}

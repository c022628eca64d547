// Stand-in for a reactive library's argument checks.
package io.reactivex.internal.functions;

public final class ObjectHelper {

    private ObjectHelper() {
    }

    public static int verifyPositive(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
        return value;
    }
}

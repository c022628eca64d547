// Stand-in for the Kotlin runtime's null-check and equality helpers.
package nb;

public final class d_2 {

    private d_2() {
    }

    /** Equality where either side may be null. */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Throws a NullPointerException when the value is null. */
    public static void b(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** Throws when a parameter declared non-null is null, naming the parameter. */
    public static void d(Object value, String parameterName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + parameterName);
        }
    }
}

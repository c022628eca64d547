// Stand-in for a reactive library's argument checks.
package za;

public final class b {

    private b() {
    }

    public static int a(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
        return value;
    }
}

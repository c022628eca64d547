// Stand-in for the obfuscated systrace helper of the image pipeline: b() marks a trace section.
// Tracing is off here, so a mark records nothing.
package n5;

public final class b {
    private b() {
    }

    public static void b() {
    }
}

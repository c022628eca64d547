// Stand-in for the obfuscated native-code loader holder of the image pipeline: b() tells whether a
// loader is set; a() sets it.
package q5;

public final class a {
    private static c_2 loader;

    private a() {
    }

    public static synchronized boolean b() {
        return loader != null;
    }

    public static synchronized void a(c_2 newLoader) {
        loader = newLoader;
    }
}

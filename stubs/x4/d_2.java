// Stand-in for the obfuscated image-pipeline constants holder: g is a pipeline setting the PIP
// start-up reads; nothing here depends on its value.
package x4;

public final class d_2 {
    public static int g;

    private d_2() {
    }
}

// Stand-in for the obfuscated image-pipeline start-up class: holds whether it was initialized (b)
// and the drawee supplier that start-up sets (a).
package p4;

public final class a {
    public static boolean b;
    public static c_2 a;

    private a() {
    }
}

// Stand-in for the obfuscated disk-cache strategy of the image loader (v2.b); a_4 is the strategy
// the PIP screen passes.
package b3;

public final class k_2 {
    public static final k_2 a_4 = new k_2();

    private k_2() {
    }
}

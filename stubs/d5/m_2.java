// Stand-in for the obfuscated image-pipeline factory class: a is the "pipeline was set up" flag.
package d5;

public final class m_2 {
    public static boolean a;

    private m_2() {
    }
}

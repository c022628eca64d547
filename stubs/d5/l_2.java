// Stand-in for the obfuscated image-pipeline factory: j installs the config used from then on.
package d5;

public final class l_2 {
    public static j_2 config;

    private l_2() {
    }

    public static synchronized void j(j_2 newConfig) {
        config = newConfig;
    }
}

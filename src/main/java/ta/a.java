package ta;

/**
 * Holds the default buffer size of the sources in this package.
 */
public abstract class a {
    public static final int a = 128;
}

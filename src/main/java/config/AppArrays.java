package config;

/**
 * Values the home screen reads on resume.
 */
public final class AppArrays {
    public static int[] values = new int[0];
}

package util;

/**
 * String helpers shared by the screens.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Starts a builder with the given text, to which the caller appends the rest.
     */
    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}

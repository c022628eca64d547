// Stand-in for the obfuscated logging helper of the image pipeline: f logs a warning for a class.
package h4;

import android.util.Log;

public final class a {
    private a() {
    }

    public static void f(Class<?> source, String message) {
        Log.w(source.getSimpleName(), message);
    }
}

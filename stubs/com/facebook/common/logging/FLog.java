// Stand-in for the image pipeline's logging helper, FLog: w logs a warning for a class.
package com.facebook.common.logging;

import android.util.Log;

public final class FLog {
    private FLog() {
    }

    public static void w(Class<?> source, String message) {
        Log.w(source.getSimpleName(), message);
    }
}

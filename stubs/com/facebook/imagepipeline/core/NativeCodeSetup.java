// Stand-in for the image pipeline's native-code setting, NativeCodeSetup: sUseNativeCode is the
// "use native code" flag that start-up sets.
package com.facebook.imagepipeline.core;

public final class NativeCodeSetup {
    public static boolean sUseNativeCode;

    private NativeCodeSetup() {
    }
}

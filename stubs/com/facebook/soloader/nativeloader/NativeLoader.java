// Stand-in for the native-code loader holder of the image pipeline, NativeLoader: isInitialized()
// tells whether a loader is set; init() sets it.
package com.facebook.soloader.nativeloader;

public final class NativeLoader {
    private static SystemDelegate loader;

    private NativeLoader() {
    }

    public static synchronized boolean isInitialized() {
        return loader != null;
    }

    public static synchronized void init(SystemDelegate newLoader) {
        loader = newLoader;
    }
}

// Stand-in for the image-pipeline start-up class, Fresco: holds whether it was initialized
// (sIsInitialized) and the drawee supplier that start-up sets (sDraweeControllerBuilderSupplier).
package com.facebook.drawee.backends.pipeline;

public final class Fresco {
    public static boolean sIsInitialized;
    public static PipelineDraweeControllerBuilderSupplier sDraweeControllerBuilderSupplier;

    private Fresco() {
    }
}

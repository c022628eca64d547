// Stand-in for the drawee controller-builder supplier of the image pipeline
// (PipelineDraweeControllerBuilderSupplier): holds the application context it is built with.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class PipelineDraweeControllerBuilderSupplier {
    public final Context context;

    public PipelineDraweeControllerBuilderSupplier(Context context) {
        this.context = context;
    }
}

// Stand-in for the image-pipeline factory, ImagePipelineFactory: initialize installs the config
// used from then on.
package com.facebook.imagepipeline.core;

public final class ImagePipelineFactory {
    public static ImagePipelineConfig config;

    private ImagePipelineFactory() {
    }

    public static synchronized void initialize(ImagePipelineConfig newConfig) {
        config = newConfig;
    }
}

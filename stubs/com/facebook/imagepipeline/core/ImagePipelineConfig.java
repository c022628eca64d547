// Stand-in for the image-pipeline config, ImagePipelineConfig, and its Builder: the config holds the
// application context its builder was given.
package com.facebook.imagepipeline.core;

import android.content.Context;

public class ImagePipelineConfig {
    public final Context context;

    public ImagePipelineConfig(Builder builder, Object unused) {
        this.context = builder.context;
    }

    /** Builds a config for this context. */
    public static class Builder {
        final Context context;

        public Builder(Context context, Object unused) {
            this.context = context;
        }
    }
}

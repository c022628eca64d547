// Stand-in for the image pipeline's systrace helper, FrescoSystrace: b() marks a trace section.
// Tracing is off here, so a mark records nothing.
package com.facebook.imagepipeline.systrace;

public final class FrescoSystrace {
    private FrescoSystrace() {
    }

    public static void b() {
    }
}

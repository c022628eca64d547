// Stand-in for an image picker library: where the image comes from.
package com.mlsdev.rximagepicker;

public enum Sources {
    GALLERY
}

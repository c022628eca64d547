// Stand-in for an image picker library: where the image comes from.
package b9;

public enum c_2 {
    GALLERY
}

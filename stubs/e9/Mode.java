// Stand-in for the camera library's capture mode option (picture or video).
package e9;

public enum Mode implements CameraOption {
    PICTURE, VIDEO
}

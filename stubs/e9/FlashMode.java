// Stand-in for the camera library's flash option.
package e9;

public enum FlashMode implements CameraOption {
    OFF, ON
}

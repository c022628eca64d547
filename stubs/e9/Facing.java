// Stand-in for the camera library's lens facing option.
package e9;

public enum Facing implements CameraOption {
    BACK, FRONT
}

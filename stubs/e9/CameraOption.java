// Stand-in for the camera library's option marker: every camera setting (facing, flash, white balance, mode) is one.
package e9;

public interface CameraOption {
}

// Stand-in for the camera library's white balance option.
package e9;

public enum WhiteBalance implements CameraOption {
    AUTO, CLOUDY, DAYLIGHT, FLUORESCENT, INCANDESCENT
}

/*
 * Holds orientation state for camera code: a context set by the constructor, plus a listener, a
 * callback and two timestamps that start unset or at zero, with orientation starting at PORTRAIT
 * and rotation at 1.
 */
package camera.orientation;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationTracker  {

    public enum Orientation {
        PORTRAIT,
        REVERSE_PORTRAIT,
        LANDSCAPE,
        REVERSE_LANDSCAPE
    }

    public interface OrientationCallback {
    }

    public OrientationEventListener orientationListener;

    public Context context;
    public OrientationCallback callback;

    public long lastChangeTime = 0L;
    public long lastUpdateTime = 0L;

    public Orientation orientation = Orientation.PORTRAIT;
    public int rotation = 1;

    public OrientationTracker(Context context) {
        this.context = context;
    }
}

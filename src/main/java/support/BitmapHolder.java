package support;

import android.graphics.Bitmap;

/**
 * Holds the merged PIP image between its composition and its save; one instance for the app.
 */
public class BitmapHolder {
    private static final BitmapHolder instance = new BitmapHolder();

    public Bitmap bitmap;

    public static BitmapHolder getInstance() {
        return instance;
    }
}

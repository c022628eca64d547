/*
 * Opens the private "VideoStatus" preferences when the application starts and exposes the stored
 * "location" string as the status screens' saved-media folder.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver;

import android.app.Application;
import android.content.SharedPreferences;

public class Camera_Application extends Application {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static String getSavedLocation() {
        // prefs is set only in onCreate, so callers depend on the application having started.
        return prefs.getString("location", "");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("VideoStatus", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.commit();
    }
}

package status.ui;

import java.io.File;
import java.io.FilenameFilter;

import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.Camera_ShowActivity;

/**
 * Accepts the names the saved folder holds: those ending in ".jpg" or ".mp4", the same rule as the
 * saved grid.
 */
public class SavedFileFilter implements FilenameFilter {

    public SavedFileFilter(Camera_ShowActivity.LoadFilesTask task) {
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".jpg") || name.endsWith(".mp4");
    }
}

package media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Collects the image files of a folder tree for the collection tabs, and asks the media scanner to
 * index storage again after a file is deleted.
 */
public class MediaRefresher {

    /**
     * Appends the absolute path of every .jpg, .jpeg and .png file (any case) under dir, walking
     * subfolders too. A missing folder adds nothing.
     */
    public static void Recursive_Fetch_Image(File dir, ArrayList<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                Recursive_Fetch_Image(file, paths);
            } else {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Broadcasts a media scan of the storage root, as the home screen does on resume.
     */
    public static void refresh(Context context) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
        context.sendBroadcast(scanIntent);
    }
}

package sc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import dialogs.LoadingDialog;

/**
 * Shared state of the sketch editor, one instance for the app: the picked image that the home
 * screen leaves here, and the style assets' names and thumbnails.
 */
public class SketchManager {
    private static final SketchManager instance = new SketchManager();

    public ArrayList<String> fileNames = new ArrayList<>();
    public Drawable[] drawables;
    public Bitmap originalBitmap;

    public static SketchManager getInstance() {
        return instance;
    }

    public void showProgress(Context context) {
        LoadingDialog.getInstance().show(context);
    }

    public void dismissProgress() {
        LoadingDialog.getInstance().dismiss();
    }
}

package dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal progress dialog shown while an editor works; one instance for the app, showing at most
 * one dialog at a time.
 */
public class LoadingDialog {
    private static final LoadingDialog instance = new LoadingDialog();

    private ProgressDialog dialog;

    public static LoadingDialog getInstance() {
        return instance;
    }

    public void show(Context context) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Closes the shown dialog; does nothing when none is showing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}

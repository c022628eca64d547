/*
 * Shows the camera guide layout as a modal dialog over the root activity. A new dialog is built on
 * each click, and only its own button closes it.
 */
package status.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import phone.camera.icamera.pip.blur.selfie.portrait.R;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.WCamera_RootActivity;

public class CameraGuideClickListener implements View.OnClickListener {

    public final WCamera_RootActivity activity;

    public CameraGuideClickListener(WCamera_RootActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("ResourceType")
    public void onClick(View view) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.camera_guide);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button closeDialog = dialog.findViewById(R.id.gotit);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Back presses and outside taps are ignored, so the gotit button is the only way out.
        dialog.setCancelable(false);
        dialog.show();

    }
}

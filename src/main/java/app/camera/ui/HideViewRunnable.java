/*
 * A Runnable that, when run, sets toastView of the holder's outer Camera_CameraActivity to GONE,
 * which takes it out of the layout as well as out of sight.
 */
package app.camera.ui;

import android.view.View;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_CameraActivity;

public class HideViewRunnable implements Runnable {

    public final Camera_CameraActivity.ToastCallback holder;

    public HideViewRunnable(final Camera_CameraActivity.ToastCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.outer.toastView.setVisibility(View.GONE);
    }
}

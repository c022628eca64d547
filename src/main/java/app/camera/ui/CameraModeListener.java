package app.camera.ui;

import android.os.Handler;
import android.view.View;

import ads.AdLoader;
import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_CameraActivity;

public class CameraModeListener extends y5.c_2 {


    public final Camera_CameraActivity.AdClickListener activity;

    public CameraModeListener(final Camera_CameraActivity.AdClickListener owner) {
        activity = owner;
    }

    @Override
    public void H() {
        if (AdLoader.request.a()) {
            AdLoader.dialog.dismiss();
            AdLoader.request.f();
        }
    }

    @Override
    public void n() {
        // Open panels are toggled by clicking their own buttons rather than hidden directly, so
        // button state follows visibility.
        if (activity.outer.optionsPanel.getVisibility() == View.VISIBLE)
            activity.outer.optionsButton.performClick();
        if (activity.outer.settingsPanel.getVisibility() == View.VISIBLE)
            activity.outer.settingsButton.performClick();
        activity.outer.overlayView.setVisibility(View.GONE);
        // This path never disables captureButton, unlike t.
        if (activity.outer.cameraView.getMode() == e9.i_2.VIDEO) {
            activity.outer.takeVideo();

        } else {
            activity.outer.takePicture();
        }
    }

    @Override
    public void t(final int version) {
        AdLoader.dialog.dismiss();

        if (activity.outer.optionsPanel.getVisibility() == View.VISIBLE)
            activity.outer.optionsButton.performClick();
        if (activity.outer.settingsPanel.getVisibility() == View.VISIBLE)
            activity.outer.settingsButton.performClick();
        activity.outer.overlayView.setVisibility(View.GONE);
        // In video mode the capture button is disabled for 2000 ms to block a second tap right
        // after recording starts.
        if (activity.outer.cameraView.getMode() == e9.i_2.VIDEO) {
            activity.outer.captureButton.setEnabled(false);
            // A Handler made without a Looper binds to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    activity.outer.captureButton.setEnabled(true);
                }
            }, 2000);
            activity.outer.takeVideo();
        } else {
            // For photos the button stays disabled here, and nothing in this class enables it
            // again.
            activity.outer.captureButton.setEnabled(false);
            activity.outer.takePicture();
        }

    }
}

package app.camera.ui;

import android.os.Handler;
import android.view.View;

import ads.AdLoader;

import com.google.android.gms.ads.AdListener;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.AdClickListener;

public class CameraModeListener extends AdListener {


    public final AdClickListener activity;

    public CameraModeListener(final AdClickListener owner) {
        activity = owner;
    }

    @Override
    public void onAdLoaded() {
        if (AdLoader.interstitialAd.isLoaded()) {
            AdLoader.progressDialog.dismiss();
            AdLoader.interstitialAd.show();
        }
    }

    @Override
    public void onAdClosed() {
        // Open panels are toggled by clicking their own buttons rather than hidden directly, so
        // button state follows visibility.
        if (activity.activity.optionsPanel.getVisibility() == View.VISIBLE)
            activity.activity.optionsButton.performClick();
        if (activity.activity.settingsPanel.getVisibility() == View.VISIBLE)
            activity.activity.settingsButton.performClick();
        activity.activity.overlayView.setVisibility(View.GONE);
        // This path never disables captureButton, unlike onAdFailedToLoad.
        if (activity.activity.cameraView.getMode() == e9.Mode.VIDEO) {
            activity.activity.captureVideo();

        } else {
            activity.activity.capturePicture();
        }
    }

    @Override
    public void onAdFailedToLoad(final int version) {
        AdLoader.progressDialog.dismiss();

        if (activity.activity.optionsPanel.getVisibility() == View.VISIBLE)
            activity.activity.optionsButton.performClick();
        if (activity.activity.settingsPanel.getVisibility() == View.VISIBLE)
            activity.activity.settingsButton.performClick();
        activity.activity.overlayView.setVisibility(View.GONE);
        // In video mode the capture button is disabled for 2000 ms to block a second tap right
        // after recording starts.
        if (activity.activity.cameraView.getMode() == e9.Mode.VIDEO) {
            activity.activity.captureButton.setEnabled(false);
            // A Handler made without a Looper binds to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    activity.activity.captureButton.setEnabled(true);
                }
            }, 2000);
            activity.activity.captureVideo();
        } else {
            // For photos the button stays disabled here, and nothing in this class enables it
            // again.
            activity.activity.captureButton.setEnabled(false);
            activity.activity.capturePicture();
        }

    }
}

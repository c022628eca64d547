/*
 * Interstitial callbacks tied to a capture press. A loaded ad is shown. When the ad closes or
 * fails to load, the activity reached through clickListener is reset and a capture starts. Both
 * reset paths close the options and settings panels by clicking their toggle buttons when they are
 * visible, hide overlayView, then branch on cameraView.getMode(). State is shared through the
 * static AdLoader fields and the activity's public views.
 */
package app.camera.ui;

import android.os.Handler;
import android.view.View;

import ads.AdLoader;

import com.google.android.gms.ads.AdListener;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.AdClickListener;

public class CameraModeListener extends AdListener {


    public final AdClickListener clickListener;

    public CameraModeListener(final AdClickListener owner) {
        clickListener = owner;
    }

    @Override
    public void onAdLoaded() {
        // If the load event fires but isLoaded() reports false, nothing happens and the progress
        // dialog stays up.
        if (AdLoader.interstitialAd.isLoaded()) {
            AdLoader.progressDialog.dismiss();
            AdLoader.interstitialAd.show();
        }
    }

    @Override
    public void onAdClosed() {
        if (clickListener.activity.optionsPanel.getVisibility() == View.VISIBLE)
            clickListener.activity.optionsButton.performClick();
        if (clickListener.activity.settingsPanel.getVisibility() == View.VISIBLE)
            clickListener.activity.settingsButton.performClick();
        clickListener.activity.overlayView.setVisibility(View.GONE);
        // This path never disables captureButton, unlike onAdFailedToLoad.
        if (clickListener.activity.cameraView.getMode() == e9.Mode.VIDEO) {
            clickListener.activity.captureVideo();

        } else {
            clickListener.activity.capturePicture();
        }
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        AdLoader.progressDialog.dismiss();

        if (clickListener.activity.optionsPanel.getVisibility() == View.VISIBLE)
            clickListener.activity.optionsButton.performClick();
        if (clickListener.activity.settingsPanel.getVisibility() == View.VISIBLE)
            clickListener.activity.settingsButton.performClick();
        clickListener.activity.overlayView.setVisibility(View.GONE);
        if (clickListener.activity.cameraView.getMode() == e9.Mode.VIDEO) {
            // In video mode the button is off for 2000 ms, until the Runnable posted on this
            // thread's Handler turns it back on, so taps in that window do nothing.
            clickListener.activity.captureButton.setEnabled(false);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    clickListener.activity.captureButton.setEnabled(true);
                }
            }, 2000);
            clickListener.activity.captureVideo();
        } else {
            // In picture mode the button is disabled, and nothing in this method turns it back on.
            clickListener.activity.captureButton.setEnabled(false);
            clickListener.activity.capturePicture();
        }

    }
}

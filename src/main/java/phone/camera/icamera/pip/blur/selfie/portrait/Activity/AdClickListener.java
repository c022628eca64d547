/*
 * Handles a tap on the capture button. When AdLoader.canShowInterstitial allows it, a shared
 * counter decides whether this tap starts loading an interstitial or goes straight to capturing;
 * otherwise every tap captures. Capturing closes any open options or settings panel, hides the
 * overlay, disables the capture button, then records video or takes a picture according to the
 * camera view's mode.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import ads.AdLoader;

import e9.Mode;

import app.camera.ui.CameraModeListener;

import adsetup.AdSetup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdClickListener implements android.view.View.OnClickListener {
    public final Camera_CameraActivity activity;

    public AdClickListener(Camera_CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        Log.e("OOOOOOOOOOOOOOO", "onClick: OK");
        Toast.makeText(activity, "OK", Toast.LENGTH_SHORT).show();
        if (AdLoader.canShowInterstitial(activity)) {
            // The static counter only advances while interstitials are allowed. With the counter
            // at 2, this tap makes it 3 and 3 % 3 == 0, so no capture runs in this method. At 4
            // and 5 the else branch captures.
            Camera_CameraActivity.captureClickCount++;
            // every third capture loads an interstitial first
            if (Camera_CameraActivity.captureClickCount % 3 == 0) {
                // The progress dialog and the interstitial are kept in AdLoader's static fields,
                // and the ad listener set after loadAd is given this handler.
                AdLoader.progressDialog = new ProgressDialog(activity);
                AdLoader.progressDialog.setMessage("LoadingAd...");
                AdLoader.progressDialog.show();
                AdLoader.interstitialAd = new InterstitialAd(activity);
                AdRequest adParams = AdSetup.prepareRequest(AdLoader.interstitialAd, AdLoader.interstitialId);
                AdLoader.interstitialAd.loadAd(adParams);
                AdLoader.interstitialAd.setAdListener(new CameraModeListener(this));
            } else {
                // Clicking the visible panel's toggle button runs that button's own handler rather
                // than hiding the panel here.
                if (activity.optionsPanel.getVisibility() == View.VISIBLE) {
                    activity.optionsButton.performClick();
                }
                if (activity.settingsPanel.getVisibility() == View.VISIBLE) {
                    activity.settingsButton.performClick();
                }
                activity.overlayView.setVisibility(View.GONE);
                if (activity.cameraView.getMode() == Mode.VIDEO) {
                    activity.captureButton.setEnabled(false);
                    // The button is disabled before recording starts and re-enabled by the
                    // runnable after 2000 ms, so repeated taps in that window do nothing. The
                    // return skips the photo path below.
                    new Handler().postDelayed(new EnableAfterAdRunnable(this), 2000);
                    activity.captureVideo();
                    return;
                }
                activity.captureButton.setEnabled(false);
                activity.capturePicture();
            }
        } else {
            // Same capture steps as the non-ad branch, and the counter is left unchanged.
            if (activity.optionsPanel.getVisibility() == View.VISIBLE) {
                activity.optionsButton.performClick();
            }
            if (activity.settingsPanel.getVisibility() == View.VISIBLE) {
                activity.settingsButton.performClick();
            }
            activity.overlayView.setVisibility(View.GONE);
            if (activity.cameraView.getMode() == Mode.VIDEO) {
                activity.captureButton.setEnabled(false);
                new Handler().postDelayed(new EnableAfterNoAdRunnable(this), 2000);
                activity.captureVideo();
            } else {
                activity.captureButton.setEnabled(false);
                activity.capturePicture();
            }
        }
    }
}

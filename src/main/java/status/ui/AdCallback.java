/*
 * Interstitial ad listener for the root activity: whether the ad fails to load or is closed after
 * display, the user still reaches Camera_CreationActivity. It works on the static ad and progress
 * dialog in ads.AdLoader that CreateClickListener fills before the load starts.
 */
package status.ui;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.Camera_CreationActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.WCamera_RootActivity;

/**
 * Opens Camera_CreationActivity on error and on onAdClosed(); onAdLoaded() only closes the dialog.
 */
public class AdCallback extends AdListener {

    public final WCamera_RootActivity activity;

    public AdCallback(WCamera_RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // On failure the waiting dialog is still showing, so it is closed here before navigating.
        ads.AdLoader.progressDialog.dismiss();
        activity.startActivity(new Intent(activity, Camera_CreationActivity.class));
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity, Camera_CreationActivity.class));
    }

    @Override
    public void onAdLoaded() {
        if (ads.AdLoader.interstitialAd.isLoaded()) {
            ads.AdLoader.progressDialog.dismiss();
            ads.AdLoader.interstitialAd.show();
        }
    }
}

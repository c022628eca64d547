/*
 * Interstitial callbacks for the splash screen. A loaded ad is shown, and closing it or failing to
 * load both open Camera_ActivityMain and finish the splash.
 */
package app.camera.ui;

import android.content.Intent;

import ads.AdLoader;

import com.google.android.gms.ads.AdListener;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_ActivityMain;
import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_SplashActivity;

public class SplashNavigationListener extends AdListener {


    public final Camera_SplashActivity activity;

    public SplashNavigationListener(final Camera_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Unlike the other listeners, this does not dismiss AdLoader.progressDialog.
        if (AdLoader.interstitialAd.isLoaded()) {
            AdLoader.interstitialAd.show();
        }
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity, Camera_ActivityMain.class));
        // Calling finish after startActivity removes the splash from the back stack, so Back from
        // the main screen does not return to it.
        activity.finish();
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        activity.startActivity(new Intent(activity, Camera_ActivityMain.class));
        activity.finish();
    }
}

package support;

import ads.AdLoader;

import com.google.android.gms.ads.AdListener;

import phone.camera.icamera.pip.blur.selfie.portrait.Pip.Camera_Activitypipimage;

/**
 * The PIP screen's Done goes through an interstitial; the picture is saved once the ad has closed or
 * failed to load.
 */
public class PipAdListener extends AdListener {

    public final Camera_Activitypipimage activity;

    public PipAdListener(Camera_Activitypipimage activity) {
        this.activity = activity;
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
        activity.saveCompositeImage();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AdLoader.progressDialog.dismiss();
        activity.saveCompositeImage();
    }
}

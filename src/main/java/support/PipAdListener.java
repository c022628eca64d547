package support;

import ads.AdLoader;
import phone.camera.icamera.pip.blur.selfie.portrait.Pip.Camera_Activitypipimage;

/**
 * The PIP screen's Done goes through an interstitial; the picture is saved once the ad has closed or
 * failed to load.
 */
public class PipAdListener extends y5.c_2 {

    public final Camera_Activitypipimage activity;

    public PipAdListener(Camera_Activitypipimage activity) {
        this.activity = activity;
    }

    @Override
    public void H() {
        if (AdLoader.interstitialAd.a()) {
            AdLoader.progressDialog.dismiss();
            AdLoader.interstitialAd.f();
        }
    }

    @Override
    public void n() {
        activity.saveCompositeImage();
    }

    @Override
    public void t(int errorCode) {
        AdLoader.progressDialog.dismiss();
        activity.saveCompositeImage();
    }
}

package status.ui;

import android.content.Intent;

import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.Camera_CreationActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.WCamera_RootActivity;

/**
 * Opens Camera_CreationActivity on error and on n(); H() only closes the dialog.
 */
public class AdCallback extends y5.c_2 {

    public final WCamera_RootActivity activity;

    public AdCallback(WCamera_RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void t(int errorCode) {
        ads.AdLoader.progressDialog.dismiss();
        activity.startActivity(new Intent(activity, Camera_CreationActivity.class));
    }

    @Override
    public void n() {
        activity.startActivity(new Intent(activity, Camera_CreationActivity.class));
    }

    @Override
    public void H() {
        if (ads.AdLoader.interstitialAd.a()) {
            ads.AdLoader.progressDialog.dismiss();
            ads.AdLoader.interstitialAd.f();
        }
    }
}

package app.camera.ui;

import android.os.Build;

import ads.AdLoader;
import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_ActivityMain;

public class CameraPermissionListener extends y5.c_2 {


    public final Camera_ActivityMain activity;

    public CameraPermissionListener(final Camera_ActivityMain owner) {
        activity = owner;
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
        // Runtime permission requests exist only from API 23. Below that level, no request is
        // made.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.checkAndRequestPermissions();
        }
    }

    @Override
    public void t(final int version) {
        AdLoader.progressDialog.dismiss();

        if (Build.VERSION.SDK_INT >= 23) {
            activity.checkAndRequestPermissions();
        }
    }
}

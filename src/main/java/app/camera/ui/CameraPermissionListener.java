package app.camera.ui;

import android.content.Intent;
import android.os.Build;

import ads.AdLoader;
import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_ActivityMain;
import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_MyCollectionActivity;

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
        // made: permissions are granted at install, so the collection screen opens at once.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.checkAndRequestPermissions();
        } else {
            activity.startActivity(new Intent(activity, Camera_MyCollectionActivity.class));
        }
    }

    @Override
    public void t(final int version) {
        AdLoader.progressDialog.dismiss();

        if (Build.VERSION.SDK_INT >= 23) {
            activity.checkAndRequestPermissions();
        } else {
            activity.startActivity(new Intent(activity, Camera_MyCollectionActivity.class));
        }
    }
}

/*
 * Interstitial callbacks in front of the collection screen. A loaded ad is shown. Closing the ad
 * and failing to load both go on the same way: from API 23 by the activity's permission check,
 * below it by opening Camera_MyCollectionActivity directly. The progress dialog is dismissed when
 * the ad is shown and on failure.
 */
package app.camera.ui;

import android.content.Intent;
import android.os.Build;

import ads.AdLoader;

import com.google.android.gms.ads.AdListener;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_ActivityMain;
import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_MyCollectionActivity;

public class CameraPermissionListener extends AdListener {


    public final Camera_ActivityMain activity;

    public CameraPermissionListener(final Camera_ActivityMain owner) {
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
        // Runtime permission requests exist only from API 23. Below that level, no request is
        // made: permissions are granted at install, so the collection screen opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.checkAndRequestPermissions();
        } else {
            activity.startActivity(new Intent(activity, Camera_MyCollectionActivity.class));
        }
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        // On failure no ad was shown, so the dialog is dismissed here before going on by the same
        // branch as onAdClosed.
        AdLoader.progressDialog.dismiss();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.checkAndRequestPermissions();
        } else {
            activity.startActivity(new Intent(activity, Camera_MyCollectionActivity.class));
        }
    }
}

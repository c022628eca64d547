/*
 * Interstitial callbacks in front of the image picker. A loaded ad is shown, and closing it or
 * failing to load both launch the system pick screen for external images.
 */
package app.camera.ui;

import android.content.Intent;
import android.provider.MediaStore;

import java.util.Objects;

import ads.AdLoader;

import com.google.android.gms.ads.AdListener;

import gallery.GallerySession;
import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_ActivityMain;

public class ImagePickListener extends AdListener {


    public final Camera_ActivityMain activity;

    public ImagePickListener(final Camera_ActivityMain owner) {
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
        Objects.requireNonNull(GallerySession.getInstance());
        // The activity's onActivityResult sees request code 1 for this pick. The requireNonNull
        // before it throws if GallerySession.getInstance() returns null.
        activity.startActivityForResult(new Intent("android.intent.action.PICK",
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        AdLoader.progressDialog.dismiss();

        Objects.requireNonNull(GallerySession.getInstance());
        activity.startActivityForResult(new Intent("android.intent.action.PICK",
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }
}

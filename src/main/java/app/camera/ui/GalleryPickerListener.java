/*
 * Interstitial callbacks in front of the sketch editor. A loaded ad is shown, and closing it or
 * failing to load both open the gallery picker through the same chain. The chosen image's Uri is
 * turned into a Bitmap, stored in the SketchManager singleton, and then Camera_ActivitySketch is
 * started.
 */
package app.camera.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.mlsdev.rximagepicker.RxImageConverters;
import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;

import ads.AdLoader;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_ActivityMain;
import phone.camera.icamera.pip.blur.selfie.portrait.Sketch.Camera_ActivitySketch;
import sc.SketchManager;

public class GalleryPickerListener extends AdListener {


    public final Camera_ActivityMain activity;

    public GalleryPickerListener(final Camera_ActivityMain owner) {
        activity = owner;
    }

    @Override
    public void onAdLoaded() {
        // The dialog is dismissed and show is called only when AdLoader.interstitialAd.isLoaded()
        // returns true.
        if (AdLoader.interstitialAd.isLoaded()) {
            AdLoader.progressDialog.dismiss();
            AdLoader.interstitialAd.show();
        }
    }

    @Override
    public void onAdClosed() {
        // flatMap swaps each picked Uri for the Observable returned by
        // RxImageConverters.uriToBitmap, so the Consumer receives Bitmaps rather than Uris.
        RxImagePicker.with(activity).requestImage(Sources.GALLERY).flatMap(new Function() {
            @Override
            public Object apply(Object o) {
                Uri uri = (Uri) o;
                Observable<Bitmap> bitmapSource = RxImageConverters.uriToBitmap(activity, uri);

                return bitmapSource;
            }
        }).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                Bitmap bitmap = (Bitmap) o;
                // The bitmap is assigned before startActivity, so it is already in place when the
                // sketch activity is launched.
                SketchManager.getInstance().originalBitmap = bitmap;
                activity.startActivity(new Intent(activity, Camera_ActivitySketch.class));
            }
        });

    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        // Unlike onAdLoaded, this dismisses the dialog unconditionally before picking.
        AdLoader.progressDialog.dismiss();

        // This is the same chain as in onAdClosed. Only an onNext Consumer is given, so an error
        // in picking or decoding goes to the RxJavaPlugins global error handler.
        RxImagePicker.with(activity).requestImage(Sources.GALLERY).flatMap(new Function() {
            @Override
            public Object apply(Object o) {
                Uri uri = (Uri) o;
                Observable<Bitmap> bitmapSource = RxImageConverters.uriToBitmap(activity, uri);

                return bitmapSource;
            }
        }).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                Bitmap bitmap = (Bitmap) o;
                SketchManager.getInstance().originalBitmap = bitmap;
                activity.startActivity(new Intent(activity, Camera_ActivitySketch.class));

            }
        });
    }
}

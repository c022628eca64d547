package app.camera.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import ads.AdLoader;
import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_ActivityMain;
import phone.camera.icamera.pip.blur.selfie.portrait.Sketch.Camera_ActivitySketch;
import sc.SketchManager;

/**
 * Every callback below opens the gallery picker and passes the decoded bitmap to the sketch
 * screen.
 */
public class GalleryPickerListener extends y5.c_2 {


    public final Camera_ActivityMain activity;

    public GalleryPickerListener(final Camera_ActivityMain owner) {
        activity = owner;
    }

    @Override
    public void H() {
        // The dialog is dismissed and f is called only when AdLoader.interstitialAd.a() returns true.
        if (AdLoader.interstitialAd.a()) {
            AdLoader.progressDialog.dismiss();
            AdLoader.interstitialAd.f();
        }
    }

    @Override
    public void n() {
        b9.b.b(activity).a(b9.c_2.GALLERY).c(new xa.c_2() {
            @Override
            public Object a(Object o) {
                Uri uri = (Uri) o;
                ta.b<Bitmap> bitmapSource = b9.a.a(activity, uri);

                return bitmapSource;
            }
        }).e(new xa.b() {
            @Override
            public void a(Object o) {
                Bitmap b = (Bitmap) o;
                // The bitmap is handed over through the singleton holder, not Intent extras. It
                // must be set before startActivity so Camera_ActivitySketch finds it.
                SketchManager.getInstance().originalBitmap = b;
                activity.startActivity(new Intent(activity, Camera_ActivitySketch.class));
            }
        });

    }

    @Override
    public void t(final int version) {
        // Unlike H, this dismisses the dialog unconditionally before picking.
        AdLoader.progressDialog.dismiss();

        b9.b.b(activity).a(b9.c_2.GALLERY).c(new xa.c_2() {
            @Override
            public Object a(Object o) {
                Uri uri = (Uri) o;
                ta.b<Bitmap> bitmapSource = b9.a.a(activity, uri);

                return bitmapSource;
            }
        }).e(new xa.b() {
            @Override
            public void a(Object o) {
                Bitmap b = (Bitmap) o;
                SketchManager.getInstance().originalBitmap = b;
                activity.startActivity(new Intent(activity, Camera_ActivitySketch.class));

            }
        });
    }
}

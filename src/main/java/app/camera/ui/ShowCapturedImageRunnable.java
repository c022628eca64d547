package app.camera.ui;

import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;

import java.io.File;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_CameraActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.R;

public class ShowCapturedImageRunnable implements Runnable {

    public final Camera_CameraActivity activity;
    public final File imageFile;

    public ShowCapturedImageRunnable(final Camera_CameraActivity activity, final File imageFile) {
        this.activity = activity;
        this.imageFile = imageFile;
    }

    
    @Override
    public void run() {
        // The file is loaded through Glide and also set directly as a URI. The fade_out animation
        // then runs on the same view.
        Glide.with(activity).load(imageFile.getAbsolutePath()).into(activity.thumbnailImage);
        activity.thumbnailImage.setImageURI(Uri.fromFile(imageFile));
        Animation fadeOut = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_out);
        activity.thumbnailImage.startAnimation(fadeOut);
    }
}

/*
 * A Runnable that loads the R.anim.toast animation, using the holder's outer activity as context,
 * and starts it on that activity's toastView.
 */
package app.camera.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_CameraActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.R;

public class ToastAnimationRunnable implements Runnable {

    public final Camera_CameraActivity.ToastCallback holder;

    public ToastAnimationRunnable(final Camera_CameraActivity.ToastCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Each run loads a fresh Animation instance, so repeated runs do not share one object.
        Animation toastAnimation = AnimationUtils.loadAnimation(
                holder.outer,
                R.anim.toast);
        holder.outer.toastView.startAnimation(toastAnimation);

    }
}

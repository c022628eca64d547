package support;

import android.view.View;

import phone.camera.icamera.pip.blur.selfie.portrait.Pip.Camera_Activitypipimage;

/**
 * The PIP editor's back button: leaves the screen as the system back key does.
 */
public class BackClickListener implements View.OnClickListener {
    public final Camera_Activitypipimage activity;

    public BackClickListener(Camera_Activitypipimage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

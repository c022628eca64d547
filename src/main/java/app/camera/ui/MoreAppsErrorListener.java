package app.camera.ui;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_Story_ExitActivity;

import t2.p_2;
import t2.t_2;

public class MoreAppsErrorListener implements p_2.a {
    public MoreAppsErrorListener(final Camera_Story_ExitActivity activity) {
    }

    /**
     * Failures are ignored, and moreAppRecycler receives no adapter.
     */
    @Override
    public void a(final t_2 error) {
    }
}

package app.camera.ui;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_SplashActivity;

import t2.p_2;
import t2.t_2;

public class ConfigErrorListener implements p_2.a {
    public ConfigErrorListener(final Camera_SplashActivity activity) {
    }

    /**
     * Failures are ignored, and SplashLoadRunnable is not scheduled.
     */
    @Override
    public void a(final t_2 error) {
    }
}

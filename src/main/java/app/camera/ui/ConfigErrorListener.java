package app.camera.ui;

import android.os.Handler;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_SplashActivity;

import t2.p_2;
import t2.t_2;

public class ConfigErrorListener implements p_2.a {
    public final Camera_SplashActivity activity;
    public ConfigErrorListener(final Camera_SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request goes on as a good answer does, with the ids already held.
     */
    @Override
    public void a(final t_2 error) {
        new Handler().postDelayed(new SplashLoadRunnable(new ConfigResponseListener(activity)), 0);
    }
}

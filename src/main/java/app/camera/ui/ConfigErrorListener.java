package app.camera.ui;

import android.os.Handler;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_SplashActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ConfigErrorListener implements Response.ErrorListener {
    public final Camera_SplashActivity activity;
    public ConfigErrorListener(final Camera_SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request goes on as a good answer does, with the ids already held.
     */
    @Override
    public void onErrorResponse(final VolleyError error) {
        new Handler().postDelayed(new SplashLoadRunnable(new ConfigResponseListener(activity)), 0);
    }
}

/*
 * Volley string request for the splash config that posts the app's package name. It keeps the
 * activity so it can read the name when Volley asks for parameters.
 */
package app.camera.ui;

import java.util.HashMap;
import java.util.Map;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_SplashActivity;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class SplashConfigRequest extends StringRequest {

    public final Camera_SplashActivity activity;

    public SplashConfigRequest(final Camera_SplashActivity activity, final int method, final String url, final Response.Listener listener,
                               final Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    // 請求參數
    @Override
    public Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<String, String>();
        // getPackageName is read at call time, so the body is app_package= followed by the
        // installed package name.
        params.put("app_package", activity.getPackageName());
        return params;
    }
}

/*
 * Volley string request for the more-apps list that adds a single form parameter.
 */
package app.camera.ui;

import java.util.LinkedHashMap;
import java.util.Map;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_Story_ExitActivity;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class MoreAppsRequest extends StringRequest {

    public MoreAppsRequest(final Camera_Story_ExitActivity activity, final int method, final String url, final Response.Listener listener,
                           final Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    // 請求參數
    @Override
    public Map<String, String> getParams() {
        // Volley calls getParams for POST or PUT bodies and form-encodes the map, so the body here
        // is data=camerashorton.
        final Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("data", "camerashorton");
        return params;
    }
}

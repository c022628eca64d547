package app.camera.ui;

import java.util.LinkedHashMap;
import java.util.Map;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_Story_ExitActivity;
import t2.p_2;
import u2.i_2;

public class MoreAppsRequest extends i_2 {

    public MoreAppsRequest(final Camera_Story_ExitActivity activity, final int method, final String url, final p_2.b listener,
                           final p_2.a errorListener) {
        super(method, url, listener, errorListener);
    }

    // 請求參數
    @Override
    public Map<String, String> m() {
        // LinkedHashMap keeps insertion order. The request always sends the single fixed "data"
        // parameter.
        final Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("data", "camerashorton");
        return params;
    }
}

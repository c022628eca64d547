package app.camera.ui;

import java.util.HashMap;
import java.util.Map;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_SplashActivity;
import t2.p_2;
import u2.i_2;

public class SplashConfigRequest extends i_2 {

    public final Camera_SplashActivity activity;

    public SplashConfigRequest(final Camera_SplashActivity activity, final int method, final String url, final p_2.b listener,
                               final p_2.a errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    // 請求參數
    @Override
    public Map<String, String> m() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("app_package", activity.getPackageName());
        return params;
    }
}

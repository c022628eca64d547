/*
 * Volley success callback for the splash config request. It parses the response as JSON and copies
 * the ad unit ids of each entry in the result array into AdLoader's static fields. It then posts
 * SplashLoadRunnable, which loads an interstitial with AdLoader.interstitialId. The post happens
 * whether or not parsing succeeded.
 */
package app.camera.ui;

import android.os.Handler;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.AdLoader;
import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_SplashActivity;
import com.android.volley.Response;
import y6.pm2;

public class ConfigResponseListener implements Response.Listener {
    public final Camera_SplashActivity activity;
    public ConfigResponseListener(final Camera_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final Object object) {
        final String response = (String) object;
        try {
            final JSONObject obj = new JSONObject(response);
            final JSONArray array = obj.getJSONArray("result");
            // Each entry overwrites the same static ids, so with several entries the values read
            // last stand. An empty array leaves the ids that were held before.
            for (int i = 0; i < array.length(); i++) {
                final JSONObject entry = array.getJSONObject(i);
                // A missing key throws JSONException, which stops the reading; the splash goes on
                // below with the ids read so far.
                AdLoader.bannerId = entry.getString("admob_banner");
                AdLoader.interstitialId = entry.getString("admob_ineterstitial");
                AdLoader.nativeId = entry.getString("admob_native");
                // 以下欄位只讀取，值未使用
                entry.getString("fb_interstitial");
                entry.getString("fb_nativeBanner");
                entry.getString("fb_native");
                pm2.f().c(activity, "", null);

                Boolean.parseBoolean(entry.getString("ads"));
                Objects.requireNonNull(activity);

            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // A delay of 0 still queues the runnable on this thread's looper, so it runs after
        // onResponse returns.
        new Handler().postDelayed(new SplashLoadRunnable(this), 0);
    }
}

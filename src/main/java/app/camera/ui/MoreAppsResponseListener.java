/*
 * Volley success callback for the more-apps request. It fills the exit activity's moreAppList from
 * the moreapp array, one MoreAppItem per name, image and link. It then builds a MoreAppAdapter
 * over that list and sets it on moreAppRecycler.
 */
package app.camera.ui;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.MoreAppAdapter;
import ads.MoreAppItem;
import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_Story_ExitActivity;
import com.android.volley.Response;

public class MoreAppsResponseListener implements Response.Listener {
    public final Camera_Story_ExitActivity activity;
    public MoreAppsResponseListener(final Camera_Story_ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final Object object) {
        final String response = (String) object;
        // The list is replaced before parsing. If a JSONException stops the loop, the list holds
        // the entries read so far, but no new adapter is set.
        activity.moreAppList = new ArrayList<>();
        try {
            final JSONObject obj = new JSONObject(response);
            final JSONArray array = obj.getJSONArray("moreapp");
            for (int i = 0; i < array.length(); i++) {
                final JSONObject entry = array.getJSONObject(i);
                final String str_name = entry.getString("appname");
                final String str_image = entry.getString("appimage");
                final String str_link = entry.getString("applink");
                activity.moreAppList.add(new MoreAppItem(str_name, str_image, str_link));
            }
            activity.moreAppAdapter = new MoreAppAdapter(activity.moreAppList, activity);
            activity.moreAppRecycler.setAdapter(activity.moreAppAdapter);

        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }
}

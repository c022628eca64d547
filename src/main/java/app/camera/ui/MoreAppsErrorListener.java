/*
 * Volley error callback for the more-apps request that does nothing, so on failure moreAppList and
 * the recycler's adapter keep what they held.
 */
package app.camera.ui;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_Story_ExitActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MoreAppsErrorListener implements Response.ErrorListener {
    public MoreAppsErrorListener(final Camera_Story_ExitActivity activity) {
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
    }
}

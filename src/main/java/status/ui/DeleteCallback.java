/*
 * Interstitial listener that hands the deletion to Camera_ShowActivity.deleteCurrentFile once the
 * ad is closed or fails to load. The file logic stays in the activity rather than being written
 * inline as in DeleteAction.
 */
package status.ui;

import com.google.android.gms.ads.AdListener;

import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.Camera_ShowActivity;

public class DeleteCallback extends AdListener {

    public final Camera_ShowActivity activity;

    public DeleteCallback(Camera_ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Camera_ShowActivity.deleteCurrentFile(activity);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A failed load leaves the loading dialog up, so it is closed before deleting.
        ads.AdLoader.progressDialog.dismiss();
        Camera_ShowActivity.deleteCurrentFile(activity);
    }

    @Override
    public void onAdLoaded() {
        // The dialog closes and show() runs only when ad.isLoaded() reports true.
        if (ads.AdLoader.interstitialAd.isLoaded()) {
            ads.AdLoader.progressDialog.dismiss();
            ads.AdLoader.interstitialAd.show();
        }
    }
}

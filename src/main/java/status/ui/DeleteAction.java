/*
 * Interstitial listener for the show screen. Once the ad flow ends, by failure or by close, it
 * deletes the saved copy of the item being viewed. The item is picked by the static
 * Camera_ShowActivity.currentPosition, which ViewPagerListener updates while paging. The path is
 * the saved location joined with the item's fileName.
 */
package status.ui;

import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

import java.io.File;

import phone.camera.icamera.pip.blur.selfie.portrait.R;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.Camera_ShowActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Camera_Application;

/**
 * Ad callback whose error path and onAdClosed() both delete the saved copy of the current item.
 */
public class DeleteAction extends AdListener {

    public final Camera_ShowActivity activity;

    public DeleteAction(Camera_ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        ads.AdLoader.progressDialog.dismiss();

        // The position is read when the callback fires, not when the ad was requested. So it names
        // the page shown at that moment.
        File mediaFile = new File(Camera_Application.getSavedLocation() + "/" + activity.mediaList.get(Camera_ShowActivity.currentPosition).fileName);
        //Delete file
        if (mediaFile.exists()) {
            // savedFileNames and the button icon change only when delete() returns true. A missing
            // or undeletable file leaves both as they were and shows no message.
            if (mediaFile.delete()) {
                activity.savedFileNames.remove(activity.mediaList.get(Camera_ShowActivity.currentPosition).fileName);
                Toast.makeText(activity, "Deleted Successful", Toast.LENGTH_SHORT).show();
                activity.saveButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.iv_save));
            }
        }
    }

    @Override
    public void onAdClosed() {
        // Same steps as onAdFailedToLoad() except that the progress dialog is not dismissed here.
        File mediaFile = new File(Camera_Application.getSavedLocation() + "/" + activity.mediaList.get(Camera_ShowActivity.currentPosition).fileName);
        //Delete file
        if (mediaFile.exists()) {
            if (mediaFile.delete()) {
                activity.savedFileNames.remove(activity.mediaList.get(Camera_ShowActivity.currentPosition).fileName);
                Toast.makeText(activity, "Deleted Successful", Toast.LENGTH_SHORT).show();
                activity.saveButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.iv_save));
            }
        }
    }

    @Override
    public void onAdLoaded() {
        if (ads.AdLoader.interstitialAd.isLoaded()) {
            ads.AdLoader.progressDialog.dismiss();
            ads.AdLoader.interstitialAd.show();
        }
    }
}

/*
 * Click handler for the create action. It either goes through an interstitial ad or opens
 * Camera_CreationActivity at once. On the ad path it fills the static progress dialog and
 * interstitial in ads.AdLoader, starts the load and passes control to AdCallback. AdCallback then
 * dismisses the dialog and navigates once the ad fails or is closed.
 */
package status.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.Camera_CreationActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.WCamera_RootActivity;

import com.google.android.gms.ads.InterstitialAd;

public class CreateClickListener implements View.OnClickListener {


    public final WCamera_RootActivity activity;

    public CreateClickListener(WCamera_RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean canShowAd = ads.AdLoader.canShowInterstitial(activity);
        if (canShowAd) {
            (ads.AdLoader.progressDialog = new ProgressDialog(activity)).setMessage("LoadingAd...");
            ads.AdLoader.progressDialog.show();

            // Kept in static fields because AdCallback reads ads.AdLoader.interstitialAd and its progress
            // dialog.
            AdRequest request = adsetup.AdSetup.prepareRequest(ads.AdLoader.interstitialAd = new InterstitialAd(activity), ads.AdLoader.interstitialId);
            ads.AdLoader.interstitialAd.loadAd(request);
            ads.AdLoader.interstitialAd.setAdListener(new AdCallback(activity));
        } else {
            // With no ad to show, navigation happens right away on this click.
            activity.startActivity(new Intent(activity, Camera_CreationActivity.class));
        }
    }
}

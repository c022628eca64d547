package status.ui;

import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.Camera_ShowActivity;

public class DeleteCallback extends y5.c_2 {

    public final Camera_ShowActivity activity;

    public DeleteCallback(Camera_ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void n() {
        Camera_ShowActivity.deleteCurrentFile(activity);
    }

    @Override
    public void t(int errorCode) {
        // On error the progress dialog is dismissed first, then the file is deleted anyway.
        ads.AdLoader.progressDialog.dismiss();
        Camera_ShowActivity.deleteCurrentFile(activity);
    }

    @Override
    public void H() {
        // The dialog closes and f() runs only when ad.a() reports true.
        if (ads.AdLoader.interstitialAd.a()) {
            ads.AdLoader.progressDialog.dismiss();
            ads.AdLoader.interstitialAd.f();
        }
    }
}

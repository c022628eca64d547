package app.camera.ui;

import java.util.Objects;

import ads.AdLoader;
import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_SplashActivity;

public class SplashLoadRunnable implements Runnable {

    public final ConfigResponseListener owner;

    public SplashLoadRunnable(final ConfigResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final Camera_SplashActivity activity = owner.activity;

        Objects.requireNonNull(activity);

        // The static request is replaced with one bound to this splash activity. The listeners
        // read AdLoader.interstitialAd at call time.
        AdLoader.interstitialAd = new y5.l_2(activity);

        final y5.e_2 call = adsetup.AdSetup.prepareRequest(AdLoader.interstitialAd, AdLoader.interstitialId);
        AdLoader.interstitialAd.b(call);

        // The navigation listener is attached after b(call), so it belongs to this new request.
        AdLoader.interstitialAd.c(new SplashNavigationListener(activity));
    }
}

package app.camera.ui;

import java.util.Objects;

import ads.AdLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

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
        AdLoader.interstitialAd = new InterstitialAd(activity);

        final AdRequest adRequest = adsetup.AdSetup.prepareRequest(AdLoader.interstitialAd, AdLoader.interstitialId);
        AdLoader.interstitialAd.loadAd(adRequest);

        // The navigation listener is attached after loadAd(adRequest), so it belongs to this new request.
        AdLoader.interstitialAd.setAdListener(new SplashNavigationListener(activity));
    }
}

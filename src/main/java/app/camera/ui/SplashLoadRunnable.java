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
        // read AdLoader.request at call time.
        AdLoader.request = new y5.l_2(activity);

        final y5.e_2 call = s2.a.x(AdLoader.request, AdLoader.interstitialId);
        AdLoader.request.b(call);

        // The navigation listener is attached after b(call), so it belongs to this new request.
        AdLoader.request.c(new SplashNavigationListener(activity));
    }
}

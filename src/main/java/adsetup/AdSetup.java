package adsetup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Builds the request every interstitial is loaded with.
 */
public final class AdSetup {

    private AdSetup() {
    }

    /**
     * Gives the ad its unit id and returns the request to load it with.
     */
    public static AdRequest prepareRequest(InterstitialAd ad, String adUnitId) {
        ad.setAdUnitId(adUnitId);
        return new AdRequest();
    }
}

package adsetup;

import y5.e_2;
import y5.l_2;

/**
 * Builds the request every interstitial is loaded with.
 */
public final class AdSetup {

    private AdSetup() {
    }

    /**
     * Gives the ad its unit id and returns the request to load it with.
     */
    public static e_2 prepareRequest(l_2 ad, String adUnitId) {
        ad.setAdUnitId(adUnitId);
        return new e_2();
    }
}

// Stand-in for the ad SDK's ad listener: the app's flows subclass it and override the callbacks they need.
package com.google.android.gms.ads;

public abstract class AdListener {

    public AdListener() {
    }

    /** The ad has loaded. */
    public void onAdLoaded() {
    }

    /** The shown ad was closed. */
    public void onAdClosed() {
    }

    /** The load failed with the given error code. */
    public void onAdFailedToLoad(int errorCode) {
    }
}

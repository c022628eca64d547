// Stand-in for the ad SDK's ad request: the value an ad load is made with.
package com.google.android.gms.ads;

public class AdRequest {

    public AdRequest() {
    }
}

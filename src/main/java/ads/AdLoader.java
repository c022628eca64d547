package ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The one ad helper. A flow that goes through an interstitial keeps the ad and its "LoadingAd..."
 * dialog here between the click and the ad's callbacks; the splash sets the unit ids from the ad
 * configuration.
 */
public final class AdLoader {

    public static InterstitialAd interstitialAd;
    public static ProgressDialog progressDialog;
    public static String interstitialId;
    public static String bannerId;
    public static String nativeId;

    private AdLoader() {
    }

    /**
     * Ads may show only while the device is online.
     */
    public static boolean canShowInterstitial(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void loadBanner(Context context, FrameLayout container) {
        load(context, container, bannerId);
    }

    public static void loadNativeAd(Context context, LinearLayout container) {
        load(context, container, nativeId);
    }

    /**
     * The ad view joins the container only once it has loaded, so a failed load leaves it empty.
     */
    private static void load(Context context, final ViewGroup container, String adUnitId) {
        if (!canShowInterstitial(context)) {
            return;
        }
        final AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(adView);
            }
        });
        adView.loadAd(new AdRequest());
    }
}

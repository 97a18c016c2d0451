package mediation;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.AdBannerCallback;
import app.ads.InterstitialCallback;
import util.AdUtils;

/**
 * The two AdMob interstitials (main and home) and the interval between two shows.
 */
public class AdmobInterstitial {
    public static long adIntervalMillis = 0;
    public static long lastShowTime = 0;
    public static InterstitialAd interstitialAd;
    public static InterstitialAd homeInterstitialAd;
    /**
     * The caller of the ad on screen, told when it closes.
     */
    public static InterstitialCallback pendingCallback;

    /**
     * Ends in exactly one callback: closed within the interval, failed when no ad is ready, or
     * closed once the shown ad is dismissed.
     */
    public static void showInterstitial(Activity activity, InterstitialCallback callback, boolean toHome, InterstitialAd ad, boolean isHome) {
        long now = System.currentTimeMillis();
        if (now - lastShowTime <= adIntervalMillis) {
            if (callback != null) {
                callback.onAdClosed();
            }
        } else if (ad != null && ad.isLoaded()) {
            pendingCallback = callback;
            ad.show();
            lastShowTime = now;
        } else {
            // Another load starts for a later call while this one moves on.
            if (ad != null && !ad.isLoading()) {
                ad.loadAd(new AdRequest.Builder().build());
            }
            if (callback != null) {
                callback.onAdFailed();
            }
        }
    }

    public static void loadInterstitial(Context context, String adUnitId, AdBannerCallback callback) {
        interstitialAd = load(context, adUnitId, callback);
    }

    public static void loadHomeInterstitial(Context context, String adUnitId, AdBannerCallback callback) {
        homeInterstitialAd = load(context, adUnitId, callback);
    }

    /**
     * An empty id loads nothing, reports failure and returns null.
     */
    private static InterstitialAd load(Context context, String adUnitId, final AdBannerCallback callback) {
        if (AdUtils.isEmpty(adUnitId)) {
            if (callback != null) {
                callback.onLoadFailed();
            }
            return null;
        }
        final InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(adUnitId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }

            @Override
            public void onAdClosed() {
                if (pendingCallback != null) {
                    InterstitialCallback closed = pendingCallback;
                    pendingCallback = null;
                    closed.onAdClosed();
                }
                ad.loadAd(new AdRequest.Builder().build());
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
        return ad;
    }
}

/*
 * Wraps the Audience Network SDK for banners and interstitials. loadInterstitial creates an ad,
 * starts loading it and returns it at once; the caller later passes it to showInterstitial. Before
 * showing, showInterstitial stores the caller's callback in the static pendingCallback. The
 * dismiss handler of the ad reads and clears that field, so a second show before dismissal
 * replaces the earlier callback. Load results go to the load callbacks, and the close of a shown
 * ad goes to InterstitialCallback.
 */
package audience;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.ads.AdBannerCallback;
import app.ads.BannerCallback;
import app.ads.InterstitialCallback;
import util.AdUtils;

/**
 * Facebook Audience Network banners and the two interstitials (main and home).
 */
public class FbInterstitialManager {
    public static InterstitialAd interstitialAd;
    public static InterstitialAd homeInterstitialAd;
    /**
     * The caller of the ad on screen, told when it is dismissed.
     */
    public static InterstitialCallback pendingCallback;

    /**
     * Size 2 is a 250 dp rectangle, any other a 50 dp banner. A failure hides the layout.
     */
    public static void showBanner(Activity activity, final ViewGroup bannerLayout, int size, String placementId, final BannerCallback callback) {
        // An empty placement id or a refusal from AdUtils.canLoadAds collapses the layout and
        // reports failure without creating an AdView.
        if (AdUtils.isEmpty(placementId) || !AdUtils.canLoadAds(activity)) {
            bannerLayout.setVisibility(View.GONE);
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }
        AdView adView = new AdView(activity, placementId, size == 2 ? AdSize.RECTANGLE_HEIGHT_250 : AdSize.BANNER_HEIGHT_50);
        // The view is added before loading, so it sits in the layout while the request runs; on
        // error the whole layout is hidden and the view is not removed.
        bannerLayout.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.v("JvL", "FB banner failed: " + adError.getErrorMessage());
                bannerLayout.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * Reports failure when the ad is not loaded; otherwise shows it and reports its dismissal.
     */
    public static void showInterstitial(Activity activity, InterstitialAd ad, boolean isHome, InterstitialCallback callback) {
        // A null ad or one whose load has not finished fails at once and leaves pendingCallback
        // unchanged.
        if (ad == null || !ad.isAdLoaded()) {
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }
        // Stored before show because the listener attached in loadInterstitial only knows the load
        // callback and reaches this one through the static field.
        pendingCallback = callback;
        ad.show();
    }

    /**
     * Starts loading an interstitial and returns it; an empty id reports failure and returns null.
     */
    public static InterstitialAd loadInterstitial(Context context, String placementId, final AdBannerCallback callback) {
        if (AdUtils.isEmpty(placementId)) {
            if (callback != null) {
                callback.onLoadFailed();
            }
            return null;
        }
        // Returned while the load is still running; readiness is checked later through isAdLoaded.
        InterstitialAd ad = new InterstitialAd(context, placementId);
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (pendingCallback != null) {
                    // Cleared before onAdClosed runs, so a callback that shows another
                    // interstitial can set a new pendingCallback without it being wiped
                    // afterwards.
                    InterstitialCallback closed = pendingCallback;
                    pendingCallback = null;
                    closed.onAdClosed();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.v("JvL", "FB interstitial failed: " + adError.getErrorMessage());
                // Load errors go only to the load callback; a pending show callback is not told.
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
        return ad;
    }
}

/*
 * Static helpers around AppLovin MAX. loadInterstitial replaces the shared interstitialAd and
 * starts loading it, while AppLovinInterstitialListener handles retries and reloads through the
 * same static fields. loadBanner builds either a standard banner or an MREC view, adds it to the
 * caller's container and reports the outcome through an optional BannerCallback.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdkUtils;

import frame.art.master.live.face.sticker.sweet.camera.R;

import util.AdUtils;

public class AppLovinAds {
    /**
     * Reset to 0 on a successful load and incremented on each failure by the interstitial
     * listener, which uses it for the retry delay.
     */
    public static int interstitialFailCount = 0;
    /**
     * Most recent interstitial. The listener's reloads go through this field, so it must be set
     * before any listener event fires.
     */
    public static MaxInterstitialAd interstitialAd;
    public static long bannerShowTime = 0;
    public static long interstitialLoadTime = 0;

    public static void loadInterstitial(Activity activity, String id) {
        // A null activity returns early, keeping the previous interstitialAd.
        if (activity == null) {
            return;
        }
        Log.v("JvL", "Applovin init interstitial id: " + id);
        if (AdUtils.isEmpty(id)) {
            return;
        }

        interstitialAd = new MaxInterstitialAd(id, activity);
        // A null callback means a closed interstitial notifies nobody and only triggers a reload.
        interstitialAd.setListener(new AppLovinInterstitialListener(null));
        interstitialAd.loadAd();
    }

    /**
     * Type 2 gives a centered 300x250 dp MREC; any other type gives a full-width banner as tall as
     * R.dimen.banner_height. An empty id hides the container and calls onLoadFailed immediately,
     * without creating a view.
     */
    public static void loadBanner(final Activity activity, final ViewGroup container, int type, String id, final BannerCallback callback) {
        Log.v("JvL", "Applovin banner id: " + id);
        if (AdUtils.isEmpty(id)) {
            container.setVisibility(View.GONE);
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }
        MaxAdView adView;
        if (type == 2) {
            adView = new MaxAdView(id, MaxAdFormat.MREC, activity);
            // The size is given in dp and converted to pixels, so the MREC keeps the same physical
            // size on every screen density.
            int widthPx = AppLovinSdkUtils.dpToPx(activity, 300);
            int heightPx = AppLovinSdkUtils.dpToPx(activity, 250);

            FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(widthPx, heightPx);
            adViewParams.gravity = Gravity.CENTER;

            adView.setLayoutParams(adViewParams);
        } else {
            adView = new MaxAdView(id, activity);
            int heightPx = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
            adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
        }
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {

                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.v("JvL", "Applovin banner failed: " + error + " " + adUnitId);
                // On failure the whole container is hidden, not just the ad view, so surrounding
                // layout collapses too.
                container.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }
        });

        // The view is added before loading starts, so it occupies the container while the request
        // is still pending.
        container.addView(adView);
        adView.loadAd();
    }
}

/*
 * Routes banner, native and interstitial ad requests to one of several ad SDKs, picked by a short
 * network code ("am", "fb", "al", "is", "mp", "sa"), and reports the outcome through the caller's
 * callback. initAds must run first: it copies non-empty remote-config strings over the static ids
 * in AdUnitIds, fills AdConfig's network order list, starts the SDKs and preloads interstitials.
 * showBannerAd and showInterstitialAd start with the first network in AdConfig.adList and pass a
 * chain callback that moves on to later entries after a failure. When AdConfig reports no ads they
 * fall back to "am". Shared state lives in static fields of AdUnitIds, IronSourceAds, AppLovinAds
 * and the interstitial holder classes.
 */
package com.bramerel.frame.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;

import app.ads.AdBannerCallback;
import app.ads.AdChainBanner;
import app.ads.AdConfig;
import app.ads.AdUnitIds;
import mediation.AdmobInterstitial;
import app.ads.AppLovinAds;
import app.ads.AppLovinInitListener;
import app.ads.AppLovinInterstitialListener;
import app.ads.AppLovinMrecListener;
import app.ads.BannerAdListener;
import app.ads.CloseCallback;
import app.ads.InterstitialCallback;
import app.ads.IronSourceAds;
import app.ads.IronSourceBannerListener;
import app.ads.IronSourceInterstitialListener;
import app.ads.IronSourceNativeListener;
import app.ads.NativeAdCallback;
import app.ads.NativeAdListener;
import app.ads.NativeAdLoadListener;
import app.ads.BannerCallback;

import audience.FbInterstitialManager;
import audience.FbNativeListener;

import util.AdUtils;
import config.RemoteConfig;

import sdk.AdSdkHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AdController {

    /**
     * Fills bannerLayout from the network named by adType. size is a code: 1 is a standard banner,
     * 2 is a medium rectangle, and 3 is a smart banner on AdMob or LARGE on IronSource. When
     * alternate is true, nothing is loaded: the slot is hidden and onAdLoaded is reported, so a
     * caller's chain stops there.
     */
    public static void showBanner(Activity activity, final ViewGroup bannerLayout, int size, boolean alternate, String adType, final BannerCallback callback) {
        if (!alternate) {
            // Null and every code other than "am" are handled in this branch; "am" goes to the
            // AdMob path in the else branch.
            if (adType == null || !adType.equals("am")) {
                if (adType != null && adType.equals("fb")) {
                    String adsId = null;
                    AdConfig adConfig = AdConfig.getInstance();

                    // For Audience Network, each size prefers the id configured in AdConfig and
                    // falls back to the AdUnitIds default when that id is null or empty:
                    // rewardedVideoId or fbRectId for size 2, appLovinNativeId or fbBannerId
                    // otherwise.
                    if (size == 2) {
                        if (adConfig.rewardedVideoId != null && !adConfig.rewardedVideoId.equals("")) {
                            AdSdkHolder.getInstance().getClass();
                            adsId = adConfig.rewardedVideoId;
                        } else {
                            AdSdkHolder.getInstance().getClass();
                            adsId = AdUnitIds.fbRectId;
                        }
                    } else {
                        if (adConfig.appLovinNativeId != null && !adConfig.appLovinNativeId.equals("")) {
                            AdSdkHolder.getInstance().getClass();
                            adsId = adConfig.appLovinNativeId;
                        } else {
                            AdSdkHolder.getInstance().getClass();
                            adsId = AdUnitIds.fbBannerId;
                        }
                    }

                    // The Audience Network banner is handed off with the chosen id and the same
                    // callback, and this method returns without touching the layout itself.
                    FbInterstitialManager.showBanner(activity, bannerLayout, size, adsId, callback);
                    return;
                }

                if (adType != null && adType.equals("al")) {
                    // An AppLovin rectangle uses the id from getRewardedId with format code 2;
                    // other sizes use format code 1 with the id chosen below.
                    if (size == 2) {
                        AppLovinAds.loadBanner(activity, bannerLayout, 2, AdConfig.getInstance().getRewardedId(activity), callback);
                        return;
                    }

                    String adsId = null;
                    AdConfig adConfig = AdConfig.getInstance();
                    // ironSourceNativeId is preferred when it is non-empty; otherwise the
                    // remote-configurable AdUnitIds.alBannerId is used.
                    if (adConfig.ironSourceNativeId != null && !adConfig.ironSourceNativeId.equals("")) {
                        AdSdkHolder.getInstance().getClass();
                        adsId = adConfig.ironSourceNativeId;
                    } else {
                        AdSdkHolder.getInstance().getClass();
                        adsId = AdUnitIds.alBannerId;
                    }

                    AppLovinAds.loadBanner(activity, bannerLayout, 1, adsId, callback);
                    return;
                }

                if (adType != null && adType.equals("is")) {
                    // When AdUtils.canLoadAds is false, no IronSource banner is created; the slot
                    // is hidden and the failure is reported so a chain can try the next network.
                    if (!AdUtils.canLoadAds(activity)) {
                        bannerLayout.setVisibility(View.GONE);
                        if (callback != null) {
                            callback.onLoadFailed();
                        }

                        return;
                    }

                    // Sizes 2 and 3 both map to LARGE, and every other value, including 1, maps to
                    // BANNER. For example, size 3 gives LARGE and size 5 gives BANNER.
                    ISBannerSize bannerSize = size != 2 && size != 3 ? ISBannerSize.BANNER : ISBannerSize.LARGE;

                    Log.v("JvL", "IronSource load banner");
                    // The banner is kept in the static IronSourceAds.bannerLayout. loadNativeAd
                    // with "is" writes the same field, so whichever call runs last owns it.
                    IronSourceAds.bannerLayout = IronSource.createBanner(activity, bannerSize);
                    IronSourceAds.bannerLayout.setBannerListener(new IronSourceBannerListener(callback, activity, bannerLayout));
                    // The view is placed in the container before loadBanner starts the request,
                    // and IronSourceBannerListener receives the container to report the outcome.
                    bannerLayout.addView(IronSourceAds.bannerLayout);
                    IronSource.loadBanner(IronSourceAds.bannerLayout);
                    return;
                }

                // For "mp", every size ends by hiding the slot and reporting onLoadFailed; no
                // request is made.
                if (adType != null && adType.equals("mp")) {
                    AdConfig adConfig = AdConfig.getInstance();

                    if (size == 2) {
                        if (adConfig.ironSourceRewardedId != null && !adConfig.ironSourceRewardedId.equals("")) {
                            AdSdkHolder.getInstance().getClass();
                        } else {
                            AdSdkHolder.getInstance().getClass();
                        }

                        bannerLayout.setVisibility(View.GONE);
                        if (callback != null) {
                            callback.onLoadFailed();
                        }

                        return;
                    }

                    if (adConfig.ironSourceInterstitialId != null && !adConfig.ironSourceInterstitialId.equals("")) {
                        AdSdkHolder.getInstance().getClass();
                    } else {
                        AdSdkHolder.getInstance().getClass();
                    }

                    bannerLayout.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.onLoadFailed();
                    }

                    return;
                }

                // An unrecognised code reports failure but, unlike the other failure paths, leaves
                // the slot's visibility unchanged.
                if (callback != null) {
                    callback.onLoadFailed();
                }

            } else {
                String adsId = null;
                AdConfig adConfig = AdConfig.getInstance();

                // The AdMob banner unit id comes from AdConfig.getSplashId, not from
                // AdUnitIds.admobBannerId.
                adsId = adConfig.getSplashId(activity);

                if (alternate) {
                    bannerLayout.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.onAdLoaded();
                    }

                    return;
                }

                Log.v("JvL", "Admob banner id: " + adsId);
                // A request is made only when the id is non-empty and AdUtils.canLoadAds allows
                // it; otherwise the slot is hidden and failure is reported.
                if (!AdUtils.isEmpty(adsId) && AdUtils.canLoadAds(activity)) {
                    AdView adView = new AdView(activity);
                    adView.setAdUnitId(adsId);
                    // Any size other than 1, 2 or 3 leaves setAdSize uncalled on the AdView.
                    if (size == 2) {
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    } else if (size == 3) {
                        adView.setAdSize(AdSize.SMART_BANNER);
                    } else if (size == 1) {
                        adView.setAdSize(AdSize.BANNER);
                    }

                    // BannerAdListener receives the container and callback, so the load result
                    // reaches the caller through it and not through this method.
                    adView.setAdListener(new BannerAdListener(bannerLayout, callback));
                    bannerLayout.addView(adView);
                    AdRequest adRequest = (new AdRequest.Builder()).build();
                    adView.loadAd(adRequest);
                } else {
                    bannerLayout.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.onLoadFailed();
                    }

                }
            }
        } else {
            // When alternate is true, the slot is hidden and success is reported without a
            // request.
            bannerLayout.setVisibility(View.GONE);
            if (callback != null) {
                callback.onAdLoaded();
            }

        }
    }

    /**
     * Produces a native-style ad for netType and passes it to listener.onResult, or calls onError.
     * For AdMob's rectangle fallback, AppLovin and IronSource, the view is handed over before any
     * load is started here. For the AdMob unified loader and Audience Network, results arrive
     * through their listeners.
     */
    public static void loadNativeAd(Activity activity, String netType, int size, boolean shouldShow, final NativeAdCallback listener) {
        String adsId = null;
        if (netType != null && netType.equals("am")) {
            AdConfig adConfig = AdConfig.getInstance();
            // The AdMob native id prefers AdConfig.exitId and falls back to
            // AdUnitIds.admobNativeId when exitId is null or empty.
            if (adConfig.exitId == null || adConfig.exitId.equals("")) {
                AdSdkHolder.getInstance().getClass();
                adsId = AdUnitIds.admobNativeId;
            } else {
                AdSdkHolder.getInstance().getClass();
                adsId = adConfig.exitId;
            }

            Log.v("JvL", "Admob native id: " + adsId);
            // When there is no native id, a medium-rectangle AdView built with the splash id is
            // handed back instead, without loadAd being called. If the splash id is also empty,
            // onError is reported.
            if (AdUtils.isEmpty(adsId)) {
                adsId = AdConfig.getInstance().getSplashId(activity);
                if (AdUtils.isEmpty(adsId)) {
                    if (listener != null) {
                        listener.onError();
                    }

                    return;
                }

                Log.v("JvL", "Admob native rectangle id: " + adsId);
                AdView adView = new AdView(activity);
                adView.setAdUnitId(adsId);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                if (listener != null) {
                    listener.onResult(adView);
                }
            } else {
                // forUnifiedNativeAd registers NativeAdListener on this builder, so the loader
                // built after withAdListener carries both listeners, and that loader is the one
                // that runs the request.
                AdLoader.Builder builder = new AdLoader.Builder(activity, adsId);
                builder.forUnifiedNativeAd(new NativeAdListener(listener)).build();
                AdListener adListener = new NativeAdLoadListener(listener);
                AdLoader loader = builder.withAdListener(adListener).build();
                AdRequest adRequest = (new AdRequest.Builder()).build();
                loader.loadAd(adRequest);
            }
        } else if (netType == null || !netType.equals("sa")) {
            if (netType != null && netType.equals("fb")) {
                AdConfig adConfig = AdConfig.getInstance();
                // The Audience Network native id prefers rewardedInterstitialId and falls back to
                // AdUnitIds.fbNativeId.
                if (adConfig.rewardedInterstitialId != null && !adConfig.rewardedInterstitialId.equals("")) {
                    AdSdkHolder.getInstance().getClass();
                    adsId = adConfig.rewardedInterstitialId;
                } else {
                    AdSdkHolder.getInstance().getClass();
                    adsId = AdUnitIds.fbNativeId;
                }

                Log.v("JvL", "FB native id: " + adsId);
                if (adsId != null && !adsId.equals("")) {
                    // FbNativeListener is given both the caller's listener and the NativeAd object
                    // it listens to.
                    NativeAd nativeAd = new NativeAd(activity, adsId);
                    FbNativeListener adListener = new FbNativeListener(listener, nativeAd);
                    nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adListener).build());
                } else {
                    Log.v("JvL", "FB NativeAds failed adsId = null");
                    if (listener != null) {
                        listener.onError();
                    }
                }
            } else if (netType != null && netType.equals("al")) {
                // The AppLovin MREC takes its id from getRewardedId, the same source that
                // showBanner uses for an AppLovin size 2.
                adsId = AdConfig.getInstance().getRewardedId(activity);
                Log.v("JvL", "Applovin native id: " + adsId);
                if (AdUtils.isEmpty(adsId)) {
                    if (listener != null) {
                        listener.onError();
                    }

                    return;
                }

                // The MREC is 300x250 dp converted to pixels for the screen density, e.g. 600x500
                // px at density 2.0. The view is returned before any
                // load is started here.
                MaxAdView maxAdView = new MaxAdView(adsId, MaxAdFormat.MREC, activity);
                int width = AppLovinSdkUtils.dpToPx(activity, 300);
                int heightPx = AppLovinSdkUtils.dpToPx(activity, 250);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, heightPx);
                layoutParams.gravity = Gravity.CENTER;
                maxAdView.setLayoutParams(layoutParams);
                // Load events for the MREC are reported through AppLovinMrecListener, which wraps
                // the caller's listener.
                maxAdView.setListener(new AppLovinMrecListener(listener));
                if (listener != null) {
                    listener.onResult(maxAdView);
                }
            } else if (netType != null && netType.equals("is")) {
                // As with the IronSource banner, nothing is created when AdUtils.canLoadAds is
                // false.
                if (!AdUtils.canLoadAds(activity)) {
                    if (listener != null) {
                        listener.onError();
                    }

                    return;
                }

                // The rectangle replaces whatever the shared IronSourceAds.bannerLayout held and
                // is handed over without loadBanner being called here.
                IronSourceAds.bannerLayout = IronSource.createBanner(activity, ISBannerSize.RECTANGLE);
                IronSourceAds.bannerLayout.setBannerListener(new IronSourceNativeListener(listener));
                Log.v("JvL", "IronSource NATIVE loadBanner");
                if (listener != null) {
                    listener.onResult(IronSourceAds.bannerLayout);
                }
            } else if (netType != null && netType.equals("mp")) {
                // "mp" never produces an ad and always ends in onError.
                AdConfig adConfig = AdConfig.getInstance();
                if (adConfig.ironSourceSplashId != null && !adConfig.ironSourceSplashId.equals("")) {
                    AdSdkHolder.getInstance().getClass();
                } else {
                    AdSdkHolder.getInstance().getClass();
                }

                if (listener != null) {
                    listener.onError();
                }
            } else if (listener != null) {
                listener.onError();
            }

        } else {
            if (listener != null) {
                listener.onError();
            }

        }
    }

    /**
     * Shows an interstitial from the network named by type. onAdClosed means there was nothing to
     * show: toHome, "sa", an unknown code, or the last show was too recent. onAdFailed means the
     * network could not show an ad. The chain callbacks only move to the next network after
     * onAdFailed.
     */
    public static void showInterstitial(Activity activity, boolean toHome, String type, boolean alternate, final InterstitialCallback listener) {
        if (toHome) {
            if (listener != null) {
                listener.onAdClosed();
            }

        } else if (type != null && type.equals("sa")) {
            if (listener != null) {
                listener.onAdClosed();
            }

        } else if (type != null && type.equals("am")) {
            // alternate selects AdmobInterstitial.homeInterstitialAd, which loadInterstitial fills
            // with the banner-id unit, and passes true along with it.
            if (alternate) {
                AdmobInterstitial.showInterstitial(activity, listener, toHome, AdmobInterstitial.homeInterstitialAd, true);
            } else {
                AdmobInterstitial.showInterstitial(activity, listener, toHome, AdmobInterstitial.interstitialAd, false);
            }

        } else if (type != null && type.equals("fb")) {
            // alternate selects the Audience Network home interstitial that loadInterstitial
            // stored with the MREC id.
            if (alternate) {
                FbInterstitialManager.showInterstitial(activity, FbInterstitialManager.homeInterstitialAd, true, listener);
            } else {
                FbInterstitialManager.showInterstitial(activity, FbInterstitialManager.interstitialAd, false, listener);
            }

        } else if (type != null && type.equals("al")) {
            AdConfig adConfig = null;
            String adsId = null;
            adConfig = AdConfig.getInstance();
            adsId = adConfig.getInterstitialId(activity);
            Log.v("JvL", "Applovin show interstitial id: " + adsId);
            // An empty AppLovin id is reported as a failure so the chain can try the next network.
            if (AdUtils.isEmpty(adsId)) {
                if (listener != null) {
                    listener.onAdFailed();
                }

            } else if (AppLovinAds.interstitialAd != null) {
                // The listener is attached before the interval check. With an interval of 30000 ms
                // and a last show at t=100000, a call at t=120000 gives 20000 <= 30000, so the ad
                // is skipped and reported as closed.
                AppLovinAds.interstitialAd.setListener(new AppLovinInterstitialListener(listener));
                // Skip when the last interstitial was shown within the configured interval
                if (System.currentTimeMillis() - AppLovinAds.bannerShowTime <= AppLovinAds.interstitialLoadTime) {
                    if (listener != null) {
                        listener.onAdClosed();
                    }

                } else {
                    if (AppLovinAds.interstitialAd.isReady()) {
                        AppLovinAds.interstitialAd.showAd();
                        // The show time is recorded only after showAd, and the interval check
                        // above compares against it.
                        AppLovinAds.bannerShowTime = System.currentTimeMillis();
                        return;
                    }

                    if (listener != null) {
                        listener.onAdFailed();
                    }

                }
            } else {
                // Without an AppLovin interstitial object, a load is started for a later call and
                // this call reports failure right away.
                AppLovinAds.loadInterstitial(activity, adsId);
                if (listener != null) {
                    listener.onAdFailed();
                }

            }
        } else if (type != null && type.equals("is")) {
            // IronSource uses IronSourceAds.retryCount as the time of the last show and
            // IronSourceAds.lastLoadTime as the interval set by setAdIntervalMillis.
            if (AdUtils.canLoadAds(activity)) {
                IronSource.setInterstitialListener(new IronSourceInterstitialListener(listener));
                // Skip when the last interstitial was shown within the configured interval
                if (System.currentTimeMillis() - IronSourceAds.retryCount <= IronSourceAds.lastLoadTime) {
                    if (listener != null) {
                        listener.onAdClosed();
                    }

                    return;
                }

                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                    // Stores the show time that the interval check above reads.
                    IronSourceAds.retryCount = System.currentTimeMillis();
                } else {
                    // When no interstitial is ready, a load is started for the next call and this
                    // call reports failure.
                    IronSource.loadInterstitial();
                    if (listener != null) {
                        listener.onAdFailed();
                    }

                }
            } else if (listener != null) {
                listener.onAdFailed();
            }
        } else if (type != null && type.equals("mp")) {
            // "mp" always reports failure.
            if (listener != null) {
                listener.onAdFailed();
            }

        } else if (listener != null) {
            listener.onAdClosed();
        }

    }

    /**
     * Preloads interstitials for one network. "am" and "fb" each load two ads: the main one
     * reports to listener, and the home one has no callback. "al", "is" and "mp" report loaded at
     * once without loading anything here. "sa" and unknown codes report failure.
     */
    public static void loadInterstitial(final Context context, String type, final AdBannerCallback listener) {
        if (type != null && type.equals("sa")) {
            if (listener != null) {
                listener.onLoadFailed();
            }

        } else if (type != null && type.equals("am")) {
            // The AdMob main interstitial uses AdConfig's native id and the home interstitial uses
            // its banner id; both calls start immediately one after the other.
            AdmobInterstitial.loadInterstitial(context, AdConfig.getInstance().getNativeId(context), listener);
            AdmobInterstitial.loadHomeInterstitial(context, AdConfig.getInstance().getBannerId(context), null);
        } else if (type != null && type.equals("fb")) {
            // The returned ad objects are stored in the static fields that showInterstitial reads
            // for "fb".
            FbInterstitialManager.interstitialAd = FbInterstitialManager.loadInterstitial(context, AdConfig.getInstance().getNativeBannerId(context), listener);
            FbInterstitialManager.homeInterstitialAd = FbInterstitialManager.loadInterstitial(context, AdConfig.getInstance().getMrecId(context), null);
        } else if (type != null && type.equals("al")) {
            if (listener != null) {
                listener.onAdLoaded();
            }

        } else if (type != null && type.equals("is")) {
            if (listener != null) {
                listener.onAdLoaded();
            }

        } else if (type != null && type.equals("mp")) {
            if (listener != null) {
                listener.onAdLoaded();
            }

        } else if (listener != null) {
            listener.onLoadFailed();
        }

    }

    // Tries each configured network in turn until one of them loads
    public static void preloadInterstitials(final Context context) {
        // With no configured list, only AdMob is preloaded, with no callback. Otherwise at most
        // the first four entries are tried. For example, with ["fb","al","am"], a failed "fb" load
        // moves on to "al". "al" reports loaded at once, so "am" is never tried. The fourth entry
        // gets no callback.
        if (!AdConfig.getInstance().hasAds()) {
            loadInterstitial(context, "am", null);
        } else {
            loadInterstitial(context, AdConfig.getInstance().adList.get(0), new AdBannerCallback() {
                @Override
                public void onLoadFailed() {
                    if (AdConfig.getInstance().adList.size() > 1) {
                        AdController.loadInterstitial(context, AdConfig.getInstance().adList.get(1), new AdBannerCallback() {
                            @Override
                            public void onLoadFailed() {
                                if (AdConfig.getInstance().adList.size() > 2) {
                                    AdController.loadInterstitial(context, AdConfig.getInstance().adList.get(2), new AdBannerCallback() {
                                        @Override
                                        public void onLoadFailed() {
                                            if (AdConfig.getInstance().adList.size() > 3) {
                                                AdController.loadInterstitial(context, AdConfig.getInstance().adList.get(3), null);
                                            }

                                        }

                                        @Override
                                        public void onAdLoaded() {
                                        }
                                    });
                                }

                            }

                            @Override
                            public void onAdLoaded() {
                            }
                        });
                    }

                }

                @Override
                public void onAdLoaded() {
                }
            });
        }

    }

    /**
     * PREF_NAME is set first because every later RemoteConfig.getString call and the interval read
     * depend on it. Each id key overrides its AdUnitIds default only when the stored value is
     * non-empty.
     */
    public static void initAds(final Context context, String packageName) {
        RemoteConfig.PREF_NAME = packageName;
        String amBanner = RemoteConfig.getString(context, "am_ba");
        if (!AdUtils.isEmpty(amBanner)) {
            AdUnitIds.admobBannerId = amBanner;
        }

        String amInterstitial = RemoteConfig.getString(context, "am_in");
        if (!AdUtils.isEmpty(amInterstitial)) {
            AdUnitIds.admobInterstitialId = amInterstitial;
        }

        String amHomeInterstitial = RemoteConfig.getString(context, "am_home_in");
        if (!AdUtils.isEmpty(amHomeInterstitial)) {
            AdUnitIds.admobHomeInterstitialId = amHomeInterstitial;
        }

        String amNative = RemoteConfig.getString(context, "am_na");
        if (!AdUtils.isEmpty(amNative)) {
            AdUnitIds.admobNativeId = amNative;
        }

        String amVideo = RemoteConfig.getString(context, "am_vi");
        if (!AdUtils.isEmpty(amVideo)) {
            AdUnitIds.admobVideoId = amVideo;
        }

        String amAppOpenId = RemoteConfig.getString(context, "am_oa");
        if (!AdUtils.isEmpty(amAppOpenId)) {
        }

        String fbBanner = RemoteConfig.getString(context, "fb_ba");
        if (!AdUtils.isEmpty(fbBanner)) {
            AdUnitIds.fbBannerId = fbBanner;
        }

        String fbReward = RemoteConfig.getString(context, "fb_re");
        if (!AdUtils.isEmpty(fbReward)) {
            AdUnitIds.fbRectId = fbReward;
        }

        String fbInterstitial = RemoteConfig.getString(context, "fb_in");
        if (!AdUtils.isEmpty(fbInterstitial)) {
            AdUnitIds.fbInterstitialId = fbInterstitial;
        }

        String fbHomeInterstitial = RemoteConfig.getString(context, "fb_home_in");
        if (!AdUtils.isEmpty(fbHomeInterstitial)) {
            AdUnitIds.fbHomeInterstitialId = fbHomeInterstitial;
        }

        String fbNative = RemoteConfig.getString(context, "fb_na");
        if (!AdUtils.isEmpty(fbNative)) {
            AdUnitIds.fbNativeId = fbNative;
        }

        String fbVideo = RemoteConfig.getString(context, "fb_vi");
        if (!AdUtils.isEmpty(fbVideo)) {
        }

        String saId = RemoteConfig.getString(context, "sa_id");
        if (!AdUtils.isEmpty(saId)) {
        }

        // The interval is read straight from the SharedPreferences file named by PREF_NAME and
        // defaults to 0. Only a positive value replaces the current intervals.
        long interval = context.getSharedPreferences(RemoteConfig.PREF_NAME, Context.MODE_PRIVATE).getLong("per_inner", 0L);
        if (interval > 0L) {
            setAdIntervalMillis(interval);
        }

        String alBanner = RemoteConfig.getString(context, "al_ba");
        if (!AdUtils.isEmpty(alBanner)) {
            AdUnitIds.alBannerId = alBanner;
        }

        String alReward = RemoteConfig.getString(context, "al_re");
        if (!AdUtils.isEmpty(alReward)) {
            AdUnitIds.alRectId = alReward;
        }

        String alInterstitial = RemoteConfig.getString(context, "al_in");
        if (!AdUtils.isEmpty(alInterstitial)) {
            AdUnitIds.alInterstitialId = alInterstitial;
        }

        String alVideo = RemoteConfig.getString(context, "al_vi");
        if (!AdUtils.isEmpty(alVideo)) {
        }

        String alNative = RemoteConfig.getString(context, "al_na");
        if (!AdUtils.isEmpty(alNative)) {
        }

        String isId = RemoteConfig.getString(context, "is_id");
        if (!AdUtils.isEmpty(isId)) {
            AdUnitIds.ironSourceId = isId;
        }

        String mpBanner = RemoteConfig.getString(context, "mp_ba");
        if (!AdUtils.isEmpty(mpBanner)) {
            AdUnitIds.mpBannerId = mpBanner;
        }

        String mpReward = RemoteConfig.getString(context, "mp_re");
        if (!AdUtils.isEmpty(mpReward)) {
            AdUnitIds.mpRectId = mpReward;
        }

        String mpInterstitial = RemoteConfig.getString(context, "mp_in");
        if (!AdUtils.isEmpty(mpInterstitial)) {
            AdUnitIds.mpInterstitialId = mpInterstitial;
        }

        String mpVideo = RemoteConfig.getString(context, "mp_vi");
        if (!AdUtils.isEmpty(mpVideo)) {
        }

        String mpNative = RemoteConfig.getString(context, "mp_na");
        if (!AdUtils.isEmpty(mpNative)) {
            AdUnitIds.mpNativeId = mpNative;
        }

        // ad_type_list is a JSON array of network codes; for example, ["al","am"] becomes adList
        // ["al","am"], and a parse error is logged while the previous list is kept.
        String adListStr = RemoteConfig.getString(context, "ad_type_list");
        if (!AdUtils.isEmpty(adListStr)) {
            try {
                JSONArray arr = new JSONArray(adListStr);
                List<String> list = new ArrayList<>();

                for (int i = 0; i < arr.length(); ++i) {
                    list.add(arr.optString(i));
                }

                AdConfig.getInstance().setAdList(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The reward list and the country allow and forbid lists each parse on their own, so a
        // malformed value only skips that one setting.
        String rewardRule = RemoteConfig.getString(context, "ad_reward_type_list");
        if (!AdUtils.isEmpty(rewardRule)) {
            try {
                List<String> rewardList = parseJsonList(rewardRule);
                AdConfig.getInstance().rewardAdList = rewardList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String nationAllow = RemoteConfig.getString(context, "nation_allow");
        if (!AdUtils.isEmpty(nationAllow)) {
            try {
                List<String> allowList = parseJsonList(nationAllow);
                AdConfig.getInstance().nationAllowList = allowList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String nationForbid = RemoteConfig.getString(context, "nation_forbid");
        if (!AdUtils.isEmpty(nationForbid)) {
            try {
                List<String> forbidList = parseJsonList(nationForbid);
                AdConfig.getInstance().nationForbidList = forbidList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The SDKs start after all ids and lists are set, so preloadInterstitials reads the final
        // adList. The AppLovin mediation provider is set before its SDK is initialised.
        MobileAds.initialize(context);
        AudienceNetworkAds.initialize(context);
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.initializeSdk(context, AppLovinInitListener.instance);
        preloadInterstitials(context);
        AdSdkHolder.getInstance().initialize(context);
    }

    /**
     * Applies one interval to all three networks. The AppLovin and IronSource fields are compared
     * against the time since the last show in showInterstitial.
     */
    public static void setAdIntervalMillis(long interval) {
        AdmobInterstitial.adIntervalMillis = interval;
        AppLovinAds.interstitialLoadTime = interval;
        IronSourceAds.lastLoadTime = interval;
    }

    public static void showBannerAd(Activity activity, final ViewGroup bannerLayout, int size) {
        // The first listed network gets an AdChainBanner callback built from the container,
        // activity and size. With no list, AdMob is used with no callback.
        if (AdConfig.getInstance().hasAds()) {
            showBanner(activity, bannerLayout, size, false, AdConfig.getInstance().adList.get(0), new AdChainBanner(null, bannerLayout, activity, size, false));
        } else {
            showBanner(activity, bannerLayout, size, false, "am", null);
        }

    }

    /**
     * Both interstitial outcomes are collapsed into a single onClose for the caller. With a
     * network list, the first entry is tried with a FirstInterstitialChain, which keeps this
     * listener for the final fallback.
     */
    public static void showInterstitialAd(Activity activity, final CloseCallback adEventCallback, boolean toHome, boolean alternate) {
        InterstitialCallback listener = new InterstitialCallback() {
            @Override
            public void onAdFailed() {
                if (adEventCallback != null) {
                    adEventCallback.onClose();
                }

            }

            @Override
            public void onAdClosed() {
                if (adEventCallback != null) {
                    adEventCallback.onClose();
                }

            }
        };
        if (AdConfig.getInstance().hasAds()) {
            showInterstitial(activity, toHome, AdConfig.getInstance().adList.get(0), alternate, new FirstInterstitialChain(adEventCallback, activity, toHome, alternate, listener));
        } else {
            showInterstitial(activity, toHome, "am", alternate, listener);
        }

    }

    /**
     * Throws JSONException unless the text is a JSON array. optString turns each element into a
     * string, and "[]" gives an empty list.
     */
    public static List<String> parseJsonList(String jsonList) throws JSONException {
        JSONArray arr = new JSONArray(jsonList);
        List<String> list = new ArrayList<>();

        for (int i = 0; i < arr.length(); ++i) {
            list.add(arr.optString(i));
        }

        return list;
    }
}

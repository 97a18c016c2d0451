/*
 * Central, lazily created store of ad unit ids and ad lists that the rest of the ad code reads
 * through getInstance. setup is the entry point. It copies the given ids into fields, starts
 * IronSource when an IronSource app key and an Activity are given, and starts an AppLovin
 * interstitial load. It also makes sure the AdHelper singleton exists and asks AdController to
 * preload interstitials. The getters return a configured id, or a constant from AdUnitIds when
 * that id is null or empty, so calling them before setup yields the constants. Every getter and
 * setup need AdSdkHolder.getInstance() to be non-null and throw NullPointerException otherwise.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bramerel.frame.ads.AdController;

import sdk.AdSdkHolder;
import util.AdUtils;

import java.util.List;
import java.util.Objects;

public class AdConfig {
    /**
     * Shared instance filled by the first getInstance call; later calls return this same object.
     */
    public static AdConfig instance;
    public String appOpenId;
    public String splashId;
    public String nativeId;
    public String bannerId;
    public String interstitialId;
    public String rewardedId;
    public String nativeBannerId;
    public String mrecId;
    public String rewardedInterstitialId;
    public String rewardedVideoId;
    public String debugId;
    public String exitId;
    public String appLovinNativeId;
    public String ironSourceNativeId;
    public String ironSourceId;
    public String ironSourceInterstitialId;
    public String ironSourceRewardedId;
    public String ironSourceMrecId;
    /**
     * Set through setAdList; hasAds reports whether it holds at least one entry.
     */
    public List<String> adList;
    public List<String> bannerAdList;
    public List<String> mrecAdList;
    public List<String> nativeAdList;
    public List<String> rewardAdList;
    public List<String> nationAllowList;
    public List<String> nationForbidList;
    public String ironSourceSplashId;

    /**
     * A null or empty splashId falls back to AdUnitIds.admobBannerId, and the context argument is
     * never read. The getters below follow the same pattern.
     */
    public String getSplashId(Context context) {
        if (splashId != null && !splashId.equals("")) {
            // requireNonNull discards its result and only enforces that AdSdkHolder has an
            // instance; if it has none, this throws before any id is returned.
            Objects.requireNonNull(AdSdkHolder.getInstance());
            return splashId;
        }
        Objects.requireNonNull(AdSdkHolder.getInstance());
        return AdUnitIds.admobBannerId;
    }

    public String getBannerId(Context context) {
        if (bannerId != null && !bannerId.equals("")) {
            Objects.requireNonNull(AdSdkHolder.getInstance());
            return bannerId;
        }
        Objects.requireNonNull(AdSdkHolder.getInstance());
        return AdUnitIds.admobHomeInterstitialId;
    }

    public String getNativeId(Context context) {
        if (nativeId != null && !nativeId.equals("")) {
            Objects.requireNonNull(AdSdkHolder.getInstance());
            return nativeId;
        }
        Objects.requireNonNull(AdSdkHolder.getInstance());
        return AdUnitIds.admobInterstitialId;
    }

    public String getInterstitialId(Context context) {
        if (interstitialId != null && !interstitialId.equals("")) {
            Objects.requireNonNull(AdSdkHolder.getInstance());
            return interstitialId;
        }
        Objects.requireNonNull(AdSdkHolder.getInstance());
        return AdUnitIds.alInterstitialId;
    }

    public String getRewardedId(Context context) {
        if (rewardedId != null && !rewardedId.equals("")) {
            Objects.requireNonNull(AdSdkHolder.getInstance());
            return rewardedId;
        }
        Objects.requireNonNull(AdSdkHolder.getInstance());
        return AdUnitIds.alRectId;
    }

    public String getMrecId(Context context) {
        if (mrecId != null && !mrecId.equals("")) {
            Objects.requireNonNull(AdSdkHolder.getInstance());
            return mrecId;
        }
        Objects.requireNonNull(AdSdkHolder.getInstance());
        return AdUnitIds.fbHomeInterstitialId;
    }

    public String getNativeBannerId(Context context) {
        if (nativeBannerId != null && !nativeBannerId.equals("")) {
            Objects.requireNonNull(AdSdkHolder.getInstance());
            return nativeBannerId;
        }
        Objects.requireNonNull(AdSdkHolder.getInstance());
        return AdUnitIds.fbInterstitialId;
    }


    /**
     * Stores the ids and starts SDK work, returning 1 once it completes. The IronSource init and
     * the AppLovin interstitial load run only when context is an Activity and their id is
     * non-empty; otherwise those steps are silently skipped while the fields are still stored.
     */
    public int setup(Context context, String splashId, String nativeId, String bannerId, String appOpenId, String exitId, String admobNativeId, String appLovinNativeId, String rewardedVideoId, String nativeBannerId, String mrecId, String rewardedId, String rewardedInterstitialId, String debugId, String ironSourceNativeId, String face2faceBannerId, String face2faceInterId, String face2faceMrecId, String face2faceSplashId, String ironSourceId, String ironSourceInterId, String ironSourceRewardedId, String ironSourceMrecId, String ironSourceSplashId, String admobSplashId) {
        this.ironSourceInterstitialId = ironSourceInterId;
        this.ironSourceRewardedId = ironSourceRewardedId;
        this.ironSourceMrecId = ironSourceMrecId;
        this.ironSourceSplashId = admobSplashId;
        String ironSourceMrec;
        if (ironSourceMrecId != null && !ironSourceMrecId.equals("")) {
            Objects.requireNonNull(AdSdkHolder.getInstance());
            ironSourceMrec = this.ironSourceMrecId;
        } else {
            ironSourceMrec = "";
        }
        if (ironSourceMrec != null && !ironSourceMrec.equals("") && (context instanceof Activity)) {
        }

        this.ironSourceId = ironSourceId;
        String ironSourceKey;
        // A null or empty key becomes "" here, so the check below skips IronSource init. A
        // non-Activity context skips it too, because init needs an Activity.
        if (ironSourceId != null && !ironSourceId.equals("")) {
            Objects.requireNonNull(AdSdkHolder.getInstance());
            ironSourceKey = this.ironSourceId;
        } else {
            ironSourceKey = "";
        }
        if (ironSourceKey != null && !ironSourceKey.equals("") && (context instanceof Activity)) {
            IronSourceAds.init((Activity) context, ironSourceKey);
        }

        this.ironSourceNativeId = ironSourceNativeId;


        this.interstitialId = face2faceInterId;
        this.rewardedId = face2faceBannerId;
        String applovinInter;
        // A non-empty interstitial id, taken from the face2faceInterId argument, starts an
        // AppLovin load at once. That load replaces AppLovinAds.interstitialAd, so calling setup
        // again discards any previously loaded interstitial.
        if (face2faceInterId != null && !face2faceInterId.equals("")) {
            Objects.requireNonNull(AdSdkHolder.getInstance());
            applovinInter = this.interstitialId;
        } else {
            applovinInter = "";
        }
        if (applovinInter != null && !applovinInter.equals("") && (context instanceof Activity)) {
            AppLovinAds.loadInterstitial((Activity) context, applovinInter);
        }

        this.debugId = debugId;
        String debug;
        if (debugId != null && !debugId.equals("")) {
            Objects.requireNonNull(AdSdkHolder.getInstance());
            debug = this.debugId;
        } else {
            debug = "";
        }
        AdUtils.isEmpty(debug);


        this.appLovinNativeId = appLovinNativeId;
        this.nativeBannerId = nativeBannerId;
        this.mrecId = mrecId;
        this.rewardedVideoId = rewardedVideoId;
        this.rewardedInterstitialId = rewardedInterstitialId;
        // These ids are stored as given, including null or empty; fallbacks are applied only
        // later, when the getters read them.
        this.splashId = splashId;
        this.nativeId = nativeId;
        this.bannerId = bannerId;
        this.appOpenId = appOpenId;
        this.exitId = exitId;
        String appOpen;
        // Unlike the SDK ids above, app open falls back to AdUnitIds.admobVideoId when none is
        // passed, so this branch normally runs.
        if (appOpenId != null && !appOpenId.equals("")) {
            Objects.requireNonNull(AdSdkHolder.getInstance());
            appOpen = this.appOpenId;
        } else {
            Objects.requireNonNull(AdSdkHolder.getInstance());
            appOpen = AdUnitIds.admobVideoId;
        }
        if (appOpen != null && !appOpen.equals("")) {
            // AdHelper is created only on the first setup with a usable app open id; repeated
            // setup calls reuse the existing instance.
            if (AdHelper.instance == null) {
                AdHelper.instance = new AdHelper(context);
            }
            Objects.requireNonNull(AdHelper.instance);
        }
        // Runs whatever ids were supplied, after every field above has been assigned.
        AdController.preloadInterstitials(context);
        return 1;
    }

    /**
     * Builds a comma-separated string only for the log: ["a", "b"] logs "ListAd: a, b", and an
     * empty list logs "ListAd: ". A null list throws at size(). The caller's list object itself is
     * kept, so later changes to it affect hasAds.
     */
    public void setAdList(List<String> adList) {
        String str = "";
        for (int i = 0; i < adList.size(); i++) {
            str += adList.get(i) + (i == adList.size() - 1 ? "" : ", ");
        }
        Log.v("JvL", "ListAd: " + str);
        this.adList = adList;
    }

    /**
     * Creates the instance on first use; setup must still be called before the getters return
     * configured ids.
     */
    public static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }


    /**
     * False for both a null and an empty list; one entry is enough for true.
     */
    public boolean hasAds() {
        return (adList != null && adList.size() > 0);
    }

}

/*
 * Starts the IronSource SDK with an app key for interstitial, rewarded video and banner units,
 * then immediately requests the first interstitial. An empty key is logged and returns without
 * initializing.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import util.AdUtils;

public class IronSourceAds {
    public static long lastLoadTime = 0;
    public static long retryCount = 0;
    public static IronSourceBannerLayout bannerLayout;

    public static void init(Activity activity, String id) {
        Log.v("JvL", "IronSource init id: " + id);
        if (AdUtils.isEmpty(id)) {
            return;
        }

        IronSource.init(activity, id, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);
        IronSource.loadInterstitial();
    }
}

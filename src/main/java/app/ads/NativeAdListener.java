/*
 * Passes AdMob's loaded-native-ad event to NativeAdCallback.onResult, while NativeAdLoadListener
 * reports failures.
 */
package app.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Hands a loaded AdMob native ad to the callback.
 */
public class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final NativeAdCallback callback;

    public NativeAdListener(NativeAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // With a null callback the loaded ad is dropped.
        if (callback != null) {
            callback.onResult(ad);
        }
    }
}

/*
 * Passes the SDK listener events on to the app's NativeAdCallback. onResult receives the NativeAd
 * given at construction, not the Ad argument, so the listener must be built for the same ad it is
 * attached to.
 */
package audience;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import app.ads.NativeAdCallback;

/**
 * Hands a loaded Facebook native ad to the callback, or reports its failure.
 */
public class FbNativeListener implements NativeAdListener {
    public final NativeAdCallback callback;
    public final NativeAd nativeAd;

    public FbNativeListener(NativeAdCallback callback, NativeAd nativeAd) {
        this.callback = callback;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (callback != null) {
            // AdError details are dropped; the callback only learns that loading failed.
            callback.onError();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (callback != null) {
            callback.onResult(nativeAd);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}

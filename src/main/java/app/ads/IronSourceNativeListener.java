/*
 * Uses the IronSource banner listener interface for a native slot. Successful loads are only
 * logged, and failures call the optional NativeAdCallback.onError; onResult is never called.
 */
package app.ads;

import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceNativeListener implements BannerListener {
    public final NativeAdCallback callback;

    public IronSourceNativeListener(NativeAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBannerAdLoaded() {

        Log.v("JvL", "IronSource NATIVE onBannerAdLoaded");
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        // The error's message is read for the log before onError is invoked.
        Log.v("JvL", "IronSource NATIVE failed: " + ironSourceError.getErrorMessage());
        if (callback != null) {
            callback.onError();
        }
    }


    @Override
    public void onBannerAdClicked() {

    }

    @Override
    public void onBannerAdScreenPresented() {

    }

    @Override
    public void onBannerAdScreenDismissed() {

    }

    @Override
    public void onBannerAdLeftApplication() {

    }
}

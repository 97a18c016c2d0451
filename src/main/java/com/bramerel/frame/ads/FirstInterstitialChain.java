/*
 * First link of the interstitial fallback chain started by AdController.showInterstitialAd. It
 * keeps the original request so that after a failure with adList entry 0 it can retry with entry
 * 1, passing itself on inside a SecondInterstitialChain. A close, or having no further entry, ends
 * the chain through closeCallback.
 */
package com.bramerel.frame.ads;

import android.app.Activity;

import app.ads.AdConfig;
import app.ads.CloseCallback;
import app.ads.InterstitialCallback;

public class FirstInterstitialChain implements InterstitialCallback {
    public final CloseCallback closeCallback;
    public final Activity activity;
    public final boolean toHome;
    public final boolean alternate;
    /**
     * Only ThirdInterstitialChain uses this, as the listener for the last attempt with entry 3.
     */
    public final InterstitialCallback callback;

    public FirstInterstitialChain(CloseCallback closeCallback, Activity activity, boolean toHome, boolean alternate, InterstitialCallback callback) {
        this.closeCallback = closeCallback;
        this.activity = activity;
        this.toHome = toHome;
        this.alternate = alternate;
        this.callback = callback;
    }

    @Override
    public void onAdFailed() {
        // The list size is read when the failure happens, so it reflects the current AdConfig list
        // rather than the list at the time of the first call.
        if (AdConfig.getInstance().adList.size() > 1) {
            AdController.showInterstitial(this.activity, this.toHome, AdConfig.getInstance().adList.get(1), this.alternate, new SecondInterstitialChain(this));
        } else if (this.closeCallback != null) {
            this.closeCallback.onClose();
        }

    }

    @Override
    public void onAdClosed() {
        if (this.closeCallback != null) {
            this.closeCallback.onClose();
        }

    }
}

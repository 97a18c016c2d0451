/*
 * Second link of the interstitial fallback chain: after entry 1 fails it tries entry 2, and it
 * reads the original request through the FirstInterstitialChain it holds.
 */
package com.bramerel.frame.ads;

import app.ads.AdConfig;
import app.ads.InterstitialCallback;

public class SecondInterstitialChain implements InterstitialCallback {
    public final FirstInterstitialChain first;

    public SecondInterstitialChain(FirstInterstitialChain first) {
        this.first = first;
    }

    @Override
    public void onAdFailed() {
        // With two or fewer entries there is nothing left to try, so the caller's close callback
        // ends the chain.
        if (AdConfig.getInstance().adList.size() > 2) {
            AdController.showInterstitial(this.first.activity, this.first.toHome, AdConfig.getInstance().adList.get(2), this.first.alternate, new ThirdInterstitialChain(this));
        } else if (this.first.closeCallback != null) {
            this.first.closeCallback.onClose();
        }

    }

    @Override
    public void onAdClosed() {
        if (this.first.closeCallback != null) {
            this.first.closeCallback.onClose();
        }

    }
}

/*
 * Third link of the interstitial fallback chain. After entry 2 fails, it tries entry 3 with the
 * original plain listener, so whether that fourth attempt closes or fails, the caller only gets
 * onClose, and there is no fifth attempt.
 */
package com.bramerel.frame.ads;

import app.ads.AdConfig;
import app.ads.InterstitialCallback;

public class ThirdInterstitialChain implements InterstitialCallback {
    public final SecondInterstitialChain second;

    public ThirdInterstitialChain(SecondInterstitialChain second) {
        this.second = second;
    }

    @Override
    public void onAdFailed() {
        if (AdConfig.getInstance().adList.size() > 3) {
            // Request data is reached through second.first, the FirstInterstitialChain that holds
            // the original arguments.
            AdController.showInterstitial(this.second.first.activity, this.second.first.toHome, AdConfig.getInstance().adList.get(3), this.second.first.alternate, this.second.first.callback);
        } else if (this.second.first.closeCallback != null) {
            this.second.first.closeCallback.onClose();
        }

    }

    @Override
    public void onAdClosed() {
        if (this.second.first.closeCallback != null) {
            this.second.first.closeCallback.onClose();
        }

    }
}

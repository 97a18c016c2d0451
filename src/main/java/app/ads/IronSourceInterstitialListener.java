/*
 * Listens to IronSource interstitial events. Load failures are only logged. After an ad closes, it
 * notifies the optional callback and then requests the next interstitial, so one can be ready for
 * the next show.
 */
package app.ads;

import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSourceInterstitialListener implements InterstitialListener {
    public final InterstitialCallback callback;

    public IronSourceInterstitialListener(InterstitialCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInterstitialAdReady() {

    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        Log.v("JvL", "IronSource interstitial failed: " + ironSourceError.getErrorMessage());
    }

    @Override
    public void onInterstitialAdOpened() {

    }

    @Override
    public void onInterstitialAdClosed() {

        // The callback runs before the next load is requested; with a null callback the reload
        // still happens.
        if (callback != null) callback.onAdClosed();
        IronSource.loadInterstitial();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {

    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

    }

    @Override
    public void onInterstitialAdClicked() {

    }

}

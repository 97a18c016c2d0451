/*
 * Reacts to events of AppLovinAds.interstitialAd. It resets the shared failure count on load,
 * retries with growing delays on failure and reloads after the ad is hidden or fails to show. An
 * optional callback is told when the ad closes.
 */
package app.ads;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.concurrent.TimeUnit;

public class AppLovinInterstitialListener implements MaxAdListener {
    public final InterstitialCallback callback;

    public AppLovinInterstitialListener(InterstitialCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        AppLovinAds.interstitialFailCount = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        Log.v("JvL", "Applovin interstital loadFailed: " + maxError + " " + adUnitId);
        AppLovinAds.interstitialFailCount++;

        // Delay is 2^min(6, count) seconds: the first failure waits 2 s, the second 4 s, and the
        // sixth and later failures are capped at 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, AppLovinAds.interstitialFailCount)));

        // new Handler() binds to the current thread's Looper, so this callback must arrive on a
        // thread that has one.
        new Handler().postDelayed(new InterstitialRetryTask(), delayMillis);
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // The callback is notified before the reload is requested.
        if (this.callback != null) this.callback.onAdClosed();
        AppLovinAds.interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

        AppLovinAds.interstitialAd.loadAd();
    }

    public static class InterstitialRetryTask implements Runnable {
        @Override
        public void run() {
            AppLovinAds.interstitialAd.loadAd();
        }
    }
}

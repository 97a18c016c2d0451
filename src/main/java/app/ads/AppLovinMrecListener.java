/*
 * MAX view listener whose only action is on load failure: it logs the error and calls the optional
 * NativeAdCallback.onError. onResult is never called, and every other event is ignored.
 */
package app.ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class AppLovinMrecListener implements MaxAdViewAdListener {
    public final NativeAdCallback callback;

    public AppLovinMrecListener(NativeAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.v("JvL", "Applovin native view MREC failed: " + error + " " + adUnitId);
        // With a null callback, a failure is only logged.
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {

    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {

    }
}

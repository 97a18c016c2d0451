/*
 * Forwards IronSource banner results to an optional BannerCallback and hides the banner container
 * when loading fails. The activity is kept only so the visibility change runs on the UI thread,
 * whichever thread delivers the failure.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerListener implements BannerListener {
    public final BannerCallback callback;
    public final Activity activity;
    public final ViewGroup container;

    public IronSourceBannerListener(BannerCallback callback, Activity activity, ViewGroup container) {
        this.callback = callback;
        this.activity = activity;
        this.container = container;
    }


    @Override
    public void onBannerAdLoaded() {

        if (callback != null) {
            callback.onAdLoaded();
        }
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        Log.v("JvL", "IronSource banner failed: " + ironSourceError.getErrorMessage());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                container.setVisibility(View.GONE);
            }
        });
        // onLoadFailed is called directly on the callback's thread, possibly before the hide has
        // run, so callers must not assume the container is already gone.
        if (callback != null) {
            callback.onLoadFailed();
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

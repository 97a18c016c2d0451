package app.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Reports a failed AdMob native load to the callback.
 */
public class NativeAdLoadListener extends AdListener {
    public final NativeAdCallback callback;

    public NativeAdLoadListener(NativeAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (callback != null) {
            callback.onError();
        }
    }
}

package app.ads;

import androidx.fragment.app.FragmentActivity;

import com.bramerel.frame.ads.AdController;

import java.util.List;

/**
 * Native ad fallback: an error moves to the next network of AdConfig.adList, at most the first
 * four. A result, or the last error, goes to callback.
 */
public class FallbackAdCallback implements NativeAdCallback {
    public final NativeAdCallback callback;
    public final FragmentActivity activity;
    public final int nativeLayoutId;
    public final boolean shouldShow;
    public int index = 0;

    public FallbackAdCallback(NativeAdCallback callback, FragmentActivity activity, int nativeLayoutId, boolean shouldShow) {
        this.callback = callback;
        this.activity = activity;
        this.nativeLayoutId = nativeLayoutId;
        this.shouldShow = shouldShow;
    }

    @Override
    public void onResult(Object result) {
        callback.onResult(result);
    }

    @Override
    public void onError() {
        index++;
        List<String> adList = AdConfig.getInstance().adList;
        if (adList != null && index < adList.size() && index <= 3) {
            AdController.loadNativeAd(activity, adList.get(index), nativeLayoutId, shouldShow, this);
        } else {
            callback.onError();
        }
    }
}

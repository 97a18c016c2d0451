package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bramerel.frame.ads.AdController;

import java.util.List;

/**
 * Banner fallback: a failure moves to the next network of AdConfig.adList, at most the first four.
 * When none is left the layout is hidden and next is told.
 */
public class AdChainBanner implements BannerCallback {
    public final BannerCallback next;
    public final ViewGroup bannerLayout;
    public final Activity activity;
    public final int size;
    public final boolean alternate;
    public int index = 0;

    public AdChainBanner(BannerCallback next, ViewGroup bannerLayout, Activity activity, int size, boolean alternate) {
        this.next = next;
        this.bannerLayout = bannerLayout;
        this.activity = activity;
        this.size = size;
        this.alternate = alternate;
    }

    @Override
    public void onAdLoaded() {
        bannerLayout.setVisibility(View.VISIBLE);
        if (next != null) {
            next.onAdLoaded();
        }
    }

    @Override
    public void onLoadFailed() {
        // The failed network's view is dropped before the next one adds its own.
        bannerLayout.removeAllViews();
        index++;
        List<String> adList = AdConfig.getInstance().adList;
        if (adList != null && index < adList.size() && index <= 3) {
            AdController.showBanner(activity, bannerLayout, size, alternate, adList.get(index), this);
        } else {
            bannerLayout.setVisibility(View.GONE);
            if (next != null) {
                next.onLoadFailed();
            }
        }
    }
}

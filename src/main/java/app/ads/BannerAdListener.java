/*
 * Sets the banner container's visibility from the AdMob outcome, then forwards that outcome to an
 * optional BannerCallback, such as AdChainBanner, which moves on to the next network after a
 * failure.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

/**
 * AdMob banner listener: shows the layout when the banner loads and hides it when it fails.
 */
public class BannerAdListener extends AdListener {
    public final ViewGroup bannerLayout;
    public final BannerCallback controls;

    public BannerAdListener(ViewGroup bannerLayout, BannerCallback controls) {
        this.bannerLayout = bannerLayout;
        this.controls = controls;
    }

    @Override
    public void onAdLoaded() {
        bannerLayout.setVisibility(View.VISIBLE);
        if (controls != null) {
            controls.onAdLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        bannerLayout.setVisibility(View.GONE);
        if (controls != null) {
            controls.onLoadFailed();
        }
    }
}

/*
 * Banner load outcome, reported by AppLovinAds.loadBanner and IronSourceBannerListener.
 */
package app.ads;

public interface BannerCallback {
    void onAdLoaded();

    void onLoadFailed();
}

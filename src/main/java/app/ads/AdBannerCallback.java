/*
 * Pair of load-result callbacks for a banner ad: success or failure.
 */
package app.ads;

public interface AdBannerCallback {
    void onAdLoaded();
    void onLoadFailed();
}

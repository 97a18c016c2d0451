/*
 * Interstitial outcome; both interstitial listeners call onAdClosed after dismissal.
 */
package app.ads;

public interface InterstitialCallback {
    void onAdClosed();
    void onAdFailed();
}

/*
 * Native ad result or error; the listeners here invoke only onError.
 */
package app.ads;

public interface NativeAdCallback {
    void onResult(Object result);

    void onError();
}

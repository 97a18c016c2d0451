/*
 * One-method listener for a close event, delivered through onClose.
 */
package app.ads;

public interface CloseCallback {
    void onClose();
}

/*
 * Attach and detach contract for a presenter, typed by the BasePresenter subtype it serves.
 */
package app.ads.ui;

public interface PresenterContract<V extends BasePresenter> {
    void attachView(V view);
    void detachView();
}

package app.ads.ui;

/**
 * The "view" side of the MVP pairs: activities and fragments implement it. Both members have a
 * default, so a view only overrides what it needs.
 */
public interface BasePresenter {
    default void cancelProgress() {
    }

    default BasePresenter getMvpView() {
        return this;
    }
}

/*
 * Marker interface that extends BasePresenter and declares no members of its own.
 */
package app.ads.ui;

public interface BorderPresenterView extends BasePresenter {

}

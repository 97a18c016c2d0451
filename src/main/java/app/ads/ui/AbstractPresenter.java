/*
 * Base presenter whose attach and detach calls do nothing, leaving subclasses to override them.
 */
package app.ads.ui;

abstract public class AbstractPresenter<V extends BasePresenter> implements PresenterContract<V>{
    @Override
    public void attachView(V view) {

    }

    @Override
    public void detachView() {
    }
}

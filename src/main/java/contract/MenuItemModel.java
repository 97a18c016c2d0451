package contract;

import app.ads.ui.BasePresenter;

/**
 * The view type of the editor screen, so EditActivity can hand itself over as its MVP view.
 */
public interface MenuItemModel extends BasePresenter {
}

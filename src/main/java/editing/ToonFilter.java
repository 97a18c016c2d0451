package editing;

import com.live.face.sticker.check.utility.EditActivity;

import app.ads.ui.AbstractPresenter;
import contract.MenuItemModel;

/**
 * Presenter of the editor screen. MvpActivity never attaches a view, so the view is set here and
 * the menu listeners read it.
 */
public class ToonFilter extends AbstractPresenter<MenuItemModel> {
    public MenuItemModel view;

    public ToonFilter(EditActivity activity, MenuItemModel view) {
        this.view = view;
    }
}

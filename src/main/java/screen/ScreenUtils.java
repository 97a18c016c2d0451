package screen;

import android.content.res.Resources;

/**
 * Sizes of the sticker catalogue in pixels of the current display.
 */
public class ScreenUtils {

    /**
     * Height of the category strip: 48 dp.
     */
    public static int getMenuHeight() {
        return (int) (48 * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Height of one sticker page, two rows of cells: 140 dp, the panel height StickerFragment
     * reserves.
     */
    public static int getPanelHeight() {
        return (int) (140 * Resources.getSystem().getDisplayMetrics().density);
    }
}

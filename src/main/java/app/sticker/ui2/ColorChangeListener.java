package app.sticker.ui2;

import com.live.face.sticker.check.build.pesenter.StickerFragment;

import g1.e_2;

/**
 * Shared colour listener that ignores the colour and only reads a constant.
 */
public final class ColorChangeListener implements e_2 {

    public static final ColorChangeListener INSTANCE = new ColorChangeListener();

    @Override
    public final void a(int color) {
        int mode = StickerFragment.DEFAULT_MODE;
    }
}

/*
 * Shared listener added to the color picker wheel by MainToolClickListener; onColorChanged only
 * reads StickerFragment.DEFAULT_MODE and does nothing with the color.
 */
package app.sticker.ui2;

import com.live.face.sticker.check.build.pesenter.StickerFragment;

import colorpickerview.ColorChangeCallback;

public final class ColorChangeListener implements ColorChangeCallback {

    public static final ColorChangeListener INSTANCE = new ColorChangeListener();

    @Override
    public final void onColorChanged(int color) {
        int defaultMode = StickerFragment.DEFAULT_MODE;
    }
}

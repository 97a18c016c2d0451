package sticker.edit;

import com.live.face.sticker.check.pack.TextFragment;

/**
 * Single shared instance whose callback ignores the colour and does nothing.
 */
public final class EmptyIndexListener implements colorpickerview.ColorChangeCallback {
    public static final EmptyIndexListener instance = new EmptyIndexListener();
    
    @Override public final void onColorChanged(int color) {
        int defaultMode = TextFragment.DEFAULT_MODE;
    }
}

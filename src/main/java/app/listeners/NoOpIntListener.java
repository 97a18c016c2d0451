package app.listeners;

import com.live.face.sticker.check.build.BrushFragment;

import colorpickerview.ColorChangeCallback;

/**
 * Shared stateless callback that ignores live color changes in the brush picker.
 */
public final class NoOpIntListener implements ColorChangeCallback {
    public static final NoOpIntListener INSTANCE = new NoOpIntListener();

    @Override
    public final void onColorChanged(int color) {
        // Only reads the fragment's static state; live color changes need no action.
        int currentMode = BrushFragment.currentMode;
    }
}

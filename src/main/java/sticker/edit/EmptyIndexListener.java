package sticker.edit;

/**
 * Single shared instance whose callback ignores the colour and does nothing.
 */
public final class EmptyIndexListener implements colorpickerview.ColorChangeCallback {
    public static final EmptyIndexListener instance = new EmptyIndexListener();
    
    @Override public final void onColorChanged(int color) {
    }
}

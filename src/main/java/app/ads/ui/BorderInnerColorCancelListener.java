/*
 * Color change callback built from a BorderFragment. Color change notifications leave all state
 * unchanged here.
 */
package app.ads.ui;

import colorpickerview.ColorChangeCallback;

import com.live.face.sticker.check.build.inter.ads.BorderFragment;

public class BorderInnerColorCancelListener implements ColorChangeCallback {
    public BorderInnerColorCancelListener(BorderFragment fragment) {
    }

    @Override
    public void onColorChanged(int newColor) {

    }
}

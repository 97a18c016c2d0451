/*
 * Handles a color chosen for the outer border. The BorderFragment's outer pick button is repainted
 * with that color, and borderView gets it as its outer color, so the button and the preview match.
 * The dialog and the color array are ignored.
 */
package app.ads.ui;

import android.content.DialogInterface;

import colorpickerdialog.ColorPickCallback;

import com.live.face.sticker.check.build.inter.ads.BorderFragment;

public class BorderOuterColorListener implements ColorPickCallback {
    public final BorderFragment fragment;

    public BorderOuterColorListener(BorderFragment borderFragment) {
        fragment = borderFragment;
    }

    @Override
    public void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] selectedColors) {
        this.fragment.btnOuterPick.setBackgroundColor(selectedColor);
        this.fragment.borderView.setColorOutter(selectedColor);
    }
}

/*
 * Handles a color chosen for the inner border. The BorderFragment's inner pick button is repainted
 * with that color, and borderView gets it as its inner color, so the button and the preview match.
 * The dialog and the color array are ignored.
 */
package app.ads.ui;

import android.content.DialogInterface;

import colorpickerdialog.ColorPickCallback;

import com.live.face.sticker.check.build.inter.ads.BorderFragment;

public class BorderInnerColorListener implements ColorPickCallback {
    public final BorderFragment fragment;

    public BorderInnerColorListener(BorderFragment borderFragment) {
        fragment = borderFragment;
    }

    @Override
    public void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] selectedColors) {
        this.fragment.btnInnerPick.setBackgroundColor(selectedColor);
        this.fragment.borderView.setColorInner(selectedColor);
    }
}

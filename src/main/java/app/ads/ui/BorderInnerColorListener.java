package app.ads.ui;

import android.content.DialogInterface;

import colorpickerdialog.ColorPickCallback;

import com.live.face.sticker.check.build.inter.ads.BorderFragment;

/**
 * Applies a picked color to both the inner pick button's background and the border view's inner
 * color, keeping the two in step.
 */
public class BorderInnerColorListener implements ColorPickCallback {
    public final BorderFragment fragment1;

    public BorderInnerColorListener(BorderFragment fragment) {
        fragment1 = fragment;
    }

    @Override
    public void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] selectedColors) {
        this.fragment1.btnInnerPick.setBackgroundColor(selectedColor);
        this.fragment1.borderView.setColorInner(selectedColor);
    }
}

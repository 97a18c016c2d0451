package app.ads.ui;

import android.view.View;
import android.widget.ImageButton;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;

/**
 * Colour button of the brush dialog: the picked colour goes to the button and to the preview
 * brush, whose stamps are rebuilt in that colour.
 */
public class ColorPickListener implements View.OnClickListener {
    public final DrawImageFragment fragment;
    public final ImageButton colorButton;

    public ColorPickListener(DrawImageFragment fragment, ImageButton colorButton) {
        this.fragment = fragment;
        this.colorButton = colorButton;
    }

    @Override
    public void onClick(View v) {
        fragment.showColorPicker(new DrawImageFragment.ColorPickListener() {
            @Override
            public void onColorSelected(int color) {
                colorButton.setBackgroundColor(color);
                fragment.spareDrawView.resetBrush();
                fragment.spareDrawView.setColorBrush(color);
                fragment.spareDrawView.setListBrush(fragment.buildColoredBrushes(fragment.spareDrawView.getSizeBrush(), color));
                fragment.spareDrawView.invalidate();
            }
        });
    }
}

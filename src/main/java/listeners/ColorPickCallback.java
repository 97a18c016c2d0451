/*
 * Keeps the dialog views it updates. Each colour picked recolours the button, sets drawView's
 * shape colour, and rebuilds previewBitmap from the current shape asset using the stroke radio's
 * state. The stored previewBitmap is what ShapeSetListener later hands to drawView when SET is
 * pressed.
 */
package listeners;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;

/**
 * Colour picked in the shape dialog: it goes to the colour button and the shape colour, and the
 * preview is rebuilt in it.
 */
public class ColorPickCallback implements DrawImageFragment.ColorPickListener {
    public final DrawImageFragment fragment;
    public final ImageButton colorButton;
    public final RadioButton strokeRadio;
    public final ImageView preview;

    public ColorPickCallback(DrawImageFragment fragment, ImageButton colorButton, RadioButton strokeRadio, ImageView preview) {
        this.fragment = fragment;
        this.colorButton = colorButton;
        this.strokeRadio = strokeRadio;
        this.preview = preview;
    }

    @Override
    public void onColorSelected(int color) {
        colorButton.setBackgroundColor(color);
        fragment.drawView.setColorShape(color);
        // The bitmap is rebuilt rather than tinted in place, so it follows the shape at
        // currentIndex and the stroke choice at this moment.
        fragment.previewBitmap = fragment.loadShapeBitmap(fragment.shapeAssetNames.get(fragment.currentIndex), strokeRadio.isChecked(), color);
        // Only the displayed image goes through applyAlpha with drawView's shape opacity.
        // previewBitmap keeps the result of loadShapeBitmap.
        preview.setImageBitmap(fragment.applyAlpha(fragment.previewBitmap, fragment.drawView.getOpacityShape()));
    }
}

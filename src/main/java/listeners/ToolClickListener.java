/*
 * One click handler with two jobs, chosen by constructor. Mode 0 opens the fragment's colour
 * picker. Mode 1 unchecks one radio and rebuilds the shape preview from another radio's stroke
 * state. button is typed Object because it holds the ImageButton in mode 0 and the stroke
 * RadioButton in mode 1, and onClick casts it by mode.
 */
package listeners;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;

import java.util.Objects;

public final class ToolClickListener implements View.OnClickListener {
    public final int mode;
    public final DrawImageFragment fragment;
    /**
     * Holds an ImageButton in mode 0 and a RadioButton in mode 1; casting it under the other mode
     * would throw ClassCastException.
     */
    public final Object button;
    public final RadioButton radio;
    public final ImageView imageView;

    public ToolClickListener(DrawImageFragment fragment, ImageButton colorButton, RadioButton radio, ImageView imageView) {
        this.mode = 0;
        this.fragment = fragment;
        this.button = colorButton;
        this.radio = radio;
        this.imageView = imageView;
    }

    public ToolClickListener(DrawImageFragment fragment, RadioButton otherRadio, RadioButton strokeRadio, ImageView imageView) {
        this.mode = 1;
        this.fragment = fragment;
        // The field names do not follow the argument order: the first radio goes to radio and the
        // stroke radio goes to button.
        this.radio = otherRadio;
        this.button = strokeRadio;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            default:
                DrawImageFragment drawFragment = this.fragment;
                RadioButton otherRadio = this.radio;
                RadioButton strokeRadio = (RadioButton) this.button;
                ImageView preview = this.imageView;
                Objects.requireNonNull(drawFragment);
                // Mode 1 lands here. otherRadio is cleared first, then the preview bitmap for
                // currentIndex is loaded with strokeRadio's state and shown at the current shape
                // opacity. The same state is written to drawView, so the preview and the drawing
                // agree.
                otherRadio.setChecked(false);
                drawFragment.previewBitmap = drawFragment.loadShapeBitmap(drawFragment.shapeAssetNames.get(drawFragment.currentIndex), strokeRadio.isChecked(), drawFragment.drawView.getColorShape());
                preview.setImageBitmap(drawFragment.applyAlpha(drawFragment.previewBitmap, drawFragment.drawView.getOpacityShape()));
                drawFragment.drawView.setIsStrokeShape(strokeRadio.isChecked());
                break;

            case 0:
                DrawImageFragment colorFragment = this.fragment;
                ImageButton colorButton = (ImageButton) this.button;
                RadioButton radioButton = this.radio;
                ImageView shapeView = this.imageView;
                // The picker receives a ColorPickCallback built with the same fragment, button,
                // radio and preview, so handling of a chosen colour is decided there.
                colorFragment.showColorPicker(new ColorPickCallback(colorFragment, colorButton, radioButton, shapeView));
                break;
        }
    }
}

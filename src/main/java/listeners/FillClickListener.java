/*
 * Switches the shape dialog to filled drawing. It checks Fill and unchecks Stroke, so exactly one
 * stays checked. It then rebuilds the preview for the current shape in the draw view's colour and
 * opacity, and tells the draw view to fill shapes.
 */
package listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;

/**
 * "Fill" label of the shape dialog: checks Fill, unchecks Stroke and shows the filled shape.
 */
public class FillClickListener implements View.OnClickListener {
    public final DrawImageFragment fragment;
    public final RadioButton fillRadio;
    public final RadioButton strokeRadio;
    public final ImageView preview;

    public FillClickListener(DrawImageFragment fragment, RadioButton fillRadio, RadioButton strokeRadio, ImageView preview) {
        this.fragment = fragment;
        this.fillRadio = fillRadio;
        this.strokeRadio = strokeRadio;
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        fillRadio.setChecked(true);
        strokeRadio.setChecked(false);
        // Passing false asks for the filled version of the shape at currentIndex. The plain bitmap
        // is kept on the fragment; opacity is applied only to the copy that is displayed.
        fragment.previewBitmap = fragment.loadShapeBitmap(fragment.shapeAssetNames.get(fragment.currentIndex), false, fragment.drawView.getColorShape());
        preview.setImageBitmap(fragment.applyAlpha(fragment.previewBitmap, fragment.drawView.getOpacityShape()));
        fragment.drawView.setIsStrokeShape(false);
    }
}

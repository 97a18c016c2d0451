/*
 * Switches the shape dialog to outlined drawing, the counterpart of the fill listener. It checks
 * Stroke and unchecks Fill, rebuilds the preview from the current shape in the draw view's colour
 * and opacity, and sets the draw view to stroke shapes.
 */
package listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;

/**
 * "Stroke" label of the shape dialog: checks Stroke, unchecks Fill and shows the outlined shape.
 */
public class StrokeClickListener implements View.OnClickListener {
    public final DrawImageFragment fragment;
    public final RadioButton strokeRadio;
    public final RadioButton fillRadio;
    public final ImageView preview;

    public StrokeClickListener(DrawImageFragment fragment, RadioButton strokeRadio, RadioButton fillRadio, ImageView preview) {
        this.fragment = fragment;
        this.strokeRadio = strokeRadio;
        this.fillRadio = fillRadio;
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        strokeRadio.setChecked(true);
        fillRadio.setChecked(false);
        // Passing true selects the outlined version of the shape at currentIndex. The unfaded
        // bitmap is stored on the fragment before applyAlpha makes the displayed copy.
        fragment.previewBitmap = fragment.loadShapeBitmap(fragment.shapeAssetNames.get(fragment.currentIndex), true, fragment.drawView.getColorShape());
        preview.setImageBitmap(fragment.applyAlpha(fragment.previewBitmap, fragment.drawView.getOpacityShape()));
        fragment.drawView.setIsStrokeShape(true);
    }
}

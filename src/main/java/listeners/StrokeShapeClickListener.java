/*
 * Click handler that clears the given radio button and reloads the current shape preview, then
 * writes the resulting stroke state to the draw view.
 */
package listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;

import java.util.Objects;

public final class StrokeShapeClickListener implements View.OnClickListener {
    public final DrawImageFragment fragment;
    public final RadioButton radio;
    public final ImageView imageView;

    public StrokeShapeClickListener(DrawImageFragment fragment, RadioButton radio, ImageView imageView) {
        this.fragment = fragment;
        this.radio = radio;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(fragment);

        radio.setChecked(false);
        // radio was just unchecked, so both isChecked reads here yield false. The bitmap for
        // fragment.currentIndex loads with stroke off, and setIsStrokeShape(false) follows.
        fragment.previewBitmap = fragment.loadShapeBitmap(fragment.shapeAssetNames.get(fragment.currentIndex), radio.isChecked(), fragment.drawView.getColorShape());
        imageView.setImageBitmap(fragment.applyAlpha(fragment.previewBitmap, fragment.drawView.getOpacityShape()));
        fragment.drawView.setIsStrokeShape(radio.isChecked());
    }
}

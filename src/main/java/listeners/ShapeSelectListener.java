/*
 * Handles a pick in the shape list. It moves the adapter's highlight to the new row and loads that
 * shape's bitmap with the current stroke setting and shape colour. The bitmap is shown at the
 * current shape opacity, and the index is recorded in fragment.currentIndex. Any exception in
 * these steps is printed and swallowed, so no error reaches the caller.
 */
package listeners;

import android.widget.ImageView;
import android.widget.RadioButton;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import app.sticker.effect.CalloutAdapter;
import app.ui.CalloutClickListener;

import java.util.Objects;

public final class ShapeSelectListener implements CalloutClickListener {
    public final DrawImageFragment fragment;
    public final CalloutAdapter adapter;
    public final RadioButton radio;
    public final ImageView imageView;

    public ShapeSelectListener(DrawImageFragment fragment, CalloutAdapter adapter, RadioButton radio, ImageView imageView) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.radio = radio;
        this.imageView = imageView;
    }

    @Override
    public final void onItemSelected(int position) {
        Objects.requireNonNull(fragment);

        try {
            int selectedPosition = adapter.selectedPosition;
            adapter.selectedPosition = position;
            // Both the old and new rows are refreshed, so one loses the highlight and the other
            // gains it. Picking the same row again refreshes it twice.
            adapter.notifyItemChanged(selectedPosition);
            adapter.notifyItemChanged(adapter.selectedPosition);
            // The adapter already points at position before this call. If the load throws, the highlight
            // stays on position while currentIndex keeps its previous value.
            fragment.previewBitmap = fragment.loadShapeBitmap(fragment.shapeAssetNames.get(position), radio.isChecked(), fragment.drawView.getColorShape());
            imageView.setImageBitmap(fragment.applyAlpha(fragment.previewBitmap, fragment.drawView.getOpacityShape()));
            fragment.currentIndex = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

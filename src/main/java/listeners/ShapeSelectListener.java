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

    public ShapeSelectListener(DrawImageFragment drawImageFragment, CalloutAdapter calloutAdapter, RadioButton radioButton, ImageView imageView) {
        this.fragment = drawImageFragment;
        this.adapter = calloutAdapter;
        this.radio = radioButton;
        this.imageView = imageView;
    }

    @Override
    public final void onItemSelected(int i) {
        DrawImageFragment drawImageFragment = this.fragment;
        CalloutAdapter calloutAdapter = this.adapter;
        RadioButton radioButton = this.radio;
        ImageView imageView = this.imageView;
        Objects.requireNonNull(drawImageFragment);

        try {
            // The old position is read before it is overwritten, so both the old row and the new
            // row get rebound.
            int selectedPosition = calloutAdapter.selectedPosition;
            calloutAdapter.selectedPosition = i;
            calloutAdapter.notifyItemChanged(selectedPosition);
            calloutAdapter.notifyItemChanged(calloutAdapter.selectedPosition);
            // The adapter already points at i before this call. If the load throws, the highlight
            // stays on i while currentIndex keeps its previous value.
            drawImageFragment.previewBitmap = drawImageFragment.loadShapeBitmap(drawImageFragment.shapeAssetNames.get(i), radioButton.isChecked(), drawImageFragment.drawView.getColorShape());
            imageView.setImageBitmap(drawImageFragment.applyAlpha(drawImageFragment.previewBitmap, drawImageFragment.drawView.getOpacityShape()));
            drawImageFragment.currentIndex = i;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

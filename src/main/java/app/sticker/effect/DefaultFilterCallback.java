package app.sticker.effect;

import com.live.face.sticker.listener.EffectFragment;

import java.util.Objects;

import filter.FilterManager;
import org.wysaid.view.ImageGLSurfaceView;

/** Shows the source bitmap with the first remaining filter once the surface exists */
public class DefaultFilterCallback implements ImageGLSurfaceView.OnSurfaceCreatedCallback {

    public final EffectFragment fragment;

    public DefaultFilterCallback(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated() {
        // This view is fed sourceBitmap, while the row previews use previewBitmap.
        fragment.mImageGLView.setImageBitmap(fragment.sourceBitmap);
        // remainingIndices must hold at least one entry. Its first value indexes FILTER_NAMES.
        fragment.currentName =
                FilterManager.FILTER_NAMES[fragment.remainingIndices.get(0).intValue()];

        FilterManager filterManager = fragment.effectManager;
        ImageGLSurfaceView imageRenderer = fragment.mImageGLView;
        String name = fragment.currentName;
        Objects.requireNonNull(filterManager);
        imageRenderer.getContext();
        // Only the filter is set here, and the intensity is left as the view already has it.
        imageRenderer.setFilterWithConfig(name);
    }
}

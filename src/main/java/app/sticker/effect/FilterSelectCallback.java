/*
 * Runs for one list row once its GL surface is ready. The row's filter is found in two steps:
 * index picks an entry of the excludedIndices array, and that value picks a name in FILTER_NAMES.
 * After the filter and intensity are applied, an ActionRunnable is queued on the row's loading
 * view.
 */
package app.sticker.effect;

import com.live.face.sticker.check.utility.TypeEffectAdapter;

import java.util.Objects;

import filter.FilterManager;
import org.wysaid.view.ImageGLSurfaceView;
import listeners.ActionRunnable;

/**
 * Once the row's GL surface exists, shows previewBitmap with the filter picked through
 * excludedIndices at half intensity.
 */
public class FilterSelectCallback implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
    public final EffectClickListener owner;
    public final TypeEffectAdapter.ViewHolder viewHolder;
    public final int index;

    public FilterSelectCallback(EffectClickListener owner, TypeEffectAdapter.ViewHolder viewHolder, int index) {
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.index = index;
    }

    @Override public void surfaceCreated() {
        ImageGLSurfaceView imageGL = viewHolder.imageGL;
        imageGL.setImageBitmap(owner.fragment.previewBitmap);
        String filterName =
                FilterManager.FILTER_NAMES[owner.fragment.excludedIndices[index]];

        FilterManager filterManager = owner.fragment.effectManager;
        // Throws NullPointerException if the fragment has no effectManager yet.
        Objects.requireNonNull(filterManager);
        imageGL.getContext();
        imageGL.setFilterWithConfig(filterName);

        filterManager = owner.fragment.effectManager;
        Objects.requireNonNull(filterManager);
        imageGL.getContext();
        imageGL.setFilterIntensity(0.5F);

        // ActionRunnable runs on the loading view's UI thread 100 ms after the filter and
        // intensity are set.
        viewHolder.imvLoading.postDelayed(new ActionRunnable(viewHolder), 100);
    }
}

/*
 * Sets the main GL image view's filter intensity to progress divided by 100, so progress 50 gives
 * 0.5 and 100 gives 1.0. Changes from the user and from code are handled alike.
 */
package app.sticker.effect;

import android.widget.SeekBar;

import com.live.face.sticker.listener.EffectFragment;

import java.util.Objects;

import common.ProgressListener;
import filter.FilterManager;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * Listener for adjusting the intensity of the filter
 */
public class FilterIntensityListener extends ProgressListener {

    public final EffectFragment fragment;

    public FilterIntensityListener(EffectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        FilterManager filterManager = fragment.effectManager;
        ImageGLSurfaceView filterView = fragment.mImageGLView;
        // Throws NullPointerException at once if the fragment's effectManager has not been set
        // yet.
        Objects.requireNonNull(filterManager);
        filterView.getContext();
        filterView.setFilterIntensity(progress / 100.0f);
    }
}

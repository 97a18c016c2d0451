/*
 * Sets the main GL image view's filter intensity to progress divided by 100; for example progress
 * 25 gives 0.25. It reacts to every change, whatever its fromUser value.
 */
package app.sticker.effect;

import android.widget.SeekBar;

import com.live.face.sticker.listener.EffectFragment;

import java.util.Objects;

import common.ProgressListener;
import filter.FilterManager;
import org.wysaid.view.ImageGLSurfaceView;

public class FilterIntensityTrackListener extends ProgressListener {

    public final EffectFragment fragment;

    public FilterIntensityTrackListener(EffectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        FilterManager filterManager = fragment.effectManager;
        ImageGLSurfaceView filterView = fragment.mImageGLView;
        // Throws NullPointerException if the fragment's effectManager is still null.
        Objects.requireNonNull(filterManager);
        filterView.getContext();
        filterView.setFilterIntensity(progress / 100.0f);
    }
}

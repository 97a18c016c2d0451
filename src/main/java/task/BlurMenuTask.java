package task;

import com.live.face.sticker.listener.EffectFragment;

import filter.FilterManager;

/** Puts the first Beauty filter on the effect screen's GL view at a quarter intensity. */
public class BlurMenuTask implements Runnable {
    public final EffectFragment.MenuSelectListener listener;

    public BlurMenuTask(EffectFragment.MenuSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        EffectFragment fragment = listener.effectFragment;
        fragment.currentName = FilterManager.FILTER_NAMES[fragment.excludedIndices[0]];
        fragment.mImageGLView.setFilterWithConfig(fragment.currentName);
        fragment.mImageGLView.setFilterIntensity(0.25f);
    }
}

/*
 * Runnable that runs one of three jobs, chosen by kind. Kinds 0 and 1 pick a filter config by menu
 * index for the fragment's GL image view. Any other kind restores a deform filter wrapper at an
 * intensity. The fragment constructor takes kind from the caller, while the wrapper constructor
 * always sets kind 2, and target and value carry the object and number that the job uses.
 */
package app.sticker.effect;

import filter.FilterManager;

import com.live.face.sticker.listener.EffectFragment;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.view.ImageGLSurfaceView;

public final class EffectTask implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public EffectTask(EffectFragment fragment, int index, int kind) {
        this.kind = kind;
        this.target = fragment;
        this.value = index;
    }

    public EffectTask(CGEDeformFilterWrapper filter, int strength) {
        this.kind = 2;
        this.target = filter;
        this.value = strength;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                EffectFragment fragment = (EffectFragment) target;
                final int index = value;
                String config;
                // Kind 0 maps the index through excludedIndices into FILTER_NAMES, then records
                // the config as currentName.
                fragment.currentName = (config = FilterManager.FILTER_NAMES[fragment.excludedIndices[index]]);
                ImageGLSurfaceView glView = fragment.mImageGLView;

                glView.setFilterWithConfig(config);
                // The intensity is fixed at 25/100 = 0.25, whatever the fragment's amount bar
                // shows.
                glView.setFilterIntensity((float) 25 / 100);
                break;
            }
            case 1: {
                EffectFragment fragment = (EffectFragment) target;
                final int index = value;
                String config;

                // Kind 1 maps the index through remainingIndices instead, and the effect manager
                // applies the config with the value 70.
                fragment.currentName = (config = FilterManager.FILTER_NAMES[fragment.remainingIndices.get(index).intValue()]);
                fragment.effectManager.applyFilter(fragment.mImageGLView, config, 70);
                break;
            }
            default: {
                CGEDeformFilterWrapper wrapper = (CGEDeformFilterWrapper) target;
                int intensity = value;

                // A null wrapper is skipped. The strength is a percentage, so a strength of 50 is
                // restored as 0.5.
                if (wrapper != null) {
                    wrapper.restoreWithIntensity((float) intensity / 100.0F);
                }
            }
        }
    }
}

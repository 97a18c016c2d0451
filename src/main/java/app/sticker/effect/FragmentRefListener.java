package app.sticker.effect;

import com.live.face.sticker.listener.EffectFragment;

import app.ui.BaseCallback;

/**
 * Keeps a reference to the fragment for the BaseCallback hooks.
 */
public class FragmentRefListener extends BaseCallback {

    public final EffectFragment fragment;

    public FragmentRefListener(EffectFragment fragment) {
        super();
        this.fragment = fragment;
    }
}

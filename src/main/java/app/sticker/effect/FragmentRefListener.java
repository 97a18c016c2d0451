/*
 * Stores the fragment so BaseCallback's onValueChanged can reach its focus view. Every progress
 * change is applied, because fromUser is never checked.
 */
package app.sticker.effect;

import android.widget.SeekBar;

import com.live.face.sticker.listener.EffectFragment;

import app.ui.BaseCallback;

public class FragmentRefListener extends BaseCallback {

    public final EffectFragment fragment;

    public FragmentRefListener(EffectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    // The Blur row's slider: sets the focus view's blur (0..25).
    @Override
    public void onValueChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.focusView.setBlur(fragment.scaleProgress(progress, 0, 25f));
    }
}

/*
 * Uses the same fade-focal mapping as FadeFocalSeekListener, with bounds 0 and 255. It applies
 * every progress change, including ones made by code, since fromUser is never checked.
 */
package app.sticker.effect;

import android.widget.SeekBar;

import com.live.face.sticker.listener.EffectFragment;

import app.sticker.ui2.ThrottledSeekBarListener;

public class FadeFocalTrackListener extends ThrottledSeekBarListener {

    public final EffectFragment fragment;

    public FadeFocalTrackListener(EffectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override public void onUserProgress(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.focusView.setFadeFocal(fragment.scaleProgress(progress, 0, 255.0f));
    }
}

/*
 * Forwards user-made slider changes to the focus view's fade focal value, passing progress through
 * scaleProgress with bounds 0 and 255; changes not made by the user are dropped.
 */
package app.sticker.effect;

import android.widget.SeekBar;

import com.live.face.sticker.listener.EffectFragment;

import app.sticker.ui2.ThrottledSeekBarListener;

public class FadeFocalSeekListener extends ThrottledSeekBarListener {

    public final EffectFragment fragment;

    public FadeFocalSeekListener(EffectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override public void onUserProgress(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.focusView.setFadeFocal(fragment.scaleProgress(progress, 0, 255.0f));
        }
    }
}

/*
 * Seek bar listener that scales the bar's progress to the 0–255 range and sets it as the focus
 * view's fade. Calls where fromUser is false, such as progress set from code, leave the fade
 * unchanged.
 */
package app.sticker.effect;

import android.widget.SeekBar;

import app.sticker.ui2.ThrottledSeekBarListener;

import com.live.face.sticker.listener.EffectFragment;

public class FadeSeekListener extends ThrottledSeekBarListener {
    public final EffectFragment fragment;

    public FadeSeekListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserProgress(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.focusView.setFadeFocal(fragment.scaleProgress(progress, 0.0f, 255.0f));
        }
    }
}

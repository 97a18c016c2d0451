/*
 * Seek bar listener that scales the bar's progress to the 0–100 range and sets it as the focus
 * view's hardness. Calls where fromUser is false, such as progress set from code, leave the
 * hardness unchanged.
 */
package app.sticker.effect;

import android.widget.SeekBar;

import app.sticker.ui2.ThrottledSeekBarListener;

import com.live.face.sticker.listener.EffectFragment;

public class HardnessSeekListener extends ThrottledSeekBarListener {

    public final EffectFragment fragment;

    public HardnessSeekListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserProgress(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.focusView.setHardness(fragment.scaleProgress(progress, 0.0f, 100.0f));
        }
    }
}

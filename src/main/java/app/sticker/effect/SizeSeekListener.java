/*
 * Seek bar listener that scales the bar's progress to the 1–300 range and sets it as the focus
 * view's size. Calls where fromUser is false, such as progress set from code, leave the size
 * unchanged.
 */
package app.sticker.effect;

import android.widget.SeekBar;

import app.sticker.ui2.ThrottledSeekBarListener;

import com.live.face.sticker.listener.EffectFragment;

public class SizeSeekListener extends ThrottledSeekBarListener {
    public final EffectFragment fragment;

    public SizeSeekListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserProgress(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.focusView.setSizeFocal(fragment.scaleProgress(progress, 1.0f, 300.0f));
        }
    }
}

/*
 * Sets the focus view's motion strength from user drags, passing progress through scaleProgress
 * with bounds 0 and 1, then calls applyMotion. Changes not made by the user are ignored.
 */
package app.sticker.effect;

import android.widget.SeekBar;

import com.live.face.sticker.listener.EffectFragment;

import mask.MaskEffectController;
import app.sticker.ui2.ThrottledSeekBarListener;

public class MotionStrengthSeekListener extends ThrottledSeekBarListener {

    public final EffectFragment fragment;

    public MotionStrengthSeekListener(EffectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override public void onUserProgress(SeekBar seekBar, int progress, boolean fromUser) {
        MaskEffectController focusView;
        if (fromUser) {
            focusView = fragment.focusView;
            focusView.motionStrength = fragment.scaleProgress(progress, 0.0F, 1.0F);
            // The strength is written straight into the field, so applyMotion must follow for the
            // focus view to act on the new value.
            focusView.applyMotion();
        }
    }
}

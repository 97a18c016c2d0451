/*
 * Turns user drags on a throttled slider into the focus view's motion angle. Progress goes through
 * the fragment's scaleProgress with bounds 0 and half the focus view's current motion distance.
 */
package app.sticker.effect;

import android.widget.SeekBar;

import com.live.face.sticker.listener.EffectFragment;

import mask.MaskEffectController;
import app.sticker.ui2.ThrottledSeekBarListener;

public class AngleMotionSeekListener extends ThrottledSeekBarListener {

    public final EffectFragment fragment;

    public AngleMotionSeekListener(EffectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override public void onUserProgress(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            MaskEffectController focusView = fragment.focusView;
            // The distance is read again on each drag, so the angle's upper bound follows whatever
            // the motion distance is at that moment.
            focusView.setAngleMotion(fragment.scaleProgress(progress, 0, focusView.getDistanceMotion() /
                    2.0F));
        }
    }
}

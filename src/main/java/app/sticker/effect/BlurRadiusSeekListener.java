/*
 * Forwards user-made slider changes to the focus view's blur radius, passing progress through
 * scaleProgress with bounds 0 and 0.1; changes where fromUser is false are ignored.
 */
package app.sticker.effect;

import android.widget.SeekBar;

import com.live.face.sticker.listener.EffectFragment;

import app.sticker.ui2.ThrottledSeekBarListener;

public class BlurRadiusSeekListener extends ThrottledSeekBarListener {

    public final EffectFragment fragment;

    public BlurRadiusSeekListener(EffectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override public void onUserProgress(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.focusView.setValueBlurRadius(fragment.scaleProgress(progress, 0, 0.1f));
        }
    }
}

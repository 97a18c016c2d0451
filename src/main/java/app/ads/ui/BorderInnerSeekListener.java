/*
 * Applies the inner border seek bar to the BorderFragment preview. Only user drags take effect:
 * the progress goes to borderView.setInner, and the inner count label is rewritten through
 * TextHelper. Setting progress from code therefore leaves both unchanged, and starting or stopping
 * a touch does nothing.
 */
package app.ads.ui;

import android.widget.SeekBar;

import app.listeners.TextHelper;

import com.live.face.sticker.check.build.inter.ads.BorderFragment;

public class BorderInnerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BorderFragment fragment;

    public BorderInnerSeekListener(BorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            this.fragment.borderView.setInner(progress);
            TextHelper.setFormattedText(progress, "", this.fragment.tvInnerCount);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

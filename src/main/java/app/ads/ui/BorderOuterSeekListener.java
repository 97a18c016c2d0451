package app.ads.ui;

import android.widget.SeekBar;

import app.listeners.TextHelper;

import com.live.face.sticker.check.build.inter.ads.BorderFragment;

public class BorderOuterSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BorderFragment fragment1;

    public BorderOuterSeekListener(BorderFragment fragment) {
        this.fragment1 = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Only user drags update the outer border and its counter label, so progress set from code
        // does not echo back here.
        if (b) {
            this.fragment1.borderView.setOutter(i);
            TextHelper.setFormattedText(i, "", this.fragment1.tvOuterCount);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {


    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

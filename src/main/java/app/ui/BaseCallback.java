package app.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import app.listeners.TextHelper;

/**
 * Seek bar listener that writes the progress into countView, when one is set, and hands each
 * change to onValueChanged, which subclasses override.
 */
public class BaseCallback implements SeekBar.OnSeekBarChangeListener {
    public TextView countView;

    public void onValueChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (countView != null) {
            TextHelper.setFormattedText(progress, "", countView);
        }
        onValueChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

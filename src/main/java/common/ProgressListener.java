package common;

import android.widget.SeekBar;
import android.widget.TextView;

import app.listeners.TextHelper;

/**
 * Seek bar listener that shows the progress in countView, when one is set, and hands each change
 * to onProgressUpdate.
 */
public abstract class ProgressListener implements SeekBar.OnSeekBarChangeListener {
    public TextView countView;

    public ProgressListener() {
    }

    public abstract void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser);

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (countView != null) {
            TextHelper.setFormattedText(progress, "", countView);
        }
        onProgressUpdate(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

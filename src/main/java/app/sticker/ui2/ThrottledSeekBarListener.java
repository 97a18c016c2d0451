/*
 * Base seek-bar listener that passes progress to onUserProgress at a limited rate and always on
 * release, and copies user drags into an optional label.
 */
package app.sticker.ui2;

import android.widget.SeekBar;
import android.widget.TextView;

import app.listeners.TextHelper;

// Forwards progress changes at most once every 250 ms while dragging.
public abstract class ThrottledSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public long lastUpdateTime = 0;
    public TextView label;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes less than 250 ms after the last forwarded one are dropped; for example, changes
        // at 100 and 300 ms after touch-down give one call, at 300.
        if (System.currentTimeMillis() - lastUpdateTime > 250) {
            lastUpdateTime = System.currentTimeMillis();
            onUserProgress(seekBar, progress, fromUser);
        }
        // The label follows every user change, whether or not it was forwarded.
        if (fromUser && label != null) {
            TextHelper.setFormattedText(progress, "", label);
        }
    }

    public abstract void onUserProgress(SeekBar seekBar, int progress, boolean fromUser);

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Starting a drag resets the clock, so the first change in a drag waits 250 ms.
        lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Release always forwards the final progress, so a value dropped by the throttle still
        // arrives.
        onUserProgress(seekBar, seekBar.getProgress(), true);
    }

}

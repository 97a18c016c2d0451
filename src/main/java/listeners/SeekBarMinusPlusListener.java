/*
 * Click handler for buttons that nudge a SeekBar by 2. Mode 1 steps up unless progress is already
 * 100; mode 0 and any other mode step down unless it is 0. Every constructor branch stores the
 * same bar, so mode matters only in onClick.
 */
package listeners;

import android.view.View;
import android.widget.SeekBar;

public final class SeekBarMinusPlusListener implements View.OnClickListener {
    public final int mode;
    public final SeekBar seekBar;

    public SeekBarMinusPlusListener(SeekBar seekBar, int mode) {
        this.mode = mode;

        switch (mode) {
            case 0:
                this.seekBar = seekBar;
                break;

            case 1:
                this.seekBar = seekBar;
                break;

            default:
                this.seekBar = seekBar;
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                SeekBar seekBar = this.seekBar;

                if (seekBar.getProgress() != 0) {
                    // Only an exact 0 is skipped. From 1 the request is -1, which ProgressBar
                    // clamps to its minimum.
                    seekBar.setProgress(seekBar.getProgress() - 2);
                }

                break;
            }

            case 1: {
                SeekBar seekBar = this.seekBar;

                if (seekBar.getProgress() != 100) {
                    // Example: 50 becomes 52. From 99 the request is 101, which ProgressBar clamps
                    // to its maximum.
                    seekBar.setProgress(seekBar.getProgress() + 2);
                }
                break;
            }

            default: {
                SeekBar seekBar = this.seekBar;

                if (seekBar.getProgress() != 0) {
                    seekBar.setProgress(seekBar.getProgress() - 2);
                }
                break;
            }
        }
    }
}

/*
 * Steps a SeekBar by 2 on click, with the directions of SeekBarMinusPlusListener reversed. Mode 1
 * steps down unless progress is 0; mode 0 and every other mode step up unless it is 100. All
 * constructor branches store the same bar, so only onClick depends on mode.
 */
package listeners;

import android.view.View;
import android.widget.SeekBar;

public final class SeekBarPlusMinusListener implements View.OnClickListener {
    public final int mode;
    public final SeekBar seekBar;

    public SeekBarPlusMinusListener(SeekBar seekBar, int mode) {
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
            case 1: {
                SeekBar seekBar = this.seekBar;

                if (seekBar.getProgress() != 0) {
                    // Example: 10 becomes 8. A request below the bar's minimum, such as 1 minus 2,
                    // is clamped by ProgressBar.
                    seekBar.setProgress(seekBar.getProgress() - 2);
                }
                break;
            }

            case 0: {
                SeekBar seekBar = this.seekBar;

                if (seekBar.getProgress() != 100) {
                    // The guard compares with 100 only. At 99 the request is 101, which
                    // ProgressBar clamps to its maximum.
                    seekBar.setProgress(seekBar.getProgress() + 2);
                }
                break;
            }

            default: {
                SeekBar seekBar = this.seekBar;

                if (seekBar.getProgress() != 100) {
                    seekBar.setProgress(seekBar.getProgress() + 2);
                }
                break;
            }
        }
    }
}

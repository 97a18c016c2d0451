/*
 * Moves a SeekBar by 2 on click, the reverse of SeekBarStepOneListener. Mode 0 lowers progress
 * unless it is 0, and every other mode raises it unless it is 100.
 */
package listeners;

import android.view.View;
import android.widget.SeekBar;

public final class SeekBarStepTwoListener implements View.OnClickListener {
    public final int mode;
    public final SeekBar seekBar;

    public SeekBarStepTwoListener(SeekBar seekBar, int mode) {
        this.mode = mode;

        switch (mode) {
            case 0:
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
            default: {
                SeekBar seekBar = this.seekBar;

                // Example: 97 requests 99 and then 101, which ProgressBar clamps to its maximum;
                // only an exact 100 stops the step.
                if (seekBar.getProgress() != 100) {
                    seekBar.setProgress(seekBar.getProgress() + 2);
                }
                break;
            }

            case 0: {
                SeekBar seekBar = this.seekBar;

                if (seekBar.getProgress() != 0) {
                    seekBar.setProgress(seekBar.getProgress() - 2);
                }
                break;
            }
        }
    }
}

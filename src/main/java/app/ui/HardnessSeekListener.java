/*
 * Forwards hardness seek bar changes to the owning CutEraserFragment: each change updates
 * hardnessCount and calls onHardnessChanged, and releasing the thumb calls onHardnessTouchEnd.
 */
package app.ui;

import android.widget.SeekBar;

public class HardnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CutEraserFragment owner;

    public HardnessSeekListener(CutEraserFragment cutEraserFragment) {
        this.owner = cutEraserFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.owner.hardnessCount.setText(String.valueOf(progress));
        this.owner.listener.onHardnessChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.owner.listener.onHardnessTouchEnd();
    }
}

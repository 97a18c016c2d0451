package app.ui;

import android.widget.SeekBar;

public class HardnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CutEraserFragment owner;

    public HardnessSeekListener(CutEraserFragment cutEraserFragment) {
        this.owner = cutEraserFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        this.owner.hardnessCount.setText(String.valueOf(i));
        this.owner.listener.onHardnessChanged(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Marks the end of a drag.
        this.owner.listener.onHardnessTouchEnd();
    }
}

/*
 * Forwards size seek bar changes to the owning CutEraserFragment: each change updates sizeCount
 * and calls onSizeChanged, and releasing the thumb calls onSizeTouchEnd.
 */
package app.ui;

import android.widget.SeekBar;

public class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CutEraserFragment owner;

    public SizeSeekListener(CutEraserFragment cutEraserFragment) {
        this.owner = cutEraserFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.owner.sizeCount.setText(String.valueOf(progress));
        this.owner.listener.onSizeChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.owner.listener.onSizeTouchEnd();
    }
}

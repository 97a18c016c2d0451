/*
 * Drives eraser hardness from a SeekBar. Each progress change updates the draw view, the percent
 * label and the preview circle, then forwards the value to changeListener. While the thumb is
 * held, the circle shows the current hardness and size. Releasing the thumb hides the circle and
 * signals onHardnessTouchEnd.
 */
package listeners;

import android.widget.SeekBar;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import app.listeners.TextHelper;

public class EraserHardnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DrawImageFragment fragment;

    public EraserHardnessSeekListener(final DrawImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
        // Progress is used as the hardness with no conversion, so the label shows that same
        // number.
        fragment.drawView.setHardnessEraser(progress);
        TextHelper.setFormattedText(progress, " %", fragment.tvAmountHardness);
        fragment.circleSizePaint.setHardness(progress);
        fragment.changeListener.onHardnessChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.circleSizePaint.setShow(true);
        fragment.circleSizePaint.setHardness(fragment.drawView.getHardnessEraser());
        fragment.circleSizePaint.setSize((int) fragment.drawView.getSizeEraser());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.circleSizePaint.setShow(false);
        fragment.changeListener.onHardnessTouchEnd();
    }
}

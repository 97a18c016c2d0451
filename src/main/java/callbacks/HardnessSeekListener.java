/*
 * Maps the raw progress through activity.scaleValue into a hardness, then pushes it to the draw
 * view, its label and the preview circle. The drag callbacks show the circle and hide it again.
 */
package callbacks;

import android.widget.SeekBar;

import com.live.face.sticker.check.fragment.CloneImageActivity;

import java.text.DecimalFormat;

/**
 * Brush hardness slider of the clone screen: 0 to 100 %, with its label and the size circle shown
 * while the slider is dragged.
 */
public class HardnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CloneImageActivity activity;

    public HardnessSeekListener(CloneImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float hardness = activity.scaleValue(progress, 0.0f, 100.0f);
        activity.drawView.setHardnessEraser(hardness);
        // The 0.### pattern prints up to three decimals and no trailing zeros, for example "42.5
        // %" or "40 %".
        activity.hardnessCount.setText(new DecimalFormat("0.###").format(hardness) + " %");
        activity.circleSizePaint.setHardness((int) hardness);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Seeds the circle from the draw view's current values before showing it, so it is right
        // even before any progress change.
        activity.circleSizePaint.setSize((int) activity.drawView.getWidthEraser());
        activity.circleSizePaint.setHardness((int) activity.drawView.getHardnessErser());
        activity.circleSizePaint.setShow(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.circleSizePaint.setShow(false);
    }
}

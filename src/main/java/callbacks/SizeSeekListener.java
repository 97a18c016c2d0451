/*
 * Maps the raw progress through activity.scaleValue into a brush width, then pushes it to the draw
 * view, the px label and the circle size. The circle is visible only during a drag.
 */
package callbacks;

import android.widget.SeekBar;

import com.live.face.sticker.check.fragment.CloneImageActivity;

import java.text.DecimalFormat;

/**
 * Brush width slider of the clone screen: 0 to 128 px, with its label and the size circle shown
 * while the slider is dragged.
 */
public class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CloneImageActivity activity;

    public SizeSeekListener(CloneImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float width = activity.scaleValue(progress, 0.0f, 128.0f);
        activity.drawView.setWidthEraser(width);
        activity.sizeCount.setText(new DecimalFormat("0.###").format(width) + " px");
        // The circle takes an int, so the width is truncated: 12.75 px draws a 12 px circle.
        activity.circleSizePaint.setSize((int) width);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Both values are read back from the draw view, since the hardness slider may have changed
        // hardness since the last drag.
        activity.circleSizePaint.setSize((int) activity.drawView.getWidthEraser());
        activity.circleSizePaint.setHardness((int) activity.drawView.getHardnessErser());
        activity.circleSizePaint.setShow(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.circleSizePaint.setShow(false);
    }
}

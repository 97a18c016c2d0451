/*
 * Turns slider progress into an angle between 0 and 360 degrees with the fragment's fromPercent.
 * It then resets the preview brush, sets that angle on it, and writes the formatted value with a
 * degree sign into the label.
 */
package app.brush;

import android.widget.SeekBar;
import android.widget.TextView;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;

import common.ProgressListener;

/**
 * Brush angle slider of the brush dialog: 0 to 360 degrees on the preview brush.
 */
public class AngleSeekListener extends ProgressListener {
    public final DrawImageFragment fragment;
    public final TextView label;

    public AngleSeekListener(DrawImageFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        float angle = fragment.fromPercent(progress, 0.0f, 360.0f);
        fragment.spareDrawView.resetBrush();
        fragment.spareDrawView.setAngle(angle);
        label.setText(fragment.decimalFormat.format(angle) + "°");
    }
}

/*
 * Maps slider progress through the fragment's fromPercent onto 0 to 180 degrees. It then resets
 * the preview brush in spareDrawView, applies the value as that brush's angle jitter, and shows it
 * in the label with the fragment's decimal format and a degree sign.
 */
package app.brush;

import android.widget.SeekBar;
import android.widget.TextView;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;

import common.ProgressListener;

/**
 * Brush angle jitter slider of the brush dialog: 0 to 180 degrees on the preview brush.
 */
public class AngleJitterSeekListener extends ProgressListener {
    public final DrawImageFragment fragment;
    public final TextView label;

    public AngleJitterSeekListener(DrawImageFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        float jitter = fragment.fromPercent(progress, 0.0f, 180.0f);
        fragment.spareDrawView.resetBrush();
        fragment.spareDrawView.setAngleJitter(jitter);
        label.setText(fragment.decimalFormat.format(jitter) + "°");
    }
}

package app.brush;

import android.widget.SeekBar;
import android.widget.TextView;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;

import common.ProgressListener;

/**
 * Brush size slider of the brush dialog: 10 to 128 px on the preview brush, whose stamps are
 * rebuilt at the new size.
 */
public class SizeSeekListener extends ProgressListener {
    public final DrawImageFragment fragment;
    public final TextView label;

    public SizeSeekListener(DrawImageFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        int size = (int) fragment.fromPercent(progress, 10.0f, 128.0f);
        fragment.spareDrawView.resetBrush();
        fragment.spareDrawView.setSizeBrush(size);
        fragment.spareDrawView.setListBrush(fragment.buildColoredBrushes(size, fragment.spareDrawView.getColorBrush()));
        label.setText(fragment.decimalFormat.format(size) + " px");
    }
}

/*
 * Maps brush-opacity seek progress through fromPercent with bounds 0 and 255 and applies the
 * result to the spare draw view, resetting its brush before each change.
 */
package listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import app.listeners.TextHelper;
import common.ProgressListener;

public class OpacitySeekListener extends ProgressListener {
    public final DrawImageFragment fragment;
    public final TextView textView;

    public OpacitySeekListener(final DrawImageFragment fragment, final TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, final int progress, boolean fromUser) {
        int opacity = (int) fragment.fromPercent(progress, 0, 255);
        fragment.spareDrawView.resetBrush();
        fragment.spareDrawView.setOpacityBrush(opacity);
        // The label shows the raw progress as a percent, not the converted opacity.
        TextHelper.setFormattedText(progress, " %", textView);
    }
}

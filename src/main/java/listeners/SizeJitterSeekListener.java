/*
 * Sets the spare draw view's size-jitter range from a SeekBar. The label shows the raw progress as
 * a percent, and the brush is reset before the change.
 */
package listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import app.listeners.TextHelper;
import common.ProgressListener;

public class SizeJitterSeekListener extends ProgressListener {
	public final DrawImageFragment fragment;
	public final TextView textView;

	public SizeJitterSeekListener(final DrawImageFragment fragment, final TextView textView) {
		this.fragment = fragment;
		this.textView = textView;
	}

	@Override
	public void onProgressUpdate(SeekBar seekBar, final int progress, boolean fromUser) {
		TextHelper.setFormattedText(progress, " %", textView);
		fragment.spareDrawView.resetBrush();
		// The float from fromPercent is passed on without a cast, with its bounds given as 1.0f
		// then 0.3f in that order.
		float range = fragment.fromPercent(progress, 1.0f, 0.3f);
		fragment.spareDrawView.setRangeSizeJitter(range);
	}
}

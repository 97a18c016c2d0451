/*
 * Turns seek progress into brush spacing via fromPercent with bounds 10 and 200. The spacing goes
 * to the spare draw view after its brush is reset.
 */
package listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import app.listeners.TextHelper;
import common.ProgressListener;

public class PercentSpacingSeekListener extends ProgressListener {
	public final DrawImageFragment fragment;
	public final TextView textView;

	public PercentSpacingSeekListener(final DrawImageFragment fragment, final TextView textView) {
		this.fragment = fragment;
		this.textView = textView;
	}

	@Override
	public void onProgressUpdate(SeekBar seekBar, final int progress, boolean fromUser) {
		int spacing = (int) fragment.fromPercent(progress, 10, 200);
		fragment.spareDrawView.resetBrush();
		fragment.spareDrawView.setPercentSpacing(spacing);
		// Unlike the opacity listener, this label shows the converted spacing rather than the raw
		// progress, still suffixed with " %".
		TextHelper.setFormattedText(spacing, " %", textView);
	}


}

/*
 * Applies shape opacity from a SeekBar. Progress goes through fromPercent with bounds 0 and 255
 * into the draw view's shape opacity, and the label shows the progress percent. The preview image
 * is redrawn from fragment.previewBitmap with that alpha.
 */
package listeners;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import app.listeners.TextHelper;
import common.ProgressListener;

public class ShapeOpacitySeekListener extends ProgressListener {
	public final DrawImageFragment fragment;
	public final TextView textView;
	public final ImageView imageView;

	public ShapeOpacitySeekListener(final DrawImageFragment fragment, final TextView textView, final ImageView imageView) {
		this.fragment = fragment;
		this.textView = textView;
		this.imageView = imageView;
	}

	@Override
	public void onProgressUpdate(SeekBar seekBar, final int progress, boolean fromUser) {
		int opacity = (int) fragment.fromPercent(progress, 0, 255);
		fragment.drawView.setOpacityShape(opacity);
		TextHelper.setFormattedText(progress, " %", textView);
		// previewBitmap is read here, not reassigned, so each change starts from the bitmap last
		// loaded by a shape or stroke listener.
		imageView.setImageBitmap(fragment.applyAlpha(fragment.previewBitmap, opacity));
	}
}

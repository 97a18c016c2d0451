/*
 * Shows a before/after comparison. Pressing the image swaps in previewBitmap, and lifting or
 * cancelling the touch restores resultBitmap.
 */
package listeners;

import android.view.MotionEvent;
import android.view.View;

import com.live.face.sticker.check.build.utils.photo.PhotoActivity;

public class ImageTouchListener implements View.OnTouchListener {

	public final PhotoActivity editor;

	public ImageTouchListener(PhotoActivity editor) {
		this.editor = editor;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				editor.imageView.setImageBitmap(editor.resultBitmap);
				break;
			case MotionEvent.ACTION_DOWN:
				editor.imageView.setImageBitmap(editor.previewBitmap);
				break;
			case MotionEvent.ACTION_CANCEL:
				editor.imageView.setImageBitmap(editor.resultBitmap);
				break;
		}
		// Returning true for every event, including ACTION_DOWN, keeps the gesture's later
		// ACTION_UP or ACTION_CANCEL coming to this listener, so the result image gets put back.
		return true;
	}
}

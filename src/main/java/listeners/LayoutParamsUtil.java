/*
 * Applies lp to the image view and returns a new ConstraintLayout.LayoutParams of w by h. The
 * returned object is attached to no view until the caller sets it.
 */
package listeners;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutParamsUtil {
	public static ConstraintLayout.LayoutParams replaceLayoutParams(final ImageView imageView,
	                                               final ConstraintLayout.LayoutParams lp,
	                                               final int w,
	                                               final int h) {
		imageView.setLayoutParams(lp);
		return new ConstraintLayout.LayoutParams(w, h);
	}
}

/*
 * Drives a zoom animation on the sticker canvas. Each frame scales the fragment's base matrix
 * about the view's focus point so the total scale tracks the animated value, then refreshes and
 * redraws.
 */
package app.sticker.ui2;

import android.animation.ValueAnimator;

import com.live.face.sticker.check.build.pesenter.StickerFragment.StickerCanvasView;

public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final StickerCanvasView canvasView;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float scale = (Float) animation.getAnimatedValue();
        // targetScale holds the last applied value and must be non-zero. For example, 2.0 after
        // 1.6 gives a ratio of 1.25.
        float ratio = scale / canvasView.targetScale;

        canvasView.targetScale = scale;
        canvasView.fragment.baseMatrix.postScale(ratio, ratio, canvasView.focusX, canvasView.focusY);

        canvasView.refresh();
        canvasView.invalidate();
    }

    public ScaleUpdateListener(StickerCanvasView stickerCanvasView) {
        this.canvasView = stickerCanvasView;
    }
}

/*
 * Moves the sticker canvas horizontally during an animation. Each frame sets the base matrix's X
 * translation to the animated value, then refreshes and redraws.
 */
package app.sticker.ui2;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.live.face.sticker.check.build.pesenter.StickerFragment.StickerCanvasView;

public final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final StickerCanvasView canvasView;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Reads and writes all nine entries so only X changes. The animated value is an absolute
        // position, not a step.
        float[] values = new float[9];
        canvasView.fragment.baseMatrix.getValues(values);
        values[Matrix.MTRANS_X] = value;
        canvasView.fragment.baseMatrix.setValues(values);
        canvasView.refresh();
        canvasView.invalidate();
    }

    public TranslateUpdateListener(StickerCanvasView stickerCanvasView) {
        this.canvasView = stickerCanvasView;
    }
}

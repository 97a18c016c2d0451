/*
 * Animates the sticker fragment's base matrix so its scale follows the animated value about the
 * view's focus point. A second branch instead sets a BackgroundView matrix's X translation. The
 * only constructor selects mode 0 with a StickerCanvasView.
 */
package app.sticker.ui2;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import widget.BackgroundView;
import com.live.face.sticker.check.build.pesenter.StickerFragment.StickerCanvasView;

public final class ScaleTranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: {
                StickerCanvasView view = (StickerCanvasView) target;

                float scale = (Float) animation.getAnimatedValue();
                // postScale multiplies, so the step is new/previous. Going from 1.6 to 2.0 scales
                // by 1.25 and leaves the total at 2.0. targetScale must hold the starting value
                // and be non-zero.
                float ratio = scale / view.targetScale;

                view.targetScale = scale;
                view.fragment.baseMatrix.postScale(ratio, ratio, view.focusX, view.focusY);

                view.refresh();
                view.invalidate();
                break;
            }
            default: {
                BackgroundView view = (BackgroundView) target;

                // Reads all nine entries, replaces only X, and writes them back. The animated
                // value is an absolute translation, while scale and Y are unchanged.
                float[] values = new float[9];
                view.matrix.getValues(values);

                float targetTx = (Float) animation.getAnimatedValue();
                values[Matrix.MTRANS_X] = targetTx;

                view.matrix.setValues(values);
                view.invalidate();
                break;
            }
        }
    }

    public ScaleTranslateUpdateListener(StickerCanvasView stickerCanvasView) {
        this.mode = 0;
        this.target = stickerCanvasView;
    }
}

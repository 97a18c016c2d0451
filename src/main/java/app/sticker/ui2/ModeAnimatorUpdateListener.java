/*
 * Serves as one animator update listener for several targets. The constructor used fixes a mode
 * and a target, and each frame casts the target back and applies the frame. Mode 0 writes the
 * animated float into the sticker fragment's base-matrix Y translation and redraws. Mode 1 posts a
 * FilterReadyTask to the skin editor's view. Any other mode rescales a BackgroundView about its
 * pivot.
 */
package app.sticker.ui2;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.view.View;

import widget.BackgroundView;
import app.editor.FilterReadyTask;
import app.editor.SkinEditorState;
import com.live.face.sticker.check.build.pesenter.StickerFragment.StickerCanvasView;

public final class ModeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which target type the update is applied to.
    public final int mode;
    public final Object target;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            case 0: {
                StickerCanvasView stickerCanvasView = (StickerCanvasView) this.target;
                float translateY = (Float) animator.getAnimatedValue();
                // Reads all nine entries, replaces only Y, and writes them back, so scale and X
                // stay as they were. The animated value is an absolute position, not an increment.
                float[] values = new float[9];
                stickerCanvasView.fragment.baseMatrix.getValues(values);
                values[Matrix.MTRANS_Y] = translateY;
                stickerCanvasView.fragment.baseMatrix.setValues(values);
                stickerCanvasView.refresh();
                stickerCanvasView.invalidate();
                break;
            }
            case 1: {
                SkinEditorState skinEditorState = (SkinEditorState) this.target;
                View view = skinEditorState.holder.view;
                // With no view the frame does nothing. post queues the task to run later on the
                // view's UI thread.
                if (view != null) {
                    view.post(new FilterReadyTask(skinEditorState));
                }
                break;
            }
            default: {
                BackgroundView backgroundView = (BackgroundView) this.target;
                float currentScale = backgroundView.scale;
                float newScale = (Float) animator.getAnimatedValue();
                // postScale multiplies, so each step is new/current. Going from 1.5 to 2.0 scales
                // by about 1.333, leaving the total at 2.0. currentScale must be non-zero.
                float ratio = newScale / currentScale;
                backgroundView.scale = newScale;
                Matrix matrix = backgroundView.matrix;
                float[] pivot = backgroundView.pivot;
                matrix.postScale(ratio, ratio, pivot[0], pivot[1]);
                backgroundView.invalidate();
                break;
            }
        }
    }

    public ModeAnimatorUpdateListener(StickerCanvasView stickerCanvasView) {
        this.mode = 0;
        this.target = stickerCanvasView;
    }

    public ModeAnimatorUpdateListener(SkinEditorState skinEditorState) {
        this.mode = 1;
        this.target = skinEditorState;
    }
}

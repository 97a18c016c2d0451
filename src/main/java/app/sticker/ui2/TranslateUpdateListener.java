package app.sticker.ui2;

import android.animation.ValueAnimator;

import com.live.face.sticker.check.build.pesenter.StickerFragment.StickerCanvasView;

/**
 * Sets the canvas matrix's X translation (value index 2) from the animated float, leaves the other
 * entries as they are, then refreshes and redraws.
 */
public final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final StickerCanvasView fragment;

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        StickerCanvasView stickerCanvasView = (StickerCanvasView) this.fragment;
        float value = (Float) it.getAnimatedValue();
        float[] values = new float[9];
        stickerCanvasView.fragment.baseMatrix.getValues(values);
        values[2] = value;
        stickerCanvasView.fragment.baseMatrix.setValues(values);
        stickerCanvasView.refresh();
        stickerCanvasView.invalidate();
    }

    public TranslateUpdateListener(StickerCanvasView stickerCanvasView) {
        this.fragment = stickerCanvasView;
    }
}

package app.sticker.ui2;

import android.animation.ValueAnimator;

import com.live.face.sticker.check.build.pesenter.StickerFragment.StickerCanvasView;

public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final StickerCanvasView canvasView;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        StickerCanvasView view = (StickerCanvasView) canvasView;

        float scale = (Float) animation.getAnimatedValue();
        // Applies only the change from the stored scale, because postScale compounds. For example,
        // 1 to 1.25 posts 1.25, then 1.25 to 1.5 posts 1.2.
        float ratio = scale / view.targetScale;

        view.targetScale = scale;
        view.fragment.baseMatrix.postScale(ratio, ratio, view.focusX, view.focusY);

        view.refresh();
        view.invalidate();
    }

    public ScaleUpdateListener(StickerCanvasView stickerCanvasView) {
        this.canvasView = stickerCanvasView;
    }
}

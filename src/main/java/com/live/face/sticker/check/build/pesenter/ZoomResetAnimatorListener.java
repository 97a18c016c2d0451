package com.live.face.sticker.check.build.pesenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Settles the canvas once its minimum zoom animation ends: bounds and sticker matrices are re-read.
 */
public class ZoomResetAnimatorListener extends AnimatorListenerAdapter {
    public final StickerFragment.StickerCanvasView view;

    public ZoomResetAnimatorListener(StickerFragment.StickerCanvasView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.refresh();
        view.invalidate();
    }
}

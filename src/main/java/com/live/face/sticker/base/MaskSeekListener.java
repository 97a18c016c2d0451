/*
 * Applies a seek bar's value to a MaskFragment. Every move refreshes the count label, but redraws
 * are throttled to one per 350 ms while dragging, and the final value is always applied when the
 * touch ends. A non-zero maskMode sets the mask paint alpha and calls updateMask. Mode 0 instead
 * resets resultBitmap to a mutable copy of sourceBitmap.
 */
package com.live.face.sticker.base;

import android.graphics.Bitmap;
import android.widget.SeekBar;

public class MaskSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MaskFragment fragment;

    public MaskSeekListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int prog = seekBar.getProgress();
        fragment.tvOpacityCount.setText(String.valueOf(prog));
        long currTime = System.currentTimeMillis();
        // throttle redraws while the thumb is being dragged
        if (currTime - fragment.lastSeekTime > 350) {
            // Example: with the touch starting at t=0, moves at 100 and 300 ms are skipped, and
            // one at 400 ms redraws and restarts the window.
            fragment.lastSeekTime = System.currentTimeMillis();
            if (fragment.maskMode != 0) {
                int alpha = (int) fragment.mapProgress(prog, 0.0F, 255.0F);
                fragment.maskPaint.setAlpha(alpha);
                fragment.updateMask();
            } else {
                fragment.resultBitmap = fragment.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                fragment.previewView.invalidate();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Starting the window at touch-down means the first 350 ms of a drag never redraw.
        fragment.lastSeekTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Repeats the redraw without the throttle, so the value the thumb stops on is never lost.
        int prog = seekBar.getProgress();
        fragment.tvOpacityCount.setText(String.valueOf(prog));
        if (fragment.maskMode != 0) {
            int alpha = (int) fragment.mapProgress(prog, 0.0F, 255.0F);
            fragment.maskPaint.setAlpha(alpha);
            fragment.updateMask();
        } else {
            fragment.resultBitmap = fragment.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            fragment.previewView.invalidate();
        }
    }
}

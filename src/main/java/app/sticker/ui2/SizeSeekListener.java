/*
 * Keeps the fragment's eraser size and its circle preview in step with a seek bar. Each progress
 * value goes to both, and the preview is shown only while the thumb is being dragged.
 */
package app.sticker.ui2;

import android.widget.SeekBar;

import com.live.face.sticker.check.build.pesenter.StickerFragment;

public class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerFragment fragment;

    public SizeSeekListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // eraserView is dereferenced here without the null check used in onStartTrackingTouch.
        fragment.eraserView.setSizeEraser(progress);

        fragment.circleSizePaint.setSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.circleSizePaint.setShow(true);
        // Seeds the preview with the eraser's current size before any progress change arrives.
        // Skipped when no eraser view exists.
        if (fragment.eraserView != null) {
            int sizeEraser = fragment.eraserView.getSizeEraser();
            fragment.circleSizePaint.setSize(sizeEraser);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.circleSizePaint.setShow(false);
    }
}

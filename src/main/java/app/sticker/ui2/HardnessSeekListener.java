/*
 * Keeps the fragment's eraser hardness and its on-screen circle preview in step with a seek bar.
 * Each progress change goes to both, and the preview is shown only while the user drags the thumb.
 */
package app.sticker.ui2;

import android.widget.SeekBar;

import com.live.face.sticker.check.build.pesenter.StickerFragment;

public class HardnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final StickerFragment fragment;

    public HardnessSeekListener(StickerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // eraserView is dereferenced here without the null check used in onStartTrackingTouch.
        fragment.eraserView.setHardnessEraser(progress);
        fragment.circleSizePaint.setHardness(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.circleSizePaint.setShow(true);
        // Seeds the preview with the eraser's current hardness so it is correct before the first
        // progress change arrives. Skipped when no eraser view exists.
        if (fragment.eraserView != null) {
            int hardness = fragment.eraserView.getHardness();
            fragment.circleSizePaint.setHardness(hardness);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.circleSizePaint.setShow(false);
    }
}

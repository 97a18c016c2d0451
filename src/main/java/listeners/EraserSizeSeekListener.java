/*
 * Drives eraser size from a SeekBar. Progress is converted to a pixel size for the draw view, its
 * label and the preview circle. The circle is shown only while the thumb is held, and
 * changeListener is notified on every change and on release.
 */
package listeners;

import android.widget.SeekBar;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import app.listeners.TextHelper;

public class EraserSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DrawImageFragment fragment;

    public EraserSizeSeekListener(final DrawImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
        // fromPercent gets bounds 1 and 128, and the cast truncates its float result, so the label
        // shows whole pixels.
        int size = (int) fragment.fromPercent(progress, 1, 128);
        fragment.drawView.setSizeEraser(size);
        TextHelper.setFormattedText(size, " px", fragment.tvAmount);
        fragment.circleSizePaint.setSize(size);
        // The listener receives the raw progress, not the converted pixel size used above.
        fragment.changeListener.onSizeChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.circleSizePaint.setShow(true);
        fragment.circleSizePaint.setHardness(fragment.drawView.getHardnessEraser());
        fragment.circleSizePaint.setSize((int) fragment.drawView.getSizeEraser());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.circleSizePaint.setShow(false);
        fragment.changeListener.onSizeTouchEnd();
    }
}

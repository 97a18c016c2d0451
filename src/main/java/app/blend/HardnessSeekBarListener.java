/*
 * Seek bar listener for eraser hardness. Each change updates the brush preview and the eraser
 * view, then saves the value under HardnessEraser_b in FRMART, the key that eraser setup reads
 * back. The preview circle is shown only while the bar is being dragged.
 */
package app.blend;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

public class HardnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final BlendFragment fragment;

  public HardnessSeekBarListener(BlendFragment fragment) {this.fragment = fragment;}

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    fragment.circleSizePaint.setHardness(progress);
    fragment.eraserSticker.setHardnessEraser(progress);
    SharedPreferences.Editor editor = fragment.activity.getSharedPreferences("FRMART", Context.MODE_PRIVATE).edit();
    editor.putInt("HardnessEraser_b", progress);
    editor.apply();
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {
    fragment.circleSizePaint.setShow(true);
    // At touch start the preview is synced from the eraser view, so it shows the current size and
    // hardness.
    fragment.circleSizePaint.setSize(fragment.eraserSticker.getSizeEraser());
    fragment.circleSizePaint.setHardness(fragment.eraserSticker.getHardness());
  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {
    fragment.circleSizePaint.setShow(false);
  }
}

/*
 * Seek bar listener that turns progress into bitmap alpha for the fragment's selected sticker, and
 * ignores changes while no sticker is selected.
 */
package app.blend;

import android.widget.SeekBar;

import math.ValueMapper;

public class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final BlendFragment fragment;

  public AlphaSeekBarListener(BlendFragment fragment) {this.fragment = fragment;}

  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fragment.currentSticker != null) {
      // The mapped float is truncated to int before it is applied as the alpha.
      fragment.currentSticker.setBitmapAlpha((int) ValueMapper.map(progress, 255f, 100f, 0f));
    }
  }
  @Override public void onStartTrackingTouch(SeekBar seekBar) {}
  @Override public void onStopTrackingTouch(SeekBar seekBar) {}
}

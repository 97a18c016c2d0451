/*
 * Seek bar listener that passes raw progress straight to the selected sticker's blur setting; with
 * no sticker selected the change is ignored, and touch start and stop do nothing.
 */
package app.blend;

import android.widget.SeekBar;

public class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final BlendFragment fragment;

  public BlurSeekBarListener(BlendFragment fragment) {this.fragment = fragment;}

  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fragment.currentSticker != null) {
      fragment.currentSticker.setBlurSticker(progress);
    }
  }
  @Override public void onStartTrackingTouch(SeekBar seekBar) {}
  @Override public void onStopTrackingTouch(SeekBar seekBar) {}
}

/*
 * On deselection, clears the fragment's current sticker so the null checks in the seek bar and
 * tool handlers treat nothing as selected, and closes the adjust panel if it is open.
 */
package app.blend;

import android.view.View;

import views.StickerView;

public class StickerDeselectListener implements StickerView.StickerEditModeListener {
  public final BlendFragment fragment;

  public StickerDeselectListener(BlendFragment fragment) {this.fragment = fragment;}

  @Override public void onStickerDeselected(StickerView stickerView) {
    fragment.currentSticker = null;
    if (fragment.adjustContainer.getVisibility() == View.VISIBLE) {
      fragment.adjustContainer.setVisibility(View.INVISIBLE);
      fragment.adjustTabLayout.setSelected(false);
    }
  }
}

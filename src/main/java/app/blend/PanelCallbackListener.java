/*
 * Adapter callback that forwards each bound layer item and its position to the fragment's
 * loadOverlay.
 */
package app.blend;

import sticker.edit.ViewHolderCallback;
import model.LayerItem;

public class PanelCallbackListener implements ViewHolderCallback {
  public final BlendFragment fragment;

  public PanelCallbackListener(BlendFragment fragment) { this.fragment = fragment; }

  @Override public void onViewBound(LayerItem item, int position) {
    fragment.loadOverlay(item, position);
  }
}

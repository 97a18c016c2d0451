/*
 * Click handler chosen by kind: 0 toggles the background panel and closes the adjust panel first.
 * Any other kind selects the zoom tab and, when hasStickerListener is true, switches the eraser
 * view to mode 4.
 */
package app.blend;

import android.view.View;

import frame.art.master.live.face.sticker.sweet.camera.R;

public final class ModeClickListener implements android.view.View.OnClickListener {
  public final int kind;
  public final BlendFragment owner;

  public ModeClickListener(BlendFragment fragment, int type) {
    kind = type;
    owner = fragment;
  }

  @Override public final void onClick(View view) {
    switch (kind) {
    case 0:
      BlendFragment fragment = owner;
      // The adjust panel is closed whether the background panel ends up open or closed, so this
      // path never leaves both panels showing.
      fragment.adjustTabLayout.setSelected(false);
      fragment.adjustContainer.setVisibility(View.INVISIBLE);
      if (fragment.extendsBackgroundLayout.getVisibility() == View.VISIBLE) {
        fragment.extendsBackgroundLayout.setVisibility(View.INVISIBLE);
        fragment.backgroundTabLayout.setSelected(false);
        return;
      }
      fragment.extendsBackgroundLayout.setVisibility(View.VISIBLE);
      fragment.backgroundTabLayout.setSelected(true);
      return;
    default: {
      BlendFragment zoomFragment = owner;
      zoomFragment.resetTabColors();
      TintHelper.setTintSelected(zoomFragment.getActivity(), zoomFragment.zoomCutView);
      zoomFragment.zoomText.setTextColor(zoomFragment.getActivity().getResources().getColor(R.color.selected_main));
      if (zoomFragment.hasStickerListener()) {
        zoomFragment.eraserSticker.setMode(4);
        return;
      }
      return;
    }
    }
  }
}

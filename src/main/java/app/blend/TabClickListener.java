/*
 * Back decides between restoreSticker and cancelling through the fragment's listener by checking
 * whether the eraser layout is visible. The eraser tab path resets every tab's colors before
 * tinting its own, the same steps the zoom and redraw tab handlers follow.
 */
package app.blend;

import android.view.View;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * kind 0 acts as back, leaving eraser editing if it is showing, otherwise cancelling the tool;
 * other kinds select the eraser tab.
 */
public final class TabClickListener implements android.view.View.OnClickListener {
  public final int kind;
  public final BlendFragment owner;

  public TabClickListener(BlendFragment fragment, int type) {
    kind = type;
    owner = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
    case 0:
      BlendFragment fragment = owner;
      if (fragment.stickerEditEraserLayout.getVisibility() == View.VISIBLE) {
        fragment.restoreSticker();
        return;
      }
      fragment.listener.onCancelled(true);
      break;
    default: {
      BlendFragment blendFragment = owner;
      blendFragment.resetTabColors();
      TintHelper.setTintSelected(blendFragment.getActivity(), blendFragment.eraserCutView);
      blendFragment.eraserText.setTextColor(blendFragment.getActivity().getResources().getColor(R.color.selected_main));
      if (blendFragment.hasStickerListener()) {
        // Mode 2 is applied only when hasStickerListener returns true; otherwise only the tab
        // highlight changes.
        blendFragment.eraserSticker.setMode(2);
        return;
      }
      return;
    }
    }
  }
}

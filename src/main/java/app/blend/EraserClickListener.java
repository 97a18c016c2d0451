/*
 * Click handler for the eraser: kind 0 enters eraser editing on the selected sticker, and any
 * other kind undoes the last eraser step. Entering edit mode lays an EraserView over the sticker
 * and moves the sticker's alpha onto it. It loads the saved size and hardness from the FRMART
 * preferences into the brush preview, the eraser and the seek bars. It then binds the undo button
 * to a kind-1 instance of this class, so undo depends on eraserSticker having been set by kind 0.
 */
package app.blend;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.listeners.ActionClickListener2;
import views.EraserView;

public final class EraserClickListener implements android.view.View.OnClickListener {
  public final int kind;
  public final BlendFragment owner;

  public EraserClickListener(BlendFragment fragment, int type) {
    kind = type;
    owner = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
    case 0: {
      BlendFragment fragment = owner;
      if (fragment.currentSticker == null) {
        Toast.makeText(fragment.context, "Select photo", Toast.LENGTH_SHORT).show();
      } else {
        // Size and hardness default to 0 when nothing has been stored; the size and hardness seek
        // bar listeners write these same keys.
        int eraserSize = fragment.activity.getSharedPreferences("FRMART", Context.MODE_PRIVATE).getInt("SizeEraser_b", 0);
        int eraserHardness = fragment.activity.getSharedPreferences("FRMART", Context.MODE_PRIVATE).getInt("HardnessEraser_b", 0);
        fragment.currentSticker.showControls = false;
        fragment.eraserSticker = new EraserView(fragment.getActivity(), fragment.currentSticker);
        fragment.eraserSticker.setBitmapAlpha(fragment.currentSticker.getBitmapAlpha());
        fragment.eraserSticker.setUndoRedoStageChangeListener(new EraserUndoListener(fragment));
        // The sticker becomes fully transparent only after its alpha has been copied to the eraser
        // view, so just the overlay shows while erasing; in the opposite order the eraser would
        // copy 0.
        fragment.currentSticker.setBitmapAlpha(0);
        fragment.stickerContainer.addView(fragment.eraserSticker);
        fragment.circleSizePaint.setSize(eraserSize);
        fragment.circleSizePaint.setHardness(eraserHardness);
        fragment.eraserSticker.setSizeEraser(eraserSize);
        fragment.eraserSticker.setHardnessEraser(eraserHardness);
        fragment.sizeSeekBar.setProgress(eraserSize);
        fragment.hardnessSeekBar.setProgress(eraserHardness);
        fragment.stickerEditEraserLayout.setVisibility(View.VISIBLE);
        fragment.eraserUndoButton.setOnClickListener(new EraserClickListener(fragment, 1));
        fragment.eraserRedoButton.setOnClickListener(new ActionClickListener2(fragment));
      }
      break;
    }
    default: {
      // Undo: drop the last stored state and rebuild the mask from the rest.
      EraserView sticker = owner.eraserSticker;
      // With no stroke left to undo there is nothing to drop.
      if (sticker.undoStack.isEmpty()) {
        break;
      }
      sticker.undoStack.remove(sticker.undoStack.size() - 1);
      sticker.resetMask();
      sticker.rebuildPaths();
      sticker.invalidate();
      break;
    }
    }
  }
}

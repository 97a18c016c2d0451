package app.blend;

import sticker.erase.EraserStickerView;

/**
 * Attached to each eraser view that EraserClickListener creates, holding the owning fragment.
 */
public class EraserUndoListener implements EraserStickerView.UndoRedoListener {
  public final BlendFragment fragment;

  public EraserUndoListener(BlendFragment fragment) {this.fragment = fragment;}
}

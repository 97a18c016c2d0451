package listener;

import com.live.face.sticker.base.FreeCropFragment;

/**
 * Enables the free-crop Undo and Redo buttons as the crop view's history allows.
 */
public class UndoListener {
    public final FreeCropFragment fragment;

    public UndoListener(FreeCropFragment fragment) {
        this.fragment = fragment;
    }

    public void onHistoryChanged(boolean canUndo, boolean canRedo) {
        fragment.btnUndo.setEnabled(canUndo);
        fragment.btnRedo.setEnabled(canRedo);
    }
}

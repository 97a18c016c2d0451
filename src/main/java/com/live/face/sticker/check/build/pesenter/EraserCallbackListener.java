package com.live.face.sticker.check.build.pesenter;

/**
 * Keeps the eraser's undo and redo buttons enabled only while there is a step to undo or redo.
 */
public class EraserCallbackListener {
    public final StickerFragment fragment;

    public EraserCallbackListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    public void onHistoryChanged(boolean canUndo, boolean canRedo) {
        fragment.buttonUndo.setEnabled(canUndo);
        fragment.buttonRedo.setEnabled(canRedo);
    }
}

/*
 * Passes sticker-view events on to a TextFragment. A selection or a deletion goes to the
 * fragment's selection callback, with the view cast to TextStickerView. A double tap reopens text
 * input, and focus and data-update events are ignored.
 */
package com.live.face.sticker.check.pack;

import com.bramerel.frame.collageFunction.textsticker.BaseData;

import app.textsticker.TextAndStickerViewSelectedListener;
import app.textsticker.TextStickerView;
import decorate.DecorateView;

/**
 * Sticker events of a duplicated text, passed to its TextFragment's selection callback.
 */
public class StickerSelectionListener implements TextAndStickerViewSelectedListener {
    public final TextFragment fragment;

    public StickerSelectionListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStickerFocused(DecorateView view) {
    }

    @Override
    public void onStickerSelected(DecorateView view) {
        ((TextFragment.SelectionCallback) fragment.selectionListener).onTextSelected((TextStickerView) view);
    }

    @Override
    public void onStickerDoubleTap(DecorateView view) {
        // A double tap only edits a text that is already selected; with no selected text nothing
        // opens.
        if (fragment.selectedText != null) {
            fragment.openTextInput();
        }
    }

    @Override
    public void onStickerDeleted(DecorateView view) {
        ((TextFragment.SelectionCallback) fragment.selectionListener).onTextDeleted((TextStickerView) view);
    }

    @Override
    public void onDataUpdated(BaseData data) {
    }
}

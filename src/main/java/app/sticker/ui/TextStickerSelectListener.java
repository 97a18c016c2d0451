/*
 * Forwards events from the text stickers TextStickerManager creates to the manager's callback,
 * which must be a TextFragment.SelectionCallback. Delete and select pass the view on, a double tap
 * reopens text input only when the owning TextFragment already has a selectedText, and focus and
 * data updates do nothing further.
 */
package app.sticker.ui;

import decorate.DecorateView;
import app.textsticker.TextAndStickerViewSelectedListener;
import app.textsticker.TextStickerView;

import com.live.face.sticker.check.pack.TextFragment;
import com.bramerel.frame.collageFunction.textsticker.BaseData;

public class TextStickerSelectListener implements TextAndStickerViewSelectedListener {

    public final TextStickerManager manager;

    public TextStickerSelectListener(TextStickerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStickerFocused(DecorateView stickerView) {
        if (manager.callback != null) {
            // the cast only checks that a text sticker was passed
            TextStickerView textView = (TextStickerView) stickerView;
        }
    }

    @Override
    public void onStickerDeleted(DecorateView stickerView) {
        // The cast runs before the callback check, so a non-text sticker throws even when no
        // callback is set.
        TextStickerView textView = (TextStickerView) stickerView;
        if (manager.callback != null)
            ((TextFragment.SelectionCallback) manager.callback).onTextDeleted(textView);
    }

    @Override
    public void onStickerDoubleTap(DecorateView stickerView) {
        TextStickerView textView = (TextStickerView) stickerView;
        if (manager.callback != null) {
            TextFragment fragment = ((TextFragment.SelectionCallback) manager.callback).owner;
            if (fragment.selectedText != null) {
                fragment.openTextInput();
            }
        }
    }

    @Override
    public void onStickerSelected(DecorateView stickerView) {
        // As with delete, the cast comes first, so a non-text sticker throws whether or not a
        // callback is set.
        TextStickerView textView = (TextStickerView) stickerView;
        if (manager.callback != null)
            ((TextFragment.SelectionCallback) manager.callback).onTextSelected(textView);
    }

    @Override
    public void onDataUpdated(BaseData data) {

    }
}

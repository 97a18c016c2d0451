/*
 * Reacts to sticker view events in a layer container: a focused sticker is brought to the front,
 * while select, double tap and delete only cast the view to TextStickerView, so they throw
 * ClassCastException for any other DecorateView. Data updates are ignored.
 */
package app.sticker.ui;

import android.view.ViewGroup;

import decorate.DecorateView;
import app.textsticker.TextAndStickerViewSelectedListener;
import app.textsticker.TextStickerView;

import com.bramerel.frame.collageFunction.textsticker.BaseData;

public class LayerSelectListener implements TextAndStickerViewSelectedListener {
    public final ViewGroup container;

    public LayerSelectListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onStickerFocused(DecorateView stickerView) {
        // bringToFront moves the view to the end of its parent's child order, so it is drawn above
        // its siblings.
        stickerView.bringToFront();
    }

    @Override
    public void onStickerSelected(DecorateView stickerView) {
        // the cast only checks that a text sticker was passed
        TextStickerView textView = (TextStickerView) stickerView;
    }

    @Override
    public void onStickerDoubleTap(DecorateView stickerView) {
        TextStickerView textView = (TextStickerView) stickerView;
    }

    @Override
    public void onStickerDeleted(DecorateView stickerView) {
        TextStickerView textView = (TextStickerView) stickerView;
    }

    @Override
    public void onDataUpdated(BaseData data) {

    }
}

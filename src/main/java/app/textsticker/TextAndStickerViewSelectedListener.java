package app.textsticker;

import com.bramerel.frame.collageFunction.textsticker.BaseData;

import decorate.DecorateView;

/**
 * Events of a sticker view: focused = finger down on it, selected = single tap, double tap = two
 * taps within 300 ms, deleted = removed by its delete handle, data updated = a gesture changed
 * its matrix.
 */
public interface TextAndStickerViewSelectedListener {
    void onStickerFocused(DecorateView view);

    void onStickerSelected(DecorateView view);

    void onStickerDoubleTap(DecorateView view);

    void onStickerDeleted(DecorateView view);

    void onDataUpdated(BaseData data);
}

/*
 * These StickerView callbacks for the callout fragment share its currentSticker field with the
 * font, opacity and resize listeners. Selecting a bubble clears the previous bubble's flag, shows
 * the footer and unmasks the controls. Deleting or deselecting both go through release.
 */
package listener;

import android.view.View;

import com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragment;

import sticker.StickerView;

/**
 * Selection of the callout bubbles: the selected one becomes current and the style panel opens
 * on it; losing the current one masks the panel again.
 */
public class CalloutListenerImpl implements StickerView.StickerListener {
    public final CalloutDetailsFragment fragment;

    public CalloutListenerImpl(CalloutDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(StickerView sticker) {
        StickerView previous = fragment.currentSticker;
        // Only one bubble shows as selected. The old one is cleared and redrawn unless the same
        // bubble is selected again.
        if (previous != null && previous != sticker) {
            previous.selected = false;
            previous.invalidate();
        }
        fragment.currentSticker = sticker;
        fragment.supportFooter.setVisibility(View.VISIBLE);
        fragment.maskOption.setVisibility(View.INVISIBLE);
        fragment.maskMove.setVisibility(View.INVISIBLE);
        // Maps the bubble's 0..255 opacity to the 0..100 slider with integer division, so 128
        // becomes 128 * 100 / 255 = 50.
        fragment.skbOpacityCallout.setProgress(sticker.getOpacity() * 100 / 255);
    }

    @Override
    public void onDeleted(StickerView sticker) {
        release(sticker);
    }

    @Override
    public void onDeselected(StickerView sticker) {
        release(sticker);
    }

    private void release(StickerView sticker) {
        // Events for a bubble other than the current one leave the panel as it is.
        if (sticker == fragment.currentSticker) {
            fragment.currentSticker = null;
            fragment.showOptionMask();
        }
    }
}

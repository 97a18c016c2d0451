/*
 * The tapped row is marked through the adapter, then the same font_text/ asset that the row
 * displays is loaded and applied to the current bubble. With no current bubble, only the row is
 * marked.
 */
package listener;

import android.graphics.Typeface;

import com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragment;

import app.fonts.FontCache;
import font.FontAdapter;

/**
 * Font list of the callout editor: marks the row and sets the font on the current bubble.
 */
public class FontSelectCallback implements FontAdapter.ItemSelectListener {
    public final CalloutDetailsFragment fragment;

    public FontSelectCallback(CalloutDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        fragment.fontAdapter.setSelectedPosition(position);
        if (fragment.currentSticker != null) {
            Typeface typeface = FontCache.getTypeface(fragment.getContext(), "font_text/" + fragment.fontNames[position]);
            // A font that fails to load leaves the bubble's typeface unchanged.
            if (typeface != null) {
                fragment.currentSticker.setTypeface(typeface);
            }
        }
    }

    /**
     * FontAdapter never calls this method.
     */
    @Override
    public void onSelectionChanged(int previous, int current) {
    }
}

/*
 * Font list listener with two jobs. onItemSelected stores the new index in the FontAdapter, tells
 * the adapter's listener about the previous and new index, and then applies the font at
 * "font_text/<name>" to the selected text sticker. onSelectionChanged repaints the rows for those
 * two indices in the fragment's font list: the old row becomes transparent and the new row gets
 * the blue selected background.
 */
package sticker.edit;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.fragment.app.FragmentActivity;

import com.live.face.sticker.check.pack.TextFragment;
import com.bramerel.editor.sticker.TextData;

import font.FontAdapter;

import frame.art.master.live.face.sticker.sweet.camera.R;

import app.textsticker.TextStickerView;

import app.fonts.FontCache;

public class FontSelectListener implements FontAdapter.ItemSelectListener {
    public final TextFragment fragment;
    
    @Override public void onItemSelected(int index) {
        FontAdapter fontAdapter = fragment.fontAdapter;
        // The old index is saved before it is overwritten, so that the listener can clear that
        // row's highlight.
        int previousIndex = fontAdapter.selectedIndex;
        fontAdapter.selectedIndex = index;
        FontAdapter.ItemSelectListener listener = fontAdapter.listener;
        if (listener != null) {
            listener.onSelectionChanged(previousIndex, index);
        }
        FragmentActivity fragmentActivity = fragment.activity;
        TextStickerView textStickerView = fragment.selectedText;
        String[] fontNames = fragment.fontNames;
        String folder = "font_text";
        StringBuilder sb = new StringBuilder(folder).append("/");
        // The path is the fixed folder plus the chosen font name, for example "font_text/<name>".
        sb.append(fontNames[index]);
        // The font is applied only if FontCache resolves the path. Otherwise fontPath and the
        // typeface stay unchanged.
        if (FontCache.getTypeface(fragmentActivity, sb.toString()) != null) {
            TextData textData = textStickerView.getTextData();
            String typeFacePath = new StringBuilder(folder).append("/").append(fontNames[index]).toString();
            // fontPath is recorded as soon as the first lookup succeeds; the paint's typeface is
            // set only if the second lookup also returns a typeface.
            textData.fontPath = typeFacePath;
            if (typeFacePath != null) {
                Typeface typeFace = FontCache.getTypeface(fragmentActivity, typeFacePath);
                if (typeFace != null) {
                    textData.paint.setTypeface(typeFace);
                }
            }
            textStickerView.invalidate();
        }
    }
    
    public FontSelectListener(TextFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override public void onSelectionChanged(int currentIndex, int selectedIndex) {
        // findViewHolderForAdapterPosition returns null for rows that are not currently laid out,
        // and such rows are skipped here.
        FontAdapter.ItemViewHolder currentHolder = (FontAdapter.ItemViewHolder) fragment.fontList.
        findViewHolderForAdapterPosition(currentIndex);
        if (currentHolder != null) {
            currentHolder.container.setBackgroundColor(Color.TRANSPARENT);
        }
        FontAdapter.ItemViewHolder selectedHolder = (FontAdapter.ItemViewHolder) fragment.fontList.
                findViewHolderForAdapterPosition(selectedIndex);
        if (selectedHolder != null) {
            selectedHolder.container.setBackgroundResource(R.drawable.selected_color_blue);
        }
    }
}

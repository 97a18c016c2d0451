/*
 * Text watcher that copies the whole current text into the selected text sticker on every change
 * and then redraws the sticker.
 */
package sticker.edit;

import android.text.Editable;
import android.text.TextWatcher;

import com.live.face.sticker.check.pack.TextFragment;

import app.textsticker.TextStickerView;

public class TextContentWatcher implements TextWatcher {
    public final TextFragment fragment;
    
    @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        TextStickerView textStickerView = fragment.selectedText;
        
        // Both branches produce the same string: an empty string compares equal to "" and yields
        // "", and any other string yields itself.
        final String result = charSequence.toString().compareToIgnoreCase("") != 0 ?
                charSequence.toString() : "";
        textStickerView.getTextData().text = result;
        textStickerView.invalidate();
    }
    
    @Override public void afterTextChanged(Editable editable) {}
    
    @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
    
    public TextContentWatcher(TextFragment fragment) {
        this.fragment = fragment;
    }
}

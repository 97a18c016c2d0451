/*
 * Seek bar listener that maps the progress through ValueScale.fromProgress with bounds -30 and 100
 * into the selected text sticker's line spacing, then refreshes the sticker's size and redraws it.
 */
package sticker.edit;

import android.widget.SeekBar;

import com.live.face.sticker.check.pack.TextFragment;

import app.textsticker.TextStickerView;

import utils.ValueScale;

public class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;
    
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextStickerView textStickerView = fragment.selectedText;
        if (textStickerView != null) {
            float scaleValue = ValueScale.fromProgress(progress, -30.0f, 100.0f);
            textStickerView.getTextData().lineSpacing = scaleValue;
            // refreshSize is called before invalidate, unlike the sibling seek listeners, which
            // only invalidate after changing the text data.
            textStickerView.refreshSize();
            textStickerView.invalidate();
        }
    }
    
    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    
    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
    
    public SizeSeekListener(TextFragment fragment) {
        this.fragment = fragment;
    }
}

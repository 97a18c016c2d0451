/*
 * Seek bar listener that copies the raw progress into the selected text sticker's textAlpha and
 * then redraws the sticker.
 */
package sticker.edit;

import android.widget.SeekBar;

import com.live.face.sticker.check.pack.TextFragment;

import app.textsticker.TextStickerView;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;
    
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextStickerView textStickerView = fragment.selectedText;
        // The progress is stored without scaling, so 128 becomes textAlpha 128, and the seek bar's
        // range sets the range of alpha values.
        textStickerView.getTextData().textAlpha = progress;
        textStickerView.invalidate();
    }
    
    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    
    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
    
    public ProgressSeekListener(TextFragment fragment) {
        this.fragment = fragment;
    }
}

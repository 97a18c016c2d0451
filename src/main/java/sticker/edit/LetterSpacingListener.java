/*
 * Seek bar listener that sets the letter spacing of the selected text sticker's paint from the
 * progress, mapped through ValueScale.fromProgress with bounds 0 and 1, and then redraws the
 * sticker.
 */
package sticker.edit;

import android.os.Build;
import android.widget.SeekBar;

import com.live.face.sticker.check.pack.TextFragment;

import app.textsticker.TextStickerView;

import utils.ValueScale;

public class LetterSpacingListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;
    
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextStickerView textStickerView = fragment.selectedText;
        if (textStickerView != null) {
            // Paint.setLetterSpacing exists only from API 21, so on older devices the sticker is
            // only redrawn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textStickerView.getTextData().paint.setLetterSpacing(ValueScale.fromProgress(progress, 0.0f, 1.0f));
            }
            textStickerView.invalidate();
        }
    }
    
    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    
    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
    
    public LetterSpacingListener(TextFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Seek bar listener that turns the progress into one float through ValueMapper.map, writes it into
 * both shadow fields of the fragment's selected text sticker, and redraws that sticker.
 */
package sticker.edit;

import android.widget.SeekBar;

import com.live.face.sticker.check.pack.TextFragment;
import com.bramerel.editor.sticker.TextData;

import math.ValueMapper;

import app.textsticker.TextStickerView;

public class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;
    
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextStickerView textStickerView = this.fragment.selectedText;
        // Dragging while no text sticker is selected changes nothing.
        if (textStickerView != null) {
            TextData data = textStickerView.getTextData();
            float value = ValueMapper.map(progress, 50.0f, 100.0f, 0.0f);
            // shadowSize keeps only the truncated int part of the mapped value, while shadowBlur
            // keeps the full float, so a mapped 7.6 gives size 7 and blur 7.6.
            data.shadowSize = (int) value;
            data.shadowBlur = value;
            textStickerView.invalidate();
        }
    }
    
    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    
    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
    
    public AlphaSeekListener(TextFragment fragment) {
        this.fragment = fragment;
    }
}

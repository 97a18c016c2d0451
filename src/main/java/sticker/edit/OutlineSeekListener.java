/*
 * Progress listener that maps the progress through ValueScale.fromProgress with bounds 0 and 20
 * into the selected text sticker's outline width and then redraws the sticker.
 */
package sticker.edit;

import android.widget.SeekBar;

import com.live.face.sticker.check.pack.TextFragment;

import common.ProgressListener;

import app.textsticker.TextStickerView;

import utils.ValueScale;

public class OutlineSeekListener extends  ProgressListener {
    public final TextFragment fragment;
    
    @Override public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        TextStickerView textStickerView = fragment.selectedText;
        textStickerView.getTextData().outlineWidth = ValueScale.fromProgress(progress, 0.0f, 20.0f);
        textStickerView.invalidate();
    }
    
    public OutlineSeekListener(TextFragment fragment) {
        super();
        this.fragment = fragment;
    }
}

/*
 * Click listener shared by two buttons of the text fragment. Mode 0 opens the colour picker with
 * fontMode. Any other mode selects menu item 6 and, when the selected sticker has shadowSize 0,
 * sets a starting black shadow colour and puts the blur seek bar at 5.
 */
package sticker.edit;

import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.live.face.sticker.check.pack.TextFragment;

import app.textsticker.TextStickerView;

public final class TextColorClickListener implements View.OnClickListener {
    public final int mode;
    public final TextFragment fragment;
    
    @Override public final void onClick(View view) {
        switch(this.mode) {
            case 0:
            {
                fragment.showColorPicker(fragment.fontMode);
                return;
            }
            default:
            {
                fragment.selectMenuItem(6);
                TextStickerView textStickerView = fragment.selectedText;
                SeekBar seekBar = fragment.blurSeekBar;
                // The defaults are applied only while shadowSize is 0, so a sticker that already
                // has a shadow keeps its own settings.
                if (textStickerView != null && textStickerView.getTextData().shadowSize == 0) {
                    textStickerView.getTextData().shadowColor = Color.BLACK;
                    // setProgress notifies the seek bar's own listener when the value changes, so
                    // any shadow values that listener derives follow from this 5.
                    seekBar.setProgress(5);
                    textStickerView.invalidate();
                }
            }
        }
    }
    
    public TextColorClickListener(TextFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}

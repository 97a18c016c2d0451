/*
 * Click listener shared by two buttons of the text fragment. Mode 0 opens the colour picker with
 * strokeMode. Any other mode selects menu item 4 and, when the selected sticker's outlineColor is
 * -1, sets a black outline and moves the amount seek bar to the position for width 3.
 */
package sticker.edit;

import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.live.face.sticker.check.pack.TextFragment;

import app.textsticker.TextStickerView;

import utils.ValueScale;

public final class TextShadowClickListener implements View.OnClickListener {
    public final int mode;
    public final TextFragment fragment;
    
    @Override public final void onClick(View view) {
        switch(this.mode) {
            case 0:
            {
                fragment.showColorPicker(fragment.strokeMode);
                return;
            }
            default:
            {
                fragment.selectMenuItem(4);
                TextStickerView textStickerView = fragment.selectedText;
                SeekBar seekBar = fragment.amountSeekBar;
                // The starting values are applied only while outlineColor is -1; any other outline
                // colour is left as it is.
                if (textStickerView != null && textStickerView.getTextData().outlineColor == -1) {
                    textStickerView.getTextData().outlineColor = Color.BLACK;
                    // Width 3 is turned back into a progress value on the same 0 to 20 range that
                    // OutlineSeekListener passes to fromProgress.
                    seekBar.setProgress((int) ValueScale.toProgress(3.0f, 0.0f, 20.0f));
                    textStickerView.invalidate();
                }
            }
        }
    }
    
    public TextShadowClickListener(TextFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}

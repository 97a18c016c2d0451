/*
 * Click listener shared by two buttons of the text fragment, with the constructor's mode choosing
 * the action. Mode 0 opens the fragment's colour picker with colorMode. Any other mode cycles the
 * selected sticker's paint alignment, redraws the sticker and asks the fragment to update its
 * align button.
 */
package sticker.edit;

import android.graphics.Paint;
import android.view.View;

import com.live.face.sticker.check.pack.TextFragment;

import app.textsticker.TextStickerView;

public final class TextAlignClickListener implements View.OnClickListener {
    public final int mode;
    public final TextFragment fragment;
    
    @Override public final void onClick(View view) {
        switch(this.mode) {
            case 0:
            {
                fragment.showColorPicker(fragment.colorMode);
                return;
            }
            default:
            {
                TextStickerView textStickerView = fragment.selectedText;
                // cycles LEFT -> CENTER -> RIGHT -> LEFT
                Paint.Align align = textStickerView.getTextData().paint.getTextAlign();
                Paint.Align left = Paint.Align.LEFT;
                if (align == left) {
                    textStickerView.getTextData().paint.setTextAlign(Paint.Align.CENTER);
                } else {
                    Paint.Align center = Paint.Align.CENTER;
                    if (align == center) {
                        textStickerView.getTextData().paint.setTextAlign(Paint.Align.RIGHT);
                    } else {
                        // Any alignment other than LEFT or CENTER, meaning RIGHT, wraps back to
                        // LEFT.
                        textStickerView.getTextData().paint.setTextAlign(left);
                    }
                }
                textStickerView.invalidate();
                // The button is updated after the alignment has changed, so it shows the new
                // value.
                fragment.updateAlignButton();
            }
        }
    }
    
    public TextAlignClickListener(TextFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}

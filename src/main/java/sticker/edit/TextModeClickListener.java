/*
 * Click listener for two buttons: mode 0 selects the fragment's menu item 0, and any other mode
 * selects item 7.
 */
package sticker.edit;

import android.view.View;

import com.live.face.sticker.check.pack.TextFragment;

public final class TextModeClickListener implements View.OnClickListener {
    public final int mode;
    public final TextFragment fragment;
    
    @Override public final void onClick(View view) {
        switch(this.mode) {
            case 0:
            {
                fragment.selectMenuItem(0);
                return;
            }
            default:
            {
                fragment.selectMenuItem(7);
            }
        }
    }
    
    public TextModeClickListener(TextFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}

package sticker.edit;

import android.view.View;

import app.sticker.ui.TextStickerManager;

import com.live.face.sticker.check.pack.TextFragment;

import frame.art.master.live.face.sticker.sweet.camera.R;

import app.textsticker.TextStickerView;

/**
 * Mode 0 opens the text editor over the sticker container. Any other mode selects menu item 2.
 */
public final class ContainerClickListener implements View.OnClickListener {
    public final int mode;
    public final TextFragment fragment;
    
    @Override public final void onClick(View view) {
        switch(this.mode) {
            case 0:
            {
                TextFragment textFragment = this.fragment;
                TextStickerManager textStickerManager = textFragment.textController;
                // Without a text controller the click does nothing.
                if (textStickerManager != null) {
                    int res = R.id.pip_text_view_fragment_container;
                    textStickerManager.show(textFragment.getActivity(),
                            textFragment.stickerContainer, res, textFragment.mask);
                    // The mask, support container and header are hidden while the editor shows.
                    // bringToFront puts the fragment container above its siblings.
                    textFragment.mask.setVisibility(View.INVISIBLE);
                    textFragment.textSupportContainer.setVisibility(View.INVISIBLE);
                    textFragment.layoutHeaderSupport.setVisibility(View.INVISIBLE);
                    textFragment.fragmentContainer.bringToFront();
                    TextStickerView textStickerView = textFragment.selectedText;
                    // The controller's callback must be a SelectionCallback or this cast throws.
                    // Other selections are cleared only after the edit has started.
                    if (textStickerView != null) {
                        ((TextFragment.SelectionCallback) textFragment.textController.callback).onEdit(textStickerView);
                        textFragment.clearOtherSelections();
                    }
                }
                return;
            }
            default:
            {
                TextFragment textFragment = this.fragment;
                textFragment.selectMenuItem(2);
            }
        }
    }
    
    public ContainerClickListener(TextFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}

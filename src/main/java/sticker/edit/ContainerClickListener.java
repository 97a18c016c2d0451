/*
 * Click listener shared by two buttons of the text fragment, with the constructor's mode choosing
 * the action. Mode 0 opens the text editor through the fragment's TextStickerManager, hides the
 * mask, support container and header, and raises the fragment container. If a sticker is selected,
 * that sticker is then handed to the controller's callback for editing. Any other mode selects
 * menu item 2.
 */
package sticker.edit;

import android.view.View;

import app.sticker.ui.TextStickerManager;

import com.live.face.sticker.check.pack.TextFragment;

import frame.art.master.live.face.sticker.sweet.camera.R;

import app.textsticker.TextStickerView;

public final class ContainerClickListener implements View.OnClickListener {
    public final int mode;
    public final TextFragment fragment;
    
    @Override public final void onClick(View view) {
        switch(this.mode) {
            case 0:
            {
                TextStickerManager textStickerManager = fragment.textController;
                // Without a text controller, the mode 0 click does nothing at all.
                if (textStickerManager != null) {
                    int res = R.id.pip_text_view_fragment_container;
                    textStickerManager.show(fragment.getActivity(),
                            fragment.stickerContainer, res, fragment.mask);
                    // The three views are made INVISIBLE rather than GONE, so they keep their
                    // layout space while hidden.
                    fragment.mask.setVisibility(View.INVISIBLE);
                    fragment.textSupportContainer.setVisibility(View.INVISIBLE);
                    fragment.layoutHeaderSupport.setVisibility(View.INVISIBLE);
                    fragment.fragmentContainer.bringToFront();
                    TextStickerView textStickerView = fragment.selectedText;
                    // The controller's callback must be a SelectionCallback or this cast throws.
                    // Other selections are cleared only after the edit has started.
                    if (textStickerView != null) {
                        ((TextFragment.SelectionCallback) fragment.textController.callback).onEdit(textStickerView);
                        fragment.clearOtherSelections();
                    }
                }
                return;
            }
            default:
            {
                fragment.selectMenuItem(2);
            }
        }
    }
    
    public ContainerClickListener(TextFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}

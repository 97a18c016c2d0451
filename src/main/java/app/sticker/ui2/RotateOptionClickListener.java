/*
 * Opens or closes the rotate option, picked by kind. Kind 0 closes it: the shop button and sticker
 * controls come back and the main options show. Any other kind hides all options, shows the rotate
 * row and hides the done and shop buttons while rotating.
 */
package app.sticker.ui2;

import android.view.View;

import com.live.face.sticker.check.build.pesenter.StickerFragment;

import views.StickerView;

public final class RotateOptionClickListener implements View.OnClickListener {

    private final int kind;
    private final StickerFragment stickerFragment;

    public RotateOptionClickListener(StickerFragment stickerFragment, int kind) {
        this.kind = kind;
        this.stickerFragment = stickerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                stickerFragment.btnShopSticker.setVisibility(View.VISIBLE);
                StickerView stickerView = stickerFragment.stickerView;
                stickerView.showControls = true;
                stickerView.invalidate();
                // hideAllOptions runs before showMainOptions, so only the main row stays visible.
                stickerFragment.hideAllOptions();
                stickerFragment.showMainOptions();
                return;
            default:
                // Opening acts on the holder's fragment, while closing uses the stored one.
                StickerFragment holderView = (StickerFragment) this.stickerFragment.fragmentHolder.view;
                holderView.btnShopSticker.setVisibility(View.INVISIBLE);
                holderView.hideAllOptions();
                holderView.llOptionRotate.setVisibility(View.VISIBLE);
                holderView.buttonDone.setVisibility(View.INVISIBLE);
                holderView.btnShopSticker.setVisibility(View.INVISIBLE);
        }
    }
}

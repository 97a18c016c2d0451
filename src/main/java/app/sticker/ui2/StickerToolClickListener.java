/*
 * Kind 0 asks the fragment holder to apply the eraser to the sticker. Any other kind opens the
 * opacity option: the seek bar is set to the sticker's current alpha, that alpha is also kept in
 * previousAlpha, and the done and shop buttons are hidden.
 */
package app.sticker.ui2;

import android.view.View;

import com.live.face.sticker.check.build.pesenter.StickerFragment;

public final class StickerToolClickListener implements View.OnClickListener {

    private final int kind;
    private final StickerFragment stickerFragment;

    public StickerToolClickListener(StickerFragment stickerFragment, int kind) {
        this.kind = kind;
        this.stickerFragment = stickerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.stickerFragment.fragmentHolder.applyEraserSticker();
                return;
            default:
                StickerFragment stickerFragment = (StickerFragment) this.stickerFragment.fragmentHolder.view;
                stickerFragment.hideAllOptions();
                stickerFragment.llOptionTransparent.setVisibility(View.VISIBLE);
                // Progress is the raw bitmap alpha, with no scaling.
                stickerFragment.skbStickerOpacity.setProgress(stickerFragment.stickerView.getBitmapAlpha());
                stickerFragment.buttonDone.setVisibility(View.INVISIBLE);
                stickerFragment.previousAlpha = stickerFragment.stickerView.getBitmapAlpha();
                stickerFragment.btnShopSticker.setVisibility(View.INVISIBLE);
                return;
        }
    }
}

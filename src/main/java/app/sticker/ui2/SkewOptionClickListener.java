/*
 * Drives the skew option, picked by kind. Kind 0 opens it: a SkewView built from the sticker's
 * saved bitmap is laid over the sticker and takes over its alpha, and the sticker itself is made
 * transparent. Kind 1 brings back the sticker's controls and shop button and asks the holder to
 * show the shop. Any other kind resets the skew corners from the target view's current source
 * points.
 */
package app.sticker.ui2;

import android.view.View;

import app.sticker.ui.FragmentHolder;

import com.live.face.sticker.check.build.pesenter.StickerFragment;

import views.SkewView;
import views.StickerView;

public final class SkewOptionClickListener implements View.OnClickListener {

    private final int kind;
    private final StickerFragment stickerFragment;

    public SkewOptionClickListener(StickerFragment stickerFragment, int kind) {
        this.kind = kind;
        this.stickerFragment = stickerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                StickerFragment stickerFragment = (StickerFragment) this.stickerFragment.fragmentHolder.view;
                stickerFragment.hideAllOptions();
                stickerFragment.llOptionSkew.setVisibility(View.VISIBLE);
                stickerFragment.btnShopSticker.setVisibility(View.INVISIBLE);
                // A new SkewView replaces the fragment's reference each time the option opens.
                stickerFragment.skewView = new SkewView(stickerFragment.context, stickerFragment.stickerView, stickerFragment.stickerView.getSavedStickerBitmap());
                // Alpha moves from the sticker to the skew view and the sticker drops to 0, so
                // only the skew preview shows while editing.
                stickerFragment.skewView.setBitmapAlpha(stickerFragment.stickerView.getBitmapAlpha());
                stickerFragment.stickerView.setBitmapAlpha(0);
                stickerFragment.flEraserSticker.setVisibility(View.VISIBLE);
                stickerFragment.flEraserSticker.addView(stickerFragment.skewView);
                // Done and cancel stay hidden while skewing.
                stickerFragment.buttonDone.setVisibility(View.INVISIBLE);
                stickerFragment.buttonCancel.setVisibility(View.INVISIBLE);
                return;
            case 1:
                StickerFragment fragment = this.stickerFragment;
                StickerView stickerView = fragment.stickerView;
                stickerView.showControls = true;
                stickerView.invalidate();
                fragment.btnShopSticker.setVisibility(View.VISIBLE);
                FragmentHolder fragmentHolder = fragment.fragmentHolder;
                fragmentHolder.showShop();
                return;
            default:
                StickerFragment holderView = (StickerFragment) this.stickerFragment.fragmentHolder.view;
                SkewView skewView = holderView.skewView;
                // Nothing happens if the option was never opened, since only kind 0 sets skewView.
                if (skewView != null) {
                    skewView.dstPoints = null;
                    // getSrc2 supplies eight floats as four x,y pairs; a null result leaves the
                    // corners untouched.
                    skewView.dstPoints = skewView.targetView.getSrc2();
                    if (skewView.dstPoints != null) {
                        // Pair i of dstPoints goes to points[i]; for example, dstPoints[4] and [5]
                        // become the x and y of corner 2.
                        skewView.points[0][0] = skewView.dstPoints[0];
                        skewView.points[0][1] = skewView.dstPoints[1];
                        skewView.points[1][0] = skewView.dstPoints[2];
                        skewView.points[1][1] = skewView.dstPoints[3];
                        skewView.points[2][0] = skewView.dstPoints[4];
                        skewView.points[2][1] = skewView.dstPoints[5];
                        skewView.points[3][0] = skewView.dstPoints[6];
                        skewView.points[3][1] = skewView.dstPoints[7];
                        // Once the corners are copied, the target's src becomes skewView.srcPoints
                        // and its dst the points just read, then the view redraws.
                        skewView.targetView.setSrc2(skewView.srcPoints);
                        skewView.targetView.setDst2(skewView.dstPoints);
                        skewView.invalidate();
                        return;
                    }
                    return;
                }
        }
    }
}

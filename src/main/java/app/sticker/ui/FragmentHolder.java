/*
 * Presenter that drives a StickerFragment through its ToolListener view: showShop brings back the
 * sticker list and shop button, and applyEraserSticker closes the eraser or skew overlay and
 * restores the editing buttons. Each method casts view to StickerFragment, so the view passed in
 * must be one.
 */
package app.sticker.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import app.ads.ui.AbstractPresenter;
import app.listeners.ToolListener;

import com.live.face.sticker.check.build.pesenter.StickerFragment;

public class FragmentHolder extends AbstractPresenter<ToolListener> {

    public ToolListener view;

    public void showShop() {
        ((StickerFragment) view).refreshStickers();
        ((StickerFragment) view).hideEditors();
        ((StickerFragment) view).btnShopSticker.setVisibility(View.VISIBLE);
    }

    /**
     * Whether eraserView is set decides which overlay is closing; the skew path also shows the
     * main options, the eraser path does not.
     */
    public void applyEraserSticker() {
        StickerFragment fragment = (StickerFragment) this.view;
        if (fragment.eraserView == null) {
            // Reached from the skew panel: the skewed sticker shows again and the overlay closes.
            fragment.stickerView.setBitmapAlpha(fragment.skewView.getBitmapAlpha());
            fragment.flEraserSticker.removeView(fragment.skewView);
            fragment.skewView = null;
            fragment.flEraserSticker.setVisibility(View.GONE);
            fragment.buttonDone.setVisibility(View.VISIBLE);
            fragment.buttonCancel.setVisibility(View.VISIBLE);
            fragment.btnShopSticker.setVisibility(View.VISIBLE);
            fragment.showMainOptions();
            fragment.refreshStickers();
            return;
        }
        Bitmap sourceBitmap = fragment.eraserView.getSourceBitmap();
        fragment.stickerView.setStickerSource(sourceBitmap);
        fragment.stickerView.setBitmapAlpha(fragment.eraserView.getBitmapAlpha());
        Matrix canvasMatrix = fragment.stickerView.getCanvasMatrix();
        // preTranslate applies the eraser view's x, y offset before the transform already in the
        // canvas matrix, so the offset is in the sticker's own unscaled coordinates.
        canvasMatrix.preTranslate(fragment.eraserView.x, fragment.eraserView.y);
        fragment.stickerView.refresh();
        fragment.flEraserSticker.removeView(fragment.eraserView);
        fragment.flEraserSticker.setVisibility(View.GONE);
        // Clearing eraserView sends the next call down the skew branch unless a new eraser view is
        // set first.
        fragment.eraserView = null;
        fragment.buttonDone.setVisibility(View.VISIBLE);
        fragment.buttonCancel.setVisibility(View.VISIBLE);
        fragment.btnShopSticker.setVisibility(View.VISIBLE);
        ((StickerFragment) this.view).refreshStickers();
    }

    public FragmentHolder(ToolListener view) {
        this.view = view;
    }
}

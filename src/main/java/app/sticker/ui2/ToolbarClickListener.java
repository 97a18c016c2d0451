/*
 * Handles toolbar taps, picked by kind. Kind 0 asks to discard changes, kind 1 opens the eraser,
 * and any other kind shows the color option. Opening the eraser builds a fresh EraserView over the
 * sticker, loads the saved size and hardness from the "setting" preferences, moves the sticker's
 * alpha into the eraser view and resets the undo and redo buttons.
 */
package app.sticker.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.live.face.sticker.check.build.pesenter.EraserCallbackListener;
import com.live.face.sticker.check.build.pesenter.StickerFragment;

import views.EraserView;

public final class ToolbarClickListener implements View.OnClickListener {

    private final int kind;
    private final StickerFragment stickerFragment;

    public ToolbarClickListener(StickerFragment stickerFragment, int kind) {
        this.kind = kind;
        this.stickerFragment = stickerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                int defaultMode = StickerFragment.DEFAULT_MODE;
                this.stickerFragment.showDiscardDialog();
                return;
            case 1:
                StickerFragment stickerFragment = (StickerFragment) this.stickerFragment.fragmentHolder.view;
                stickerFragment.hideAllOptions();
                stickerFragment.llOptionEraser.setVisibility(View.VISIBLE);
                stickerFragment.btnShopSticker.setVisibility(View.INVISIBLE);
                // The fragment's eraser view reference is replaced each time the option opens.
                stickerFragment.eraserView = null;
                stickerFragment.eraserView = new EraserView(stickerFragment.getActivity(), stickerFragment.stickerView);
                // Size and hardness both default to 50 when nothing is saved.
                SharedPreferences preferences = stickerFragment.getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
                int sizeEraser = preferences.getInt("size", 50);
                int hardnessEraser = preferences.getInt("hardness", 50);
                // Size is stored as a percent of one fifth of the sticker bitmap width, with the
                // width divided by five in integer math first. For a 500-pixel-wide bitmap and
                // size 50: 500/5 = 100, then 50*100/100 = 50 pixels.
                stickerFragment.eraserView.setSizeEraser((int) ((sizeEraser * (((float) (stickerFragment.stickerView.stickerBitmap.getWidth() / 5)) - 0.0f)) / 100.0f));
                // Alpha moves to the eraser view and the sticker drops to 0 further down, so only
                // the eraser preview shows.
                stickerFragment.eraserView.setBitmapAlpha(stickerFragment.stickerView.getBitmapAlpha());
                stickerFragment.eraserView.setHardnessEraser(hardnessEraser);
                stickerFragment.eraserView.setPipMatrix(stickerFragment.overlayMatrix);
                stickerFragment.eraserView.setCallbackListener(new EraserCallbackListener(stickerFragment));
                stickerFragment.eraserView.setUndoRedoStageChangeListener(stickerFragment.undoRedoListener);
                stickerFragment.flEraserSticker.addView(stickerFragment.eraserView);
                stickerFragment.flEraserSticker.setVisibility(View.VISIBLE);
                stickerFragment.stickerView.setBitmapAlpha(0);
                // Undo and redo are shown but start disabled for the new eraser.
                stickerFragment.buttonUndo.setEnabled(false);
                stickerFragment.buttonRedo.setEnabled(false);
                stickerFragment.buttonRedo.setVisibility(View.VISIBLE);
                stickerFragment.buttonUndo.setVisibility(View.VISIBLE);
                // The apply header and shop bar are raised above the eraser overlay just added.
                stickerFragment.applyHeader.bringToFront();
                stickerFragment.llShop.bringToFront();
                // Both seek bars read their values back from the configured eraser view.
                stickerFragment.seekBarSize.setProgress(stickerFragment.eraserView.getSizeEraser());
                stickerFragment.seekBarHardness.setProgress(stickerFragment.eraserView.getHardness());
                stickerFragment.showEraserOptions();
                stickerFragment.buttonDone.setVisibility(View.INVISIBLE);
                return;
            default:
                // Uses the stored fragment rather than the holder's view and hides no other
                // options.
                StickerFragment fragment = this.stickerFragment;
                fragment.btnShopSticker.setVisibility(View.INVISIBLE);
                fragment.llOptionColor.setVisibility(View.VISIBLE);
        }
    }
}

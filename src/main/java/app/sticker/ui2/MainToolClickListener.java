/*
 * Handles three main sticker-tool taps, picked by kind. Kind 0 toggles the bottom sticker panel
 * with a 100 ms fade and flips isBottomShown. Kind 1 opens the blur option and sets its seek bar
 * from the sticker's current blur. Any other kind builds and shows a color picker dialog that
 * starts at white.
 */
package app.sticker.ui2;

import android.graphics.Color;
import android.view.View;

import app.blend.TintHelper;
import app.listeners.SelectionCallbackListener;

import com.live.face.sticker.check.build.pesenter.StickerFragment;

import frame.art.master.live.face.sticker.sweet.camera.R;

import app.colorpicker.ColorPickerOkListener;
import app.colorpicker.ColorPickerDialogBuilder;

public final class MainToolClickListener implements View.OnClickListener {

    private final int kind;
    private final StickerFragment stickerFragment;

    public MainToolClickListener(StickerFragment stickerFragment, int kind) {
        this.kind = kind;
        this.stickerFragment = stickerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // isBottomShown holds the state before this tap and is flipped only after the
                // animation starts, so taps alternate between hiding and showing.
                if (stickerFragment.isBottomShown) {
                    // Both animate() calls use the view's one ViewPropertyAnimator, so the second
                    // alpha target replaces the first; the listener runs when the 100 ms fade
                    // ends.
                    stickerFragment.layoutBottomSticker.animate().alpha(1.0f).start();
                    stickerFragment.layoutBottomSticker.animate().alpha(0.0f).setDuration(100).setListener(new HideBottomAnimatorListener(stickerFragment)).start();
                    stickerFragment.btnShopSticker.setImageResource(R.drawable.ic_sticker_newpic);
                    // Only the hide branch re-applies the main tint to the shop button; both
                    // branches set the same icon.
                    TintHelper.setTintMain(stickerFragment.hostActivity, stickerFragment.btnShopSticker);
                } else {
                    stickerFragment.layoutBottomSticker.animate().alpha(0.0f).start();
                    stickerFragment.layoutBottomSticker.animate().alpha(1.0f).setDuration(100).setListener(new ShowBottomAnimatorListener(stickerFragment)).start();
                    stickerFragment.btnShopSticker.setImageResource(R.drawable.ic_sticker_newpic);
                }
                stickerFragment.isBottomShown = !stickerFragment.isBottomShown;
                return;
            case 1:
                StickerFragment holderView = (StickerFragment) this.stickerFragment.fragmentHolder.view;
                holderView.btnShopSticker.setVisibility(View.INVISIBLE);
                holderView.hideAllOptions();
                holderView.llOptionBlur.setVisibility(View.VISIBLE);
                int blurSticker = holderView.stickerView.getBlurSticker();
                // Blur maps onto a 0-100 seek bar at four steps per unit, capped at 100: blur 10
                // gives 40, blur 25 or more gives 100, and zero or less gives 0.
                holderView.sbBlur.setProgress(blurSticker >= 25.0f ? 100 : blurSticker > 0 ? blurSticker * 4 : 0);
                return;
            default:
                int defaultMode = StickerFragment.DEFAULT_MODE;
                ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder(stickerFragment.getContext());
                builder.builder.setTitle("Color Picker");
                builder.initialColor(Color.WHITE);
                builder.wheelType(1);
                builder.colorPickerView.setDensity(12);
                // Live wheel changes go to the shared ColorChangeListener.
                builder.colorPickerView.colorChangedListeners.add(ColorChangeListener.INSTANCE);
                // OK hands the builder and a SelectionCallbackListener for this fragment to ColorPickerOkListener.
                builder.builder.setPositiveButton("OK", new ColorPickerOkListener(builder, new SelectionCallbackListener(stickerFragment)));
                // Cancel uses the shared NoOpDialogListener.
                builder.builder.setNegativeButton("Cancel", NoOpDialogListener.INSTANCE);
                builder.build().show();
        }
    }
}

package app.listeners;

import android.content.DialogInterface;

import com.live.face.sticker.check.build.BrushFragment;
import com.live.face.sticker.check.build.pesenter.StickerFragment;
import com.live.face.sticker.check.build.utils.photo.PhotoActivity;
import album.AdDialogData;
import app.skincolor.AdRequestState;

import app.ads.CloseCallback;
import app.ui.CalloutClickListener;
import colorpickerdialog.ColorPickCallback;
import effect.EffectAdapter;

/**
 * onItemSelected always treats target as a BrushFragment and onColorSelected as a
 * StickerFragment. Only onClose switches on type.
 */
public final class SelectionCallbackListener implements CalloutClickListener, ColorPickCallback, CloseCallback {

    // Chooses which target and action the callbacks serve.
    public final int type;
    public final Object target;


    @Override
    public void onItemSelected(int position) {
        BrushFragment t = (BrushFragment)target;

        // Reselecting the current effect clears the selection first, then applies that same
        // position again.
        if (t.effectAdapter.selectedPosition == position) {
            t.clearSelection();
        }
        EffectAdapter a = t.effectAdapter;
        // The old position is saved before overwriting, so both rows redraw.
        int positionTemp = a.selectedPosition;
        a.selectedPosition = position;
        a.notifyItemChanged(positionTemp);
        a.notifyItemChanged(a.selectedPosition);

        // Brushes for the new position are loaded before the view takes them.
        t.loadBrushes(position);
        t.brushView.setListBrush(t.brushBitmaps);
        int se = t.brushWidth;
        // Size and solid stroke width are applied only when brushWidth is positive; zero or less
        // keeps the view's current values.
        if (se > 0) {
            t.brushView.setSizeBrush(se);
            t.brushView.setStrokeWidthSolid(t.brushWidth);
        }
    }

    @Override
    public void onColorSelected(DialogInterface dialog, int color, Integer[] av) {
        StickerFragment stickerFragment = (StickerFragment)target;
        // Without a sticker view, neither the sticker nor the swatch selection changes.
        if(stickerFragment.stickerView == null){
            return;
        }
        // A custom color tints the sticker and deselects every swatch.
        stickerFragment.stickerView.setColorBitmap(MultiCallbackListener.tint(stickerFragment.stickerView.defaultBitmap, color));
        stickerFragment.colorAdapter.selectPosition(-1);
    }

    @Override
    public void onClose() {
        switch (type){
            case 2:
                AdRequestState t2 = (AdRequestState)target;
                t2.activity.finish();
                return;
            case 3:
                PhotoActivity t3 = (PhotoActivity)target;
                t3.activity.finish();
                return;
            // Types 0 and 1, the only ones set by the constructors here, have nothing to close:
            // their targets are fragments, not an AdDialogData.
            case 0:
            case 1:
                return;
            default:
                AdDialogData t0 = (AdDialogData)target;
                t0.activity.finish();
                return;

        }
    }

    public SelectionCallbackListener(BrushFragment target) {
        this.type = 0;
        this.target = target;
    }

    public SelectionCallbackListener(StickerFragment target) {
        this.type = 1;
        this.target = target;
    }
}

/*
 * Handles brush-effect selection, a custom sticker color from a picker dialog, and close events
 * for ad and photo screens. onItemSelected moves the effect highlight and loads the brush set for
 * the chosen effect into the brush view. onColorSelected tints the current sticker from its
 * default bitmap through MultiCallbackListener.tint.
 */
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
        BrushFragment brushFragment = (BrushFragment)target;

        // Choosing the effect that is already selected clears the fragment's selection before the
        // highlight and brushes are set again.
        if (brushFragment.effectAdapter.selectedPosition == position) {
            brushFragment.clearSelection();
        }
        EffectAdapter adapter = brushFragment.effectAdapter;
        // The old position is read before the write so its row is rebound along with the new one.
        int previousPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(previousPosition);
        adapter.notifyItemChanged(adapter.selectedPosition);

        // setListBrush then reads brushBitmaps, so it sees whatever loadBrushes left there for
        // this position.
        brushFragment.loadBrushes(position);
        brushFragment.brushView.setListBrush(brushFragment.brushBitmaps);
        int brushWidth = brushFragment.brushWidth;
        // A width of 0 or less keeps the view's current brush size and solid stroke width.
        if (brushWidth > 0) {
            brushFragment.brushView.setSizeBrush(brushWidth);
            brushFragment.brushView.setStrokeWidthSolid(brushFragment.brushWidth);
        }
    }

    @Override
    public void onColorSelected(DialogInterface dialog, int color, Integer[] selectedColors) {
        StickerFragment stickerFragment = (StickerFragment)target;
        // Without a sticker view the picked color is dropped.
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
                AdRequestState state = (AdRequestState)target;
                state.activity.finish();
                return;
            case 3:
                PhotoActivity photoActivity = (PhotoActivity)target;
                photoActivity.activity.finish();
                return;
            // Types 0 and 1, the only ones set by the constructors here, have nothing to close:
            // their targets are fragments, not an AdDialogData.
            case 0:
            case 1:
                return;
            default:
                AdDialogData data = (AdDialogData)target;
                data.activity.finish();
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

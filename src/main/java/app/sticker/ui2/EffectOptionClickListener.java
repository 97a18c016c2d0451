/*
 * Handles two taps in the sticker editor, picked by kind. Kind 0 brings back the sticker's
 * controls and shop button, returns to the main options, hides the opacity option and records the
 * current alpha as previousAlpha. Any other kind opens an effect editor on the sticker's bitmap,
 * giving it the source plus mask and preview bitmaps made from it.
 */
package app.sticker.ui2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import app.sticker.ui.FragmentHolder;

import com.live.face.sticker.check.build.pesenter.StickerFragment;
import com.live.face.sticker.check.utility.EditActivity;
import com.live.face.sticker.listener.EffectFragment;

import utils.NetworkUtils;

import views.StickerView;

public final class EffectOptionClickListener implements View.OnClickListener {

    private final int kind;
    private final StickerFragment stickerFragment;

    public EffectOptionClickListener(StickerFragment stickerFragment, int kind) {
        this.kind = kind;
        this.stickerFragment = stickerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                StickerView stickerView = stickerFragment.stickerView;
                // The restored controls only appear once invalidate redraws the view.
                stickerView.showControls = true;
                stickerView.invalidate();
                stickerFragment.btnShopSticker.setVisibility(View.VISIBLE);
                FragmentHolder fragmentHolder = stickerFragment.fragmentHolder;
                ((StickerFragment) fragmentHolder.view).showMainOptions();
                ((StickerFragment) fragmentHolder.view).hideOpacityOption();
                StickerFragment holderView = (StickerFragment) fragmentHolder.view;
                // previousAlpha gets the alpha in effect on leaving, the same value
                // StickerToolClickListener stores when it opens the opacity option.
                holderView.previousAlpha = holderView.stickerView.getBitmapAlpha();
                return;
            default:
                // Kind 0 takes the sticker view from the stored fragment; this branch uses the
                // holder's view throughout.
                StickerFragment fragment = (StickerFragment) this.stickerFragment.fragmentHolder.view;
                StickerView sticker = fragment.stickerView;
                // With no sticker view the tap does nothing.
                if (sticker != null) {
                    EffectFragment effectFragment = new EffectFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("param1", null);
                    bundle.putString("param2", null);
                    effectFragment.setArguments(bundle);

                    effectFragment.requestCode = 32;
                    effectFragment.sourceBitmap = sticker.stickerBitmap;
                    // Mask and preview both start from Bitmap.createBitmap of the source, so they
                    // have its size and pixels.
                    effectFragment.maskBitmap = Bitmap.createBitmap(effectFragment.sourceBitmap);
                    effectFragment.previewBitmap = Bitmap.createBitmap(effectFragment.sourceBitmap);
                    // The editor opens only while the host activity is alive. The lifecycle activity
                    // is cast to EditActivity.
                    if (NetworkUtils.isActivityValid(fragment.getActivity())) {
                        ((EditActivity) fragment.getActivity()).showFragment(effectFragment, "effectFragment");
                    }
                    return;
                }
                return;
        }
    }
}

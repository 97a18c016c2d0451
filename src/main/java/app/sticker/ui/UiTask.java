/*
 * A Runnable that bundles one of four UI updates. Each constructor fixes kind (0 to 3) along with
 * a target and a payload, and run casts both back according to kind to apply a new sticker bitmap,
 * a processed effect result, an effect preview thumbnail, or an ad load failure.
 */
package app.sticker.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.Toast;

import com.live.face.sticker.check.build.pesenter.StickerFragment;
import com.live.face.sticker.check.utility.EditActivity;
import com.live.face.sticker.check.utility.TypeEffectAdapter;
import com.live.face.sticker.listener.EffectFragment;
import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.MoPubErrorCode;

import utils.NetworkUtils;
import listeners.ActionRunnable;

public final class UiTask implements Runnable {
    /**
     * Set only by the constructors; kind 3 is handled by the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public UiTask(StickerFragment fragment, Bitmap result) {
        this.kind = 0;
        this.target = fragment;
        this.payload = result;
    }

    public UiTask(EffectFragment fragment, Bitmap result) {
        this.kind = 1;
        this.target = fragment;
        this.payload = result;
    }

    public UiTask(TypeEffectAdapter.ViewHolder holder, Bitmap result) {
        this.kind = 2;
        this.target = holder;
        this.payload = result;
    }

    public UiTask(AdAdapter adapter, MoPubErrorCode errorCode) {
        this.kind = 3;
        this.target = adapter;
        this.payload = errorCode;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                StickerFragment stickerFragment = (StickerFragment) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                int adHeight = EditActivity.adHeight;
                if (stickerFragment.stickerView != null) {
                    // The matrix is read before the bitmap swap and set again after it, so the
                    // sticker view keeps its current transform.
                    Matrix matrix = stickerFragment.stickerView.getStickerMatrix();
                    stickerFragment.stickerView.setBitmapSticker(bitmap);
                    stickerFragment.stickerView.setMatix(matrix);
                    // Records the bitmap now shown by this sticker view, keyed by the view.
                    stickerFragment.stickerBitmaps.put(stickerFragment.stickerView, bitmap);
                }
                return;
            }
            case 1: {
                EffectFragment effectFragment = (EffectFragment) this.target;
                Bitmap raw = (Bitmap) this.payload;
                String[] allNames = EffectFragment.ALL_EFFECT_NAMES;
                // The raw result is masked first, and every branch below uses the masked bitmap.
                Bitmap masked = effectFragment.applyMaskBitmap(raw);
                // requestCode decides where the result goes: 16 hands it to
                // removeFragmentAndCheckPhoto, 32 to sendBitmapToSticker, and any other code
                // applies it to the editor and pops the back stack. Each branch first checks
                // isActivityValid and falls through to the toast when that fails. Example:
                // requestCode 32 with a valid activity calls sendBitmapToSticker and returns.
                if (effectFragment.requestCode == 16) {
                    if (NetworkUtils.isActivityValid(effectFragment.getActivity())) {
                        ((EditActivity) effectFragment.getActivity()).removeFragmentAndCheckPhoto(masked, effectFragment);
                        return;
                    }
                } else if (effectFragment.requestCode == 32) {
                    if (NetworkUtils.isActivityValid(effectFragment.getActivity())) {
                        ((EditActivity) effectFragment.getActivity()).sendBitmapToSticker(masked, effectFragment);
                        return;
                    }
                } else if (NetworkUtils.isActivityValid(effectFragment.getActivity())) {
                    ((EditActivity) effectFragment.getActivity()).applyBitmap(masked);
                    effectFragment.getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
                // Reached only when the activity check failed in the chosen branch.
                Toast.makeText(effectFragment.getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                return;
            }
            case 2: {
                TypeEffectAdapter.ViewHolder holder = (TypeEffectAdapter.ViewHolder) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                holder.imvEffect.setImageBitmap(bitmap);
                // Posted on the loading view, ActionRunnable runs 100 ms after the preview bitmap
                // is set.
                holder.imvLoading.postDelayed(new ActionRunnable(holder), 100L);
                return;
            }
            default: {
                AdAdapter adapter = (AdAdapter) this.target;
                MoPubErrorCode errorCode = (MoPubErrorCode) this.payload;
                // The error reaches onAdLoadFailed on the adapter's h only when h is set;
                // otherwise it is dropped.
                if (adapter.h != null) {
                    adapter.h.onAdLoadFailed(errorCode);
                }
            }
        }
    }
}

/*
 * Marks a bound layer item's row as selected in the fragment's overlay adapter, then decodes that
 * item's asset path from the activity's assets into the fragment's preview bitmap. That bitmap is
 * handed to the overlay view, which is then updated and redrawn.
 */
package app.sticker.effect;

import android.graphics.BitmapFactory;

import model.LayerItem;

import com.live.face.sticker.listener.OverlayFragment;

import java.io.IOException;
import java.io.InputStream;

import sticker.edit.ViewHolderCallback;

public class AssetOverlayLoader implements ViewHolderCallback {
    public final OverlayFragment fragment;

    public AssetOverlayLoader(OverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewBound(LayerItem item, int position) {
        fragment.overlayAdapter.setSelectedPosition(position);
        try {
            InputStream is = fragment.getActivity().getAssets().open(item.assetPath);
            fragment.previewBitmap = BitmapFactory.decodeStream(is);
            is.close();

            fragment.overlayView.setOverlayBitmap(fragment.previewBitmap);
            fragment.overlayView.updateOverlay();
            fragment.overlayView.invalidate();
        } catch (IOException e) {
            // If the asset cannot be opened, the error is only printed, and the preview bitmap and
            // overlay keep their previous state.
            e.printStackTrace();
        }
    }
}

/*
 * Handles two taps in the sticker editor, picked by the kind given to the constructor. Kind 0
 * leaves the current option and goes back to the main option row. Any other kind opens an adjust
 * editor on the current sticker's bitmap. Both branches act on the fragment reached through
 * fragmentHolder.view, not on the stored fragment itself, so the holder's view must be set before
 * a tap.
 */
package app.sticker.ui2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import app.sticker.ui.FragmentHolder;

import com.live.face.sticker.check.build.pesenter.StickerFragment;
import com.live.face.sticker.check.build.utils.photo.AdjustFragment;
import com.live.face.sticker.check.utility.EditActivity;

import utils.NetworkUtils;

import views.StickerView;

public final class AdjustOptionClickListener implements View.OnClickListener {

    private final int kind;
    private final StickerFragment stickerFragment;

    public AdjustOptionClickListener(StickerFragment stickerFragment, int kind) {
        this.kind = kind;
        this.stickerFragment = stickerFragment;
    }

    @Override
    public final void onClick(View view) {
        // Every kind other than 0 falls to default, so all non-zero kinds open the adjust editor.
        switch (this.kind) {
            case 0:
                FragmentHolder fragmentHolder = this.stickerFragment.fragmentHolder;
                ((StickerFragment) fragmentHolder.view).exitOption(true);
                ((StickerFragment) fragmentHolder.view).showMainOptions();
                return;
            default:
                StickerFragment stickerFragment = (StickerFragment) this.stickerFragment.fragmentHolder.view;
                StickerView stickerView = stickerFragment.stickerView;
                // With no sticker view the tap does nothing.
                if (stickerView != null) {
                    AdjustFragment adjustFragment = new AdjustFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("param1", null);
                    bundle.putString("param2", null);
                    adjustFragment.setArguments(bundle);
                    // editorMode 25 and both bitmaps are set on the editor before it is shown; the
                    // mask starts from Bitmap.createBitmap of the original, so it has the same
                    // size and pixels.
                    adjustFragment.editorMode = 25;
                    adjustFragment.originalBitmap = stickerView.stickerBitmap;
                    adjustFragment.maskBitmap = Bitmap.createBitmap(adjustFragment.originalBitmap);
                    // The editor opens only while the host activity is alive; otherwise the tap does
                    // nothing. The host is cast to EditActivity.
                    if (NetworkUtils.isActivityValid(stickerFragment.hostActivity)) {
                        ((EditActivity) stickerFragment.hostActivity).showFragment(adjustFragment, "adjustFragment");
                    }
                    return;
                }
                return;
        }
    }
}

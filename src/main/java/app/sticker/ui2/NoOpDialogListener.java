/*
 * Shared listener for the color picker's Cancel button; onClick only reads
 * StickerFragment.DEFAULT_MODE.
 */
package app.sticker.ui2;

import android.content.DialogInterface;

import com.live.face.sticker.check.build.pesenter.StickerFragment;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int defaultMode = StickerFragment.DEFAULT_MODE;
    }
}

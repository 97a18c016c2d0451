/*
 * Dialog click listener built from a BorderFragment. A click on any button changes nothing through
 * this listener.
 */
package app.ads.ui;

import android.content.DialogInterface;

import com.live.face.sticker.check.build.inter.ads.BorderFragment;

public class BorderDialogClickListener implements DialogInterface.OnClickListener {
    public BorderDialogClickListener(BorderFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

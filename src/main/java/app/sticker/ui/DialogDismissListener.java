/*
 * Click handler that closes the dialog given at construction rather than the DialogInterface
 * passed to onClick; the editor argument is not kept.
 */
package app.sticker.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.live.face.sticker.check.utility.EditActivity;

/**
 * Dismisses the given dialog
 */
public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(EditActivity editor, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}

/*
 * A single shared dialog click listener whose callback ignores the dialog and the button index.
 */
package sticker.edit;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener instance = new EmptyDialogClickListener();
    
    @Override public final void onClick(DialogInterface dialog, int which) {
    }
}

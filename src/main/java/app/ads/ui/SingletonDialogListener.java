package app.ads.ui;

import android.content.DialogInterface;

/**
 * Shared stateless dialog listener. A click only reads PICKER_POSITION and has no other effect.
 */
public final class SingletonDialogListener implements DialogInterface.OnClickListener {
    public static final SingletonDialogListener INSTANCE;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int pickerPosition = ColorAdapter.ColorViewHolder.PICKER_POSITION;
    }

    static {
        INSTANCE = new SingletonDialogListener();
    }
}

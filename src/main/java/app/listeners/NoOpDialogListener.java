package app.listeners;

import android.content.DialogInterface;

import com.live.face.sticker.check.build.BrushFragment;

/**
 * Shared handler for the color picker's Cancel button. It holds no state, so one INSTANCE serves
 * every dialog.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only reads the fragment's static state; the button itself needs no action.
        int currentMode = BrushFragment.currentMode;
    }
}

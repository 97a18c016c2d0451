package helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm dialogs built the same way across the app.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Shows a dialog with an optional title, the message and a positive button that runs
     * onPositive. With showNegative a Cancel button is added that only closes the dialog.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, String positiveText,
                                                boolean cancelable, boolean showNegative,
                                                DialogInterface.OnClickListener onPositive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositive);
        if (showNegative) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}

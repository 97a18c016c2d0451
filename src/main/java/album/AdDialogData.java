package album;

import android.app.Activity;

/**
 * The activity that a dialog's ad step finishes.
 */
public class AdDialogData {
    public Activity activity;
}

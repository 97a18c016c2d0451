package filters;

import com.live.face.sticker.check.utility.EditActivity;

/**
 * Posted by EditActivity.refreshAfterDelay: closes the loading dialog once the screen is ready.
 */
public class FilterReadyTask implements Runnable {
    public final EditActivity activity;

    public FilterReadyTask(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A dialog of a finished activity can no longer be dismissed safely.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}

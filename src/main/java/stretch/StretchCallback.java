package stretch;

import com.live.face.sticker.check.fragment.StretchActivity;

import listeners.ActionRunnable;

/**
 * After a stretch pass: shows the picture (hides the spinner) on the UI thread.
 */
public class StretchCallback implements StretchActivity.ProcessCallback {
    public final StretchActivity activity;

    public StretchCallback(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProcessed() {
        activity.runOnUiThread(new ActionRunnable(this));
    }
}

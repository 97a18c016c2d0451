package editor;

import app.sticker.ui2.ModeRunnable;

import com.live.face.sticker.check.fragment.CloneImageActivity;

/**
 * Apply of the clone screen: writes the result to the file "temp" and finishes with RESULT_OK
 * (the clone branch of ModeRunnable).
 */
public class CloneApplyRunnable implements Runnable {
    public final CloneImageActivity activity;

    public CloneApplyRunnable(CloneImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new ModeRunnable(activity).run();
    }
}

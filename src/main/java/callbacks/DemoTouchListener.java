/*
 * Switches the draw view's showOriginal flag from raw touch events and redraws the view on each
 * change.
 */
package callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.live.face.sticker.check.fragment.CloneImageActivity;

/**
 * Hold to compare on the clone screen: the original picture shows while the button is pressed.
 */
public class DemoTouchListener implements View.OnTouchListener {
    public final CloneImageActivity activity;

    public DemoTouchListener(CloneImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            activity.drawView.showOriginal = true;
            activity.drawView.invalidate();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activity.drawView.showOriginal = false;
            activity.drawView.invalidate();
        }
        // Returning true claims the whole gesture, which is what delivers the later UP or CANCEL
        // here.
        return true;
    }
}

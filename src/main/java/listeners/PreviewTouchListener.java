/*
 * Hides the fragment's draw view while a finger is down on the attached view and shows it again
 * when the finger is released.
 */
package listeners;

import android.view.MotionEvent;
import android.view.View;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;

/**
 * Hold to compare: while pressed the drawing layer is hidden, so the photo underneath shows.
 */
public class PreviewTouchListener implements View.OnTouchListener {
    public final DrawImageFragment fragment;

    public PreviewTouchListener(DrawImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            fragment.drawView.setVisibility(View.INVISIBLE);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            fragment.drawView.setVisibility(View.VISIBLE);
        }
        // Returning true claims the whole gesture, so the later UP or CANCEL also reaches this
        // listener and the draw view becomes visible again.
        return true;
    }
}

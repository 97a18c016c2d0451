/*
 * The frame is hidden during a press by setting the fragment's selectedIndex to -1 and redrawing
 * frameView. On release or cancel, the index saved at press time is put back.
 */
package listener;

import android.view.MotionEvent;
import android.view.View;

import com.live.face.sticker.check.build.pesenter.custom.FrameFragment;

/**
 * While pressed, the photo shows without its frame.
 */
public class PreviewTouchListener implements View.OnTouchListener {
    public final FrameFragment fragment;
    public int savedIndex = -1;

    public PreviewTouchListener(FrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Before frameView exists, the touch is still consumed but nothing changes.
        if (fragment.frameView == null) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The index is saved at each press rather than at construction, so a frame chosen
                // later is the one restored.
                savedIndex = fragment.selectedIndex;
                fragment.selectedIndex = -1;
                fragment.frameView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.selectedIndex = savedIndex;
                fragment.frameView.invalidate();
                break;
            default:
                break;
        }
        // Consuming ACTION_DOWN is what keeps the matching UP or CANCEL coming to this listener.
        return true;
    }
}

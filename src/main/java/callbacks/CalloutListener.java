package callbacks;

import com.live.face.sticker.check.fragment.CalloutFragment;

import app.ui.CalloutAdapter;

/**
 * Listener of the bubble grid; ClickDispatcher reads its fragment when a bubble is tapped.
 */
public class CalloutListener implements CalloutAdapter.CalloutListener {
    public final CalloutFragment fragment;

    public CalloutListener(CalloutFragment fragment) {
        this.fragment = fragment;
    }
}

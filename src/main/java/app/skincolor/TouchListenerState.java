/*
 * While a finger is down, the colour tool's painted layer (layers[1]) is made fully transparent;
 * on lift or cancel it gets the slider's alpha back. Each event redraws the canvas and is
 * consumed.
 */
package app.skincolor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hold to compare in the colour tool: the painted layer is hidden while pressed.
 */
public class TouchListenerState implements View.OnTouchListener {
    public final AdRequestState state;

    public TouchListenerState(AdRequestState state) {
        this.state = state;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            state.layers[1].setAlpha(0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            state.layers[1].setAlpha(state.alpha);
        }
        state.canvasView.invalidate();
        return true;
    }
}

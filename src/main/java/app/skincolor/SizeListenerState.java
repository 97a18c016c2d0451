package app.skincolor;

import com.bramerel.editor.slimbody.StartPointSeekBar;

/**
 * Opacity slider of the colour tool: 0 to 100 sets the alpha of the painted layer.
 */
public class SizeListenerState implements StartPointSeekBar.OnSeekBarChangeListener {
    public final AdRequestState state;

    public SizeListenerState(AdRequestState state) {
        this.state = state;
    }

    @Override
    public void onValueChanged(StartPointSeekBar bar, double value) {
        state.alpha = (int) (value * 255 / 100);
        state.layers[1].setAlpha(state.alpha);
        state.canvasView.invalidate();
    }
}

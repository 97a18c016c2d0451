/*
 * Copies each seek bar value, cast from double to float, into the brushSize of the RefineTool
 * passed to the constructor.
 */
package app.refine;

import app.blend.ActivityHolder;

import com.bramerel.editor.slimbody.StartPointSeekBar;

/**
 * The refine tool's brush size follows its seek bar.
 */
public class RefineSeekBarListener implements StartPointSeekBar.OnSeekBarChangeListener {
    public final ActivityHolder.RefineTool tool;

    public RefineSeekBarListener(ActivityHolder.RefineTool tool) {
        this.tool = tool;
    }

    @Override
    public void onValueChanged(StartPointSeekBar bar, double value) {
        tool.brushSize = (float) value;
    }
}

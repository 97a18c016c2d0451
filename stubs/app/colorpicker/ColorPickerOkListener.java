// Stand-in for the QuadFlask colour picker's positive-button wrapper: hands the picked colour to the callback.
package app.colorpicker;

import android.content.DialogInterface;

import colorpickerdialog.ColorPickCallback;

public class ColorPickerOkListener implements DialogInterface.OnClickListener {
    public final ColorPickerDialogBuilder builder;
    public final ColorPickCallback callback;

    public ColorPickerOkListener(ColorPickerDialogBuilder builder, ColorPickCallback callback) {
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ColorPickerView view = builder.colorPickerView;
        callback.onColorSelected(dialog, view.getSelectedColor(), view.getAllColors());
    }
}

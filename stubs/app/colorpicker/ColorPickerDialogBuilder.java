// Stand-in for the QuadFlask ColorPickerDialogBuilder (no registry serves it): an AlertDialog
// holding a colour wheel. Callers set the title and buttons on `builder` themselves.
package app.colorpicker;

import android.app.AlertDialog;
import android.content.Context;

public class ColorPickerDialogBuilder {
    public final AlertDialog.Builder builder;
    public final ColorPickerView colorPickerView;

    public ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        colorPickerView = new ColorPickerView(context);
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        colorPickerView.setPadding(padding, padding, padding, padding);
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        colorPickerView.setInitialColor(color);
        return this;
    }

    /** 1 is the circle wheel, the only type there is. */
    public ColorPickerDialogBuilder wheelType(int type) {
        return this;
    }

    public AlertDialog build() {
        builder.setView(colorPickerView);
        return builder.create();
    }
}

// Stand-in for the OK-button listener of the QuadFlask colour picker dialog: receives the colour picked.
package colorpickerdialog;

import android.content.DialogInterface;

public interface ColorPickCallback {
    void onColorSelected(DialogInterface dialog, int color, Integer[] allColors);
}

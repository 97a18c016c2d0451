package app.sticker.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.live.face.sticker.check.utility.EditActivity;

/**
 * Scales the current bitmap to the entered dimensions
 */
public class SizeConfirmListener implements DialogInterface.OnClickListener {
    public final EditActivity editor;
    public final EditText widthInput;
    public final EditText heightInput;
    public final AlertDialog dialog;

    public SizeConfirmListener(EditActivity editor, EditText widthInput, EditText heightInput, AlertDialog dialog) {
        this.editor = editor;
        this.widthInput = widthInput;
        this.heightInput = heightInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // filter=false means nearest-neighbour scaling. An empty field, or a size of 0 or less,
        // leaves the picture as it is.
        try {
            editor.currentBitmap = Bitmap.createScaledBitmap(editor.currentBitmap, Integer.parseInt(widthInput.getText().toString()),
                    Integer.parseInt(heightInput.getText().toString()), false);
        } catch (IllegalArgumentException e) {
            return;
        }
        // The editor's bitmap is replaced before it is applied.
        editor.applyBitmap(editor.currentBitmap);
        dialog.dismiss();
    }
}

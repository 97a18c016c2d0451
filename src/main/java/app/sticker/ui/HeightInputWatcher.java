package app.sticker.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.live.face.sticker.check.utility.EditActivity;

/**
 * Updates the width input from the entered height
 */
public class HeightInputWatcher implements TextWatcher {
    public final EditActivity editor;
    public final EditText heightInput;
    public final Activity activity;
    public final EditText widthInput;

    public HeightInputWatcher(EditActivity editor, EditText heightInput, Activity activity, EditText widthInput) {
        this.editor = editor;
        this.heightInput = heightInput;
        this.activity = activity;
        this.widthInput = widthInput;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String inputString = heightInput.getText().toString();
        if (!inputString.equals("")) {
            // Mirrors the width watcher: the width written below makes that watcher see widthFromHeight
            // and reset it instead of writing the height back.
            if (!editor.heightFromWidth) {
                editor.widthFromHeight = true;
                // The field takes digits only, so text that does not parse is beyond int range:
                // too large, like any height above the bitmap's.
                int inputInt;
                try {
                    inputInt = Integer.parseInt(inputString);
                } catch (NumberFormatException e) {
                    inputInt = Integer.MAX_VALUE;
                }
                // Upscaling is not allowed; the height is clamped to the current bitmap's height.
                if (inputInt > editor.currentBitmap.getHeight()) {
                    inputInt = editor.currentBitmap.getHeight();
                    heightInput.setText(inputInt + "");
                    Toast.makeText(activity, "Just decrease size of image ", Toast.LENGTH_SHORT).show();
                }
                // Truncated toward zero. For example, 533 × 1.5 = 799.5 gives 799, so a round trip
                // can lose a pixel.
                int widthCalc = (int) (inputInt * editor.aspectRatio);
                widthInput.setText(widthCalc + "");
            } else {
                editor.heightFromWidth = !editor.heightFromWidth;
            }
        }
    }
}

package app.sticker.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.live.face.sticker.check.utility.EditActivity;

/**
 * Updates the height input from the entered width
 */
public class WidthInputWatcher implements TextWatcher {
    public final EditActivity editor;
    public final EditText widthInput;
    public final Activity activity;
    public final EditText heightInput;


    public WidthInputWatcher(EditActivity editor, EditText widthInput, Activity activity, EditText heightInput) {
        this.editor = editor;
        this.widthInput = widthInput;
        this.activity = activity;
        this.heightInput = heightInput;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String inputString = widthInput.getText().toString();
        if (!inputString.equals("")) {
            // widthFromHeight and heightFromWidth stop the two watchers from feeding each other. Setting the
            // height below makes the height watcher see heightFromWidth and just reset it, instead of
            // writing the width back.
            if (!editor.widthFromHeight) {
                editor.heightFromWidth = true;
                // The field takes digits only, so text that does not parse is beyond int range:
                // too large, like any width above the bitmap's.
                int inputInt;
                try {
                    inputInt = Integer.parseInt(inputString);
                } catch (NumberFormatException e) {
                    inputInt = Integer.MAX_VALUE;
                }
                // Upscaling is not allowed; the width is clamped to the current bitmap's width.
                if (inputInt > editor.currentBitmap.getWidth()) {
                    inputInt = editor.currentBitmap.getWidth();
                    widthInput.setText(inputInt + "");
                    Toast.makeText(activity, "Just decrease size of image ", Toast.LENGTH_SHORT).show();
                }
                // Truncated toward zero. For example, width 800 with aspectRatio 1.5 gives height
                // 533.
                int heightCalc = (int) (inputInt / editor.aspectRatio);
                heightInput.setText(heightCalc + "");
            } else {
                editor.widthFromHeight = !editor.widthFromHeight;
            }
        }
    }
}

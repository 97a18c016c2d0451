package textdraw;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.live.face.sticker.check.build.utils.beaut.StrokedEditText;
import com.live.face.sticker.check.utility.EditActivity;

import app.colorpicker.ColorPickerDialogBuilder;
import app.colorpicker.ColorPickerOkListener;
import app.listeners.ActionClickListener;
import app.listeners.ActionClickListener2;
import app.listeners.ClickDispatcher;
import app.listeners.ClickRouter;
import app.listeners.ColorCallbackListener;
import app.listeners.ViewClickListener;
import editor.EditorUtils;
import frame.art.master.live.face.sticker.sweet.camera.R;
import listeners.CancelClickListener2;

/**
 * Text panel of the Draw tool: the text is typed on page 0; page 1 holds its colour, outline
 * colour, outline width and font size. OK hands the text to the drawing view.
 */
public class TextDrawFragment extends Fragment {
    public static int DEFAULT_MODE = 0;
    // 0 typing page, 1 style page
    public int mode;
    // 0 text colour, 1 stroke colour
    public int selectedIndex;
    public int colorMode;
    public StrokedEditText strokeTextView;
    public EditText previewTextView;
    public View textColorView;
    public View strokeColorView;
    public SeekBar strokeSeekBar;
    public TextView strokeLabel;
    public SeekBar fontSizeSeekBar;
    public TextView fontSizeLabel;
    public View stylePanel;

    public TextDrawFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_text_draw, container, false);
        strokeTextView = root.findViewById(R.id.edtTextDraw);
        previewTextView = strokeTextView;
        textColorView = root.findViewById(R.id.viewTextColor);
        strokeColorView = root.findViewById(R.id.viewStrokeColor);
        strokeSeekBar = root.findViewById(R.id.sbStroke);
        strokeLabel = root.findViewById(R.id.tvStroke);
        fontSizeSeekBar = root.findViewById(R.id.sbFontSize);
        fontSizeLabel = root.findViewById(R.id.tvFontSize);
        stylePanel = root.findViewById(R.id.llStylePanel);

        root.findViewById(R.id.btnDoneText).setOnClickListener(new ViewClickListener(this));
        root.findViewById(R.id.btnCloseText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeEditor();
            }
        });
        root.findViewById(R.id.btnKeyboard).setOnClickListener(new ClickDispatcher(this));
        root.findViewById(R.id.btnStyle).setOnClickListener(new ActionClickListener(this));
        root.findViewById(R.id.btnResetColor).setOnClickListener(new ClickRouter(this));
        textColorView.setOnClickListener(new ActionClickListener2(this));
        strokeColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 1;
                updateSelection();
            }
        });
        strokeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float width = 1 + 9 * progress / 100.0f;
                strokeTextView.set_strokeWidth(width);
                strokeLabel.setText(" Stroke: " + (int) width + " px");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float size = 1 + 127 * progress / 100.0f;
                strokeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                fontSizeLabel.setText("Font Size: " + (int) size + " px");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mode = DEFAULT_MODE;
        refreshMode();
        return root;
    }

    /**
     * Shows the page of mode: the keyboard for typing, or the style panel.
     */
    public void refreshMode() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mode == 0) {
            stylePanel.setVisibility(View.GONE);
            strokeTextView.requestFocus();
            imm.showSoftInput(strokeTextView, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(strokeTextView.getWindowToken(), 0);
            stylePanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back to the typing page.
     */
    public void showTypingPage() {
        mode = 0;
        refreshMode();
    }

    /**
     * Opens the colour picker for the text colour (selectedIndex 0) or the stroke colour (1).
     */
    public void updateSelection() {
        colorMode = selectedIndex;
        textColorView.setSelected(selectedIndex == 0);
        strokeColorView.setSelected(selectedIndex == 1);
        ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder(getContext());
        builder.builder.setTitle("Color Picker");
        builder.initialColor(selectedIndex == 0 ? strokeTextView.getCurrentTextColor() : strokeTextView.getStrokeColor());
        builder.wheelType(1);
        builder.colorPickerView.setDensity(12);
        builder.builder.setPositiveButton("OK", new ColorPickerOkListener(builder, new ColorCallbackListener(this)));
        builder.builder.setNegativeButton("Cancel", CancelClickListener2.INSTANCE);
        builder.build().show();
    }

    public float toProgress(float value, float min, float max) {
        return (value - min) * 100 / (max - min);
    }

    public void closeEditor() {
        EditorUtils.hideKeyboard(getActivity());
        ((EditActivity) getActivity()).removeFragment(this);
    }

    public boolean onBackPressed() {
        closeEditor();
        return true;
    }
}

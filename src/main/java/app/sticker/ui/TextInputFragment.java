/*
 * Fragment for typing the text of a text sticker. On creation it inflates the editor, opens the
 * soft keyboard, and loads a working copy of the TextData passed under "text_data" or builds a
 * default one; every edit in the field is written into that copy. TextStickerManager.show creates
 * it and sets listener, whose implementation adds or updates the sticker and hides this fragment.
 */
package app.sticker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.fonts.FontCache;
import app.listeners.ActionClickListener2;
import app.listeners.ClickRouter;
import app.listeners.DispatchClickListener;
import app.sticker.ui2.ModeRunnable;

import com.bramerel.editor.sticker.TextData;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class TextInputFragment extends Fragment {
    public EditText textInput;
    public LinearLayout toolbar;
    public TextData textData;
    public Activity activity;
    public TextInputListener listener;
    public ImageView keyboardButton;
    public ImageView okButton;
    public RelativeLayout root;
    /**
     * Records what toggleKeyboard last requested, not whether the keyboard is actually on screen;
     * starting false makes the first toggle show it.
     */
    public boolean keyboardVisible=false;

    public static final int DEFAULT_MODE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_canvas_texview, container, false);

        activity = getActivity();
        toolbar = view.findViewById(R.id.text_lib_toolbar);

        textInput = view.findViewById(R.id.tempTextinput);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard up at once; toggleKeyboard below asks for it again after a short
        // delay.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Either branch leaves textData.text equal to the field's full current string,
                // empty included; this also runs when setText fills the field below.
                textData.text = s.toString().compareToIgnoreCase("") != 0 ?  s.toString() : "";
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Type library keyboard, check, root, layout
        keyboardButton = view.findViewById(R.id.text_lib_keyboard);
        okButton = view.findViewById(R.id.text_lib_ok);
        root = view.findViewById(R.id.rootTextlib);
        LinearLayout layoutCanvasText = view.findViewById(R.id.layoutCanvasText);

        View textClick = view.findViewById(R.id.llClick);
        textClick.setOnClickListener(new ClickRouter(this));

        // keyboardVisible is still false here, so this is a show request.
        toggleKeyboard();

        Bundle args = getArguments();
        // TextStickerManager.show always supplies an empty Bundle, so this branch runs and,
        // finding no "text_data" entry, builds the default TextData below.
        if (args != null) {
            TextData localTextData = (TextData) args.getSerializable("text_data");
            if (localTextData == null) {
                Resources resources = activity.getResources();

                localTextData = new TextData(resources.getDimension(R.dimen.myFontSize));
                DisplayMetrics display = getResources().getDisplayMetrics();
                float deviceWidth = display.widthPixels;
                float deviceHeight = display.heightPixels;
                Rect bounds = new Rect();
                localTextData.paint.getTextBounds("", 0, 0, bounds);
                // Centres by the measured bounds and puts yPos a third of the way down; on a 1080
                // by 1920 display yPos becomes 640.
                localTextData.xPos = (deviceWidth / 2) - bounds.width() / 2;
                localTextData.yPos = deviceHeight / 3;
            }

            // Edits go to this fresh TextData, filled by copyFrom, rather than to the object read
            // from the arguments.
            textData = new TextData();
            textData.copyFrom(localTextData);
            if (textData != null) {
                textInput.setText(textData.text);
                textInput.setSelection(textData.text.length());
                if (textData.fontPath != null) {
                    Typeface typeface = FontCache.getTypeface(getContext(), textData.fontPath);
                    // A font that FontCache cannot resolve keeps the field's default typeface.
                    if (typeface != null) {
                        textInput.setTypeface(typeface);
                    }
                }
                textInput.setTextColor(textData.textColor);
            }
        }

        keyboardButton.setOnClickListener(new DispatchClickListener(this));
        okButton.setOnClickListener(new ActionClickListener2(this));

        // ModeRunnable runs on this thread's looper half a second after the view is built.
        new Handler().postDelayed(new ModeRunnable(this), 500);
        return view;
    }

    /**
     * Hides the keyboard at once when keyboardVisible is set, otherwise focuses the field and
     * shows the keyboard 100 ms later; the flag flips immediately in both cases.
     */
    public final void toggleKeyboard() {
        if (keyboardVisible) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
            keyboardVisible = false;
        } else {
            textInput.requestFocus();

            // Show
            textInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(textInput, 0);
                }
            }, 100);

            keyboardVisible = true;
        }
    }

    /**
     * Callbacks for finishing text entry; TextStickerManager.getListener provides the
     * implementation.
     */
    public interface TextInputListener {
        void onTextSaved(TextData data);

        void onCancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume gives focus to the toolbar rather than the text field.
        toolbar.requestFocus();
    }
}

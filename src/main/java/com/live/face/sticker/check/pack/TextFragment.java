/*
 * Runs the text-sticker editor screen: a background bitmap drawn by TextCanvasView,
 * TextStickerView children stacked in stickerContainer above it, and font, colour, opacity,
 * stroke, shadow, line and letter-spacing panels that edit whichever sticker is selected.
 * Selection reaches the fragment through SelectionCallback, which sets selectedText and copies
 * that sticker's values into the hidden text field and seek bars; the panel listeners then act on
 * selectedText. TextCanvasView owns canvasMatrix, the live transform of the background under
 * pinch, rotation and drag, and pushes it to the stickers through buildMatrix and
 * applyMatrixToStickers. Done renders background and stickers into one bitmap with renderToBitmap
 * and hands it to the callout fragment or EditActivity. backgroundBitmap must be set before
 * onCreateView, and onCreate must run first so hostActivity is available.
 */
package com.live.face.sticker.check.pack;

import sticker.edit.TextModeClickListener;
import sticker.edit.TextModeToggleListener;
import sticker.edit.TextAlignClickListener;
import sticker.edit.TextColorClickListener;
import sticker.edit.TextShadowClickListener;
import sticker.edit.ContainerClickListener;
import sticker.edit.EmptyIndexListener;
import sticker.edit.PermissionDialogListener;
import sticker.edit.LetterSpacingListener;
import sticker.edit.ProgressSeekListener;
import sticker.edit.OutlineSeekListener;
import sticker.edit.EmptyHierarchyListener;
import sticker.edit.TextContentWatcher;
import sticker.edit.FontSelectListener;
import sticker.edit.SizeSeekListener;
import sticker.edit.AlphaSeekListener;
import sticker.edit.EmptyDialogClickListener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdSize;
import com.live.face.sticker.check.build.inter.MenuConstrainLayout;
import com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragment;
import com.live.face.sticker.check.utility.EditActivity;
import com.bramerel.editor.features.picphoto.view.TextStickerFrameLayout;
import com.bramerel.editor.sticker.TextData;
import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.bramerel.frame.collageFunction.textsticker.MyMatrix;

import frame.art.master.live.face.sticker.sweet.camera.R;

import utils.NetworkUtils;

import app.sticker.ui.ColorPickerAdapter;
import app.sticker.ui.TextInputFragment;
import app.sticker.ui.TextStickerManager;

import java.io.IOException;
import java.util.ArrayList;

import app.blend.TaskRunnable;

import app.sticker.ui2.OffsetMathUtil;
import app.sticker.ui2.DeltaMathUtil;
import app.sticker.ui2.BaseMvpFragment;

import policy.PolicyHost;

import color.ColorItem;

import utils.ValueScale;

import app.ads.ui.PresenterContract;
import app.ads.ui.BasePresenter;

import app.listeners.MultiCallbackListener;
import app.listeners.ColorCallbackListener;
import app.listeners.ClickDispatcher;

import app.sticker.effect.SpacingItemDecoration;
import decorate.DecorateView;
import app.colorpicker.ColorPickerDialogBuilder;
import app.colorpicker.ColorPickerOkListener;
import gesture.RotationGestureDetector;
import gesture.RotationGestureDetector.OnRotationListener;
import font.FontAdapter;
import app.textsticker.TextStickerView;

/**
 * Most state is kept in public fields, and the listener objects built in this class receive the
 * whole fragment through their constructors.
 */
public class TextFragment extends BaseMvpFragment {

    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_MODE = 0;

    @BindView(R.id.btnDuplicate)
    public Button btnDuplicate;
    @BindView(R.id.btnExtends)
    public ImageButton btnExtends;
    @BindView(R.id.btnMoveDown)
    public Button btnMoveDown;
    @BindView(R.id.btnMoveUp)
    public Button btnMoveUp;
    @BindView(R.id.btnNewText)
    public ImageButton btnNewText;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    /**
     * Swatches for the text colour list; entry 0 starts selected. Filled in onCreateView.
     */
    public ArrayList<ColorItem> colorItems;
    /**
     * Same swatches for stroke and shadow, except that entry 0 is a "none" item in place of the
     * first colour; both the stroke and shadow adapters are built on this one list instance.
     */
    public ArrayList<ColorItem> colorItemsWithNone;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    public FontAdapter fontAdapter;
    public String[] fontNames;
    @BindView(R.id.headerView)
    public LinearLayout headerView;
    @BindView(R.id.mask)
    public View mask;
    @BindView(R.id.llMenuBottom)
    public HorizontalScrollView llMenuBottom;
    @BindView(R.id.layoutHeaderSupport)
    public RelativeLayout layoutHeaderSupport;
    @BindView(R.id.mainEditorView)
    public RelativeLayout mainEditorView;
    @BindView(R.id.textSupportContainer)
    public RelativeLayout textSupportContainer;
    @BindView(R.id.textMenu)
    public LinearLayout textMenu;
    /**
     * Image being captioned. It must be set before onCreateView: without it no TextCanvasView is
     * created and the sticker container gets no hierarchy listener, and the canvas sizing, drawing
     * and rendering code all read it.
     */
    public Bitmap backgroundBitmap;
    /**
     * Delete icon given to duplicated stickers; decoded on the first Duplicate and reused for
     * later ones.
     */
    public Bitmap deleteBitmap;
    public View fontPanel;
    public View opacityPanel;
    public View colorPanel;
    public View strokePanel;
    public View shadowPanel;
    public View linePanel;
    public View spacingPanel;
    /**
     * Host for the TextInputFragment overlay; brought to the front in onCreateView so the overlay
     * draws above the editor.
     */
    public View fragmentContainer;
    public SeekBar opacitySeekBar;
    public SeekBar amountSeekBar;
    public SeekBar lineSeekBar;
    public SeekBar spacingSeekBar;
    public SeekBar blurSeekBar;
    public RecyclerView fontList;
    public RecyclerView colorList;
    public RecyclerView strokeColorList;
    public RecyclerView shadowColorList;
    public ColorPickerAdapter strokeColorAdapter;
    public ColorPickerAdapter shadowColorAdapter;
    public EditText textInput;
    public ImageButton colorPickerButton;
    public ImageButton strokeColorPickerButton;
    public ImageButton shadowColorPickerButton;
    /**
     * Value of the "from" argument; "callout" makes Done hand the render to
     * CalloutDetailsFragment. It stays null when the fragment has no arguments, and Done then
     * takes the non-callout path.
     */
    public String fromSource;
    public MenuConstrainLayout menuKeyboard, menuFont, menuOpacity, menuColor, menuStroke, menuAlign, menuShadow, menuLine, menuSpacing;
    /**
     * Sticker the panels act on, or null when nothing is selected. Set by the selection callback
     * and by Duplicate, cleared by onDeselected.
     */
    public TextStickerView selectedText;
    /**
     * Display size in pixels, stored in onCreateView before TextCanvasView is built, because its
     * constructor sizes and centres the layout from these values.
     */
    public int screenHeight = 0;
    public int screenWidth = 0;
    public TextSelectionListener selectionListener;
    /**
     * -1 marks a fresh layout: TextCanvasView fits and centres the bitmap, draws it, and refuses
     * drag gestures. Other values are not handled by the TextCanvasView constructor or
     * renderToBitmap. In this file it is only set at its declaration.
     */
    public int editIndex = -1;
    /**
     * Reused result of buildMatrix; every caller gets this same object, so its contents change on
     * each call.
     */
    public Matrix combinedMatrix = new Matrix();
    /**
     * Post-concatenated onto canvasMatrix in buildMatrix, after being reset to identity there.
     */
    public Matrix extraMatrix = new Matrix();
    /**
     * 140 dp converted to pixels in onCreateView, for example 420 px at density 3.
     */
    public float previewSize;
    /**
     * Pixel height of a standard AdMob banner; the canvas layout subtracts it from the free height
     * and adds it when finding the vertical centre.
     */
    public float bannerHeight;
    public int fontMode = 1;
    public int colorMode = 2;
    public int strokeMode = 3;
    public Activity hostActivity;
    public TextStickerManager textController;
    public TextCanvasView canvasView;
    public TextStickerFrameLayout stickerContainer;
    /**
     * Fitted placement of the bitmap: scale by fitScale, then translate by (offsetX, offsetY).
     * Built in the TextCanvasView constructor, as is overlayMatrix with the same steps.
     */
    public Matrix imageMatrix;
    /**
     * Live screen transform of the background: set to the fitted placement, then changed in place
     * by drag, pinch and rotation. It is the base of buildMatrix, the drawn bitmap and the guide
     * lines.
     */
    public Matrix canvasMatrix;
    public Matrix overlayMatrix;

    @Override
    public void setupListeners() {
        textController = new TextStickerManager();
        // Anonymous SelectionCallback: onSelected fills the menus and seek bars from the chosen
        // sticker's TextData, onDeselected hides them.
        selectionListener = new SelectionCallback(this) {
            @Override
            public void onSelected(TextStickerView sticker) {
                // Assigned first because clearOtherSelections compares each child with
                // selectedText to keep the border only on this sticker.
                selectedText = sticker;
                clearOtherSelections();
                // Mirrors the sticker's text into the hidden textInput with the cursor at the end;
                // setText also fires the TextContentWatcher added in onCreateView.
                textInput.setText(selectedText.getTextData().text);
                textInput.setSelection(selectedText.getTextData().text.length());

                // Hide the mask and raise the header so the header controls stay reachable while a
                // sticker is active.
                mask.setVisibility(View.GONE);
                layoutHeaderSupport.bringToFront();

                llMenuBottom.setVisibility(View.VISIBLE);
                textSupportContainer.setVisibility(View.VISIBLE);
                if (selectedText != null) {
                    // Seek bars are moved to the sticker's values; ValueScale.toProgress maps each
                    // from its own range (outline 0..20, shadow blur 0..50, line spacing -30..100,
                    // letter spacing 0..1). setProgress also calls each bar's listener, with
                    // fromUser false.
                    opacitySeekBar.setProgress(selectedText.getTextData().textAlpha);
                    amountSeekBar.setProgress((int) ValueScale.toProgress(selectedText.getTextData().outlineWidth, 0, 20));
                    blurSeekBar.setProgress((int) ValueScale.toProgress(selectedText.getTextData().shadowBlur, 0, 50));
                    lineSeekBar.setProgress((int) ValueScale.toProgress(selectedText.getTextData().lineSpacing, -30, 100));
                    // Paint.getLetterSpacing exists only from API 21, so on older devices the
                    // spacing bar keeps whatever progress it last showed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        spacingSeekBar.setProgress((int) ValueScale.toProgress(selectedText.getTextData().paint.getLetterSpacing(), 0f, 1.0f));
                    }
                }
                updateAlignButton();
            }

            @Override
            public void onDeselected(TextStickerView sticker) {
                selectedText = null;
                // The mask comes back only while the header is open; with the header hidden the
                // mask is left as it was.
                if (layoutHeaderSupport.getVisibility() == View.VISIBLE) {
                    mask.setVisibility(View.VISIBLE);
                    mask.bringToFront();
                }

                // INVISIBLE rather than GONE keeps the menu and panels' space, so the rest of the
                // layout does not shift.
                llMenuBottom.setVisibility(View.INVISIBLE);
                textSupportContainer.setVisibility(View.INVISIBLE);
            }
        };
        // setupListeners must run before loadData: loadData skips the manager's show call while
        // textController is still null.
        textController.callback = selectionListener;
        btnNewText.setOnClickListener(new ContainerClickListener(this, 0));

    }

    @Override
    public void showDiscardDialog() {
        // Back first closes the TextInputFragment overlay if it is showing, found by the tag
        // openTextInput gives it; only without a visible overlay does the base discard dialog
        // appear.
        Fragment textEditOverlay = getActivity().getSupportFragmentManager().findFragmentByTag("myTextLibFragmentTag");
        if (textEditOverlay != null && textEditOverlay.isVisible()) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(textEditOverlay).commit();
        } else {
            super.showDiscardDialog();
        }
    }

    @Override
    public void loadData() {
        if (textController != null) {
            // The manager gets the activity, the sticker container, the overlay container id and
            // the mask.
            textController.show(getActivity(), stickerContainer, R.id.pip_text_view_fragment_container, mask);
        }
    }

    @Override
    public void setupViews() {
    }

    public final void updateAlignButton() {
        if (selectedText == null) return;
        // Reads the current alignment and writes the same value back while setting the matching
        // icon and label; any value other than CENTER or RIGHT is shown, and set, as LEFT.
        Paint.Align alignment = selectedText.getTextData().paint.getTextAlign();
        if (alignment == Paint.Align.CENTER) {
            selectedText.getTextData().paint.setTextAlign(Paint.Align.CENTER);
            menuAlign.getImageView().setImageResource(R.drawable.ic_pix_align_center);
            menuAlign.getTextView().setText("Center");
        } else if (alignment == Paint.Align.RIGHT) {
            selectedText.getTextData().paint.setTextAlign(Paint.Align.RIGHT);
            menuAlign.getImageView().setImageResource(R.drawable.ic_pix_align_right);
            menuAlign.getTextView().setText("Right");
        } else {
            selectedText.getTextData().paint.setTextAlign(Paint.Align.LEFT);
            menuAlign.getImageView().setImageResource(R.drawable.ic_pix_align_left);
            menuAlign.getTextView().setText("Left");
        }
    }

    /**
     * Runs only for a non-null argument. Callers pass buildMatrix(), which is combinedMatrix
     * itself, and combinedMatrix is what each child's matrix, wrapped in MyMatrix, is
     * post-concatenated with. Every child is cast to DecorateView without a check.
     */
    public void applyMatrixToStickers(Matrix matrix) {
        if (matrix != null) {
            FrameLayout container = stickerContainer;
            if (container != null && container.getChildCount() > 0) {
                int childCount = stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    DecorateView child = (DecorateView) stickerContainer.getChildAt(i);
                    BaseData data = child.getData();
                    // Children whose data has no base matrix are skipped and not redrawn.
                    if (data.getBaseMatrix() != null) {
                        new MyMatrix(data.getMatrix()).postConcat(combinedMatrix);
                        child.postInvalidate();
                    }
                }
            }
        }
    }

    /**
     * With extraMatrix just reset to identity, the result equals canvasMatrix. It writes into and
     * returns the shared combinedMatrix, so each call overwrites what earlier callers received.
     */
    public Matrix buildMatrix() {
        combinedMatrix.reset();
        extraMatrix.reset();
        combinedMatrix.set(canvasMatrix);
        combinedMatrix.postConcat(extraMatrix);
        return combinedMatrix;
    }

    /**
     * Does nothing without a selection. Otherwise opens TextInputFragment over the editor, seeded
     * with the selected sticker's TextData, and wires save and cancel to remove it and restore the
     * menus.
     */
    public final void openTextInput() {
        if (selectedText != null) {
            TextInputFragment textEditOverlay = new TextInputFragment();
            textEditOverlay.listener = new TextInputFragment.TextInputListener() {
                @Override
                public void onTextSaved(TextData textData) {
                    // Only the text is copied back from the returned TextData; its other fields
                    // are not read.
                    getActivity().getSupportFragmentManager().beginTransaction().remove(textEditOverlay).commit();
                    selectedText.getTextData().text = textData.text;
                    selectedText.invalidate();

                    textMenu.setVisibility(View.VISIBLE);
                    textSupportContainer.setVisibility(View.VISIBLE);
                    // Hides the soft keyboard using textInput's window token, which belongs to the
                    // editor's window.
                    InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                }

                @Override
                public void onCancel() {
                    // Cancel leaves the text untouched but, like save, removes the overlay,
                    // redraws the sticker, shows the menus again and hides the keyboard.
                    getActivity().getSupportFragmentManager().beginTransaction().remove(textEditOverlay).commit();
                    selectedText.invalidate();

                    textMenu.setVisibility(View.VISIBLE);
                    textMenu.requestLayout();
                    textSupportContainer.setVisibility(View.VISIBLE);
                    InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                }
            };
            Bundle args = new Bundle();
            // The sticker's TextData goes into the overlay's arguments under the key "text_data".
            args.putSerializable("text_data", selectedText.getTextData());
            textEditOverlay.setArguments(args);
            // replace, not add, in the overlay container, under the tag showDiscardDialog looks
            // for. The transaction is not put on the back stack, so in this file the overlay
            // leaves only through its listener or showDiscardDialog.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.pip_text_view_fragment_container, textEditOverlay, "myTextLibFragmentTag")
                    .commit();
            // new Handler() binds to the calling thread's Looper, so TaskRunnable runs on that
            // thread 200 ms later.
            new Handler().postDelayed(new TaskRunnable(this), 200);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_text, container, false);
        float density = getResources().getDisplayMetrics().density;
        previewSize = 140 * density;
        // The canvas is created only when there is a background bitmap. Screen size and banner
        // height are stored before it, because the TextCanvasView constructor reads screenWidth,
        // screenHeight and bannerHeight.
        if (backgroundBitmap != null) {
            WindowManager windowManager = getActivity().getWindowManager();
            Point screenSize = new Point();
            windowManager.getDefaultDisplay().getSize(screenSize);
            int width = screenSize.x;
            int height = screenSize.y;
            screenWidth = width;
            screenHeight = height;
            bannerHeight = AdSize.BANNER.getHeightInPixels(getActivity());

            canvasView = new TextCanvasView(getActivity());
            mainEditorView = rootView.findViewById(R.id.mainEditorView);
            mainEditorView.addView(canvasView);
            stickerContainer = rootView.findViewById(R.id.text_view_container);
            // bringToFront moves the sticker container to the top of its parent's child order, so
            // it draws over siblings and gets their touches first.
            stickerContainer.bringToFront();
            stickerContainer.invalidate();

            stickerContainer.setOnHierarchyChangeListener(new EmptyHierarchyListener(this));
        }
        fragmentContainer = rootView.findViewById(R.id.pip_text_view_fragment_container);
        fragmentContainer.bringToFront();
        rootView.findViewById(R.id.pip_text_view_fragment_container).invalidate();

        opacitySeekBar = rootView.findViewById(R.id.seekbar_text_color_opacity);
        amountSeekBar = rootView.findViewById(R.id.seekBarAmount);
        textMenu = rootView.findViewById(R.id.textMenu);
        textSupportContainer = rootView.findViewById(R.id.textSupportContainer);
        // The support container is raised before the menu, so the menu ends on top if they share a
        // parent.
        textSupportContainer.bringToFront();
        textMenu.bringToFront();
        LinearLayout mainToolbar = rootView.findViewById(R.id.text_lib_toolbar);
        fontList = rootView.findViewById(R.id.rcvFonts);
        colorList = rootView.findViewById(R.id.rcvColors);
        strokeColorList = rootView.findViewById(R.id.rcvStrokeColor);
        shadowColorList = rootView.findViewById(R.id.rcvShadowColor);

        lineSeekBar = rootView.findViewById(R.id.sbLine);
        spacingSeekBar = rootView.findViewById(R.id.sbSpacing);
        blurSeekBar = rootView.findViewById(R.id.sbBlurShadow);
        shadowColorPickerButton = rootView.findViewById(R.id.btnPickerShadowColor);

        textInput = rootView.findViewById(R.id.tempTextinput);
        textInput.addTextChangedListener(new TextContentWatcher(this));

        shadowColorPickerButton.setOnClickListener(new TextShadowClickListener(this, 0));
        fontPanel = rootView.findViewById(R.id.llReFont);
        opacityPanel = rootView.findViewById(R.id.llReOpacity);
        colorPanel = rootView.findViewById(R.id.llReColor);
        strokePanel = rootView.findViewById(R.id.llReStroke);
        shadowPanel = rootView.findViewById(R.id.llReShadow);
        linePanel = rootView.findViewById(R.id.llReLine);
        spacingPanel = rootView.findViewById(R.id.llReSpacing);
        // Menu
        menuKeyboard = rootView.findViewById(R.id.llKeyboard);
        // Each panel menu item gets the same normal and selected text colours and one icon for
        // both states. menuAlign is left out because updateAlignButton sets its icon and label for
        // each alignment.
        menuKeyboard.setColorText(ContextCompat.getColor(hostActivity, R.color.text_main));
        menuKeyboard.setColorTextSelect(getResources().getColor(R.color.selected_main));
        menuKeyboard.setResDrawableImv(R.drawable.ic_pix_keyboard);
        menuKeyboard.setResDrawableSelect(R.drawable.ic_pix_keyboard);

        menuFont = rootView.findViewById(R.id.llFont);
        menuFont.setColorText(ContextCompat.getColor(hostActivity, R.color.text_main));
        menuFont.setColorTextSelect(getResources().getColor(R.color.selected_main));
        menuFont.setResDrawableImv(R.drawable.ic_pix_font);
        menuFont.setResDrawableSelect(R.drawable.ic_pix_font);

        menuOpacity = rootView.findViewById(R.id.llOpacity);
        menuOpacity.setColorText(ContextCompat.getColor(hostActivity, R.color.text_main));
        menuOpacity.setColorTextSelect(getResources().getColor(R.color.selected_main));
        menuOpacity.setResDrawableImv(R.drawable.ic_pix_opacity);
        menuOpacity.setResDrawableSelect(R.drawable.ic_pix_opacity);

        menuColor = rootView.findViewById(R.id.llColor);
        menuColor.setColorText(ContextCompat.getColor(hostActivity, R.color.text_main));
        menuColor.setColorTextSelect(getResources().getColor(R.color.selected_main));
        menuColor.setResDrawableImv(R.drawable.ic_pix_color);
        menuColor.setResDrawableSelect(R.drawable.ic_pix_color);

        menuStroke = rootView.findViewById(R.id.llStroke);
        menuStroke.setColorText(ContextCompat.getColor(hostActivity, R.color.text_main));
        menuStroke.setColorTextSelect(getResources().getColor(R.color.selected_main));
        menuStroke.setResDrawableImv(R.drawable.ic_pix_stroke);
        menuStroke.setResDrawableSelect(R.drawable.ic_pix_stroke);

        menuAlign = rootView.findViewById(R.id.llCenter);
        menuShadow = rootView.findViewById(R.id.llShadow);
        menuShadow.setColorText(ContextCompat.getColor(hostActivity, R.color.text_main));
        menuShadow.setColorTextSelect(getResources().getColor(R.color.selected_main));
        menuShadow.setResDrawableImv(R.drawable.ic_pix_shadow);
        menuShadow.setResDrawableSelect(R.drawable.ic_pix_shadow);

        menuLine = rootView.findViewById(R.id.llLine);
        menuLine.setColorText(ContextCompat.getColor(hostActivity, R.color.text_main));
        menuLine.setColorTextSelect(getResources().getColor(R.color.selected_main));
        menuLine.setResDrawableImv(R.drawable.ic_pix_line);
        menuLine.setResDrawableSelect(R.drawable.ic_pix_line);

        menuSpacing = rootView.findViewById(R.id.llSpacing);
        menuSpacing.setColorText(ContextCompat.getColor(hostActivity, R.color.text_main));
        menuSpacing.setColorTextSelect(getResources().getColor(R.color.selected_main));
        menuSpacing.setResDrawableImv(R.drawable.ic_spacing_pix);
        menuSpacing.setResDrawableSelect(R.drawable.ic_spacing_pix);

        colorPickerButton = rootView.findViewById(R.id.btnPickerColor);
        strokeColorPickerButton = rootView.findViewById(R.id.btnPickerStrokeColor);
        colorPickerButton.setOnClickListener(new TextAlignClickListener(this, 0));
        strokeColorPickerButton.setOnClickListener(new TextColorClickListener(this, 0));

        GridView gridBackground = rootView.findViewById(R.id.gridViewBackgroundColor);
        RelativeLayout textLibRoot = rootView.findViewById(R.id.rootTextlib);
        LinearLayout contentLayout = rootView.findViewById(R.id.layoutCanvasText);
        DisplayMetrics screenMetrics = getResources().getDisplayMetrics();
        int screenWidth = screenMetrics.widthPixels;

        menuKeyboard.setOnClickListener(new TextModeClickListener(this, 0));
        menuFont.setOnClickListener(new TextModeToggleListener(this, 0));
        menuOpacity.setOnClickListener(new ClickDispatcher(this));
        menuColor.setOnClickListener(new ContainerClickListener(this, 1));
        menuStroke.setOnClickListener(new TextShadowClickListener(this, 1));
        menuAlign.setOnClickListener(new TextAlignClickListener(this, 1));
        menuShadow.setOnClickListener(new TextColorClickListener(this, 1));
        menuLine.setOnClickListener(new TextModeClickListener(this, 1));
        menuSpacing.setOnClickListener(new TextModeToggleListener(this, 1));

        // Each seek bar gets its own listener; onSelected moves these bars when a sticker is
        // picked, which calls the listeners too.
        lineSeekBar.setOnSeekBarChangeListener(new SizeSeekListener(this));
        blurSeekBar.setOnSeekBarChangeListener(new AlphaSeekListener(this));
        spacingSeekBar.setOnSeekBarChangeListener(new LetterSpacingListener(this));
        opacitySeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        amountSeekBar.setOnSeekBarChangeListener(new OutlineSeekListener(this));

        // Fonts
        try {
            // Font file names are listed from the "font_text" assets folder; on IOException
            // fontNames keeps its earlier value and a long toast reports the failure.
            fontNames = activity.getAssets().list("font_text");
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "don't load fonts", Toast.LENGTH_LONG).show();
        }

        // The adapter receives 30 dp converted to pixels, for example 90 at density 3.
        fontAdapter = new FontAdapter(fontNames, getActivity(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getContext().getResources().getDisplayMetrics()));

        fontList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        fontList.addItemDecoration(new SpacingItemDecoration(10, true));
        fontList.setAdapter(fontAdapter);

        fontAdapter.listener = new FontSelectListener(this);

        // Colors
        colorItems = new ArrayList<>();
        colorItemsWithNone = new ArrayList<>();

        String[] colorArray = getResources().getStringArray(R.array.list_colors);

        // Index 0 starts selected in both lists, and the stroke/shadow list holds "none" there
        // instead of the first colour: colours [c0, c1, c2] give [c0*, c1, c2] and [none*, c1,
        // c2].
        for (int i = 0; i < colorArray.length; ++i) {
            if (i == 0) {
                colorItems.add(new ColorItem(colorArray[i], true));
                colorItemsWithNone.add(new ColorItem("none", true));
            } else {
                colorItems.add(new ColorItem(colorArray[i], false));
                colorItemsWithNone.add(new ColorItem(colorArray[i], false));
            }
        }

        ColorPickerAdapter textColorTray = new ColorPickerAdapter(colorItems);
        textColorTray.listener = new PolicyHost(this, textColorTray);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        colorList.setLayoutManager(layoutManager);
        colorList.setAdapter(textColorTray);

        // The stroke and shadow adapters share colorItemsWithNone, so they hold the very same
        // ColorItem objects.
        strokeColorAdapter = new ColorPickerAdapter(colorItemsWithNone);
        strokeColorAdapter.listener = new MultiCallbackListener(this);
        LinearLayoutManager strokeLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        strokeColorList.setLayoutManager(strokeLayoutManager);
        strokeColorList.setAdapter(strokeColorAdapter);

        shadowColorAdapter = new ColorPickerAdapter(colorItemsWithNone);
        shadowColorAdapter.listener = new ColorCallbackListener(this);
        LinearLayoutManager shadowLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        shadowColorList.setLayoutManager(shadowLayoutManager);
        shadowColorList.setAdapter(shadowColorAdapter);
        // The editor opens with the font panel shown and its menu marked selected.
        selectMenuItem(1);
        return rootView;
    }

    /**
     * One handler for the header and action buttons, chosen by view id.
     */
    @OnClick({R.id.btnDuplicate, R.id.btnExtends, R.id.btnEraser, R.id.btnMoveDown, R.id.btnMoveUp, R.id.buttonCancel, R.id.buttonDone})
    public void onViewClicked(View view) {
        Bitmap bitmap;
        DisplayMetrics metrics;
        TextData data;
        Context context;
        int index;
        switch (view.getId()) {
            case R.id.btnDuplicate:
                // Only with a selection. The copy gets the source's TextData through copyFrom, is
                // shifted 40 dp right (110 px at density 2.75), and the source's border is
                // switched off.
                if (selectedText != null) {
                    metrics = getResources().getDisplayMetrics();
                    data = new TextData();
                    data.copyFrom(selectedText.getTextData());
                    selectedText.showBorder = false;
                    selectedText.invalidate();
                    data.matrix.postTranslate(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics), 0);
                    if (deleteBitmap == null) {
                        deleteBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_delete);
                    }

                    TextStickerView duplicate = new TextStickerView(
                            getActivity(),
                            data,
                            deleteBitmap,
                            null,
                            null,
                            null,
                            null,
                            0,
                            R.drawable.ic_delete_newpic,
                            0,
                            R.drawable.ic_resize_newpic
                    );
                    duplicate.setTextAndStickerViewSelectedListener(new StickerSelectionListener(this));
                    duplicate.setPreview(false);
                    duplicate.prepare();
                    // selectedText is switched here without going through selectionListener, so
                    // the seek bars and hidden text field are not refreshed for the copy.
                    selectedText = duplicate;
                    selectedText.showBorder = true;
                    selectedText.invalidate();
                    // Added last in the container, so the copy draws above every existing sticker.
                    stickerContainer.addView(duplicate);
                }
                break;
            case R.id.btnExtends:
                // Toggles the header. Hiding it, or showing it with a sticker selected, leaves the
                // mask INVISIBLE; showing it with no selection raises the mask in front instead.
                if (layoutHeaderSupport.getVisibility() == View.VISIBLE) {
                    layoutHeaderSupport.setVisibility(View.GONE);
                } else {
                    layoutHeaderSupport.setVisibility(View.VISIBLE);
                    if (selectedText == null) {
                        mask.setVisibility(View.VISIBLE);
                        mask.bringToFront();
                        break;
                    }
                }
                mask.setVisibility(View.INVISIBLE);
                break;
            case R.id.btnEraser:
                if (canvasView != null) {
                    // Renders the canvas and shows the error toast when the render is null;
                    // without a canvasView the draw toast is shown instead.
                    bitmap = TextCanvasView.renderToBitmap(canvasView);
                    if (bitmap == null) {
                        Toast.makeText(
                                getActivity(),
                                getText(R.string.error),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                } else {
                    Toast.makeText(
                            getActivity(),
                            getText(R.string.toast_draw),
                            Toast.LENGTH_SHORT
                    ).show();
                }
                break;
            case R.id.btnMoveDown:
                // Z-order follows child order: the container is rebuilt with the selected sticker
                // one place earlier, so [A, B, C] with C selected becomes [A, C, B]. A sticker at
                // index 0 only gets the "Lowest" toast, and so does one not found among the
                // children, since index stays 0.
                if (textController != null) {
                    TextStickerView sticker = selectedText;
                    FrameLayout layout = stickerContainer;
                    context = getContext();
                    if (sticker == null) {
                        break;
                    }
                    // The border is forced on so the moved sticker stays visibly selected.
                    sticker.showBorder = true;
                    sticker.invalidate();
                    ArrayList children = new ArrayList<View>();
                    index = 0;
                    for (int i = 0; i < layout.getChildCount(); ++i) {
                        View child = layout.getChildAt(i);
                        children.add(child);
                        if (child == sticker) {
                            index = i;
                        }
                    }
                    if (index == 0) {
                        Toast.makeText(context, "Lowest", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        children.remove(index);
                        children.add(index - 1, sticker);
                        // Removing every view and adding them back in list order applies the new
                        // order; each removal and add also passes through the container's
                        // hierarchy-change listener.
                        layout.removeAllViews();
                        for (int i = 0; i < children.size(); ++i) {
                            layout.addView((View) children.get(i));
                        }
                    }
                }
                break;
            case R.id.btnMoveUp:
                // Mirror of Move Down: the sticker moves one place later, so [A, B, C] with A
                // selected becomes [B, A, C]; the last child only gets the "Highest" toast.
                if (textController != null) {
                    TextStickerView sticker = selectedText;
                    FrameLayout layout = stickerContainer;
                    context = getContext();
                    if (sticker == null) {
                        break;
                    }
                    sticker.showBorder = true;
                    sticker.invalidate();
                    ArrayList children = new ArrayList<View>();
                    index = 0;
                    for (int i = 0; i < layout.getChildCount(); ++i) {
                        View child = layout.getChildAt(i);
                        children.add(child);
                        if (child == sticker) {
                            index = i;
                        }
                    }
                    if (index == layout.getChildCount() - 1) {
                        Toast.makeText(context, "Highest", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        children.remove(index);
                        children.add(index + 1, sticker);
                        layout.removeAllViews();
                        for (int i = 0; i < children.size(); ++i) {
                            layout.addView((View) children.get(i));
                        }
                    }
                }
                break;
            case R.id.buttonCancel:
                closeFragment();
                break;
            case R.id.buttonDone:
                // The callout path hands a copy of the render to the fragment tagged
                // "calloutDetailsFrament" and leaves only if that fragment is found. Other sources
                // need their EditActivity host still there.
                if ("callout".equals(fromSource)) {
                    bitmap = Bitmap.createBitmap(TextCanvasView.renderToBitmap(canvasView));
                    CalloutDetailsFragment calloutFragment = (CalloutDetailsFragment) getActivity().getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament");
                    if (calloutFragment != null) {
                        calloutFragment.pushBitmap(bitmap);
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } else if (NetworkUtils.isActivityValid(getActivity())) {
                    ((EditActivity) getActivity()).applyBitmap(TextCanvasView.renderToBitmap(canvasView));
                    // The host is cast to EditActivity before applyBitmap, so in this branch any
                    // other host class throws ClassCastException; the back stack is popped after
                    // the bitmap is handed over.
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    // When NetworkUtils.isActivityValid rejects the host, nothing is saved and the
                    // editor stays open.
                    Toast.makeText(
                            getActivity(),
                            "Don't save image!!!",
                            Toast.LENGTH_SHORT
                    ).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens a colour-wheel dialog starting at opaque white. OK passes through
     * ColorPickerOkListener to a PermissionDialogListener holding this fragment and colorMode.
     */
    public final void showColorPicker(int colorMode) {
        ColorPickerDialogBuilder colorBuilder = new ColorPickerDialogBuilder(activity);
        colorBuilder.builder.setTitle("Color Picker");
        colorBuilder.initialColor(0xffffffff);
        colorBuilder.wheelType(1);
        colorBuilder.colorPickerView.setDensity(12);
        colorBuilder.colorPickerView.colorChangedListeners.add(EmptyIndexListener.instance);
        PermissionDialogListener okAction = new PermissionDialogListener(this, colorMode);
        colorBuilder.builder.setPositiveButton("OK", new ColorPickerOkListener(colorBuilder, okAction));
        colorBuilder.builder.setNegativeButton("Cancel", EmptyDialogClickListener.instance);
        colorBuilder.build().show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_text;
    }

    @Override
    public PresenterContract createPresenter() {
        return null;
    }

    @Override
    public BasePresenter createView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // "from" defaults to "editActivity" when the key is absent; with no arguments at all
            // fromSource stays null.
            fromSource = getArguments().getString("from", "editActivity");
        }
        // Captured here because onCreateView resolves the menu colours through hostActivity, and
        // onCreate runs before it.
        hostActivity = getActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (textController != null) {
            // Stickers are written into outState before super saves the rest.
            textController.saveStickers(outState, stickerContainer, null);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Item numbers: 0 opens the text overlay, 1 font, 2 colour, 4 stroke, 5 opacity, 6 shadow, 7
     * line spacing, 8 letter spacing; 3 and any other value do nothing. Each panel case first
     * hides every panel and clears every menu mark, so exactly one panel and one menu end up
     * active.
     */
    public void selectMenuItem(int item) {
        if (item == 0) {
            openTextInput();
        } else if (item == 1) {
            hideAllPanels();
            deselectAllMenus();
            fontPanel.setVisibility(View.VISIBLE);
            menuFont.setSelected(true);
            // The font case also makes the font list itself visible.
            fontList.setVisibility(View.VISIBLE);
        } else if (item == 5) {
            hideAllPanels();
            deselectAllMenus();
            opacityPanel.setVisibility(View.VISIBLE);
            menuOpacity.setSelected(true);
        } else if (item == 2) {
            hideAllPanels();
            deselectAllMenus();
            colorPanel.setVisibility(View.VISIBLE);
            menuColor.setSelected(true);
        } else if (item == 4) {
            hideAllPanels();
            deselectAllMenus();
            strokePanel.setVisibility(View.VISIBLE);
            menuStroke.setSelected(true);
        } else if (item == 6) {
            hideAllPanels();
            deselectAllMenus();
            shadowPanel.setVisibility(View.VISIBLE);
            menuShadow.setSelected(true);
        } else if (item == 7) {
            hideAllPanels();
            deselectAllMenus();
            linePanel.setVisibility(View.VISIBLE);
            menuLine.setSelected(true);
        } else if (item == 8) {
            hideAllPanels();
            deselectAllMenus();
            spacingPanel.setVisibility(View.VISIBLE);
            menuSpacing.setSelected(true);
        }
    }

    /**
     * INVISIBLE keeps each panel's space, so switching panels does not resize the surrounding
     * layout.
     */
    public final void hideAllPanels() {
        fontPanel.setVisibility(View.INVISIBLE);
        opacityPanel.setVisibility(View.INVISIBLE);
        colorPanel.setVisibility(View.INVISIBLE);
        strokePanel.setVisibility(View.INVISIBLE);
        shadowPanel.setVisibility(View.INVISIBLE);
        linePanel.setVisibility(View.INVISIBLE);
        spacingPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * menuAlign is not touched; its look comes only from updateAlignButton.
     */
    public final void deselectAllMenus() {
        menuKeyboard.setSelected(false);
        menuFont.setSelected(false);
        menuOpacity.setSelected(false);
        menuColor.setSelected(false);
        menuStroke.setSelected(false);
        menuShadow.setSelected(false);
        menuLine.setSelected(false);
        menuSpacing.setSelected(false);
    }

    /**
     * Only TextStickerView children other than selectedText lose their border; the selected one
     * keeps whatever border it has.
     */
    public final void clearOtherSelections() {
        for (int i = 0; i < stickerContainer.getChildCount(); ++i) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof TextStickerView && child != selectedText) {
                ((TextStickerView) child).showBorder = false;
                child.invalidate();
            }
        }
    }

    /**
     * Selection callbacks for stickers: onSelected when one becomes active, onDeselected when the
     * active one goes away.
     */
    public interface TextSelectionListener {
        void onDeselected(TextStickerView sticker);

        void onSelected(TextStickerView sticker);
    }

    /**
     * The selection callback TextStickerManager and the sticker listeners call: it keeps the
     * fragment whose views they update.
     */
    public abstract static class SelectionCallback implements TextSelectionListener {
        public final TextFragment owner;

        public SelectionCallback(TextFragment owner) {
            this.owner = owner;
        }

        /**
         * The border is switched on before onSelected; clearOtherSelections there then switches
         * off every other sticker's border.
         */
        public void onTextSelected(TextStickerView sticker) {
            sticker.showBorder = true;
            onSelected(sticker);
        }

        /**
         * Deleting a sticker that is not the current selection leaves selectedText and the panels
         * alone.
         */
        public void onTextDeleted(TextStickerView sticker) {
            if (sticker == owner.selectedText) {
                onDeselected(sticker);
            }
        }

        /**
         * A new text starts with nothing selected.
         */
        public void onEdit(TextStickerView sticker) {
            sticker.showBorder = false;
            sticker.invalidate();
            onDeselected(sticker);
        }
    }

    /**
     * Draws the background bitmap through canvasMatrix and handles its gestures: pinch scales
     * about the focus, two-finger rotation snaps near 0, ±90 and 180 degrees and shows dashed
     * centre guides while snapped, and single-finger drags pan outside a fresh layout. As an inner
     * class it reads the fragment's screen size, bitmap and matrices directly.
     */
    public class TextCanvasView extends View {
        /**
         * Snap window, in degrees, used by the rotation listener.
         */
        public float snapThreshold = 4.0f;
        public Paint guidePaint;
        /**
         * Centre guide lines in bitmap coordinates; at draw time they are mapped through
         * canvasMatrix into the two Transformed paths.
         */
        public Path verticalGuide;
        public Path horizontalGuide;
        /**
         * Scratch array reused to map the bitmap centre to screen coordinates during rotation.
         */
        public float[] pointBuffer;
        public Path verticalGuideTransformed;
        public Path horizontalGuideTransformed;
        /**
         * True while the rotation is held at a snapped angle; it gates the guide lines and is
         * cleared when a finger lifts or the gesture is cancelled.
         */
        public boolean snapped = false;
        /**
         * Gesture angle last applied; each rotation event turns the matrix only by the difference
         * from it to the new angle. Reset to 0 on ACTION_POINTER_UP.
         */
        public float rotationAngle = 0.0f;
        public OnRotationListener rotationListener;
        /**
         * Passed to NetworkUtils.getMaxOutputSize to pick the output size.
         */
        public int maxSize = 1280;
        public Paint bitmapPaint;
        public Paint maskPaint;
        /**
         * Bitmap rectangle after canvasMatrix, set by updateBounds; for a rotated matrix mapRect
         * yields the axis-aligned bounding box. bitmapBounds is the same rectangle unmapped.
         */
        public RectF mappedBounds;
        public RectF contentRect;
        /**
         * -1 means no pointer is being tracked.
         */
        public int activePointerId;
        public float lastTouchX;
        public float lastTouchY;
        public float bitmapWidth;
        public float bitmapHeight;
        public ScaleGestureDetector scaleDetector;
        public RotationGestureDetector rotationDetector;
        public PointF centerPoint;
        public float canvasWidth;
        public RectF bitmapBounds;
        public float baseScale;
        public float initialOffsetX;
        public float initialOffsetY;
        public float fitScale;
        public float offsetX;
        public float offsetY;
        /**
         * An ACTION_DOWN inside this rectangle starts a drag; outside it ignoreTouch is set and
         * moves are refused.
         */
        public RectF touchBounds;
        public RectF canvasBounds;
        /**
         * Copy of the fragment's screenWidth taken by resetLayout; equal to screenWidth, it makes
         * the fitted horizontal offset (screenWidth - screenWidthRef) / 2 come out as 0.
         */
        public float screenWidthRef;
        /**
         * Screen height left after the banner and toolbar; fitsHeight compares the width-fitted
         * bitmap height against it.
         */
        public float availableHeight;
        /**
         * Starts true, so moves before a down inside touchBounds are ignored.
         */
        public boolean ignoreTouch = true;

        public TextCanvasView(Context context) {
            super(context);
            bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            mappedBounds = new RectF();
            bitmapBounds = new RectF();
            activePointerId = -1;
            touchBounds = new RectF();
            canvasBounds = new RectF();
            new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            pointBuffer = new float[2];
            centerPoint = new PointF();
            verticalGuideTransformed = new Path();
            horizontalGuideTransformed = new Path();
            contentRect = new RectF();
            // Rotation handler: works out the matrix's current angle, snaps the requested angle
            // near multiples of 90 degrees, then rotates canvasMatrix about the on-screen bitmap
            // centre by the difference from the last applied angle.
            rotationListener = new OnRotationListener() {
                @Override
                public void onRotation(RotationGestureDetector detector) {
                    float angle = detector.angle;
                    float[] values = new float[9];
                    canvasMatrix.getValues(values);
                    // Angle of the matrix from its scale and skew entries, converted from radians
                    // to degrees (the factor is 180/π) and rounded to whole degrees.
                    float currentAngle = Math.round(Math.atan2(values[1], values[0]) * 57.29577951308232);
                    // Already at a right angle and the gesture has moved less than the threshold
                    // since the last event: hold still. For example currentAngle 0, rotationAngle
                    // 10, angle 12 gives |10 - 12| = 2 < 4, so snapped is set and nothing rotates.
                    if (currentAngle == 0.0f || currentAngle == 90.0f || currentAngle == 180.0f
                            || currentAngle == -180.0f || currentAngle == -90.0f) {
                        if (Math.abs(rotationAngle - angle) < snapThreshold) {
                            snapped = true;
                            return;
                        }
                    }
                    // Snap the rotation when it comes close to a multiple of 90 degrees
                    if (Math.abs(currentAngle - rotationAngle + angle) < snapThreshold) {
                        // Worked case: currentAngle 30, rotationAngle 10, angle -18 gives |30 - 10
                        // - 18| = 2 < 4, so angle becomes 10 - 30 = -20 and the matrix turns by
                        // rotationAngle - angle = 30 degrees.
                        angle = rotationAngle - currentAngle;
                        snapped = true;
                    } else if (DeltaMathUtil.calcAbsDelta(currentAngle, rotationAngle, angle, 90.0f) < snapThreshold) {
                        angle = rotationAngle + 90.0f - currentAngle;
                        snapped = true;
                    } else if (DeltaMathUtil.calcAbsDelta(currentAngle, rotationAngle, angle, 180.0f) < snapThreshold) {
                        angle = rotationAngle + 180.0f - currentAngle;
                        snapped = true;
                    } else if (DeltaMathUtil.calcAbsDelta(currentAngle, rotationAngle, angle, -180.0f) < snapThreshold) {
                        angle = rotationAngle - 180.0f - currentAngle;
                        snapped = true;
                    } else if (DeltaMathUtil.calcAbsDelta(currentAngle, rotationAngle, angle, -90.0f) < snapThreshold) {
                        angle = rotationAngle - 90.0f - currentAngle;
                        snapped = true;
                    } else {
                        snapped = false;
                    }
                    if (centerPoint == null) {
                        centerPoint = new PointF();
                    }
                    if (pointBuffer == null) {
                        pointBuffer = new float[2];
                    }
                    // The bitmap centre is mapped to the screen so rotation pivots on where the
                    // image actually is, not on the view origin.
                    pointBuffer[0] = bitmapWidth / 2.0f;
                    pointBuffer[1] = bitmapHeight / 2.0f;
                    canvasMatrix.mapPoints(pointBuffer);
                    centerPoint.set(pointBuffer[0], pointBuffer[1]);
                    canvasMatrix.postRotate(rotationAngle - angle, centerPoint.x, centerPoint.y);
                    // Store the applied angle so the next event rotates only by its own
                    // difference.
                    rotationAngle = angle;
                    invalidate();
                }
            };
            guidePaint = new Paint();
            verticalGuide = new Path();
            horizontalGuide = new Path();
            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // canvasWidth is the fragment's screen width; the fitted placement uses it as the
            // width to fill.
            canvasWidth = screenWidth;
            resetLayout();

            if (backgroundBitmap != null) {
                resetLayout();
                canvasWidth = screenWidth;
                float viewWidth = backgroundBitmap.getWidth();
                float viewHeight = backgroundBitmap.getHeight();
                float bitmapWidth = backgroundBitmap.getWidth();
                float bitmapHeight = backgroundBitmap.getHeight();
                // viewWidth and bitmapWidth both come from the bitmap's width, likewise the
                // heights, so each ratio is 1 and scaleFactor is 1 for any non-empty bitmap.
                float scaleFactor = Math.max(viewWidth / bitmapWidth, viewHeight / bitmapHeight);

                float toolbarHeight = getResources().getDimension(R.dimen.height_toolbar);
                // For example screenHeight 2200, banner 150 and toolbar 150 leave 1900 px.
                availableHeight = screenHeight - bannerHeight - toolbarHeight - 0;

                // Fit by width if the width-fitted height fits, otherwise by height. With
                // canvasWidth 1080 and 1900 px free: a 1000x1000 bitmap fits, fitScale 1.08,
                // offsetX 0; a 1000x2000 bitmap would be 2160 tall, so fitScale = 1900 / 2000 =
                // 0.95 and OffsetMathUtil.calcOffset picks offsetX.
                if (fitsHeight(backgroundBitmap)) {
                    fitScale = canvasWidth / backgroundBitmap.getWidth();
                    offsetX = (int) ((screenWidth - screenWidthRef) / 2f);
                } else {
                    fitScale = availableHeight / backgroundBitmap.getHeight();
                    offsetX = OffsetMathUtil.calcOffset(backgroundBitmap.getWidth(), fitScale, 2f, (float) screenWidth / 2f);
                }

                float scaledHeight = backgroundBitmap.getHeight() * fitScale;
                // Centres the scaled bitmap on (screenHeight + bannerHeight) / 2: with 2200 and
                // 150 the centre is 1175, so a 1900 px tall image gets offsetY 225.
                offsetY = (screenHeight + bannerHeight) / 2f - scaledHeight / 2f;
                // A fresh layout rebuilds canvasMatrix from scratch as scale by baseScale, then
                // translate, using the same width-or-height fit as fitScale.
                if (editIndex == -1) {
                    float viewCenterX = (float) screenWidth / 2f;
                    float viewCenterY = (screenHeight + bannerHeight) / 2f;

                    if (canvasMatrix == null) {
                        canvasMatrix = new Matrix();
                    }
                    canvasMatrix.reset();

                    if (fitsHeight(backgroundBitmap)) {
                        baseScale = canvasWidth / backgroundBitmap.getWidth();
                        initialOffsetX = (int) ((screenWidth - screenWidthRef) / 2f);
                    } else {
                        baseScale = availableHeight / backgroundBitmap.getHeight();
                        initialOffsetX = OffsetMathUtil.calcOffset(backgroundBitmap.getWidth(), baseScale, 2f, viewCenterX);
                    }
                    // The vertical offset uses the same centre point, (screenHeight +
                    // bannerHeight) / 2, as offsetY.
                    initialOffsetY = OffsetMathUtil.calcOffset(backgroundBitmap.getHeight(), baseScale, 2f, viewCenterY);
                    canvasMatrix.postScale(baseScale, baseScale);
                    canvasMatrix.postTranslate(initialOffsetX, initialOffsetY);
                } else {
                    if (canvasMatrix == null) {
                        canvasMatrix = new Matrix();
                    }
                    canvasMatrix.reset();
                    canvasMatrix.postScale(scaleFactor, scaleFactor);
                }

                // With scaleFactor 1 both adjustments come out as 0.
                float offsetXAdjust = -(scaleFactor * bitmapWidth - viewWidth) / 2f;
                float offsetYAdjust = -(scaleFactor * bitmapHeight - viewHeight) / 2f;
                imageMatrix = new Matrix();
                imageMatrix.reset();
                imageMatrix.postScale(fitScale, fitScale);
                imageMatrix.postTranslate(offsetX, offsetY);
                overlayMatrix = new Matrix();
                overlayMatrix.reset();
                overlayMatrix.postScale(fitScale, fitScale);
                if (editIndex != -1) {
                    canvasMatrix.postScale(fitScale, fitScale);
                }
                overlayMatrix.postTranslate(offsetX, offsetY);
                if (editIndex != -1) {
                    canvasMatrix.postTranslate(offsetX + offsetXAdjust, offsetY + offsetYAdjust);
                    // Only a fresh layout (editIndex == -1) is handled
                    throw null;
                }
                // Push the new canvas transform onto any stickers already in the container.
                applyMatrixToStickers(buildMatrix());
            }
            // Detectors, bitmap size and content rectangle are set after the layout branch;
            // resetPaths needs bitmapWidth and bitmapHeight, so it runs last.
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            bitmapWidth = backgroundBitmap.getWidth();
            bitmapHeight = backgroundBitmap.getHeight();
            rotationDetector = new RotationGestureDetector(rotationListener);
            contentRect.set(0f, 0f, bitmapWidth, bitmapHeight);
            // Dash length is a fortieth of the screen width and stroke width a sixth of that: 1080
            // px gives 27 px dashes, 4.5 px wide. A zero width falls back to 5 px dashes about
            // 0.83 px wide.
            float step = screenWidth / 40f;
            if (step <= 0f) {
                step = 5f;
            }
            float segment = step / 6f;
            if (segment <= 0f) {
                segment = 5f;
            }
            guidePaint.setStrokeWidth(segment);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{step, step}, 0f));
            guidePaint.setStyle(Paint.Style.STROKE);
            resetPaths();


        }

        private TextFragment outerFragment() {
            return TextFragment.this;
        }

        @Override
        public void onDraw(Canvas canvas) {
            // All drawing goes through drawCanvasContent so renderToBitmap can reuse it on an
            // offscreen canvas.
            drawCanvasContent(canvas);
        }

        /**
         * Recomputes the bitmap's on-screen bounds after canvasMatrix changes, then syncs the
         * stickers to the new transform.
         */
        public final void updateBounds() {
            mappedBounds.set(0f, 0f, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            canvasMatrix.mapRect(mappedBounds);
            bitmapBounds.set(0f, 0f, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            applyMatrixToStickers(buildMatrix());
        }

        public final void drawCanvasContent(Canvas canvas) {
            TextFragment fragment = outerFragment();
            Bitmap canvasBitmap;
            // Outside a fresh layout only canvasBounds is set to the screen size and no bitmap is
            // drawn; in a fresh layout the bitmap is drawn through canvasMatrix unless it is null
            // or recycled.
            if (fragment.editIndex != -1) {
                canvasBounds.set(0f, 0f, (float) fragment.screenWidth, (float) fragment.screenHeight);
            } else {
                canvasBitmap = backgroundBitmap;
                if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
                    canvas.drawBitmap(backgroundBitmap, canvasMatrix, bitmapPaint);
                }
            }
            // Guides appear only while a rotation is snapped, mapped with the same matrix as the
            // bitmap so they stay on its centre lines.
            if (snapped) {
                verticalGuide.transform(canvasMatrix, verticalGuideTransformed);
                horizontalGuide.transform(canvasMatrix, horizontalGuideTransformed);
                canvas.drawPath(verticalGuideTransformed, guidePaint);
                canvas.drawPath(horizontalGuideTransformed, guidePaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float moveX;
            float eventY;
            // Both detectors see every event first, so pinch and rotation change canvasMatrix even
            // when the method then returns false.
            scaleDetector.onTouchEvent(event);
            rotationDetector.onTouchEvent(event);
            int action = event.getAction();
            // In a fresh layout the event is reported unhandled and the drag code and sticker sync
            // below are skipped.
            if (editIndex == -1)
                return false;
            // Other action codes fall through to the sticker sync below.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    float eventX = event.getX();
                    eventY = event.getY();
                    lastTouchX = eventX;
                    lastTouchY = eventY;
                    activePointerId = event.getPointerId(0);
                    RectF bounds = touchBounds;
                    // Decides once per gesture whether later moves may pan.
                    if (eventX >= bounds.left && eventX <= bounds.right && eventY >= bounds.top && eventY <= bounds.bottom) {
                        ignoreTouch = false;
                        break;
                    }
                    ignoreTouch = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lifting the last finger or cancelling ends tracking and hides the guides.
                    activePointerId = -1;
                    snapped = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (ignoreTouch) {
                        return false;
                    }
                    // Moves follow the tracked pointer by id, so a second finger does not take
                    // over the drag. Each move pans canvasMatrix by the change since the last
                    // position.
                    int idx = event.findPointerIndex(activePointerId);
                    moveX = event.getX(idx);
                    float moveY = event.getY(idx);
                    float dx = moveX - lastTouchX;
                    float dy = moveY - lastTouchY;
                    canvasMatrix.postTranslate(dx, dy);
                    updateBounds();
                    lastTouchX = moveX;
                    lastTouchY = moveY;
                    invalidate();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    rotationAngle = 0f;
                    snapped = false;
                    // When the tracked pointer lifts, tracking switches to the other of the first
                    // two: index 0 lifting hands over to index 1, any other index to 0. lastTouch
                    // is reset to it so the pan does not jump.
                    int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    if (event.getPointerId(pointerIndex) == activePointerId) {
                        int newIndex = pointerIndex == 0 ? 1 : 0;
                        float x = event.getX(newIndex);
                        float y = event.getY(newIndex);
                        lastTouchX = x;
                        lastTouchY = y;
                        activePointerId = event.getPointerId(newIndex);
                    }
                    break;
            }
            // Every handled event ends by syncing the stickers to canvasMatrix and scheduling a
            // redraw.
            applyMatrixToStickers(buildMatrix());
            postInvalidate();
            return true;
        }

        public boolean fitsHeight(Bitmap bitmap) {
            // True when the bitmap scaled to canvasWidth is no taller than availableHeight:
            // 1000x1000 at 1080 px wide is 1080 tall and fits 1900; 1000x2000 would be 2160 and
            // does not.
            return availableHeight >= bitmap.getHeight() * (canvasWidth / (float) bitmap.getWidth());
        }

        public final void resetPaths() {
            verticalGuide.reset();
            horizontalGuide.reset();
            // Each guide crosses the bitmap centre and runs a fifth of the bitmap beyond each
            // edge: for 1000x2000 the vertical one is x = 500 from y = -400 to 2400.
            verticalGuide.moveTo(bitmapWidth / 2.0f, (-bitmapHeight) / 5.0f);
            verticalGuide.lineTo(bitmapWidth / 2.0f, (bitmapHeight * 6.0f) / 5.0f);
            horizontalGuide.moveTo((-bitmapWidth) / 5.0f, bitmapHeight / 2.0f);
            horizontalGuide.lineTo((bitmapWidth * 6.0f) / 5.0f, bitmapHeight / 2.0f);
        }

        public void resetLayout() {
            // resetPaths reads bitmapWidth and bitmapHeight, which are still 0 when this runs
            // early in the constructor; the constructor calls resetPaths again once they are set.
            screenWidthRef = screenWidth;
            resetPaths();
        }

        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales canvasMatrix about the pinch focus. Returning true makes each factor
                // relative to the previous event, so factors compound without jumps.
                float scaleFactor = detector.getScaleFactor();
                if (detector.isInProgress()) {
                    canvasMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                    invalidate();
                }
                return true;
            }
        }

        public static Bitmap renderToBitmap(TextCanvasView canvasView) {
            canvasView.outerFragment().getActivity();
            // Longest output side in pixels, from NetworkUtils.getMaxOutputSize given maxSize.
            int size = NetworkUtils.getMaxOutputSize(canvasView.maxSize);
            TextFragment host = canvasView.outerFragment();
            if (host.editIndex != -1) {
                // Only a fresh layout (editIndex == -1) can be rendered
                throw null;
            }
            float width = host.backgroundBitmap.getWidth();
            float imageHeight = host.backgroundBitmap.getHeight();
            float scaleToUse;
            float offsetXToUse;
            // Recomputes the fitted scale and offsets the constructor used, so the output frames
            // the area the bitmap was fitted into on screen.
            if (canvasView.fitsHeight(host.backgroundBitmap)) {
                scaleToUse = canvasView.canvasWidth / host.backgroundBitmap.getWidth();
                offsetXToUse = (int) ((host.screenWidth - canvasView.screenWidthRef) / 2.0f);
            } else {
                scaleToUse = canvasView.availableHeight / host.backgroundBitmap.getHeight();
                offsetXToUse = OffsetMathUtil.calcOffset(host.backgroundBitmap.getWidth(), scaleToUse, 2.0f, ((float) host.screenWidth) / 2.0f);
            }
            float offsetYToUse = OffsetMathUtil.calcOffset(host.backgroundBitmap.getHeight(), scaleToUse, 2.0f,
                    (((float) host.screenHeight) + host.bannerHeight) / 2.0f);
            int scaledWidth = (int) (width * scaleToUse);
            int scaledHeight = (int) (imageHeight * scaleToUse);
            // Scales the fitted size so its longer side equals size: a 1026x1900 fit with size
            // 1280 gives renderScale about 0.674 and a 691x1280 bitmap.
            float renderScale = (float) size / (float) Math.max(scaledHeight, scaledWidth);
            int outputWidth = (int) (((float) scaledWidth) * renderScale);
            int outputHeight = (int) (((float) scaledHeight) * renderScale);
            // If a side rounds to 0 the unscaled fitted side is used instead.
            Bitmap outputBitmap = Bitmap.createBitmap(
                    outputWidth > 0 ? outputWidth : scaledWidth,
                    outputHeight > 0 ? outputHeight : scaledHeight,
                    Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(outputBitmap);
            Matrix transform = new Matrix();
            transform.reset();
            // Screen coordinates are shifted so the fitted top-left becomes the origin, then
            // scaled into output pixels.
            transform.postTranslate(-offsetXToUse, -offsetYToUse);
            transform.postScale(renderScale, renderScale);
            canvas.setMatrix(transform);
            // The background is drawn through canvasMatrix under this transform, so pan, zoom and
            // rotation of the canvas show in the output.
            canvasView.drawCanvasContent(canvas);
            int stickerIndex = 0;

            while (true) {
                FrameLayout container = host.stickerContainer;
                // The loop ends once every child has been drawn; with no children the output holds
                // only the background.
                if (stickerIndex >= container.getChildCount()) {
                    return outputBitmap;
                }
                Matrix stickerMatrix = new Matrix();
                View view = host.stickerContainer.getChildAt(stickerIndex);
                if (view instanceof TextStickerView) {
                    TextData textData = ((TextStickerView) view).getTextData();
                    // Stickers with skipMatrix set draw from an identity matrix before the shared
                    // offset and scale.
                    if (!textData.skipMatrix) {
                        stickerMatrix.set(textData.matrix);
                    }
                    stickerMatrix.postTranslate(-offsetXToUse, -offsetYToUse);
                    stickerMatrix.postScale(renderScale, renderScale);
                    // setMatrix replaces the canvas transform, so each sticker's matrix must carry
                    // the offset and render scale itself.
                    canvas.setMatrix(stickerMatrix);
                    // Children that are not TextStickerView are skipped; each text sticker is
                    // drawn by TextStickerManager.drawText with the fragment's screenWidth.
                    TextStickerManager.drawText(canvas, textData, host.screenWidth);
                }
                ++stickerIndex;
            }
        }

    }
}

/*
 * Lets the user place callout stickers over a bitmap and then merges them into it. Each callout is
 * a hidden AutoResizeTextView with a drawable background, paired with a StickerView that draws it
 * in containerGrid. onCreate reads the callout resource and text from the arguments. The bitmap
 * field must be set before setupListeners runs, since setupListeners builds the fitted preview,
 * adds the first sticker and wires the font, colour and opacity controls. Undo and redo keep whole
 * bitmaps, and refreshPreview redraws the top one. Done maps every sticker back into image
 * coordinates and hands the merged bitmap to the host activity or to the add-photo tool's selected
 * layer.
 */
package com.live.face.sticker.check.build.pesenter.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.sticker.ui2.BaseMvpFragment;

import app.listeners.ClickDispatcher;

import app.sticker.ui.ColorPickerAdapter;

import com.live.face.sticker.check.build.AddPhotoDetailsFragment;
import com.live.face.sticker.check.fragment.CalloutFragment;
import com.live.face.sticker.check.utility.EditActivity;

import helpers.DialogUtils;

import font.FontAdapter;

import frame.art.master.live.face.sticker.sweet.camera.R;

import matrix.BitmapMatrixUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import listener.AutoResizeListener;
import listener.CalloutListenerImpl;
import listener.FontSelectCallback;
import listener.SeekBarListener;

import color.ColorItem;

import app.ads.ui.BasePresenter;
import app.ads.ui.FragmentCallbacks;
import app.ads.ui.PresenterContract;

import com.live.face.sticker.check.pack.data.activity.AutoResizeTextView;
import sticker.StickerView;

import app.blend.BitmapLoader;

import utils.NetworkUtils;

public class CalloutDetailsFragment extends BaseMvpFragment {
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    /**
     * The image being edited. FitCanvasView draws it, Done paints the stickers onto a bitmap built
     * from it, and refreshPreview replaces it with Bitmap.createBitmap of the newest undo entry.
     */
    public Bitmap bitmap;
    /**
     * Only the value 23 makes Done write into the add-photo tool's selected layer. Every other
     * value, including the default 1, goes through EditActivity.applyBitmap.
     */
    public int sourceType = 1;
    /**
     * Holds the applied steps, which are always a prefix of redoStack: pushBitmap adds the same
     * bitmap to both, Redo copies the next redoStack entry here, and Undo only removes from the
     * end. Undo never removes the first entry.
     */
    public List<Bitmap> undoStack;
    /**
     * Holds every step, including undone ones. Entries at positions from undoStack.size() onward
     * are the ones Redo can bring back, and pushBitmap drops them.
     */
    public List<Bitmap> redoStack;
    /**
     * Filled from the display metrics in setupListeners. The width sets callout sizes. Both values
     * set the area the preview is fitted into.
     */
    public int screenWidth, screenHeight;
    /**
     * Maps bitmap pixels to preview pixels. It is rebuilt on every createPreview call, and Done
     * reads its translation and scale to undo that mapping for each sticker.
     */
    public Matrix fitMatrix;
    /**
     * Stays null until createPreview first runs. refreshPreview relies on this, and only swaps the
     * view after the preview exists.
     */
    public FitCanvasView previewView;
    public FragmentActivity hostActivity;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonUndo)
    public ImageButton buttonUndo;
    @BindView(R.id.buttonRedo)
    public ImageButton buttonRedo;
    @BindView(R.id.buttonDemo)
    public ImageButton buttonDemo;
    @BindView(R.id.maskOption)
    public View maskOption;
    @BindView(R.id.maskRedo)
    public View maskRedo;
    @BindView(R.id.maskUndo)
    public View maskUndo;
    @BindView(R.id.menu)
    public RelativeLayout menu;
    @BindView(R.id.maskMove)
    public View maskMove;
    @BindView(R.id.btnText)
    public Button btnText;
    @BindView(R.id.btnSticker)
    public Button btnSticker;
    @BindView(R.id.btnCallout)
    public Button btnCallout;
    @BindView(R.id.btnAddPhoto)
    public Button btnAddPhoto;
//Mask Callout Sticker
@BindView(R.id.skbOpacityCallout)
    public SeekBar skbOpacityCallout;
    @BindView(R.id.tvOpacityCount)
    public TextView tvOpacityCount;
    @BindView(R.id.layout)
    public RelativeLayout layout;
    @BindView(R.id.containerGrid)
    public RelativeLayout containerGrid;
    @BindView(R.id.btnFont)
    public Button btnFont;
    @BindView(R.id.btnFill)
    public Button btnFill;
    @BindView(R.id.btnTextColor)
    public Button btnTextColor;
    @BindView(R.id.btnOpacity)
    public Button btnOpacity;
    @BindView(R.id.btnPickerColor)
    public ImageButton btnPickerColor;
    @BindView(R.id.supportFooter)
    public RelativeLayout supportFooter;
    @BindView(R.id.layoutHeaderSupport)
    public RelativeLayout layoutHeaderSupport;
    @BindView(R.id.llFill)
    public LinearLayout llFill;
    @BindView(R.id.llFont)
    public LinearLayout llFont;
    @BindView(R.id.llSeekbar)
    public LinearLayout llSeekbar;
    @BindView(R.id.btnAdd)
    public RelativeLayout btnAdd;
    @BindView(R.id.btnClose)
    public RelativeLayout btnClose;
    @BindView(R.id.applyHeader)
    public LinearLayout applyHeader;
    @BindView(R.id.btnMoveUp)
    public Button btnMoveUp;
    @BindView(R.id.btnMoveDown)
    public Button btnMoveDown;
    @BindView(R.id.btnDuplicate)
    public Button btnDuplicate;
    @BindView(R.id.layoutAddMenu)
    public LinearLayout layoutAddMenu;

    public int backgroundResId;
    public String text;
    /**
     * The sticker the edit buttons act on, or null. addCalloutSticker and Duplicate set it to the
     * sticker they create, and btnAdd clears it.
     */
    public StickerView currentSticker;
public StickerView.StickerListener stickerListener;
    /**
     * Besides being the bottom position, this is also what findStickerIndex returns when
     * currentSticker is not among the stickers.
     */
    public static final int ZERO_INDEX = 0;
    public static final int defaultValue = 0;
    public FontAdapter.ItemSelectListener fontListener;

    /**
     * Names of the files under the "font_text" assets folder. The value is null if listing fails,
     * and it is passed to FontAdapter either way.
     */
    public String[] fontNames;
    public FontAdapter fontAdapter;

    @BindView(R.id.reFont)
    public RecyclerView reFont;
    @BindView(R.id.reColor)
    public RecyclerView reColor;
    public ColorPickerAdapter colorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_frame_details;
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
    public void setupListeners() {
        fontListener =new FontSelectCallback(this);
        //Mask Callout Sticker
        skbOpacityCallout.setOnSeekBarChangeListener(new SeekBarListener(this));

        stickerListener = new CalloutListenerImpl(this);

        // Both sizes must be read before createPreview and addCalloutSticker below, because those
        // methods size the preview area and the callout from them.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        try {
            fontNames = getActivity().getAssets().list("font_text");
        } catch (IOException e) {
            e.printStackTrace();
            fontNames = null;
        }

        // The opacity slider and its label start at full, 100, to match a new sticker.
        skbOpacityCallout.setProgress(100);
        tvOpacityCount.setText("100");
        // createPreview fits bitmap to the screen, so bitmap must be assigned before setupListeners
        // runs.
        createPreview();

        // Uses the resource id and text that onCreate read from the arguments. It runs after
        // screenWidth is set, because the callout is sized from it.
        addCalloutSticker(backgroundResId, text);
        // The last argument is 50dp in pixels, for example 150 at density 3.
        fontAdapter = new FontAdapter(fontNames, getContext(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        fontAdapter.listener = fontListener;
        final LinearLayoutManager fontLayoutManager = new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false);
        reFont.setLayoutManager(fontLayoutManager);
        reFont.setAdapter(fontAdapter);
        fontAdapter.setSelectedPosition(0);


        // The first item is the "none" entry, built with true. Each entry of R.array.list_colors
        // follows in order, built with false.
        colorItems = new ArrayList<>();
        ColorItem noneItem = new ColorItem("none", true);
        colorItems.add(noneItem);
        for (int i = 0; i < getResources().getStringArray(R.array.list_colors).length; i++) {
            ColorItem item = new ColorItem(getResources().getStringArray(R.array.list_colors)[i], false);
            colorItems.add(item);
        }


        colorAdapter = new ColorPickerAdapter(colorItems);
        colorAdapter.listener = new FragmentCallbacks(this);

        final LinearLayoutManager colorLayoutManager = new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false);
        reColor.setLayoutManager(colorLayoutManager);
        reColor.setAdapter(colorAdapter);
        // resetTabs reads colours through hostActivity, so this needs onCreate to have run.
        resetTabs();
        showOptionMask();
        llFill.setVisibility(View.VISIBLE);
        btnFill.setTextColor(getResources().getColor(R.color.text_select_main));
        btnFill.setSelected(true);
        btnPickerColor.setOnClickListener(new ClickDispatcher(this));
        // showOptionMask has just hidden the footer and shown maskOption. These lines undo that,
        // so the screen opens with the footer and the Fill panel showing, and both maskOption and
        // the add menu hidden.
        supportFooter.setVisibility(View.VISIBLE);
        maskOption.setVisibility(View.INVISIBLE);
        layoutAddMenu.setVisibility(View.INVISIBLE);
    }


    /**
     * Builds one callout: a hidden AutoResizeTextView carrying the text and the drawable res as
     * background, wrapped by a StickerView that draws it. The new sticker becomes currentSticker
     * and is shown selected.
     */
    public void addCalloutSticker(int res, String calloutText) {
        final AutoResizeTextView textView;
        textView = new AutoResizeTextView(getActivity());
        textView.setTextResizeListener(new AutoResizeListener(this, textView, 0));
        textView.setBackground(getResources().getDrawable(res));
        // On a 1080px-wide screen the text view is 360 by 270 pixels, and the text size passed is
        // 540.
        textView.setWidth(screenWidth / 3);
        textView.setHeight(screenWidth / 4);
        textView.setTextSize(screenWidth / 2);
        textView.setText(calloutText);
        textView.setGravity(Gravity.CENTER);

        Bitmap background = BitmapFactory.decodeResource(getResources(), res);
        final StickerView stickerView = new StickerView(getActivity(), res, R.drawable.ic_delete_newpic, R.drawable.ic_resize_newpic, R.drawable.ic_sticker_skew_sticker_newpic, R.drawable.ic_rotate_newpic);
        stickerView.setTextContent(calloutText);
        stickerView.setAutoResizeTextView(textView);
        stickerView.setCalloutListener(stickerListener);
        stickerView.setCurrentResDrawable(res);
        // The text view is added just before its sticker, so in containerGrid it sits directly
        // beneath it while staying invisible.
        textView.setVisibility(View.INVISIBLE);
        containerGrid.addView(textView);
        containerGrid.addView(stickerView);

        // Drawing the new sticker as selected shows its handles, and hiding maskMove exposes the
        // controls for it.
        stickerView.selected = true;
        stickerView.invalidate();
        maskMove.setVisibility(View.INVISIBLE);

        currentSticker = stickerView;

        // BitmapLoader gets the sticker after a 50ms delay instead of running at once.
        stickerView.postDelayed(new BitmapLoader(this, stickerView), 50);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setupViews() {

    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            backgroundResId = getArguments().getInt("resBackground");
            text = getArguments().getString("string");
        }
        // resetTabs reads colours through hostActivity, so it must not run before onCreate.
        hostActivity = getActivity();

    }



    @OnClick({
            R.id.btnClose,
            R.id.btnSticker,
            R.id.btnText,
            R.id.btnOpacity,
            R.id.btnFont,
            R.id.btnFill,
            R.id.btnTextColor,
            R.id.btnMoveUp,
            R.id.btnMoveDown,
            R.id.btnDuplicate,
            R.id.buttonRedo,
            R.id.buttonUndo, R.id.btnAddPhoto, R.id.btnCallout, R.id.buttonDone, R.id.buttonCancel, R.id.btnAdd, R.id.buttonDemo
    })
    public void onViewClicked(View view) {
        // Tab cases set this button. After the switch, its text is coloured as selected. Cases
        // that return early skip that step.
        Button btnToFocus = null;
        switch (view.getId()) {


            // Deselects the current sticker before opening the add menu, so later edits have no
            // target until another sticker is chosen.
            case R.id.btnAdd:
                if (currentSticker != null) {
                    currentSticker.selected = false;
                    currentSticker.invalidate();
                    currentSticker = null;
                }
                layoutAddMenu.setVisibility(View.VISIBLE);
                showOptionMask();
                break;

            case R.id.btnClose:
                layoutAddMenu.setVisibility(View.GONE);
                break;

            case R.id.btnSticker:
                // Each of these three tools receives the source tag "callout" and the result of
                // Bitmap.createBitmap(bitmap).
                EditActivity editActivity = (EditActivity) getActivity();
                editActivity.openStickerFragment("callout", Bitmap.createBitmap(bitmap), editActivity.title, null);
                break;

            case R.id.btnText:
                ((EditActivity) getActivity()).openTextFragment("callout", Bitmap.createBitmap(bitmap));
                break;

            case R.id.btnAddPhoto:
                ((EditActivity) getActivity()).openAddPhotoFragment("callout", Bitmap.createBitmap(bitmap));
                break;

            case R.id.btnCallout:

                CalloutFragment fragment = new CalloutFragment();
                Bundle arg = new Bundle();
                arg.putString("param1", null);
                arg.putString("param2", null);
                fragment.setArguments(arg);
                // setArguments replaces the bundle, so the fragment ends up with only "from" = 1.
                arg = new Bundle();
                arg.putInt("from", 1);
                fragment.setArguments(arg);
                ((EditActivity) getActivity()).showFragment(fragment, "calloutFragment");
                break;
            case R.id.buttonCancel:
                closeFragment();
                break;
            case R.id.buttonDone:
                // The result has the same size and config as the base bitmap. The base is painted
                // first, so stickers land on top of it.
                Bitmap result = Bitmap.createBitmap(
                        bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig()
                );
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(bitmap, 0, 0, null);

                // Only the translation and the x and y scale of fitMatrix are used to invert the
                // preview mapping.
                float[] values = new float[9];
                fitMatrix.getValues(values);
                float xOffset = values[Matrix.MTRANS_X];
                float yOffset = values[Matrix.MTRANS_Y];
                float scaleX = values[Matrix.MSCALE_X];
                float scaleY = values[Matrix.MSCALE_Y];

                List<Bitmap> stickerBitmaps = new ArrayList<>();


                // Map each sticker from screen space back into the image's own coordinates
                for (int i = 0; i < containerGrid.getChildCount(); i++) {
                    View child = containerGrid.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView stickerView = (StickerView) child;
                        Matrix stickerMatrix = stickerView.getCanvasMatrix();
                        // A screen point is shifted back by the preview offset and then divided by
                        // the fit scale. For example, with offset (0, 200) and scale 0.5, screen
                        // point (100, 300) becomes (100, 100), then image point (200, 200).
                        stickerMatrix.postTranslate(-xOffset, -yOffset);
                        stickerMatrix.postScale(1f / scaleX, 1f / scaleY);
                        // setMatrix replaces the whole matrix for each sticker, so one sticker's
                        // transform does not carry over into the next.
                        canvas.setMatrix(stickerMatrix);
                        canvas.drawBitmap(stickerView.getBitmap(), 0, 0, null);
                        stickerBitmaps.add(stickerView.getBitmap());
                    }
                }

                // With sourceType 23 the composed result takes the place of the add-photo tool's
                // selected layer's picture. In every other case it is applied through applyBitmap. Both paths need
                // NetworkUtils.isActivityValid; without it only a toast appears and the fragment stays
                // open.
                if (sourceType == 23) {
                    if (NetworkUtils.isActivityValid(getActivity())) {
                        EditActivity mActivity = (EditActivity) getActivity();
                        AddPhotoDetailsFragment photoFragment = (AddPhotoDetailsFragment) mActivity.getSupportFragmentManager().findFragmentByTag("photoFragment");
                        if (photoFragment == null) {
                            Toast.makeText(mActivity, "Bitmap is error", Toast.LENGTH_SHORT).show();
                        } else if (photoFragment.selectedLayer != null) {
                            photoFragment.selectedLayer.setBitmapSticker(result);
                        }
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (NetworkUtils.isActivityValid(getActivity())) {
                        ((EditActivity) getActivity()).applyBitmap(result);
                        if (NetworkUtils.isActivityValid(activity)) {
                            ((EditActivity) activity).removeFragmentByTag("calloutDetailsFrament");

                        } else {
                            try {
                                getActivity().getSupportFragmentManager().popBackStack();
                            } catch (Exception e) {

                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.buttonRedo:
                // Redo applies only when redoStack holds more than undoStack. For example, with
                // sizes 2 and 4, redoStack[2] is appended and undoStack grows to 3.
                int appliedSteps = undoStack.size();
                int allSteps = redoStack.size();
                if (appliedSteps == allSteps) {

                } else {
                    this.undoStack.add(redoStack.get(appliedSteps));
                    updateRedoVisibility();
                    updateUndoVisibility();
                    refreshPreview();
                }
                break;

            case R.id.buttonUndo:
                // With one entry left the branch does nothing, so the first bitmap stays. With
                // three entries the last is dropped and the preview shows the second.
                if (this.undoStack.size() - 1 == 0) ;
                else {
                    this.undoStack.remove(this.undoStack.size() - 1);
                    updateRedoVisibility();
                    updateUndoVisibility();
                    refreshPreview();
                }
                break;

            case R.id.btnFont:
                resetTabs();
                llFont.setVisibility(View.VISIBLE);
                btnFont.setSelected(true);
                btnToFocus = btnFont;
                break;

            case R.id.btnFill:
                // Fill and Text Color open the same llFill colour list. Only activeTab tells them
                // apart: 4 for Fill, 3 for Text Color.
                activeTab = 4;
                resetTabs();
                llFill.setVisibility(View.VISIBLE);
                btnFill.setSelected(true);
                btnToFocus = btnFill;
                break;

            case R.id.btnTextColor:
                activeTab = 3;
                resetTabs();
                llFill.setVisibility(View.VISIBLE);
                btnTextColor.setSelected(true);
                btnToFocus = btnTextColor;
                break;

            case R.id.btnOpacity:
                resetTabs();
                llSeekbar.setVisibility(View.VISIBLE);
                btnOpacity.setSelected(true);
                btnToFocus = btnOpacity;
                break;
            case R.id.btnMoveUp:
                // Stickers are listed from bottom to top in drawing order.
                List<View> stickersUp = getStickerViews();
                int indexUp = findStickerIndex(stickersUp);
                // The last child draws on top, so the top sticker cannot move further up. When no
                // sticker is current, nothing moves.
                if (currentSticker == null || indexUp == stickersUp.size() - 1) {
                    return;
                }

                View movedUp = stickersUp.get(indexUp);
                stickersUp.remove(indexUp);
                int newIndexUp = indexUp + 1;
                stickersUp.add(newIndexUp, movedUp);
                // Each StickerView child is moved to the end in the new order. Any other child,
                // such as the hidden text views added with each sticker, stays.
                for (View sticker : stickersUp) {
                    containerGrid.removeView(sticker);
                    containerGrid.addView(sticker);
                }
                break;
            case R.id.btnMoveDown:
                List<View> stickersDown = getStickerViews();
                int indexDown = findStickerIndex(stickersDown);
                // Leaves early if the current sticker is already at the bottom. Because
                // findStickerIndex returns 0 when no sticker matches, it also leaves when there is
                // no current sticker. For example, with [A, B, C] and C current, the order becomes
                // [A, C, B], and re-adding in that order puts B on top.
                if (indexDown == ZERO_INDEX) {
                    return;
                }

                View movedDown = stickersDown.get(indexDown);
                stickersDown.remove(indexDown);
                int newIndexDown = indexDown - 1;
                stickersDown.add(newIndexDown, movedDown);

                for (View sticker : stickersDown) {
                    containerGrid.removeView(sticker);
                    containerGrid.addView(sticker);
                }

                break;
            case R.id.btnDuplicate:
                if (currentSticker == null) {

                } else {

                    // Reads fill, font, text colour, opacity, matrix, text and drawable from the
                    // current sticker before deselecting it, then rebuilds a sticker with the same
                    // values.
                    int currentColor = currentSticker.getFillColor();
                    Typeface typeface = currentSticker.getFont();

                    int currentTextColor = currentSticker.getAutoResizeTextView().getCurrentTextColor();

                    int currentOpacity = (int) currentSticker.getOpacity();

                    Matrix currentMatrix = new Matrix();
                    currentMatrix.set(currentSticker.getCanvasMatrix());
                    // The offset is 10dp in pixels, for example 30 at density 3.
                    float shift = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            10,
                            getResources().getDisplayMetrics()
                    );
                    float scale = BitmapMatrixUtils.getScale(currentMatrix);
                    // postTranslate acts after the existing transform, so the copy moves down by
                    // shift divided by the sticker's scale. For example, 30px at scale 2 moves
                    // 15px.
                    currentMatrix.postTranslate(0, shift / scale);

                    String calloutText = currentSticker.getAutoResizeTextView().getText().toString();
                    int res = currentSticker.getResDrawable();

                    currentSticker.selected = false;
                    currentSticker.invalidate();

                    final AutoResizeTextView textView;
                    textView = new AutoResizeTextView(getActivity());
                    textView.setBackground(getResources().getDrawable(res));
                    textView.setWidth(screenWidth / 3);
                    textView.setHeight(screenWidth / 4);
                    textView.setTextSize(screenWidth / 2);
                    textView.setText(calloutText);
                    textView.setGravity(Gravity.CENTER);

                    final StickerView stickerView = new StickerView(getActivity(), res, R.drawable.ic_delete_newpic, R.drawable.ic_resize_newpic,R.drawable.ic_sticker_skew_sticker_newpic, R.drawable.ic_rotate_newpic);
                    stickerView.setAutoResizeTextView(textView);
                    stickerView.setCalloutListener(stickerListener);
                    stickerView.setCurrentResDrawable(res);
                    textView.setVisibility(View.INVISIBLE);
                    containerGrid.addView(textView);
                    // The copy goes on top of every existing sticker and becomes currentSticker.
                    containerGrid.addView(stickerView);

                    stickerView.selected = true;
                    stickerView.invalidate();
                    maskMove.setVisibility(View.INVISIBLE);

                    currentSticker = stickerView;

                    currentSticker.setColorFill(currentColor);
                    currentSticker.setTypeface(typeface);
                    // Opacity is stored as 0..255, the setter takes a percentage
                    currentSticker.setOpacity((int) ((currentOpacity - 0.0F) * 100.0F / 255.0F));
                    currentSticker.setCanvasMatrix(currentMatrix);
                    currentSticker.getAutoResizeTextView().setTextColor(currentTextColor);
                }


                break;

            case R.id.buttonDemo:
                // Hiding the header always hides maskMove. Showing the header shows maskMove only
                // when no sticker is current; otherwise maskMove stays hidden.
                if (layoutHeaderSupport.getVisibility() == View.VISIBLE) {
                    layoutHeaderSupport.setVisibility(View.INVISIBLE);
                } else {
                    layoutHeaderSupport.setVisibility(View.VISIBLE);
                    if (currentSticker == null) {
                        maskMove.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                maskMove.setVisibility(View.INVISIBLE);
                break;
        }
        // Reached only by cases that did not return. Non-tab buttons leave btnToFocus null and
        // stop here.
        if (btnToFocus == null) {
            return;
        }
        btnToFocus.setTextColor(getResources().getColor(R.color.text_select_main));
    }

    @Override
    public void showDiscardDialog() {
        // On confirm, the fragment is removed by tag when the activity check passes. Otherwise the
        // back stack is popped, and any exception from that is ignored.
        DialogUtils.showConfirmDialog(activity, null, getString(R.string.discard_unsave_change), getString(R.string.discard), true, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (NetworkUtils.isActivityValid(activity)) {
                    ((EditActivity)activity).removeFragmentByTag("calloutDetailsFrament");

                } else {
                    try {
                        getActivity().getSupportFragmentManager().popBackStack();
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Draws the fragment's current bitmap through its current fitMatrix. Both fields are read at
     * draw time, so it shows whatever refreshPreview or createPreview last set.
     */
    public class FitCanvasView extends View {
        public FitCanvasView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.setMatrix(fitMatrix);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }



    /**
     * Both lists are created on the first push. Undone steps are dropped from redoStack, and the
     * same bitmap goes onto both, so after a push the sizes match and redo has nothing to offer.
     */
    public void pushBitmap(Bitmap stepBitmap) {
        if (undoStack == null || redoStack == null) {
            undoStack = new ArrayList<>();
            redoStack = new ArrayList<>();
        }
        // Clears the redo-only tail first. For example, with sizes 2 and 4, entries 2 and 3 go,
        // and then both lists reach 3 after the adds.
        redoStack.subList(undoStack.size(), redoStack.size()).clear();
        undoStack.add(stepBitmap);
        redoStack.add(stepBitmap);

        updateUndoVisibility();
        updateRedoVisibility();
        refreshPreview();
    }

    public final void updateRedoVisibility() {
        // Does nothing until the mask views are bound. Once they are, both lists must exist, as
        // pushBitmap makes sure.
        if (maskRedo != null && maskUndo != null) {
            // Redo shows only while some undone step remains ahead of the applied ones.
            if (undoStack.size() < redoStack.size()) {
                buttonRedo.setVisibility(View.VISIBLE);
            } else {
                buttonRedo.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void updateUndoVisibility() {
        if (maskRedo != null && maskUndo != null) {
            // Requires more than one entry, because Undo never removes the first. A single pushed
            // bitmap leaves Undo hidden.
            if (undoStack.size() > 1) {
                buttonUndo.setVisibility(View.VISIBLE);
            } else {
                buttonUndo.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void refreshPreview() {
        // The newest applied step becomes the base image, so undoStack must hold at least one
        // bitmap here.
        bitmap = Bitmap.createBitmap(this.undoStack.get(this.undoStack.size() - 1));

        // Before the first createPreview only the bitmap changes. After it, the old view is
        // removed and a new one is fitted to the new bitmap.
        if (previewView != null) {
            layout.removeView(previewView);
            createPreview();
        }
    }


    /**
     * Acts only when the text view's text equals "". It widens the view by 10% (for example 300 to
     * 330), puts the sticker's text back, swaps in a listener built with 1 instead of 0, and sets
     * the size to 30sp.
     */
    public final void resizeEmptyText(AutoResizeTextView textView) {
        if (textView.getText().equals("")) {
            textView.setWidth((int) (textView.getWidth() * 1.1));
            textView.setText(currentSticker.getText());
            textView.setTextResizeListener(new AutoResizeListener(this, textView, 1));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            textView.invalidate();
            currentSticker.invalidate();
        }
    }

    public final void createPreview() {
        // Fits the bitmap into the full width and the height minus 100dp. On a 1080 by 1920 screen
        // at density 3 that area is 1080 by 1620.
        fitMatrix = BitmapMatrixUtils.getFitMatrix(bitmap, screenWidth, (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics())));
        previewView = new FitCanvasView(getContext());
        // Each call adds another view, so callers must remove the previous previewView first, as
        // refreshPreview does.
        layout.addView(previewView);
    }

    /**
     * Matches by identity against currentSticker. Returns ZERO_INDEX both for a match at the
     * bottom and for no match at all.
     */
    public final int findStickerIndex(List<View> stickerViews) {
        for (int i = 0; i < stickerViews.size(); i++) {
            View stickerView = stickerViews.get(i);
            if (stickerView == currentSticker) {
                return i;
            }
        }
        return ZERO_INDEX;
    }

    /**
     * Returns only StickerView children, in containerGrid order, skipping the hidden text views
     * placed between them.
     */
    public final List<View> getStickerViews() {
        List<View> stickerViews = new ArrayList<>();
        for (int i = 0; i < containerGrid.getChildCount(); i++) {
            View child = containerGrid.getChildAt(i);
            if (child instanceof StickerView)
                stickerViews.add(child);
        }

        return stickerViews;
    }

    /**
     * Hides the Fill, Font and opacity panels and clears the selection and highlight of all four
     * tab buttons. The caller then opens one panel.
     */
    public void resetTabs() {
        llFill.setVisibility(View.INVISIBLE);
        btnFill.setSelected(false);
        btnFont.setSelected(false);
        btnOpacity.setSelected(false);
        btnTextColor.setSelected(false);
        llFont.setVisibility(View.INVISIBLE);
        llSeekbar.setVisibility(View.INVISIBLE);
        btnFill.setTextColor(hostActivity.getResources().getColor(R.color.text_main));
        btnFont.setTextColor(hostActivity.getResources().getColor(R.color.text_main));
        btnOpacity.setTextColor(hostActivity.getResources().getColor(R.color.text_main));
        btnTextColor.setTextColor(hostActivity.getResources().getColor(R.color.text_main));
    }

    /**
     * Swaps the option footer for maskOption. setupListeners reverses this right after calling it.
     */
    public final void showOptionMask() {
        supportFooter.setVisibility(View.INVISIBLE);
        maskOption.setVisibility(View.VISIBLE);
    }

    /**
     * Built in setupListeners with the "none" entry first, followed by the colours from
     * R.array.list_colors, and shared with colorAdapter.
     */
    public List<ColorItem> colorItems;
    /**
     * Starts at 4, the Fill tab, matching the tab setupListeners opens first.
     */
    public int activeTab = 4;
}

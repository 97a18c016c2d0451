/*
 * Runs a sticker editor over one photo. A canvas view draws the photo through the shared
 * baseMatrix, and pinch and drag gestures change that matrix. After each change,
 * updateStickerMatrices moves every sticker in the container by multiplying its photo-relative
 * matrix with the new photo matrix, so the stickers follow the photo. New stickers are loaded from
 * assets or files when the child menu fragment reports a pick, and each is then selected. Tool
 * panels are shown and hidden only by changing their visibility, and showDiscardDialog closes
 * whichever one is open. On done, renderResult returns the canvas to its first fit, draws the
 * photo and each StickerView into a bitmap capped at the output size, and hands that bitmap to the
 * callout fragment or to the host activity.
 */
package com.live.face.sticker.check.build.pesenter;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragment;
import com.live.face.sticker.check.build.pesenter.gallery.StickerMenuFragment;
import com.live.face.sticker.check.utility.EditActivity;
import com.bramerel.editor.features.picphoto.view.TextStickerFrameLayout;
import com.bramerel.editor.sticker.StickerData;
import com.bramerel.editor.view.CircleSizePaint;
import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.bramerel.frame.collageFunction.textsticker.MyMatrix;

import app.sticker.ui.ColorPickerAdapter;
import app.sticker.ui.FragmentHolder;
import app.sticker.ui.LayerSelectListener;

import app.sticker.ui2.AdjustOptionClickListener;
import app.sticker.ui2.BaseMvpFragment;
import app.sticker.ui2.EffectOptionClickListener;
import app.sticker.ui2.HardnessSeekListener;
import app.sticker.ui2.MainToolClickListener;
import app.sticker.ui2.ModeAnimatorUpdateListener;
import app.sticker.ui2.ModeRunnable;
import app.sticker.ui2.OffsetMathUtil;
import app.sticker.ui2.RotateOptionClickListener;
import app.sticker.ui2.ScaleTranslateUpdateListener;
import app.sticker.ui2.ScaleUpdateListener;
import app.sticker.ui2.SizeSeekListener;
import app.sticker.ui2.SkewOptionClickListener;
import app.sticker.ui2.StickerChildListener;
import app.sticker.ui2.StickerToolClickListener;
import app.sticker.ui2.ToolbarClickListener;
import app.sticker.ui2.TranslateUpdateListener;
import app.sticker.ui2.UiTaskRunnable;

import app.sticker.effect.ItemClickListener;

import app.listeners.MultiCallbackListener;
import listeners.StickerTouchListener;
import app.listeners.ToolListener;

import app.blend.TintHelper;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;

import utils.NetworkUtils;
import decorate.DecorateView;
import app.animation.AnimatedImageView;
import matrix.BitmapMatrixUtils;
import model.LayerItem;
import views.EraserView;
import views.SkewView;
import views.StickerView;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import color.ColorItem;

public class StickerFragment extends BaseMvpFragment implements ToolListener, ItemClickListener {

    public static final int DEFAULT_MODE = 0;
    /**
     * Read from the "from" argument in onCreate, with "editActivity" as the default; the done
     * button compares it with "callout" to decide where the rendered bitmap goes.
     */
    public String fromScreen;
    /**
     * Assigned from the activity in setupListeners; onItemClick uses it to open assets and show
     * toasts, so setupListeners must run before any sticker is loaded.
     */
    public Context context;
    /**
     * Captured in onCreate and used for tinting; outside the callout flow the done button casts it
     * to EditActivity.
     */
    public FragmentActivity hostActivity;
    /**
     * Decoded on the first onItemClick and then reused by every later sticker, including the
     * copies built in onStickerCreated.
     */
    public Bitmap deleteIcon, zoomIcon;
    @BindView(R.id.skbStickerOpacity)
    public AppCompatSeekBar skbStickerOpacity;
    @BindView(R.id.mainEditorView)
    public RelativeLayout mainEditorView;
    /**
     * Looked up in onCreateView only when sourceBitmap is already set; it is the parent of every
     * sticker that is created, rendered or repositioned here.
     */
    public TextStickerFrameLayout stickerContainer;
    /**
     * Maps each sticker created in this fragment to the saved bitmap it had when it was created.
     */
    public Map<StickerView, Bitmap> stickerBitmaps = new HashMap<>();
    @BindView(R.id.rc_bottom_color)
    public RecyclerView reColor;
    @BindView(R.id.sb_hardness)
    public SeekBar seekBarHardness;
    @BindView(R.id.sb_size)
    public SeekBar seekBarSize;

    @BindView(R.id.imvZoom)
    public ImageView imvZoom;

    @BindView(R.id.textReDraw)
    public TextView textReDraw;

    @BindView(R.id.txtEraser)
    public TextView txtEraser;

    @BindView(R.id.textZoom)
    public TextView textZoom;

    @BindView(R.id.imvEraser)
    public ImageView imvEraser;
    @BindView(R.id.imvReDraw)
    public ImageView imvReDraw;
    @BindView(R.id.resetSkew)
    public ConstraintLayout resetSkew;


    public SkewView skewView;


    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    @BindView(R.id.circleSizePaint)
    public CircleSizePaint circleSizePaint;
    @BindView(R.id.layout_bottom_sticker)
    public FrameLayout layoutBottomSticker;
    /**
     * Filled from the default display size in onCreateView; the canvas view reads both values in
     * its constructor, so they must be set before that view is built.
     */
    public int screenHeight = 0, screenWidth = 0;
    /**
     * Stays -1 in the shown code; resetMatrix, drawContent and renderResult branch on it, and only
     * the -1 branch draws the source photo.
     */
    public int editMode = -1;

    @BindView(R.id.fml_AlreadySelectedView)
    public RecyclerView rcyTopicSticker;
    @BindView(R.id.rc_alreadyDetails)
    public RecyclerView rcyDetails;

    @BindView(R.id.btnShopSticker)
    public ImageButton btnShopSticker;
    @BindView(R.id.rl_sticker_view_shop)
    public RelativeLayout llShop;

    /**
     * Shared buffer that buildMatrix overwrites on each call, so a caller holding it sees later
     * rebuilds.
     */
    public Matrix resultMatrix = new Matrix();
    /**
     * Reset to identity on every buildMatrix call, so concatenating it leaves the result equal to
     * baseMatrix.
     */
    public Matrix offsetMatrix = new Matrix();
    /**
     * baseMatrix maps photo pixels to canvas coordinates and is changed by gestures, rotations and
     * flips; resetMatrix creates it on first use and builds fresh imageMatrix and overlayMatrix
     * objects each time it runs.
     */
    public Matrix imageMatrix, overlayMatrix, baseMatrix;

    @BindView(R.id.layout_option_menu)
    public ConstraintLayout llOptionMenu;

    @BindView(R.id.layout_option_sticker_view_scale)
    public ConstraintLayout llOptionTransparent;

    @BindView(R.id.btnPicker)
    public ImageButton btnPicker;

    @BindView(R.id.ll_option_color)
    public ConstraintLayout llOptionColor;

    @BindView(R.id.ll_option_rotate)
    public ConstraintLayout llOptionRotate;
    @BindView(R.id.ll_option_skew)
    public ConstraintLayout llOptionSkew;
    @BindView(R.id.ll_option_blur)
    public ConstraintLayout llOptionBlur;
    @BindView(R.id.ll_ParentSticker)
    public ConstraintLayout llStickerGroup;
    @BindView(R.id.ll_transparent)
    public ConstraintLayout llTransparent;
    @BindView(R.id.ll_skew)
    public ConstraintLayout llSkew;
    @BindView(R.id.ll_eraser)
    public ConstraintLayout llEraser;

    /**
     * Alpha given back to the selected sticker when the user backs out of the opacity panel in
     * showDiscardDialog; it starts fully opaque at 255.
     */
    public int previousAlpha = 255;

    @BindView(R.id.ll_blur)
    public ConstraintLayout llBlur;

    @BindView(R.id.ll_effect)
    public ConstraintLayout llEffect;
    @BindView(R.id.ll_adjust)
    public ConstraintLayout llAdjust;
    @BindView(R.id.ll_rotation)
    public ConstraintLayout llRotate;

    @BindView(R.id.buttonRotateLeft)
    public ImageButton buttonRotateLeft;

    @BindView(R.id.buttonRotateRight)
    public ImageButton buttonRotateRight;

    @BindView(R.id.buttonHorizontal)
    public ImageButton buttonHorizontal;

    @BindView(R.id.buttonVertical)
    public ImageButton buttonVertical;

    @BindView(R.id.ll_color)
    public ConstraintLayout llColor;


    @BindView(R.id.applyHeader)
    public LinearLayout applyHeader;

    /**
     * title falls back to defaultTitle when the argument is absent; loadData passes both values on
     * to the sticker menu.
     */
    public String title, defaultTitle;
    @BindView(R.id.btnZoom)
    public LinearLayout btZoom;

    /**
     * Created only when sourceBitmap is non-null during onCreateView.
     */
    public StickerCanvasView canvasView;
    /**
     * Must be assigned before onCreateView; without it neither the canvas nor the sticker
     * container is set up.
     */
    public Bitmap sourceBitmap;
    @BindView(R.id.doneSkew)
    public ImageButton doneSkew;


    @BindView(R.id.doneBlur)
    public ImageButton doneBlur;

    @BindView(R.id.sbBlurSticker)
    public AppCompatSeekBar sbBlur;

    @BindView(R.id.doneRotate)
    public ImageButton doneRotate;

    @BindView(R.id.doneTransparent)
    public ImageButton doneTransparent;

    /**
     * 140 dp in pixels, for example 420 px at density 3; updateDimensions subtracts it from the
     * screen height to get canvasHeight.
     */
    public float panelHeight;

    @BindView(R.id.doneEraser)
    public View doneEraser;


    @BindView(R.id.applyBackground)
    public ImageButton btnBackColor;

    @BindView(R.id.buttonUndo)
    public View buttonUndo;
    @BindView(R.id.buttonRedo)
    public View buttonRedo;
    @BindView(R.id.flEraserSticker)
    public FrameLayout flEraserSticker;


    @BindView(R.id.imvEraserll)
    public LinearLayout imvEraserll;
    @BindView(R.id.imvReDrawll)
    public LinearLayout imvReDrawll;

    @BindView(R.id.ll_option_Eraser)
    public LinearLayout llOptionEraser;
    @BindView(R.id.buttonCancel)
    public View buttonCancel;
    @BindView(R.id.buttonDone)
    public View buttonDone;

    /**
     * The current selection. onStickerSelected sets it, and deselection clears it only while no
     * option panel is open.
     */
    public StickerView stickerView;
    /**
     * The most recently created sticker; onItemClick records it in stickerBitmaps after its
     * switch.
     */
    public StickerView newSticker;

    /**
     * Non-null only while the eraser tool is open. exitOption removes the view and clears this
     * field, and the zoom, erase, redraw, undo and redo clicks act on the eraser only when it is
     * set.
     */
    public EraserView eraserView;

    /**
     * Overrides no callbacks, so every method of the listener keeps the interface default.
     */
    public EraserView.OnEraseListener undoRedoListener = new EraserView.OnEraseListener() {};


    /**
     * Presenter created in setupViews and returned by createPresenter; showDiscardDialog reaches
     * the fragment through its view field.
     */
    public FragmentHolder fragmentHolder;
    /**
     * Returns the shared resultMatrix, not a copy. Because offsetMatrix is reset to identity
     * first, the returned matrix always equals baseMatrix.
     */
    public Matrix buildMatrix() {

        resultMatrix.reset();
        offsetMatrix.reset();
        resultMatrix.set(baseMatrix);
        resultMatrix.postConcat(offsetMatrix);
        return resultMatrix;
    }

    public void showDoneButton(){
        buttonDone.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the opacity panel; the main menu and the other panels keep their current
     * visibility.
     */
    public void hideOpacityOption() {
        llOptionTransparent.setVisibility(View.INVISIBLE);
        showDoneButton();
    }

    /**
     * Changes only the tab tinting to the eraser tab; it does not open a panel or change the
     * eraser mode.
     */
    public void showEraserOptions() {
        selectEraserTab();
    }

    /**
     * showMainOptions hides every panel before it shows the menu, so any open tool is closed here.
     */
    public void hideEditors() {
        showMainOptions();
        showDoneButton();
    }

    /**
     * Redraws every sticker, re-reading the image stickers' matrices.
     */
    public void refreshStickers() {
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof StickerView) {
                ((StickerView) child).refresh();
            } else {
                // Children that are not StickerView have no refresh step, so they are only asked
                // to redraw.
                child.invalidate();
            }
        }
    }

    /**
     * Placement of the selected sticker: its display matrix and that matrix relative to the photo,
     * so the sticker can follow the photo when the canvas moves.
     */
    public BaseData getSelectedData() {
        if (stickerView == null) {
            // With no selection the caller gets null rather than empty data.
            return null;
        }
        StickerData data = new StickerData();
        data.currentMatrix = new MyMatrix(stickerView.getCanvasMatrix());
        Matrix inverse = new Matrix();
        // If baseMatrix is singular, invert returns false and leaves inverse as identity, so
        // originalMatrix then equals the current matrix.
        buildMatrix().invert(inverse);
        data.originalMatrix = new MyMatrix(stickerView.getCanvasMatrix());
        // Post-concatenating the inverse turns the sticker's screen matrix into one relative to
        // the photo. For example, with the photo scaled 2x, a sticker translated to (200,100) on
        // screen gets an original translation of (100,50) and half its scale.
        data.originalMatrix.postConcat(inverse);
        return data;
    }
    /**
     * Updates transformation matrices for all stickers
     * @param matrix The matrix to apply
     */
    public void updateStickerMatrices(Matrix matrix) {
        // Every child is cast to DecorateView, so the container may hold only that type; a child
        // of any other type would throw ClassCastException.
        if (matrix != null && stickerContainer != null && stickerContainer.getChildCount() > 0) {
            for (int i = 0, n = stickerContainer.getChildCount(); i < n; i++) {
                DecorateView sticker = (DecorateView) stickerContainer.getChildAt(i);
                BaseData stickerData = sticker.getData();

                // Get current matrix
                MyMatrix currentMatrix = stickerData.getCurrentMatrix();
                if (currentMatrix != null) {
                    // Apply transformations
                    sticker.setMatrix(currentMatrix);

                    // Create a new matrix based on the original and apply the new transformation
                    MyMatrix newMatrix = new MyMatrix(stickerData.getOriginalMatrix());
                    // Uses the resultMatrix field rather than the parameter; every shown caller
                    // passes buildMatrix(), which is that same object. Example: an original
                    // translation of (100,50) at scale 0.5 with the photo now at 3x gives a
                    // translation of (300,150) at scale 1.5.
                    newMatrix.postConcat(resultMatrix);

                    // Set the transformed matrix and refresh
                    sticker.setMatrix(newMatrix);
                    sticker.postInvalidate();
                }
            }
        }

        // Also update any ongoing eraser view
        if (flEraserSticker != null) {
            // Eraser children get no matrix here; they are only redrawn.
            for (int i = 0, n = flEraserSticker.getChildCount(); i < n; i++) {
                flEraserSticker.getChildAt(i).invalidate();
            }
        }
    }

    /**
     * Marks the given sticker as the only selected one in the container
     */
    public void selectSticker(StickerView stickerView) {
        // Clears the selection flag on every StickerView child and then sets it on the argument.
        // The argument may not be in the container yet, since onItemClick selects a sticker before
        // adding it, and it must be non-null.
        FrameLayout container = stickerContainer;
        if (container != null && container.getChildCount() > 0) {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View child = stickerContainer.getChildAt(i);
                if (child != null && child instanceof StickerView) {
                    ((StickerView) child).setViewSelected(false);
                }
            }
        }
        stickerView.setViewSelected(true);
    }

    // group bottom
    public ColorPickerAdapter colorAdapter;

    /**
     * Set to false whenever selection or back navigation hides the sticker panel.
     */
    public boolean isBottomShown = true;

    /**
     * Holds a selected "none" entry first, then one entry for each color in list_colors.
     */
    public List<ColorItem> colorItems = new ArrayList<>();


    /**
     * Loads the picked layer's bitmap from assets or from a file. On success it wraps the bitmap
     * in a new StickerView wired to this fragment's listeners, selects it, adds it to the
     * container and sizes it with setInitialSticker. A failed load or an unknown type shows an
     * error toast instead.
     */
    @Override
    public void onItemClick(LayerItem item, int position) {
        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete);
        }
        if (zoomIcon == null) {
            zoomIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_zoom);
        }
        Bitmap bitmap = null;
        switch (item.type) {
            case LayerItem.ASSET:
                AssetManager assetManager = context.getAssets();
                InputStream inputStream = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    inputStream = assetManager.open(item.assetPath);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed whether or not decoding succeeded; a failure while
                    // closing is only logged.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (bitmap == null) {
                    Toast.makeText(context, getString(R.string.sticker_loading_error_message), Toast.LENGTH_LONG).show();
                } else {
                    // Khởi tạo StickerView với Bitmap đã tải
                    newSticker = new StickerView(context, bitmap, null, deleteIcon, zoomIcon, item.name, null, R.drawable.ic_add_newpic, R.drawable.ic_delete_newpic, R.drawable.ic_resize_newpic);
                    // Đặt listener cho chế độ chỉnh sửa sticker
                    newSticker.setTextAndStickerSelectedListner(new LayerSelectListener(stickerContainer));
                    newSticker.setStickerViewEditModeListener(stickerEditListener);
                    // Chọn StickerView vừa tạo
                    selectSticker(newSticker);
                    stickerContainer.addView(newSticker);
                    setInitialSticker(newSticker);
                }
                break;
            case LayerItem.FILE:
                // decodeFile returns null for a missing or undecodable file, which is sent to the
                // same toast.
                bitmap = BitmapFactory.decodeFile(item.filePath);
                if (bitmap == null) {
                    Toast.makeText(context, getString(R.string.sticker_loading_error_message), Toast.LENGTH_LONG).show();
                } else {
                    // Khởi tạo StickerView với Bitmap đã tải
                    newSticker = new StickerView(context, bitmap, null, deleteIcon, zoomIcon, item.name, item.filePath, R.drawable.ic_add_newpic, R.drawable.ic_delete_newpic, R.drawable.ic_resize_newpic);
                    // Đặt listener cho chế độ chỉnh sửa sticker
                    newSticker.setTextAndStickerSelectedListner(new LayerSelectListener(stickerContainer));
                    newSticker.setStickerViewEditModeListener(stickerEditListener);
                    selectSticker(newSticker);
                    stickerContainer.addView(newSticker);
                    setInitialSticker(newSticker);
                }
                break;
            // Layer types other than ASSET and FILE cannot be loaded here.
            default:
                Toast.makeText(context, getString(R.string.sticker_loading_error_message), Toast.LENGTH_LONG).show();
                break;

        }
        // put replaces any earlier value stored for the same sticker key.
        if (newSticker != null) {
            stickerBitmaps.put(newSticker, newSticker.getSavedStickerBitmap());
        }
    }

    @Override
    public PresenterContract createPresenter() {
        // Returns null if it is called before setupViews creates the holder.
        return fragmentHolder;
    }


    // Listener for sticker editing
    public StickerView.StickerEditModeListener stickerEditListener = new StickerView.StickerEditModeListener() {

        // Builds a copy from the bitmap and matrix a sticker passes in. The given matrix itself is
        // shifted 100 px right, not a copy of it. Unlike onItemClick, this path skips
        // setInitialSticker, so the copy keeps that matrix and gets no StickerTouchListener.
        @Override
        public void onStickerCreated(Bitmap bitmap, Matrix matrix) {
            // Khởi tạo StickerView với Bitmap và Matrix
            newSticker = new StickerView(getContext(), bitmap, null, deleteIcon, zoomIcon, "", "", R.drawable.ic_add_newpic, R.drawable.ic_delete_newpic, R.drawable.ic_resize_newpic);
            // Đặt listener cho chế độ chỉnh sửa sticker
            newSticker.setTextAndStickerSelectedListner(new LayerSelectListener(stickerContainer));
            newSticker.setStickerViewEditModeListener(stickerEditListener);
            // Dịch chuyển vị trí sticker
            matrix.postTranslate(100, 0);
            newSticker.setMatix(matrix);
            // Chọn và thêm StickerView vào container
            selectSticker(newSticker);
            stickerContainer.addView(newSticker);
            stickerBitmaps.put(newSticker, newSticker.getSavedStickerBitmap());
        }


        // Makes the tapped sticker current, hides the picker panel and resets the shop button icon
        // and tint. The main menu replaces the panels only when no tool panel is open, so an open
        // tool stays on screen.
        @Override
        public void onStickerSelected(StickerView sticker) {
            stickerView = sticker;
            layoutBottomSticker.setVisibility(View.INVISIBLE); // Hide sticker panel

            btnShopSticker.setImageResource(R.drawable.ic_sticker_newpic);
            TintHelper.setTintMain(hostActivity, btnShopSticker);
            isBottomShown = false;
            if(!isOptionPanelOpen()){
                showMainOptions();
            }
        }

        @Override
        public void onStickerDeselected(StickerView sticker) {
            // While a tool panel is open, deselection is ignored, so stickerView stays set for
            // that tool to act on.
            if(!isOptionPanelOpen()){
                stickerView = null;
                // Clears all panels, shows done, and raises the picker panel above its siblings
                // without changing its visibility.
                hideAllOptions();
                buttonDone.setVisibility(View.VISIBLE);
                llOptionMenu.setVisibility(View.INVISIBLE);
                layoutBottomSticker.bringToFront();
            }
        }
    };

    /**
     * Checks only the opacity, rotate, blur and color panels; with the skew or eraser panel open
     * it returns false.
     */
    public final boolean isOptionPanelOpen() {
        return (llOptionTransparent.getVisibility() == View.VISIBLE ||
                llOptionRotate.getVisibility() == View.VISIBLE ||
                llOptionBlur.getVisibility() == View.VISIBLE ||
                llOptionColor.getVisibility() == View.VISIBLE);
    }

    /**
     * One listener serves both the opacity and blur seek bars, which it tells apart by view id;
     * both do nothing while no sticker is selected.
     */
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == R.id.skbStickerOpacity) {
                int alpha = progress;
                // Values of 25 and below are ignored, so through this bar a sticker never drops
                // below alpha 26; dragging to 10 leaves the last applied alpha in place.
                if (alpha > 25) {
                    if (stickerView != null) {
                        stickerView.setBitmapAlpha(alpha);
                    }
                }
            } else if (seekBar.getId() == R.id.sbBlurSticker) {
                int blurIntensity = progress;
                if (stickerView != null) {
                    // Map the progress to a blur radius between 0 and 25
                    float scaledBlurIntensity = blurIntensity / 4.0f;
                    if (scaledBlurIntensity > 25f) {
                        scaledBlurIntensity = 25f;
                    }
                    if (scaledBlurIntensity < 0f) {
                        scaledBlurIntensity = 0f;
                    }
                    stickerView.setBlurSticker((int) scaledBlurIntensity);
                }
        }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Closes the eraser tool, optionally applying its result to the current sticker
     * @param apply True to apply changes, false to discard
     */
    public void exitOption(boolean apply) {
        // Show sticker button
        btnShopSticker.setVisibility(View.VISIBLE);

        // Make sure we have an eraser view
        if (eraserView == null) return;

        if (apply) {
            // When eraserView is set, stickerView must be non-null. Applying swaps in the
            // erased bitmap and returns skew, rotation steps and blur to their neutral values.
            stickerView.setStickerSource(eraserView.getSourceBitmap());
            stickerView.skewMode = 0;
            stickerView.skewX = 0f;
            stickerView.skewY = 0f;
            stickerView.rotationSteps = 0;
            stickerView.blurLevel = 0;
        }

        // Transfer eraser's alpha settings to the sticker
        stickerView.setBitmapAlpha(eraserView.getBitmapAlpha());
        flEraserSticker.setVisibility(View.GONE);
        // The eraser view is detached from its frame before the reference is cleared, so the frame
        // is left empty.
        flEraserSticker.removeView(eraserView);

        // Reset eraser view reference
        this.eraserView = null;
        // Undo and redo act only on the eraser, so they are hidden once it closes.
        buttonRedo.setVisibility(View.INVISIBLE);
        buttonUndo.setVisibility(View.INVISIBLE);
        // Resets the tab tint to the eraser tab, so the tool shows that tab the next time it
        // opens.
        selectEraserTab();
        buttonDone.setVisibility(View.VISIBLE);
        Matrix matrix = stickerView.getStickerMatrix();
        BitmapMatrixUtils.getTranslation(matrix);

        float[] values = new float[9];
        matrix.getValues(values);
        float translateY = values[Matrix.MTRANS_Y];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        // Without arguments, fromScreen, title and defaultTitle all stay null.
        if (getArguments() != null) {
            fromScreen = getArguments().getString("from", "editActivity");
            defaultTitle = getArguments().getString("defaultTitle");
            // title falls back to defaultTitle when no "title" argument is present.
            title = getArguments().getString("title", defaultTitle);
        }
        FragmentActivity lifecycleActivity = getActivity();

        // Create a custom layout for the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(lifecycleActivity);
        LayoutInflater inflater = lifecycleActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_dialog_loading, null);
        builder.setView(dialogView);

        // Initialize the Lottie animation
        LottieAnimationView lottieAnimationView = dialogView.findViewById(R.id.animation_view);
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.setAnimation("72457-revolving-circle-arcs-loading-engaging.json");  // Animation file in assets

        // The loading dialog is built non-cancelable both here and again on the dialog itself
        // after it is created.
        builder.setCancelable(false); // Prevent dialog dismissal

        // Create the dialog
        final Dialog dialog = builder.create();

        new Handler(Looper.getMainLooper());
        dialog.setCancelable(false);
    }

    /**
     * Inflates the layout. The canvas and sticker container are set up only when sourceBitmap was
     * assigned beforehand; otherwise both stay null.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        // Kept in the base class field as well as being returned.
        rootView = view;
        ViewGroup root = (ViewGroup) view;
        panelHeight = getResources().getDisplayMetrics().density * 140f;
        if (sourceBitmap != null) {
            WindowManager windowManager = getActivity().getWindowManager();
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
            // The constructor reads screenWidth, screenHeight and sourceBitmap, so it must run
            // after the two assignments above.
            canvasView = new StickerCanvasView(getActivity());
            mainEditorView = root.findViewById(R.id.mainEditorView);
            mainEditorView.addView(canvasView);
            ImageView copedImage = root.findViewById(R.id.copedImage);
            new AnimatedImageView(getContext(), sourceBitmap, Boolean.FALSE);
            stickerContainer = root.findViewById(R.id.sticker_view_container);
            // Adding or removing a child of the container is reported to a StickerChildListener
            // bound to this fragment.
            stickerContainer.setOnHierarchyChangeListener(new StickerChildListener(this));
        }
        return view;
    }

    @OnClick({R.id.btnZoom, R.id.buttonCancel, R.id.buttonDone, R.id.buttonHorizontal, R.id.buttonRedo,
            R.id.buttonRotateLeft, R.id.buttonRotateRight, R.id.buttonUndo, R.id.buttonVertical,
            R.id.imvEraserll, R.id.imvReDrawll})
    public void onViewClicked(View view) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
        int size = sharedPreferences.getInt("size", 50);
        int hardness = sharedPreferences.getInt("hardness", 50);

        switch (view.getId()) {

            case R.id.buttonRotateLeft:
                if (stickerView != null) {
                    // Rotations and flips act only on the selected sticker; with no selection the
                    // click does nothing.
                    stickerView.rotate(-90f);
                }
                break;
            case R.id.buttonRotateRight:
                if (stickerView != null) {
                    stickerView.rotate(90f);
                }
                break;
            case R.id.buttonHorizontal:
                if (stickerView != null) {
                    stickerView.flip(-1, 1);
                }
                break;
            case R.id.buttonVertical:
                if (stickerView != null) {
                    stickerView.flip(1, -1);
                }
                break;
            // Zoom tab: turns on eraser zoom when an eraser exists, and always moves the highlight
            // to the zoom icon and text.
            case R.id.btnZoom:
                if (eraserView != null) {
                    eraserView.setZoomMode(true);
                }
                TintHelper.setTintMain(hostActivity, imvEraser);
                TintHelper.setTintMain(hostActivity, imvReDraw);
                TintHelper.setTintSelected(hostActivity, imvZoom);
                textReDraw.setTextColor(getResources().getColor(R.color.text_main));
                txtEraser.setTextColor(getResources().getColor(R.color.text_main));
                textZoom.setTextColor(getResources().getColor(R.color.selected_main));
                break;
            // The eraser tab shares its tinting with exitOption through selectEraserTab.
            case R.id.imvEraserll:
                if (eraserView != null) {
                    eraserView.setZoomMode(false); // Disable zoom mode when drawing
                    eraserView.setMode(2);
                }
                selectEraserTab();
                break;
            // The redraw tab matches the eraser tab but uses mode 3 and highlights the redraw icon
            // and text.
            case R.id.imvReDrawll:
                if (eraserView != null) {
                    eraserView.setZoomMode(false); // Disable zoom mode when drawing
                    eraserView.setMode(3);
                }
                TintHelper.setTintMain(hostActivity, imvEraser);
                TintHelper.setTintSelected(hostActivity, imvReDraw);
                TintHelper.setTintMain(hostActivity, imvZoom);
                textReDraw.setTextColor(getResources().getColor(R.color.selected_main));
                txtEraser.setTextColor(getResources().getColor(R.color.text_main));
                textZoom.setTextColor(getResources().getColor(R.color.text_main));
                break;
            case R.id.buttonCancel:
                closeFragment();
                break;
            // Drops the newest history bitmap and rebuilds the eraser image from the entries left.
            // There must be at least one entry, because remove(-1) on an empty list throws.
            case R.id.buttonUndo:
                if (eraserView != null) {
                    List<Bitmap> history = eraserView.history;
                    history.remove(history.size() - 1);
                    eraserView.rebuildFromHistory();
                    eraserView.refreshBitmap();
                    eraserView.invalidate();
                }
                break;
            case R.id.buttonRedo:
                if (eraserView != null) {
                    int currentDrawingIndex = eraserView.history.size();
                    // Takes the redo entry just past the current history end: with 3 history
                    // entries it re-adds redoHistory[3]. redoHistory must be longer than history,
                    // or get throws.
                    Bitmap lastErasedBitmap = eraserView.redoHistory.get(currentDrawingIndex);
                    eraserView.history.add(lastErasedBitmap);
                    eraserView.rebuildFromHistory();
                    eraserView.refreshBitmap();
                    eraserView.invalidate();
                }
                break;
            case R.id.buttonDone:

                // In the callout flow the rendered result is copied, pushed to the fragment tagged
                // calloutDetailsFrament, and this screen pops off the back stack. If that fragment
                // is missing, the click does nothing.
                if (fromScreen.equals("callout")) {
                    CalloutDetailsFragment calloutDetailsFragment = (CalloutDetailsFragment) hostActivity.getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament");

                    if (calloutDetailsFragment != null) {
                        calloutDetailsFragment.pushBitmap(Bitmap.createBitmap(StickerCanvasView.renderResult(canvasView)));
                        getActivity().getSupportFragmentManager().popBackStack();
                        return;
                    }
                    return;
                }

                // Outside the callout flow the host must be an EditActivity, and the result is
                // applied only while it is alive.
                if (NetworkUtils.isActivityValid(hostActivity)) {
                    ((EditActivity) hostActivity).applyBitmap(StickerCanvasView.renderResult(canvasView));
                    ((EditActivity) hostActivity).removeFragment(this);
                } else {
                    // Shown when the host activity is no longer valid; nothing is applied in that
                    // case.
                    Toast.makeText(hostActivity, "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sticker;
    }

    @Override
    public BasePresenter getMvpView() {
        return this;
    }

    @Override
    public BasePresenter createView() {
        return this;
    }


    /**
     * The order matters because hideAllOptions also hides the menu, which is then shown again.
     */
    public void showMainOptions() {
        hideAllOptions();
        llOptionMenu.setVisibility(View.VISIBLE);

    }

    /**
     * Creates the presenter
     */
    @Override
    public void setupViews() {
        getContext();
        fragmentHolder = new FragmentHolder(this);
    }

    /**
     * Adds the sticker menu fragment
     */
    @Override
    public void loadData() {
         // Passes both titles to the menu and registers this fragment, which is an
         // ItemClickListener, as its listener.
         StickerMenuFragment stickerMenuFragment = new StickerMenuFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("defaultTitle", defaultTitle);

        // Set the arguments to the Fragment
        stickerMenuFragment.setArguments(arguments);
        stickerMenuFragment.listener = this;

        // Getting FragmentManager to perform the transaction
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Added through the child fragment manager, so the menu lives and dies with this fragment.
        fragmentTransaction.add(R.id.fragment_list_sticker, stickerMenuFragment);
        // Committing the transaction to add the menu to the container
        fragmentTransaction.commit();
        // Keeps the shop button and its container above the list that was just added.
        btnShopSticker.bringToFront();
        llShop.bringToFront();
    }

    /**
     * Fits the sticker's bitmap to the screen, then shrinks it to 40% about the fitted center. For
     * example, if the fit maps the center to (540,960), the sticker stays centered there at 0.4 of
     * its fitted size. Controls start hidden and touches go to a StickerTouchListener.
     */
    public final void setInitialSticker(StickerView stickerView){

        // These locals from the display metrics shadow the fields set in onCreateView.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Create a matrix to scale the image to fit the screen
        Matrix matrix=BitmapMatrixUtils.getFitMatrix(stickerView.getSavedStickerBitmap(), screenWidth, screenHeight);
        // Calculate the center of the image
        float[] imageCenter = new float[]{stickerView.getSavedStickerBitmap().getWidth() / 2f, stickerView.getSavedStickerBitmap().getHeight() / 2f};
        matrix.mapPoints(imageCenter);
        // Scale down to 40% around the center
        matrix.postScale(0.4f, 0.4f, imageCenter[0], imageCenter[1]);
        stickerView.setMatix(matrix);
        stickerView.setUiListener(new StickerTouchListener(this));
        stickerView.showControls = false;
        stickerView.invalidate();
        // Posted so the task runs later on the UI thread, after the sticker has been added to the
        // container.
        stickerView.post(new UiTaskRunnable(this));
    }


    /**
     * Hides all option panels
     */
    public final void hideAllOptions() {
        llStickerGroup.setVisibility(View.INVISIBLE);
        llOptionMenu.setVisibility(View.INVISIBLE);
        llOptionEraser.setVisibility(View.INVISIBLE);

        llOptionSkew.setVisibility(View.INVISIBLE);
        llOptionTransparent.setVisibility(View.INVISIBLE);
        llOptionRotate.setVisibility(View.INVISIBLE);
        llOptionBlur.setVisibility(View.INVISIBLE);
        llOptionColor.setVisibility(View.INVISIBLE);
    }

    /**
     * Only tinting: highlights the eraser icon and text and resets redraw and zoom; the eraser
     * mode is not changed.
     */
    public final void selectEraserTab() {
        TintHelper.setTintSelected(hostActivity, imvEraser);
        TintHelper.setTintMain(hostActivity, imvReDraw);
        TintHelper.setTintMain(hostActivity, imvZoom);
        txtEraser.setTextColor(getResources().getColor(R.color.selected_main));
        textReDraw.setTextColor(getResources().getColor(R.color.text_main));
        textZoom.setTextColor(getResources().getColor(R.color.text_main));
    }


    /**
     * Closes the open panel or tool, otherwise falls back to the default handling
     */
    @Override
    public void showDiscardDialog() {
        // The order of these checks sets the priority: the picker panel closes first, then an
        // active eraser, then whichever option panel is visible.
        if (layoutBottomSticker.getVisibility() == View.VISIBLE) {
            layoutBottomSticker.setVisibility(View.INVISIBLE);
            isBottomShown = false;
            btnShopSticker.setImageResource(R.drawable.ic_sticker_newpic);
            TintHelper.setTintMain(hostActivity, btnShopSticker);
            return;
        }
        // Leaving the eraser this way discards the strokes but keeps its alpha, as exitOption does
        // with apply set to false.
        if (eraserView != null) {
            ((StickerFragment) fragmentHolder.view).exitOption(false);
            ((StickerFragment) fragmentHolder.view).showMainOptions();
            return;
        }
        // Backing out of opacity gives previousAlpha back to the sticker, undoing the slider.
        // stickerView is used before the null check below, so a selection is expected.
        if (llOptionTransparent.getVisibility() == View.VISIBLE) {
            btnShopSticker.setVisibility(View.VISIBLE);
            stickerView.showControls = true;
            stickerView.invalidate();
            ((StickerFragment) fragmentHolder.view).showMainOptions();
            ((StickerFragment) fragmentHolder.view).showDoneButton();
            StickerFragment fragment = (StickerFragment) fragmentHolder.view;
            if (fragment.stickerView != null) {
                fragment.stickerView.setBitmapAlpha(fragment.previousAlpha);
            }
            fragment.btnShopSticker.setVisibility(View.VISIBLE);
            return;
        }
        // Backing out of rotate shows the sticker controls again and lets the presenter show the
        // shop.
        if (llOptionRotate.getVisibility() == View.VISIBLE) {
            btnShopSticker.setVisibility(View.VISIBLE);
            stickerView.showControls = true;
            stickerView.invalidate();
            fragmentHolder.showShop();
            return;
        }
        // Backing out of skew is delegated entirely to the presenter's applyEraserSticker.
        if (llOptionSkew.getVisibility() == View.VISIBLE) {
            fragmentHolder.applyEraserSticker();
            return;
        }

        if (llOptionBlur.getVisibility() == View.VISIBLE) {
            btnShopSticker.setVisibility(View.VISIBLE);
            stickerView.showControls = true;
            stickerView.invalidate();
            hideAllOptions();
            showMainOptions();
            return;
        }

        if (llOptionColor.getVisibility() == View.VISIBLE) {
            btnShopSticker.setVisibility(View.VISIBLE);
            stickerView.showControls = true;
            stickerView.invalidate();
            llOptionColor.setVisibility(View.INVISIBLE);
            showMainOptions();
            return;
        }
        // With nothing open, the base class handles back.
        super.showDiscardDialog();
        return;
    }


    /**
     * Main canvas view that shows the source image and renders the result
     */
    public class StickerCanvasView extends View {
        /**
         * Reused by getCenterOfImage, so the point it returns is overwritten on the next call.
         */
        public PointF centerPoint = new PointF();
        /**
         * Set by updateDimensions: width equals the screen width and height is the screen height
         * minus panelHeight.
         */
        public float canvasHeight, canvasWidth;

        public final RectF originalRect =  new RectF();
        /**
         * Built on the first draw with a nonzero width; animateToBounds compares the mapped photo
         * with it, so the view must be drawn once before that runs.
         */
        public RectF frame;

        public Paint bitmapPaint;

        public Paint clipPaint;

        /**
         * fitScale is the photo's starting scale; targetScale holds the start scale of a zoom
         * animation.
         */
        public float fitScale, scaledHeight, targetScale = 0f, zoomLimit = 4;
        /**
         * Midpoint of the two pointers, updated after the detectors have run, so onScale uses the
         * focus from the previous two-finger event.
         */
        public float focusX, focusY;

        /**
         * 100 dp in pixels, set on the first draw and used to inset frame.
         */
        public int handleSize = 0;

        public RectF clipBounds = new RectF();

        public float rotation = 0f;
        /**
         * Dashed stroke paint for the center guide lines.
         */
        public Paint guidePaint = new Paint();
        // Fit translate
        public float fitWidth, fitTranslateX, fitTranslateY;

        /**
         * On lift, a scale below this value is animated back up to it.
         */
        public float minZoom = 1f;
        /**
         * Snapshot of baseMatrix taken on ACTION_DOWN; animateToBounds animates back toward it.
         */
        public Matrix downMatrix = new Matrix();
        /**
         * Copy of baseMatrix taken right after construction; renderResult restores it so the
         * output ignores the user's zoom and pan.
         */
        public Matrix initialMatrix = new Matrix();
        /**
         * Adds or subtracts 90 for each rotation in setScaleMatrix, so two right turns give 180;
         * resetMatrix sets it back to 0.
         */
        public int rotationSteps = 0;
        /**
         * Passed to getMaxOutputSize to get the longer side of the rendered bitmap.
         */
        public int maxSize = 1280;

        // Center point
        public float[] centerPoints = new float[2];

        public RectF imageRect = new RectF();

        // Mapped rect
        public RectF mappedRect = new RectF();

        // Offset and dimensions
        public float scale,  offsetX, offsetY;

        // Available height below the toolbar
        public float availableHeight;

        public float imageWidth, imageHeight;

        /**
         * The photo's own pixel bounds; animateToBounds maps them through baseMatrix into
         * mappedBounds.
         */
        public final RectF originalBounds;
        public RectF mappedBounds;

        /**
         * The guides are drawn only while this is true.
         */
        public boolean showGuides = false;

        /**
         * The first two paths are in photo pixels; the Out paths receive them mapped through
         * baseMatrix on each draw.
         */
        public Path verticalLine, horizontalLine, verticalOut, horizontalOut;

        // The scale gesture detector
        public ScaleGestureDetector scaleDetector;

        // The scroll gesture detector
        public GestureDetector gestureDetector;

        public final StickerFragment fragment = StickerFragment.this;

        /**
         * The order matters: resetMatrix builds baseMatrix before initialMatrix copies it, and it
         * needs sourceBitmap and the fragment's screen size.
         */
        public StickerCanvasView(Context context) {
            super(context);
            new RectF();

            // Initialize paints
            bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

            // Guide line paths
            verticalLine = new Path();
            horizontalLine = new Path();
            verticalOut = new Path();
            horizontalOut = new Path();
            clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            // Initialize dimensions
            fitWidth = screenWidth;
            updateDimensions();

            // Set up initial matrix
            resetMatrix();
            // Initialize gesture detectors
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            gestureDetector = new GestureDetector(context, new ScrollListener());

            imageWidth = sourceBitmap.getWidth();
            imageHeight = sourceBitmap.getHeight();
            imageRect.set(0, 0, imageWidth, imageHeight);

            // Dashes are 1/40 of the screen width and the stroke is 1/6 of a dash: on a 1080 px
            // screen that gives 27 px dashes and gaps and a 4.5 px stroke. A zero width gives 5 px
            // dashes and a 5/6 px stroke.
            float dp = screenWidth / 40f;
            if (dp <= 0f) {
                dp = 5f;
            }
            // Calculate stroke width with a fallback of 5f
            float strokeWidth = dp / 6f;
            if (strokeWidth <= 0f) {
                strokeWidth = 5f;
            }
            guidePaint.setStrokeWidth(strokeWidth);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{dp, dp}, 0));
            guidePaint.setStyle(Paint.Style.STROKE);

            // Set up line paths
            updatePaths();
            initialMatrix.set(baseMatrix);
            // Posted to the current thread's looper, so it runs after construction finishes.
            new Handler().post(new ModeRunnable(this));

            // Initialize bounds
            mappedBounds = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            originalBounds = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        }

        public void refresh() {
            // Gives callers the same effect as updateBounds.
            updateBounds();
        }

        /**
         * Reads the vertical translation entry of a matrix for the Y animation.
         */
        private static float translateY(Matrix matrix) {
            float[] values = new float[9];
            matrix.getValues(values);
            return values[Matrix.MTRANS_Y];
        }

        /**
         * Updates bounds for proper rendering
         */
        public final void updateBounds() {
            mappedRect.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            baseMatrix.mapRect(mappedRect);
            originalRect.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            // Cập nhật ma trận cho các sticker khi bounds thay đổi
            updateStickerMatrices(buildMatrix());
        }

        /**
         * Animates the scale and the X and Y translation back to the state at touch down
         */
        public void animateToBounds() {
            baseMatrix.mapRect(mappedBounds, originalBounds);

            // Skip animation if the frame is fully covered by the image
            if (mappedBounds.contains(frame)) {
                return;
            }

            // Scale animation
            targetScale = BitmapMatrixUtils.getScale(baseMatrix);
            ValueAnimator va = ValueAnimator.ofFloat(targetScale, BitmapMatrixUtils.getScale(downMatrix));
            va.setDuration(200);
            va.addUpdateListener(new ScaleUpdateListener(this));
            va.addListener(new ScaleAnimatorListener(this));
            va.start();
            ValueAnimator vaTranslationX = ValueAnimator.ofFloat(BitmapMatrixUtils.getTranslation(baseMatrix), BitmapMatrixUtils.getTranslation(downMatrix));
            vaTranslationX.setDuration(200);
            vaTranslationX.addUpdateListener(new TranslateUpdateListener(this));
            vaTranslationX.addListener(new TranslateAnimatorListener(this));
            vaTranslationX.start();

            // Vertical position animation
            ValueAnimator vaTranslationY = ValueAnimator.ofFloat(translateY(baseMatrix), translateY(downMatrix));
            vaTranslationY.setDuration(200);
            vaTranslationY.addUpdateListener(new ModeAnimatorUpdateListener(this));
            vaTranslationY.addListener(new RotateAnimatorListener(this));
            vaTranslationY.start();
        }

        /**
         * Renders the result of all operations to a bitmap
         * @param view The canvas view
         * @return The rendered bitmap
         */
        public static Bitmap renderResult(StickerCanvasView view) {
            // baseMatrix is shared, so this also resets what the canvas shows after rendering.
            view.outerFragment().baseMatrix.set(view.initialMatrix);

            // Pushes the restored matrix to the stickers, so the sticker matrices read below use
            // the same fit coordinates as the photo.
            view.updateBounds();
            view.outerFragment().getActivity();

            // Calculate optimal dimensions
            int outputSize = NetworkUtils.getMaxOutputSize(view.maxSize);
            StickerFragment fragment = view.outerFragment();
            // Rendering expects editMode to be -1.
            if (fragment.editMode != -1) {
                throw new NullPointerException();
            }

            Bitmap.Config config = Bitmap.Config.ARGB_8888;

            float sourceWidth = fragment.sourceBitmap.getWidth();
            float sourceHeight = view.outerFragment().sourceBitmap.getHeight();

            float currentOffsetX;
            // Calculate fit scale
            float scale;
            // Same choice as resetMatrix: fit to width when the scaled height fits, otherwise fit
            // to height.
            if (view.fitsHeight(view.outerFragment().sourceBitmap)) {
                // Fit to width
                scale = view.fitWidth / (float) view.outerFragment().sourceBitmap.getWidth();
                currentOffsetX = (int) ((view.outerFragment().screenWidth - view.canvasWidth) / 2f);
            } else {
                // Fit to height
                scale = view.availableHeight / view.outerFragment().sourceBitmap.getHeight();
                currentOffsetX = OffsetMathUtil.calcOffset(view.outerFragment().sourceBitmap.getWidth(), scale, 2f, view.outerFragment().screenWidth / 2f);
            }
            float currentOffsetY = OffsetMathUtil.calcOffset(view.outerFragment().sourceBitmap.getHeight(), scale, 2f, view.outerFragment().screenHeight / 2f);

            int w = (int) (sourceWidth * scale);
            int h = (int) (sourceHeight * scale);

            // Example: a 2000x3000 photo at scale 0.36 covers 720x1080 px; with an output size of
            // 1280 the factor is about 1.185, giving an 853x1280 bitmap.
            float outputScale = (float) outputSize / (float) (Math.max(h, w));
            int scaledW = (int) (w * outputScale);
            int scaledH = (int) (h * outputScale);

            // If truncation gives 0 in a dimension, the unscaled size is used for that dimension
            // instead.
            Bitmap resultBitmap = Bitmap.createBitmap(scaledW > 0 ? scaledW : w, scaledH > 0 ? scaledH : h, config);
            Canvas canvas = new Canvas(resultBitmap);
            Matrix matrix = new Matrix();

            matrix.reset();
            // Transform matrix to match the scaled image
            matrix.postTranslate(-currentOffsetX , -currentOffsetY);
            matrix.postScale(outputScale,outputScale);
            canvas.setMatrix(matrix);
            // drawContent concatenates baseMatrix, now the initial fit, onto this canvas matrix.
            view.drawContent(canvas);
            // Vẽ các sticker
            for (int i = 0; i < view.outerFragment().stickerContainer.getChildCount(); i++) {
                Matrix stickerMatrix = new Matrix();
                View stickerChild = view.outerFragment().stickerContainer.getChildAt(i);
                if (stickerChild instanceof StickerView) {
                    StickerView stickerView = (StickerView) stickerChild;
                    StickerData stickerData = stickerView.getStickerData();
                    // Lấy ma trận của sticker hiện tại
                    stickerMatrix.set(stickerData.matrix);
                    // Điều chỉnh matrix cho phù hợp với stickerBitmap
                    stickerMatrix.postTranslate(-currentOffsetX , -currentOffsetY);
                    stickerMatrix.postScale(outputScale,outputScale);
                    // setMatrix replaces the canvas matrix rather than adding to it, so each
                    // sticker is drawn from its own matrix with the same shift and scale applied
                    // as the photo.
                    canvas.setMatrix(stickerMatrix);
                    // Lấy stickerBitmap từ StickerView
                    Bitmap stickerBitmap = stickerView.getSavedStickerBitmap();
                    // Missing or recycled sticker bitmaps are skipped.
                    if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
                        // Vẽ stickerBitmap lên canvas
                        canvas.drawBitmap(stickerBitmap, stickerData.left, stickerData.top, stickerView.stickerPaint);
                    }
                }
            }

            return resultBitmap;
        }

        /**
         * Draws the canvas content
         * @param canvas The canvas to draw on
         */
        public final void drawContent(Canvas canvas) {
            if (editMode != -1) {
                clipBounds.set(0, 0, screenWidth, screenHeight);
                }else{
                // Draw the source bitmap with the current matrix
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    canvas.drawBitmap(sourceBitmap, baseMatrix, bitmapPaint);
                }

            }

            if (showGuides) {
                // The guides are transformed on every draw so they follow the photo; updatePaths
                // makes them extend one fifth past each edge.
                verticalLine.transform(baseMatrix, verticalOut);
                horizontalLine.transform(baseMatrix, horizontalOut);
                canvas.drawPath(verticalOut, guidePaint);
                canvas.drawPath(horizontalOut, guidePaint);
            }
        }

        /**
         * Sets the scale matrix for the canvas view
         * @param mode The transformation mode
         */
        public void setScaleMatrix(int mode) {
            // Get anchor point
            PointF anchor = getCenterOfImage();
            // Apply transformation based on mode
            if (mode == 0) {
                // Reset (0)
                resetMatrix();
            } else if (mode == 1) {
                throw new NullPointerException();
            } else if (mode == 3) {
                // Rotate left (3)
                rotationSteps -= 90;
                // Post-rotating about the anchor keeps the photo's center fixed on screen.
                baseMatrix.postRotate(-90f, anchor.x, anchor.y);
            } else if (mode == 2) {
                // Rotate right (2)
                rotationSteps += 90;
                baseMatrix.postRotate(90f, anchor.x, anchor.y);
            } else if (mode == 4) {
                // Flip horizontal (4)
                baseMatrix.postScale(-1, 1, anchor.x, anchor.y);
            } else if (mode == 5) {
                // Flip vertical (5)
                baseMatrix.postScale(1, -1, anchor.x, anchor.y);
            }

            updateStickerMatrices(buildMatrix());

            // Update view
            postInvalidate();
        }

        /**
         * Determines if the image fits the available height when scaled to the fit width
         * @return True if the image should be fit to width
         */
        public boolean fitsHeight(Bitmap bitmap) {
            float scaleFactor = fitWidth / (float) bitmap.getWidth();
            return availableHeight >= (bitmap.getHeight() * scaleFactor);
        }

        /**
         * Maps the photo's pixel center through baseMatrix to get its current on-screen center.
         */
        public PointF getCenterOfImage() {
            if (centerPoint == null) centerPoint = new PointF();
            if (centerPoints == null) {
                centerPoints = new float[2];
            }
            centerPoints[0] = imageWidth / 2f;
            centerPoints[1] = imageHeight / 2f;

            baseMatrix.mapPoints(centerPoints);
            centerPoint.set(centerPoints[0], centerPoints[1]);
            return centerPoint;
        }


        /**
         * Sets up the initial transformation matrix
         */
        public void resetMatrix() {
            // Without a source bitmap nothing is reset.
            if (sourceBitmap == null) return;

            updateDimensions();
            float scaleToFit, extraX, extraY;

            // Reset rotation
            rotationSteps = 0;

            // Calculate dimensions
            fitWidth = screenWidth;
            float dx = sourceBitmap.getWidth();
            float dy = sourceBitmap.getHeight();
            float vx = sourceBitmap.getWidth();
            float vy = sourceBitmap.getHeight();

            // Calculate scale
            scaleToFit = Math.max(dx / vx, dy / vy);
            // The height available for the photo is the screen height minus the toolbar dimension.
            availableHeight = screenHeight - getResources().getDimension(R.dimen.height_toolbar);

            boolean fit = fitsHeight(sourceBitmap);

            int w = sourceBitmap.getWidth();
            int h = sourceBitmap.getHeight();


            // Calculate scale
            if (fit) {
                scale = fitWidth / (float) w;
                // canvasWidth equals screenWidth after updateDimensions, so this offset comes out
                // as 0.
                offsetX = (int) ((screenWidth - canvasWidth) / 2f);
            } else {
                scale = availableHeight / (float) h;
                offsetX = OffsetMathUtil.calcOffset(w, scale, 2f, screenWidth / 2f);
            }

            scaledHeight = h * scale;
            // Centers the photo vertically: a 2000 px screen with a 1620 px scaled height gives
            // offsetY 190.
            offsetY = screenHeight / 2f - scaledHeight / 2f;

            // On the normal path the photo is scaled to fit the width or the height and then
            // translated by the fit offsets.
            if (editMode == -1) {
                if (baseMatrix == null) baseMatrix = new Matrix();

                baseMatrix.reset();
                // Calculate scale
                if (fitsHeight(sourceBitmap)) {
                    fitScale = fitWidth / (float) sourceBitmap.getWidth();
                    fitTranslateX = (int) ((screenWidth - canvasWidth) / 2f);
                } else {
                    fitScale = availableHeight / (float) sourceBitmap.getHeight();
                    fitTranslateX = OffsetMathUtil.calcOffset(sourceBitmap.getWidth(), fitScale, 2f, screenWidth / 2f);
                }
                // Calculate fit offsets
                fitTranslateY = OffsetMathUtil.calcOffset(sourceBitmap.getHeight(), fitScale, 2f, screenHeight / 2f);
                baseMatrix.postScale(fitScale, fitScale);
                baseMatrix.postTranslate(fitTranslateX, fitTranslateY);
            } else {
                if (baseMatrix == null) baseMatrix = new Matrix();

                baseMatrix.reset();
                baseMatrix.postScale(scaleToFit, scaleToFit);
            }

            // Calculate margins
            extraX = -((vx * scaleToFit) - dx) / 2;
            extraY = -((vy * scaleToFit) - dy) / 2;

            // Create display matrix
            imageMatrix = new Matrix();
            imageMatrix.reset();
            imageMatrix.postScale(scale, scale);
            imageMatrix.postTranslate(offsetX, offsetY);

            // Create overlay matrix
            overlayMatrix = new Matrix();
            overlayMatrix.reset();
            overlayMatrix.postScale(scale, scale);
            if (editMode != -1) {
                baseMatrix.postScale(scale, scale);
            }
            overlayMatrix.postTranslate(offsetX, offsetY);
            if (editMode != -1) {
                baseMatrix.postTranslate(offsetX + extraX, offsetY + extraY);
                throw new NullPointerException();
            }
            // Stickers are moved to match the reset photo.
            updateStickerMatrices(buildMatrix());
        }

        /**
         * Updates dimensions based on screen size
         */
        public void updateDimensions() {
            // Example: a 2000 px tall screen with a 420 px panel gives a canvasHeight of 1580.
            canvasWidth = screenWidth;
            canvasHeight = screenHeight - panelHeight;

            updatePaths();
        }

        /**
         * Updates the center guide line paths
         */
        public final void updatePaths() {
            // In photo pixels: for a 1000x1500 photo, the vertical line runs at x 500 from y -300
            // to 1800, and the horizontal line runs at y 750 from x -200 to 1200.
            verticalLine.reset();
            horizontalLine.reset();

            verticalLine.moveTo(imageWidth / 2f, -imageHeight / 5f);
            verticalLine.lineTo(imageWidth / 2f, imageHeight * 6 / 5f);

            horizontalLine.moveTo(-imageWidth / 5f, imageHeight / 2f);
            horizontalLine.lineTo(imageWidth * 6 / 5f, imageHeight / 2f);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // Pass touch events to gesture detectors
            scaleDetector.onTouchEvent(event);
            // The detectors see every event first, then the two-finger case returns early, so
            // multi-touch moves never reach the lift and down handling.
            gestureDetector.onTouchEvent(event);

            // Handle pinch zoom
            if (event.getPointerCount() == 2) {
                focusX = (event.getX(1) + event.getX(0)) / 2f;
                focusY = (event.getY(1) + event.getY(0)) / 2f;
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // After a gesture ends, the header and shop are raised above the canvas again.
                applyHeader.bringToFront();
                llShop.bringToFront();

                float currentScale = BitmapMatrixUtils.getScale(baseMatrix);

                // Apply minimum zoom limit
                if (currentScale < minZoom) {
                    // targetScale keeps the start scale for the zoom-back animation.
                    targetScale = currentScale;
                    ValueAnimator va = ValueAnimator.ofFloat(currentScale, minZoom);
                    va.setDuration(200);
                    va.addUpdateListener(new ScaleTranslateUpdateListener(this));
                    va.addListener(new ZoomResetAnimatorListener(this));
                    va.start();
                }
                // Animate to valid bounds
                animateToBounds();
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Record current state for animations
                downMatrix.set(baseMatrix);
            }

            return true;
        }

        /**
         * Scale gesture listener for handling zoom operations
         */
        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The per-event factor is applied about the stored focus: 1.05 grows the photo by
                // 5% around the fingers' midpoint.
                float currentScale = detector.getScaleFactor();

                // Apply scale around focus point
                outerFragment().baseMatrix.postScale(currentScale, currentScale, focusX, focusY);

                // Update bounds after transformation
                updateBounds();

                // Redraw canvas
                invalidate();
                return true;
            }
        }

        /**
         * Scroll gesture listener for handling pan operations
         */
        public class ScrollListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Apply translation
                outerFragment().baseMatrix.postTranslate(-distanceX, -distanceY);

                // Update bounds after transformation
                updateBounds();

                // Redraw canvas
                invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Keeps the default behavior, which does not consume the double tap.
                return super.onDoubleTap(e);
            }
        }

        public float[] getCenterOfMask() {
            throw new NullPointerException();
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Initialize frame if needed
            if (frame == null && getWidth() != 0) {

                // Insets frame by 100 dp at the sides and 300 dp at the top and bottom: at density
                // 3 that is 300 px and 900 px.
                final int margin = 100;


                handleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getContext().getResources().getDisplayMetrics());

                frame = new RectF(handleSize, handleSize * 3, getWidth() - handleSize, getHeight() - handleSize * 3);
            }

            drawContent(canvas);
        }

        /**
         * Gets the outer instance of StickerFragment
         */
        private StickerFragment outerFragment() {
            return StickerFragment.this;
        }
    }

    /**
     * Sets up user interface events
     */
    @Override
    public void setupListeners() {
        // Assigned here and needed by onItemClick, so stickers can only be loaded after this runs.
        context = getActivity();
        new ArrayList<>();
        new ArrayList<>();

        circleSizePaint.setShow(false);

        // The same listener classes serve several buttons, with the int choosing which action each
        // click performs.
        llSkew.setOnClickListener(new SkewOptionClickListener(this, 0));
        llEraser.setOnClickListener(new ToolbarClickListener(this, 1));
        llBlur.setOnClickListener(new MainToolClickListener(this, 1));
        llTransparent.setOnClickListener(new StickerToolClickListener(this, 1));
        llAdjust.setOnClickListener(new AdjustOptionClickListener(this, 1));
        llEffect.setOnClickListener(new EffectOptionClickListener(this, 1));
        llRotate.setOnClickListener(new RotateOptionClickListener(this, 1));

        resetSkew.setOnClickListener(new SkewOptionClickListener(this, 2));
        llColor.setOnClickListener(new ToolbarClickListener(this, 2));
        btnPicker.setOnClickListener(new MainToolClickListener(this, 2));
        btnBackColor.setOnClickListener(new ToolbarClickListener(this, 0));

        btnShopSticker.setOnClickListener(new MainToolClickListener(this, 0));
        // Opacity and blur share seekListener, which tells them apart by view id.
        skbStickerOpacity.setOnSeekBarChangeListener(seekListener);
        sbBlur.setOnSeekBarChangeListener(seekListener);



        doneSkew.setOnClickListener(new StickerToolClickListener(this, 0));


        doneEraser.setOnClickListener(new AdjustOptionClickListener(this, 0));

        doneTransparent.setOnClickListener(new EffectOptionClickListener(this, 0));
        doneBlur.setOnClickListener(new RotateOptionClickListener(this, 0));
        doneRotate.setOnClickListener(new SkewOptionClickListener(this, 1));
        seekBarHardness.setOnSeekBarChangeListener(new HardnessSeekListener(this));
        seekBarSize.setOnSeekBarChangeListener(new SizeSeekListener(this));

        String[] hexColors = getResources().getStringArray(R.array.list_colors);
        // The "none" option comes first and starts selected.
        colorItems.add(new ColorItem("none", true));
        for (int i = 0; i < hexColors.length; i++) {
            colorItems.add(new ColorItem(hexColors[i], false));
        }
        colorAdapter = new ColorPickerAdapter(colorItems);
        // Color picks go to a MultiCallbackListener bound to this fragment.
        colorAdapter.listener = new MultiCallbackListener(this);
        colorAdapter.noneTint = R.color.gray;
        colorAdapter.noneBackground = R.drawable.selected_color_stroke_gray;
        reColor.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        reColor.setAdapter(colorAdapter);

        // Keeps the header above the canvas after the views have been wired.
        applyHeader.bringToFront();

    }
}//end main class

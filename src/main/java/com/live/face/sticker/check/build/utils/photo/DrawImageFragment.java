/*
 * Builds a drawing editor over sourceBitmap and returns the drawn result to the host activity. The
 * work happens in setupListeners, which reads the screen size and wires the tab and seek-bar
 * listeners. It then lists brush folders under draw/ and stroke shapes under shape/stroke, and
 * stacks a BackgroundView and a BrushSettings canvas in rootImage using one fit matrix. The first
 * brush folder is loaded into brushBitmaps, and 10x10 copies are handed to the canvas. Helper
 * methods tint shapes and brushes through DST_IN masking, convert sizes to and from percentages,
 * and reset the tab highlights. activity (set in onCreate) and sourceBitmap must both be set
 * before setupListeners runs.
 */
package com.live.face.sticker.check.build.utils.photo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import colorpickerdialog.ColorPickCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.live.face.sticker.check.utility.EditActivity;
import com.bramerel.editor.view.CircleSizePaint;

import utils.NetworkUtils;
import textdraw.TextDrawFragment;

import app.animation.AnimatedImageView;

import frame.art.master.live.face.sticker.sweet.camera.R;

import matrix.BitmapMatrixUtils;

import app.colorpicker.ColorPickerDialogBuilder;
import app.colorpicker.ColorPickerOkListener;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import math.ValueMapper;

import app.listeners.ActionClickListener;
import app.listeners.ActionClickListener2;
import app.listeners.ClickHandler;
import app.listeners.ClickRouter;
import app.listeners.DispatchClickListener;
import app.listeners.ViewClickListener;

import app.blend.TintHelper;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;

import app.sticker.ui2.BaseMvpFragment;

import widget.BackgroundView;

import app.ui.CutEraserFragment;

import w2.AnimationHolderFragment;

import listeners.BrushCallback;
import listeners.CancelClickListener2;
import app.listeners.NoOpIntListener;
import listeners.EraserHardnessSeekListener;
import listeners.EraserSizeSeekListener;
import listeners.PreviewTouchListener;

import y3.BrushSettings;

public class DrawImageFragment extends BaseMvpFragment {
    /**
     * The image being drawn on; setupListeners passes it to the fit matrix, the background view,
     * the drawing canvas and drawImageHelper, so it must be assigned before that call.
     */
    public Bitmap sourceBitmap;
    public Bitmap previewBitmap;
    public ImageView copedImageView;
    /**
     * Assigned a BrushCallback wrapping this fragment in setupListeners.
     */
    public CutEraserFragment.CutEraserListener changeListener;
    public static final int INITIAL_INDEX = 0;
    public FragmentActivity activity;
    /**
     * The pattern "0.#####" prints at most five decimal places and no trailing zeros, so 2.50
     * prints as 2.5.
     */
    public DecimalFormat decimalFormat;
    public DisplayMetrics displayMetrics;
    public AlertDialog.Builder dialogBuilder;
    @BindView(R.id.btnBack)
    public ImageButton btnBack;

    @BindView(R.id.btnDone)
    public ImageButton btnDone;

    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;

    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;

    @BindView(R.id.rootImage)
    public RelativeLayout rootImage;

    @BindView(R.id.maskUndo)
    public View maskUndo;
    @BindView(R.id.maskRedo)
    public View maskRedo;

    @BindView(R.id.llDraw)
    public View llDraw;

    @BindView(R.id.llEraser)
    public View llEraser;

    @BindView(R.id.llText)
    public View llText;

    @BindView(R.id.imvDraw)
    public ImageView imvDraw;

    @BindView(R.id.tvDraw)
    public TextView tvDraw;

    @BindView(R.id.imvEraser)
    public ImageView imvEraser;

    @BindView(R.id.tvEraser)
    public TextView tvEraser;

    @BindView(R.id.imvText)
    public ImageView imvText;

    @BindView(R.id.tvText)
    public TextView tvText;

    @BindView(R.id.sbTitle)
    public TextView tvSbTitle;

    @BindView(R.id.textAmount)
    public TextView tvAmount;

    @BindView(R.id.seekBarAmount)
    public SeekBar sbSize;

    @BindView(R.id.sbTitleHardness)
    public TextView tvSbTitleHardness;

    @BindView(R.id.textAmountHardness)
    public TextView tvAmountHardness;

    @BindView(R.id.seekBarAmountHardness)
    public SeekBar sbHardness;

    @BindView(R.id.BtnPreview)
    public ImageButton btnPreview;

    @BindView(R.id.circleSize)
    public CircleSizePaint circleSizePaint;
    @BindView(R.id.llSb)
    public LinearLayout llSb;
    @BindView(R.id.llShape)
    public View llShape;
    @BindView(R.id.imvShape)
    public ImageView imvShape;
    @BindView(R.id.tvShape)
    public TextView tvShape;

    /**
     * The drawing canvas; it owns the undo and redo masks, the brush list, the shape bitmap and
     * the result bitmap that Done sends to the host.
     */
    public BrushSettings drawView;
    public BrushSettings spareDrawView;

    public AnimatedImageView drawImageHelper;
    /**
     * Folder names as returned by listing assets/draw; loadBrushFolder indexes into this array, so
     * its order decides which folder index 0 is.
     */
    public String[] drawFolders;
    /**
     * Holds one asset path per brush folder, in the same order as drawFolders.
     */
    public List<String> drawAssetPaths;
    /**
     * Refilled by loadBrushFolder and read by setupListeners and buildColoredBrushes, so it always
     * reflects the most recently loaded folder.
     */
    public List<Bitmap> brushBitmaps;
    /**
     * The default brush size of 22, which resetToDrawMode restores.
     */
    public int brushSize = 22;
    /**
     * Pixel equivalents of 70dp (min) and 100dp (max); on a density of 2.0 these are 140 and 200.
     */
    public int maxBrushPx, minBrushPx;
    /**
     * File names under shape/stroke; entry 0 becomes the canvas's starting shape.
     */
    public List<String> shapeAssetNames;


    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    public int currentIndex = INITIAL_INDEX;

    public int screenWidth;
    public int screenHeight;

    public interface ColorPickListener {
        void onColorSelected(int color);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_draw_image;
    }

    @Override
    public BasePresenter createView() {
        return null;
    }

    @Override
    public PresenterContract createPresenter() {
        return null;
    }

    @Override
    public void showDiscardDialog() {
        TextDrawFragment textDrawFragment = (TextDrawFragment) getActivity().getSupportFragmentManager().findFragmentByTag("textDrawFragment");
        if (textDrawFragment != null && textDrawFragment.isVisible()) {
            // the visible text editor handles it
            textDrawFragment.onBackPressed();
        } else {
            // Call the original discard dialog logic
            super.showDiscardDialog();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void setupListeners() {
        // The list must exist before loadBrushFolder(0) runs further down, because that method
        // clears and fills it.
        brushBitmaps = new ArrayList<>();
        decimalFormat = new DecimalFormat("0.#####");


        // Reads activity, so onCreate must already have run.
        displayMetrics = activity.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // applyDimension returns a float and the cast truncates it; at density 2.625, 70dp gives
        // 183.75, stored as 183.
        minBrushPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, displayMetrics);
        maxBrushPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics);

        drawAssetPaths = new ArrayList<>();

        // Each listener receives this fragment, so it works on the fragment's public fields
        // directly.
        btnUndo.setOnClickListener(new ClickRouter(this));
        btnRedo.setOnClickListener(new ClickHandler(this));
        copedImageView = activity.findViewById(R.id.copedImage);
        drawImageHelper = new AnimatedImageView(getContext(), sourceBitmap, false);
        changeListener = new BrushCallback(this);
        llDraw.setOnClickListener(new DispatchClickListener(this));
        llEraser.setOnClickListener(new ActionClickListener2(this));
        llText.setOnClickListener(new ActionClickListener(this));
        llShape.setOnClickListener(new ViewClickListener(this));

        sbSize.setOnSeekBarChangeListener(new EraserSizeSeekListener(this));

        sbHardness.setOnSeekBarChangeListener(new EraserHardnessSeekListener(this));


        // Clearing first means a second call does not append duplicate paths.
        drawAssetPaths.clear();
        try {
            // If any listing throws, the loop stops and only the paths gathered so far remain.
            drawFolders = getContext().getAssets().list("draw");
            for (int i = 0; i < drawFolders.length; i++) {
                String folderPath = "draw/" + drawFolders[i];
                String[] filesInFolder = getContext().getAssets().list(folderPath);
                // first file of each folder
                String assetPath = folderPath + "/" + filesInFolder[0];
                drawAssetPaths.add(assetPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        shapeAssetNames = new ArrayList<>();
        try {
            // Only stroke shapes are listed here, while loadShapeBitmap can also read shape/fill.
            String[] files = getContext().getAssets().list("shape/stroke");
            for (int i = 0; i < files.length; i++) {
                shapeAssetNames.add(files[i]);

            }
        } catch (IOException e) {
            e.printStackTrace();
            shapeAssetNames = null;
        }

        // Fits the image into the full width and the height minus 106dp; on a 1920 px screen at
        // density 3, that is 1920 - 318 = 1602 px.
        Matrix canvasMatrix = BitmapMatrixUtils.getFitMatrix(
                sourceBitmap,
                this.screenWidth,
                (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106f, this.displayMetrics))
        );
        // The background shares the canvas matrix so both layers line up, and touch is turned off
        // on it so input reaches only the drawing view.
        BackgroundView backgroundImageView = new BackgroundView(getContext(), sourceBitmap);
        backgroundImageView.setMatrixRoot(canvasMatrix);
        backgroundImageView.setCanableTouch(false);
        drawView = new BrushSettings(getContext(), sourceBitmap);
        // The canvas receives the undo and redo mask views so it can show or hide them as its
        // history changes.
        drawView.maskUndo = maskUndo;
        drawView.maskRedo = maskRedo;
        drawView.setCanvasMatrix(canvasMatrix);
        drawView.setViewBg(backgroundImageView);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, displayMetrics);
        BitmapMatrixUtils.getScale(canvasMatrix);
        // The background is added before the canvas so the canvas draws on top of it.
        rootImage.addView(backgroundImageView);
        rootImage.addView(drawView);
        // Fills brushBitmaps from the first folder in drawFolders.
        loadBrushFolder(0);


        ArrayList<Bitmap> scaledBrushes = new ArrayList<>();
        for (Bitmap brushBitmap : brushBitmaps) {
            // Each brush is copied to 10x10 without filtering; the originals stay in brushBitmaps
            // at full size for later colouring.
            scaledBrushes.add(Bitmap.createScaledBitmap(brushBitmap, 10, 10, false));
        }

        drawView.setListBrush(scaledBrushes);


        // The first listed stroke shape becomes the default shape, and index 0 is set to match it.
        try (InputStream in = getContext().getAssets().open("shape/stroke/" + shapeAssetNames.get(0))) {
            Bitmap defaultShape = BitmapFactory.decodeStream(in);
            drawView.setShapeBitmap(defaultShape);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        drawView.setIndexShape(0);

        // The draw tab starts highlighted, because the canvas starts in plain drawing mode.
        TintHelper.setTintSelected(activity, imvDraw);
        tvDraw.setTextColor(getResources().getColor(R.color.text_select_main));


        btnPreview.setOnTouchListener(new PreviewTouchListener(this));
        circleSizePaint.setShow(false);
    }


    /**
     * Removes and re-adds copedImageView so it becomes the last child of rootImage and draws above
     * the background and drawing views. removeView does nothing if it is not a child, but addView
     * throws if the view still has another parent. type 0 picks createSizeCircle; any other value
     * picks createHardnessCircle.
     */
    public static void reloadImageView(DrawImageFragment fragment, int type, int index) {
        fragment.rootImage.removeView(fragment.copedImageView);
        Bitmap bitmap;
        if (type == 0) {
            bitmap = AnimationHolderFragment.createSizeCircle(index, fragment.activity);
        } else {
            bitmap = AnimationHolderFragment.createHardnessCircle(index, fragment.activity);
        }

        fragment.copedImageView.setImageBitmap(bitmap);
        fragment.rootImage.addView(fragment.copedImageView);
    }


    /**
     * Loads the shape from shape/stroke/ or shape/fill/ and tints it in color, an ARGB
     * colour. If opening the asset fails, mask stays null and maskBitmapWithColor fails on it.
     */
    public final Bitmap loadShapeBitmap(String shape, boolean stroke, int color) {
        Bitmap mask = null;
        try (InputStream in = stroke
                ? getContext().getAssets().open("shape/stroke/" + shape)
                : getContext().getAssets().open("shape/fill/" + shape)) {
            mask = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return maskBitmapWithColor(mask, color);
    }

    /**
     * The dialog opens on white, and OK passes the chosen colour to listener through
     * ColorPickerOkListener and the callback. Cancel is handed to CancelClickListener2, and colour
     * changes during picking go to a no-op listener.
     */
    public final void showColorPicker(ColorPickListener listener) {
        ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder(getContext());
        builder.builder.setTitle("Color Picker");

        builder.initialColor(Color.WHITE);
        builder.wheelType(1);
        builder.colorPickerView.setDensity(12);

        builder.colorPickerView.colorChangedListeners.add(NoOpIntListener.INSTANCE);
        ColorPickCallback callback = new ColorPickCallback() {
            @Override
            public void onColorSelected(DialogInterface dialog, int picked, Integer[] allColors) {
                listener.onColorSelected(picked);
            }
        };
        builder.builder.setPositiveButton(
                "OK",
                new ColorPickerOkListener(builder, callback)
        );

        builder.builder.setNegativeButton(
                "Cancel",
                CancelClickListener2.INSTANCE
        );
        builder.build().show();
    }

    /**
     * Turns off the eraser, text and shape modes on the canvas. It clears all four tab highlights
     * before marking the draw tab, so exactly one tab looks selected.
     */
    public void resetToDrawMode() {
        brushSize = 22;
        drawView.setErasering(false);
        drawView.setTexting(false);
        drawView.setIsShape(false);
        resetTabColors();
        TintHelper.setTintSelected(activity, imvDraw);
        tvDraw.setTextColor(getResources().getColor(R.color.tint_select_main));
    }

    /**
     * Makes a new bitmap with the same size and config and draws src into it with a Paint alpha on
     * the 0 to 255 scale. The float is truncated first, so 127.9 becomes 127.
     */
    public final Bitmap applyAlpha(Bitmap src, float alpha) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAlpha((int) alpha);
        canvas.drawBitmap(src, 0, 0, paint);
        return result;
    }

    /**
     * Fills a same-size bitmap with color, then draws the source with DST_IN so the colour stays
     * only where the source has alpha. For example, a source pixel at alpha 128 under opaque red
     * becomes red at about alpha 128.
     */
    public final Bitmap maskBitmapWithColor(Bitmap bitmap, int color) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(output);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setColor(color);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawRect(rect, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }


    @OnClick
    public void onViewClicked(View view) {
        // IDs other than btnBack and btnDone pass through both checks and nothing happens.
        int id = view.getId();
        if (id != R.id.btnBack) {
            if (id == R.id.btnDone) {
                // The result goes to EditActivity only when NetworkUtils.isActivityValid returns true;
                // otherwise the fragment stays open. The host must be an EditActivity, or the
                // casts throw ClassCastException. The result bitmap is taken before the fragment
                // is popped and removed.
                if (NetworkUtils.isActivityValid(this.getActivity())) {
                    ((EditActivity) this.getActivity()).applyBitmap(this.drawView.getResultBitmap());
                    this.getActivity().getSupportFragmentManager().popBackStack();
                    ((EditActivity) this.getActivity()).removeFragment(this);
                } else {
                    Toast.makeText(this.getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            this.closeFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captures the host activity here so setupListeners and the tinting helpers can use it
        // later.
        this.activity = getActivity();
    }

    /**
     * Returns one size-by-size bitmap per entry in brushBitmaps, in the same order, each shaped
     * like its brush and filled with color.
     */
    public final List<Bitmap> buildColoredBrushes(int size, int color) {
        List<Bitmap> colored = new ArrayList<>();
        Rect dst = new Rect(0, 0, size, size);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);

        for (Bitmap brush : this.brushBitmaps) {
            // a separate bitmap for every brush
            Bitmap coloredMono = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas bufCanvas = new Canvas(coloredMono);
            // The brush is scaled to the output size first, so the DST_IN pass masks with its
            // exact shape.
            Bitmap src = Bitmap.createScaledBitmap(brush, size, size, false);
            bufCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The same paint is reused across iterations, so the DST_IN mode from the previous
            // brush must be cleared before drawing the solid square.
            paint.setXfermode(null);
            bufCanvas.drawRect(dst, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            bufCanvas.drawBitmap(src, 0, 0, paint);
            colored.add(coloredMono);
        }
        return colored;
    }

    /**
     * Maps size linearly onto 0 to 100 between the bounds; with min 70 and max 100, a size of 85
     * gives 50. Sizes outside the bounds give values below 0 or above 100.
     */
    public float toPercent(float size, float minSize, float maxSize) {
        return ((size - minSize) * 100.0f) / (maxSize - minSize);
    }

    public float fromPercent(float percent, float minSize, float maxSize) {
        return ValueMapper.mapValue(maxSize - minSize, percent, 100.0f, minSize);
    }

    /**
     * Resets the icon and label of all four tabs to the normal colour; callers then highlight
     * whichever tab is active.
     */
    public final void resetTabColors() {
        TintHelper.setTintMain(activity, imvDraw);
        TintHelper.setTintMain(activity, imvEraser);
        TintHelper.setTintMain(activity, imvText);
        TintHelper.setTintMain(activity, imvShape);

        tvDraw.setTextColor(activity.getResources().getColor(R.color.text_main));
        tvEraser.setTextColor(activity.getResources().getColor(R.color.text_main));
        tvText.setTextColor(activity.getResources().getColor(R.color.text_main));
        tvShape.setTextColor(activity.getResources().getColor(R.color.text_main));
    }

    /**
     * Replaces brushBitmaps with every file in the chosen draw folder, in asset-listing order.
     * folderIndex must be a valid index into drawFolders.
     */
    public final void loadBrushFolder(int folderIndex) {
        // Clearing first makes the list hold only the chosen folder's brushes.
        brushBitmaps.clear();
        try {
            String[] files = getContext().getAssets().list("draw/" + drawFolders[folderIndex]);
            for (int i = 0; i < files.length; i++) {
                try (InputStream in = getContext().getAssets()
                        .open("draw/" + drawFolders[folderIndex] + "/" + files[i])) {
                    brushBitmaps.add(BitmapFactory.decodeStream(in));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}

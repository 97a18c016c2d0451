/*
 * Lets the user cut a free-form region out of sourceBitmap, then refine it or pass it on. An
 * EraserView drawn over the image reports the result through onCropReady, which stores the image,
 * crop bitmap and path. Next either hands these to the dispersion screen, when the "dispersion"
 * argument was set, or swaps the draw view for a CropView. In that view the user erases, redraws,
 * zooms and undoes, with brush size and hardness kept in the "setting_eraser" preferences. Done
 * trims the transparent border from the crop bitmap, gives it to EditActivity.applyBitmap and pops
 * the fragment. The draw view is created in setupListeners and only added to rootImage after
 * llBottom's first layout, because its fit matrix needs that bar's height.
 */
package com.live.face.sticker.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.live.face.sticker.check.utility.EditActivity;

import crop.CropView;
import crop.EraserView;

import dispersion.DispersionData;

import frame.art.master.live.face.sticker.sweet.camera.R;

import matrix.BitmapMatrixUtils;

import listener.UndoListener;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;

import views.StickerView;

import app.blend.TintHelper;

import app.sticker.ui2.BaseMvpFragment;

import utils.NetworkUtils;

public class FreeCropFragment extends BaseMvpFragment implements EraserView.EraserListener {
    public static final int DEFAULT_MODE;

    @BindView(R.id.btnBack)
    public ImageButton btnBack;

    @BindView(R.id.btnCancelCrop)
    public ImageButton btnCancelCrop;

    @BindView(R.id.btnClear)
    public LinearLayout btnClear;

    @BindView(R.id.btnCut)
    public LinearLayout btnCut;

    @BindView(R.id.btnDone)
    public ImageButton btnDone;

    @BindView(R.id.btnEraser)
    public LinearLayout btnEraser;

    @BindView(R.id.btnNext)
    public ImageButton btnNext;

    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;

    @BindView(R.id.btnRedraw)
    public LinearLayout btnRedraw;

    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;

    @BindView(R.id.btnZoom)
    public LinearLayout btnZoom;

    @BindView(R.id.fmlEditSponsored)
    public FrameLayout fmlEditSponsored;

    @BindView(R.id.imageClear)
    public ImageView imageClear;

    @BindView(R.id.imageCut)
    public ImageView imageCut;

    @BindView(R.id.imvEraser)
    public ImageView imvEraser;

    @BindView(R.id.imvRedraw)
    public ImageView imvRedraw;

    @BindView(R.id.imvZoom)
    public ImageView imvZoom;

    @BindView(R.id.llBottom)
    public RelativeLayout llBottom;

    @BindView(R.id.llBottomEraser)
    public LinearLayout llBottomEraser;

    @BindView(R.id.llEditSponsored)
    public LinearLayout llEditSponsored;

    @BindView(R.id.llTop)
    public ConstraintLayout llTop;

    @BindView(R.id.llTopEraser)
    public RelativeLayout llTopEraser;

    @BindView(R.id.maskRedo)
    public View maskRedo;

    @BindView(R.id.maskUndo)
    public View maskUndo;

    @BindView(R.id.previewSizeAndHardness)
    public ImageView previewSizeAndHardness;

    @BindView(R.id.progressNext)
    public ProgressBar progressNext;

    @BindView(R.id.rootImage)
    public RelativeLayout rootImage;

    @BindView(R.id.seekBarHardness)
    public SeekBar seekBarHardness;

    @BindView(R.id.seekBarSize)
    public SeekBar seekBarSize;

    @BindView(R.id.textClear)
    public TextView textClear;

    @BindView(R.id.textCut)
    public TextView textCut;

    @BindView(R.id.textEraser)
    public TextView textEraser;

    @BindView(R.id.textHardness)
    public TextView textHardness;

    @BindView(R.id.textRedraw)
    public TextView textRedraw;

    @BindView(R.id.textSize)
    public TextView textSize;

    @BindView(R.id.textZoom)
    public TextView textZoom;
    /**
     * Set by onCropReady; it is passed to the new CropView and to DispersionData.image.
     */
    public Bitmap cropBitmap;
    /**
     * Assigned only in the non-dispersion Next branch; the eraser, redraw and zoom handlers assume
     * it is already set.
     */
    public CropView cropView;
    /**
     * Created in setupListeners from sourceBitmap, with this fragment as the listener that
     * receives onCropReady.
     */
    public EraserView drawView;
    /**
     * Path reported by onCropReady; the dispersion branch passes this same object on.
     */
    public Path eraserPath;
    /**
     * Read from the "dispersion" argument in onCreate; it picks which Next branch runs.
     */
    public boolean fromDispersion;
    /**
     * Fit matrix for drawView, computed once llBottom has been laid out.
     */
    public Matrix imageMatrix;
    /**
     * Read by setupListeners and both Next branches to build the views and their fit matrices.
     */
    public Bitmap sourceBitmap;
    /**
     * Display size in pixels, taken in setupListeners and used for the crop view's fit matrix.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * Set by onCropReady; both Next branches refuse to continue while it is null.
     */
    public Bitmap image;

    static {
        DEFAULT_MODE = 0;
    }

    // Shows a preview of the brush size (settingType 0) or hardness (otherwise) and stores the value.
    public static void showSettingPreview(FreeCropFragment fragment, int settingType, int value) {
        Bitmap bitmap;
        // Removing first is needed because the preview is re-added at the end of each call, and
        // addView throws for a view that already has a parent.
        fragment.rootImage.removeView(fragment.previewSizeAndHardness);
        if (settingType == 0) {
            // Size is clamped to at least 5, and the bitmap gets 10 extra pixels as a margin:
            // value 25 gives a 35x35 bitmap with a radius 12.5 circle centred at 17.5.
            if (value < 5) {
                value = 5;
            }
            int previewSize = value + 10;
            bitmap = Bitmap.createBitmap(previewSize, previewSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setStrokeWidth(5.0f);
            paint.setStyle(Paint.Style.FILL);
            float centerX = bitmap.getWidth() / 2.0f;
            float centerY = bitmap.getHeight() / 2.0f;
            float radius = value / 2.0f;
            canvas.drawCircle(centerX, centerY, radius, paint);
            // The clamped value is stored, so progress 2 saves 5.
            fragment.saveSetting(0, value);
        } else {
            // Progress is halved, with a floor of 4, and shifted into 50..: progress 60 gives
            // hardness 80, softness 20 and ratio 0.02. Progress 0 or 1 gives hardness 54.
            int hardness = value / 2;
            if (hardness < 1) {
                hardness = 4;
            }
            hardness += 50;
            int softness = 100 - hardness;
            float softnessRatio = softness * 0.001f;
            // The preview is twice the saved size: size 50 makes a 100x100 bitmap centred at 50,
            // and with ratio 0.02 the radius is 50 - 0.02 * 50 = 49.
            int diameter = fragment.getSavedSetting(0) * 2;
            float center = diameter / 2;
            float radius = center - softnessRatio * center;
            Bitmap circleBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            Canvas circleCanvas = new Canvas(circleBitmap);
            Paint circlePaint = new Paint();
            circlePaint.setStrokeWidth(1.0f);
            circlePaint.setStyle(Paint.Style.FILL);
            circleCanvas.drawCircle(center, center, radius, circlePaint);
            Bitmap blurredBitmap = Bitmap.createBitmap(circleBitmap.getWidth(), circleBitmap.getHeight(), circleBitmap.getConfig());
            Canvas blurCanvas = new Canvas(blurredBitmap);
            Path path = new Path();
            path.addCircle(center, center, radius, Path.Direction.CW);
            // The plain circle is copied, then its edge is stroked with a DST_IN paint as wide as
            // the brush size, carrying the blur mask chosen below.
            blurCanvas.drawBitmap(circleBitmap, 0.0f, 0.0f, null);
            int brushSize = fragment.getSavedSetting(0);
            Paint blurPaint = new Paint();
            blurPaint.setAlpha(0);
            blurPaint.setAntiAlias(true);
            blurPaint.setStyle(Paint.Style.STROKE);
            blurPaint.setStrokeJoin(Paint.Join.ROUND);
            blurPaint.setStrokeCap(Paint.Cap.ROUND);
            blurPaint.setStrokeWidth(brushSize);
            blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // Blur radius is softness * brushSize * 1.8 / 200: progress 60 with size 50 gives 20 *
            // 50 * 1.8 / 200 = 9. Hardness of 100 or more, from progress 100 upward, sets no mask
            // filter.
            if (hardness < 100 && hardness > 0) {
                if (hardness > 0) {
                    blurPaint.setMaskFilter(new BlurMaskFilter(softness * brushSize * 1.8f / 200.0f, BlurMaskFilter.Blur.NORMAL));
                } else {
                    blurPaint.setMaskFilter(new BlurMaskFilter((brushSize * 1.8f) / 2.0f, BlurMaskFilter.Blur.NORMAL));
                }
            } else {
                blurPaint.setMaskFilter(null);
            }
            blurCanvas.drawPath(path, blurPaint);
            // Undoing the shift stores hardness * 2, so odd progress rounds down (61 saves 60),
            // and progress 0 or 1 saves 8 because of the floor of 4.
            hardness -= 50;
            fragment.saveSetting(1, hardness * 2);
            bitmap = blurredBitmap;
        }
        fragment.previewSizeAndHardness.setImageBitmap(bitmap);
        fragment.rootImage.addView(fragment.previewSizeAndHardness);
    }

    /**
     * Setting type 0 reads "size" and any other value reads "hardness"; it needs the fragment to
     * be attached, since getActivity is dereferenced.
     */
    public final int getSavedSetting(int settingType) {
        // Both settings default to 50 when absent.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("setting_eraser", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(settingType == 0 ? "size" : "hardness", 50);
    }

    /**
     * apply updates the in-memory preferences at once, so a getSavedSetting call right after, as
     * in the hardness preview, sees the new value.
     */
    public final void saveSetting(int settingType, int value) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("setting_eraser", Context.MODE_PRIVATE).edit();
        editor.putInt(settingType == 0 ? "size" : "hardness", value);
        editor.apply();
    }

    /**
     * Only user drags update the crop view, preview and label; the setProgress calls in the Next
     * branch pass fromUser false, so that branch sets blur radius and stroke width itself.
     */
    public SeekBar.OnSeekBarChangeListener hardnessListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                FreeCropFragment.this.cropView.setBlurRadius(progress);
                FreeCropFragment.showSettingPreview(FreeCropFragment.this, 1, progress);
                FreeCropFragment.this.textHardness.setText(String.valueOf(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Releasing the thumb removes the preview that showSettingPreview added.
            FreeCropFragment.this.rootImage.removeView(FreeCropFragment.this.previewSizeAndHardness);
        }
    };
    /**
     * Mirrors the hardness listener but sets stroke width and previews type 0, which stores the
     * clamped size.
     */
    public SeekBar.OnSeekBarChangeListener sizeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                FreeCropFragment.this.cropView.setStrokeWidth(progress);
                FreeCropFragment.showSettingPreview(FreeCropFragment.this, 0, progress);
                FreeCropFragment.this.textSize.setText(String.valueOf(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            FreeCropFragment.this.rootImage.removeView(FreeCropFragment.this.previewSizeAndHardness);
        }
    };

    @OnClick
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; every case returns, so there is no fall-through
        // between cases.
        switch (view.getId()) {
            case R.id.btnBack:
                // Back swaps cropView out for drawView, which keeps the drawing it had before
                // Next.
                this.rootImage.removeView(this.cropView);
                this.rootImage.addView(this.drawView);
                // The eraser bars hide so the draw view can be used again.
                this.llBottomEraser.setVisibility(View.INVISIBLE);
                this.llTopEraser.setVisibility(View.INVISIBLE);
                return;
            case R.id.btnCancelCrop:
                closeFragment();
                return;
            case R.id.btnClear: {
                // Resets the draw view to its original bitmap, drops the touch path and recorded
                // points, and highlights the cut tool again.
                EraserView eraserView = this.drawView;
                if (eraserView != null) {
                    eraserView.touchPath = null;
                    eraserView.bitmap = eraserView.originalBitmap;
                    eraserView.pathPoints.clear();
                    eraserView.resetCanvas();
                    eraserView.resetDrawing();
                    eraserView.isDrawn = false;
                    eraserView.invalidate();
                    selectCutTool();
                    return;
                }
                return;
            }
            case R.id.btnDone: {
                CropView cropView = this.cropView;
                // Done is ignored until a crop view with both a path and a crop bitmap exists.
                if (cropView == null || cropView.getPath() == null || this.cropView.getCropBitmap() == null) {
                    return;
                }
                if (!NetworkUtils.isActivityValid(getActivity())) {
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bitmap bitmap = this.cropView.getCropBitmap();
                // width and height start as the last column and row indices and are used as
                // inclusive right and bottom edges.
                int width = bitmap.getWidth() - 1;
                int height = bitmap.getHeight() - 1;
                int[] pixels = new int[bitmap.getHeight() * bitmap.getWidth()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                // Trim the fully transparent border around the cropped image.
                int top = 0;
                int left = 0;
                // Columns are scanned left to right for the first non-zero pixel. For a 100x80
                // bitmap whose opaque pixels fill columns 10..59 and rows 5..44, this gives left
                // 10, then top 5, right 59 and bottom 44.
                findLeft: for (int x = 0; x < bitmap.getWidth(); x++) {
                    for (int y = 0; y < bitmap.getHeight(); y++) {
                        if (pixels[(bitmap.getWidth() * y) + x] != 0) {
                            left = x;
                            break findLeft;
                        }
                    }
                }
                // The top scan starts at column left, since every earlier column is already known
                // to be zero.
                findTop: for (int y = 0; y < bitmap.getHeight(); y++) {
                    for (int x = left; x < bitmap.getWidth(); x++) {
                        if (pixels[(bitmap.getWidth() * y) + x] != 0) {
                            top = y;
                            break findTop;
                        }
                    }
                }
                // The right and bottom scans run backwards and stop at left and top, so they never
                // recheck the area already ruled out.
                findRight: for (int x = bitmap.getWidth() - 1; x >= left; x--) {
                    for (int y = bitmap.getHeight() - 1; y >= top; y--) {
                        if (pixels[(bitmap.getWidth() * y) + x] != 0) {
                            width = x;
                            break findRight;
                        }
                    }
                }
                // If no pixel is non-zero, no loop breaks: left and top stay 0, width and height
                // keep the last column and row, and the whole bitmap is kept.
                findBottom: for (int y = bitmap.getHeight() - 1; y >= top; y--) {
                    for (int x = bitmap.getWidth() - 1; x >= left; x--) {
                        if (pixels[(bitmap.getWidth() * y) + x] != 0) {
                            height = y;
                            break findBottom;
                        }
                    }
                }
                // The +1 turns inclusive edges into a size: the example above yields a 50x40
                // bitmap starting at (10, 5).
                Bitmap trimmedBitmap = Bitmap.createBitmap(bitmap, left, top, width - left + 1, height - top + 1);
                ((EditActivity) getActivity()).applyBitmap(trimmedBitmap);
                // The trimmed bitmap is applied before the fragment is popped.
                getActivity().getSupportFragmentManager().popBackStack();
                return;
            }
            case R.id.btnEraser: {
                CropView cropView = this.cropView;
                cropView.zoomMode = false;
                cropView.setRestore(false);
                selectEraserTool();
                return;
            }
            case R.id.btnNext: {
                // The button is swapped for a spinner until the step finishes. Every path
                // below calls hideProgress to swap them back.
                this.progressNext.setVisibility(View.VISIBLE);
                this.btnNext.setVisibility(View.INVISIBLE);
                String message = "Draw on the image to crop";
                if (this.fromDispersion) {
                    // The dispersion branch needs a drawn path and a cropped image from
                    // onCropReady.
                    if (this.drawView == null || this.drawView.getPath() == null || this.image == null) {
                        hideProgress();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!NetworkUtils.isActivityValid(getActivity())) {
                        hideProgress();
                        Toast.makeText(getActivity(), "Don't go to dispersion!!!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Bitmap source = this.sourceBitmap;
                        Context context = getActivity();
                        // Fits the source into the screen minus 156 dp of reserved chrome.
                        Matrix matrix = BitmapMatrixUtils.getFitMatrix(source, context.getResources().getDisplayMetrics().widthPixels, (int) (context.getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 156, context.getResources().getDisplayMetrics())));
                        // DispersionData gets the path, the fit matrix, a mutable ARGB_8888 copy
                        // of sourceBitmap, the crop bitmap and the activity's dispersion callback.
                        DispersionData dispersionData = new DispersionData();
                        Bitmap bitmap = this.sourceBitmap;
                        Path path = this.eraserPath;
                        this.drawView.getWidth();
                        this.drawView.getHeight();
                        Matrix inverseMatrix = new Matrix();
                        matrix.invert(inverseMatrix);
                        dispersionData.path = new Path();
                        dispersionData.path.addPath(path, inverseMatrix);
                        // The path handed on is eraserPath itself, shared with this fragment
                        // rather than copied.
                        dispersionData.path = path;
                        dispersionData.matrix = matrix;
                        dispersionData.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        dispersionData.image = this.cropBitmap;
                        dispersionData.listener = ((EditActivity) getActivity()).dispersionCallback;
                        ((EditActivity) getActivity()).showFragment(dispersionData, "fragmentDispersion");
                        hideProgress();
                        return;
                    }
                } else {
                    EraserView eraserView = this.drawView;
                    // A drawing exists only when the draw view has a path and onCropReady has
                    // supplied the image.
                    boolean hasDrawing = eraserView != null && eraserView.getPath() != null && this.image != null;
                    if (hasDrawing) {
                        this.rootImage.removeView(this.drawView);
                        Bitmap deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete_newpic);
                        Bitmap resizeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_resize_newpic);
                        // The cropped image is wrapped in a StickerView with delete and resize
                        // icons, and the new CropView is seeded with the path drawn so far.
                        StickerView stickerView = new StickerView(getActivity(), image, null, deleteIcon, resizeIcon, null, null, R.drawable.ic_add_newpic, R.drawable.ic_delete_newpic, R.drawable.ic_resize_newpic);
                        CropView newCropView = this.drawView != null ? new CropView(getActivity(), stickerView, this.drawView.getPath()) : new CropView(getActivity(), stickerView);
                        newCropView.setCropBitmap(this.cropBitmap);
                        newCropView.setUndoListener(new UndoListener(this));
                        // The crop view is fitted into the screen minus 206 dp, measured from the
                        // stored screen size.
                        newCropView.setupMatrix(BitmapMatrixUtils.getFitMatrix(this.sourceBitmap, this.screenWidth, (int) (this.screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 206.0f, getResources().getDisplayMetrics())) - 0));
                        selectEraserTool();
                        this.textSize.setText(String.valueOf(25));
                        this.textHardness.setText(String.valueOf(100));
                        // These restore the saved positions, but the fixed 25 and 100 set further
                        // down replace them, and those are what the new view gets as stroke width
                        // and blur radius.
                        this.seekBarSize.setProgress(getSavedSetting(0));
                        this.seekBarHardness.setProgress(getSavedSetting(1));
                        // cropView is only replaced after the saved progress is set. Later clicks
                        // on undo, redo and the tools act on this new view.
                        this.cropView = newCropView;
                        // The undo and redo mask views are handed to the new crop view.
                        newCropView.undoMask = this.maskUndo;
                        newCropView.redoMask = this.maskRedo;
                        this.seekBarSize.setProgress(25);
                        this.seekBarHardness.setProgress(100);
                        this.cropView.setBlurRadius(this.seekBarHardness.getProgress());
                        this.cropView.setStrokeWidth(this.seekBarSize.getProgress());
                        // The crop view takes the draw view's place, and the eraser bars are
                        // shown.
                        this.rootImage.addView(this.cropView);
                        this.llBottomEraser.setVisibility(View.VISIBLE);
                        this.llTopEraser.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                    // Both outcomes restore the Next button.
                    hideProgress();
                    return;
                }
            }
            // Steps the current mode's history index forward, capped at the last entry, and
            // rebuilds the working bitmap from that entry. With 3 entries at index 2, ++ gives 3,
            // which equals the size and is set back to 2, so redo at the end reloads the last
            // state. Empty history only refreshes the undo and redo state.
            case R.id.btnRedo: {
                CropView cropView = this.cropView;
                if (cropView != null) {
                    if (!cropView.restoreMode) {
                        if (cropView.eraseHistory.size() > 0) {
                            if (++cropView.eraseHistoryIndex == cropView.eraseHistory.size()) {
                                cropView.eraseHistoryIndex = cropView.eraseHistory.size() - 1;
                            }
                            cropView.eraseBitmap = Bitmap.createBitmap(cropView.eraseHistory.get(cropView.eraseHistoryIndex));
                            cropView.touchPath = null;
                            cropView.touchPoint = null;
                            cropView.invalidate();
                        }
                    } else if (cropView.restoreHistory.size() > 0) {
                        if (++cropView.restoreHistoryIndex == cropView.restoreHistory.size()) {
                            cropView.restoreHistoryIndex = cropView.restoreHistory.size() - 1;
                        }
                        cropView.restoreBitmap = Bitmap.createBitmap(cropView.restoreHistory.get(cropView.restoreHistoryIndex));
                        cropView.touchPath = null;
                        cropView.touchPoint = null;
                        cropView.invalidate();
                    }
                    cropView.updateUndoRedoState();
                    cropView.invalidate();
                    return;
                }
                return;
            }
            // Leaves zoom mode, calls setRestore(true) and highlights only the redraw tool; the
            // btnRedraw check skips the highlight when the bindings are absent.
            case R.id.btnRedraw: {
                CropView cropView = this.cropView;
                cropView.zoomMode = false;
                cropView.setRestore(true);
                deselectEraserTools();
                if (this.btnRedraw != null) {
                    this.imvRedraw.setSelected(true);
                    this.textRedraw.setSelected(true);
                    return;
                }
                return;
            }
            // Steps the history index back with a floor of 0, so undo at index 0 reloads the first
            // entry. The pending touch path and point are dropped so they are not drawn over the
            // restored bitmap.
            case R.id.btnUndo: {
                CropView cropView = this.cropView;
                if (cropView != null) {
                    if (!cropView.restoreMode) {
                        if (cropView.eraseHistory.size() > 0) {
                            if (--cropView.eraseHistoryIndex < 0) {
                                cropView.eraseHistoryIndex = 0;
                            }
                            cropView.eraseBitmap = Bitmap.createBitmap(cropView.eraseHistory.get(cropView.eraseHistoryIndex));
                            cropView.touchPath = null;
                            cropView.touchPoint = null;
                        }
                    } else if (cropView.restoreHistory.size() > 0) {
                        if (--cropView.restoreHistoryIndex < 0) {
                            cropView.restoreHistoryIndex = 0;
                        }
                        cropView.restoreBitmap = Bitmap.createBitmap(cropView.restoreHistory.get(cropView.restoreHistoryIndex));
                        cropView.touchPath = null;
                        cropView.touchPoint = null;
                    }
                    cropView.updateUndoRedoState();
                    cropView.invalidate();
                    return;
                }
                return;
            }
            case R.id.btnZoom:
                // Zoom mode is set on the crop view directly, without calling setRestore, so the
                // current erase or restore mode is kept.
                this.cropView.zoomMode = true;
                deselectEraserTools();
                if (this.btnZoom != null) {
                    this.imvZoom.setSelected(true);
                    this.textZoom.setSelected(true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * The cut and clear group is independent of the eraser group, so selecting here leaves eraser
     * highlights untouched; the null check skips this when the views are not bound.
     */
    public void selectCutTool() {
        deselectCutTools();
        if (this.btnCut != null) {
            this.imageCut.setSelected(true);
            TintHelper.setTintSelected(getActivity(), this.imageCut);
            this.textCut.setSelected(true);
        }
    }

    public void selectEraserTool() {
        deselectEraserTools();
        if (this.btnEraser != null) {
            this.imvEraser.setSelected(true);
            this.textEraser.setSelected(true);
        }
    }

    public void deselectCutTools() {
        // Returns early when the bindings are absent, so it can run before or after the view
        // exists.
        if (this.btnClear == null || this.btnCut == null) {
            return;
        }
        this.imageCut.setSelected(false);
        TintHelper.setTintMain(getActivity(), this.imageCut);
        this.textCut.setSelected(false);
        this.imageClear.setSelected(false);
        this.textClear.setSelected(false);
    }

    public void deselectEraserTools() {
        // Clears eraser, redraw and zoom highlights together, so each selector can highlight
        // exactly one of them.
        if (this.btnRedraw == null || this.btnEraser == null) {
            return;
        }
        this.imvEraser.setSelected(false);
        this.imvRedraw.setSelected(false);
        this.textEraser.setSelected(false);
        this.textRedraw.setSelected(false);
        this.imvZoom.setSelected(false);
        this.textZoom.setSelected(false);
    }

    @Override
    public void onCropReady(Bitmap image, Bitmap cropBitmap, Path path) {
        this.image = image;
        this.cropBitmap = cropBitmap;
        this.eraserPath = path;
    }

    @Override
    public BasePresenter createView() {
        return null;
    }

    /**
     * Reverses Next's swap of the button for the spinner.
     */
    public void hideProgress() {
        this.progressNext.setVisibility(View.INVISIBLE);
        this.btnNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setupListeners() {
        getActivity();
        getActivity();
        this.seekBarHardness.setOnSeekBarChangeListener(this.hardnessListener);
        this.seekBarSize.setOnSeekBarChangeListener(this.sizeListener);
        // Sets the default highlight in each tool group: eraser and cut.
        selectEraserTool();
        selectCutTool();
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The draw view exists from here on, but it is not in rootImage until the layout callback
        // below runs.
        this.drawView = new EraserView(getActivity(), this.sourceBitmap, this);
        // Waiting for layout gives llBottom a real height. The listener removes itself so it runs
        // once, since a second addView of drawView would throw.
        this.llBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FreeCropFragment.this.llBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, FreeCropFragment.this.getResources().getDisplayMetrics());
                // Fits the source above the bottom bar and a 10 dp margin: on a 1080x1920 screen
                // with a 200 px bar at density 3, it fits into 1080 x 1690.
                FreeCropFragment.this.imageMatrix = BitmapMatrixUtils.getFitMatrix(FreeCropFragment.this.sourceBitmap, FreeCropFragment.this.screenWidth, (int) (FreeCropFragment.this.screenHeight - FreeCropFragment.this.llBottom.getHeight() - (bottomMargin + 0)));
                FreeCropFragment.this.drawView.setupMatrix(FreeCropFragment.this.imageMatrix);
                FreeCropFragment.this.rootImage.addView(FreeCropFragment.this.drawView);
            }
        });
    }

    @Override
    public void setupViews() {
    }

    @Override
    public PresenterContract createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments fromDispersion stays false, so Next takes the crop-view branch.
        if (getArguments() != null) {
            this.fromDispersion = getArguments().getBoolean("dispersion");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_free_crop;
    }
}

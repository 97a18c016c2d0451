package app.sticker.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ui.ColorAdapter;
import y3.BrushSettings;
import app.decoration.ItemDecorations.GridSpacingDecoration;
import editor.SkinEditorHolder;
import filter.FilterManager;
import app.listeners.ActionClickListener;
import app.listeners.ActionClickListener2;
import app.listeners.DispatchClickListener;
import app.listeners.ViewClickListener;
import app.skincolor.AdRequestState;
import app.skincolor.ColorPalette;
import app.skincolor.SizeListenerState;
import app.skincolor.TouchListenerState;
import app.sticker.ui.TextInputFragment;
import app.ui.BackgroundFragment;
import matrix.BitmapMatrixUtils;
import com.live.face.sticker.check.build.pesenter.StickerFragment.StickerCanvasView;
import com.live.face.sticker.check.fragment.CloneImageActivity;
import com.live.face.sticker.check.fragment.StretchActivity;
import com.live.face.sticker.check.utility.TypeEffectAdapter;
import com.live.face.sticker.listener.EffectFragment;
import com.bramerel.editor.slimbody.StartPointSeekBar;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * One Runnable serving several screens. Each constructor pairs a mode with a target type, and
 * run() casts target by mode, so the two must always match.
 */
public final class ModeRunnable implements Runnable {
    // Selects which target type the action is run for; set by the constructor used.
    public final int mode;
    public final Object target;

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                StickerCanvasView view = (StickerCanvasView)this.target;

                // Stores three quarters of the matrix's fit scale. For example, a fit of 2.0
                // stores 1.5.
                view.minZoom = BitmapMatrixUtils.getScale(view.fragment.baseMatrix) * 3f / 4f;
                return;
            }
            case 1: {
                SkinEditorHolder holder = (SkinEditorHolder) this.target;
                // Hides the save progress indicator and shows the content again.
                holder.activity.findViewById(R.id.progressSave).setVisibility(View.INVISIBLE);
                holder.activity.contentView.setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                BackgroundFragment fragment = (BackgroundFragment) this.target;
                fragment.previewImage.setImageBitmap(
                        fragment.bitmap
                );
                return;
            }

            case 3: {
                // Sets up the skin or hair color editor. It looks up views, chooses a palette and
                // starting opacity by hairMode, wires the listeners, and builds the paint overlay.
                // Every id looked up must exist in the activity layout.
                AdRequestState fragment = (AdRequestState) this.target;
                fragment.activity.panelController.update();

                fragment.activity.toolsVisible = false;
                RelativeLayout sliderLinearLayout;


                ConstraintLayout pageLayout =
                        (ConstraintLayout) fragment.activity
                                .findViewById(R.id.page);
                fragment.bottomUtils = (ConstraintLayout) fragment.activity.findViewById(R.id.mBottomUtils);
                fragment.cancelButton = (FrameLayout) fragment.activity
                        .findViewById(R.id.mCancelButton);
                fragment.doneButton = (FrameLayout) fragment.activity.
                        findViewById(R.id.mDoneButton);
                fragment.skinDrawer = (LinearLayout) fragment.activity
                        .findViewById(R.id.ll_editor_skin_drawer);
                fragment.skinDrawer.setVisibility(View.VISIBLE);

                sliderLinearLayout = fragment.activity.findViewById(R.id.seekbarWithTwoIcon);

                fragment
                        .activity
                        .findViewById(R.id.SWTI_1).setVisibility(View.GONE);
                fragment
                        .activity
                        .findViewById(R.id.SWTI_2).setVisibility(View.GONE);

                fragment.colorPanel = (RelativeLayout) fragment.activity
                        .findViewById(R.id.rlt_skin_color);
                // Skin mode uses the skin palette at full opacity (alpha 255, slider at 100) and
                // hides the hair panel.
                if (!fragment.activity.hairMode) {
                    fragment.colorRecycler = (RecyclerView) fragment.activity
                            .findViewById(R.id.rcl_skin_color);
                    fragment.skinAdapter = new ColorAdapter(
                            fragment.activity,
                            fragment.colorRecycler,
                            ColorPalette.SKIN_COLORS
                    );
                    fragment.skinAdapter.listener = fragment.skinListener;

                    fragment.colorRecycler.setClipToPadding(false);
                    fragment.colorRecycler.setPadding(10, 10, 10, 10);
                    fragment.colorRecycler.setClipChildren(false);
                    fragment.colorRecycler.setAdapter(fragment.skinAdapter);

                    // Preselects the second palette entry.
                    fragment.skinAdapter.selectedPosition = 1;

                    fragment.activity.hairPanel.setVisibility(View.GONE);

                    fragment.seekBar = (StartPointSeekBar)
                            fragment.activity.findViewById(R.id.SWTI_seekbar);


                    fragment.alpha = 255;
                    fragment.seekBar.min = 0.0;
                    fragment.seekBar.max = 100.0;
                    fragment.seekBar.setProgress(100.0);

                    fragment.drawButton = (ImageView) fragment
                            .activity.findViewById(R.id.btn_editor_skin_draw);
                    fragment.eraseButton = (ImageView) fragment
                            .activity.findViewById(R.id.btn_editor_skin_erase);
                } else {
                    fragment.colorRecycler = (RecyclerView) fragment.activity
                            .findViewById(R.id.rcl_skin_color);
                    fragment.hairAdapter = new ColorAdapter(fragment.activity,
                            fragment.colorRecycler, ColorPalette.HAIR_COLORS
                    );
                    fragment.hairAdapter.listener = fragment.hairListener;

                    fragment.colorRecycler.setClipToPadding(false);
                    fragment.colorRecycler.setClipChildren(false);
                    fragment.colorRecycler
                            .setAdapter(fragment.hairAdapter);
                    fragment.activity
                            .hairPanel.setVisibility(View.VISIBLE);


                    fragment.seekBar = (StartPointSeekBar)
                            fragment.activity.findViewById(R.id.sps_slim_hair_color_transparent);
                    // Hair mode starts at 191 of 255 alpha, which matches the slider at 75 of 100
                    // (255 × 0.75 ≈ 191).
                    fragment.alpha = 191;
                    fragment.seekBar.min = 0.0;
                    fragment.seekBar.max = 100.0;
                    fragment.seekBar.setProgress(75.0);

                    fragment.drawButton = (ImageView) fragment
                            .activity.findViewById(R.id.btn_editor_hair_draw);
                    fragment.eraseButton = (ImageView) fragment
                            .activity.findViewById(R.id.btn_editor_hair_erase);
                }

                fragment.colorButton = (ImageView) fragment.activity
                        .findViewById(R.id.btn_editor_skin_color);
                fragment.closeButton = (ImageView) fragment.activity
                        .findViewById(R.id.btn_skin_color_close);
                // On compact layouts, the color panel's top constraint is cleared (-1 means unset)
                // and it gets a fixed minimum height.
                if (fragment.activity.compactLayout) {
                    ConstraintLayout.LayoutParams l =
                            (ConstraintLayout.LayoutParams) fragment.colorPanel.getLayoutParams();
                    l.topToBottom = -1;

                    l.height = (int) fragment
                            .activity.getResources().getDimension(R.dimen.skin_color_min_height);
                    fragment.colorPanel.setLayoutParams(l);
                }
                // Draw starts as the active tool at full alpha. Erase is dimmed to about half (127
                // of 255).
                fragment.drawButton.setImageResource(R.drawable.ic_redraw_sel);
                fragment.drawButton.setAlpha(255);
                fragment.eraseButton.setImageResource(R.drawable.ic_erase);
                fragment.eraseButton.setAlpha(127);
                fragment.drawButton.setOnClickListener(new DispatchClickListener(fragment));
                fragment.eraseButton.setOnClickListener(new ActionClickListener2(fragment));
                fragment.colorButton.setOnClickListener(new ActionClickListener(fragment));
                fragment.closeButton.setOnClickListener(new ViewClickListener(fragment));


                float itemColorSize = fragment.activity.getResources()
                        .getDimension(R.dimen.item_color_size);
                float itemSpace = itemColorSize + fragment.activity.getResources()
                        .getDimension(R.dimen.item_offset);


                // Number of color cells that fit across the screen width.
                Context applicationContext = fragment.activity.getApplicationContext();
                // Columns = (screen width − one cell − margin) / (cell + offset), truncated. For
                // example, 1080, 100, 40 and 20 px give 940 / 120 = 7. A result below 1 makes
                // GridLayoutManager throw.
                int spanCount = (int) ((applicationContext.getResources().getDisplayMetrics().widthPixels
                        - applicationContext.getResources().getDimension(R.dimen.item_color_size)
                        - applicationContext.getResources().getDimension(R.dimen.item_color_margin)) / itemSpace);

                fragment.colorLayoutManager = new GridLayoutManager(fragment.activity,
                        spanCount);
                fragment.colorRecycler.
                        setLayoutManager(fragment.colorLayoutManager);
                fragment.colorRecycler
                        .addItemDecoration(new GridSpacingDecoration(
                                fragment.colorLayoutManager.getSpanCount(),
                                (int) fragment.activity.
                                        getResources()
                                        .getDimension(R.dimen.item_offset),
                                false
                        ));


                Shader.TileMode tileMode = Shader.TileMode.REPEAT;
                fragment.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // Strokes paint the texture, tiled across the canvas. Round joins and caps keep
                // wide strokes smooth.
                fragment.strokePaint.setShader(
                        new BitmapShader(fragment.textureSource.texture, tileMode, tileMode));
                fragment.strokePaint.setStyle(Paint.Style.STROKE);
                fragment.strokePaint.setStrokeJoin(Paint.Join.ROUND);
                fragment.strokePaint.setStrokeCap(Paint.Cap.ROUND);
                fragment.eraseStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // CLEAR makes erase strokes reset overlay pixels to transparent.
                fragment.eraseStrokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                fragment.eraseStrokePaint
                        .setStyle(Paint.Style.STROKE);
                fragment.eraseStrokePaint.setStrokeJoin(Paint.Join.ROUND);
                fragment.eraseStrokePaint.setStrokeCap(Paint.Cap.ROUND);
                fragment.dstInPaint = new Paint();
                fragment.dstInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // DST_IN keeps the destination only where the source is opaque. This matrix turns
                // the source's red channel into alpha and its RGB into white, so red intensity
                // acts as the mask.
                fragment.dstInPaint.setColorFilter(new ColorMatrixColorFilter(
                                new ColorMatrix(new float[]{
                                        0f, 0f, 0f, 0f, 255f,
                                        0f, 0f, 0f, 0f, 255f,
                                        0f, 0f, 0f, 0f, 255f,
                                        1f, 0f, 0f, 0f, 0f
                                })
                        )
                );
                fragment.alphaPaint = new Paint();
                // Copies alpha into R, G and B and forces full opacity, so the alpha channel
                // renders as grayscale.
                fragment.alphaPaint.setColorFilter(new ColorMatrixColorFilter(
                                new ColorMatrix(new float[]{
                                        0f, 0f, 0f, 1f, 0f,
                                        0f, 0f, 0f, 1f, 0f,
                                        0f, 0f, 0f, 1f, 0f,
                                        0f, 0f, 0f, 0f, 255f
                                })
                        )
                );
                fragment.currentPaint = fragment.strokePaint;

                // The overlay matches the source size, so strokes line up pixel for pixel with the
                // photo.
                fragment.overlayBitmap = Bitmap.createBitmap(
                        fragment.sourceBitmap.getWidth(),
                        fragment.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888
                );
                fragment.maxSize = Math.max(
                        fragment.sourceBitmap.getWidth(),
                        fragment.sourceBitmap.getHeight()
                );

                fragment.canvas = new Canvas(fragment.overlayBitmap);
                // Layer 0 is the photo and layer 1 is the overlay drawn on top. The overlay
                // layer's alpha sets how strongly the color shows.
                fragment.layers[0] =
                        new BitmapDrawable(fragment.activity.getResources(),
                                fragment.sourceBitmap
                        );
                fragment.layers[1] =
                        new BitmapDrawable(fragment.activity.getResources(),
                                fragment.overlayBitmap
                        );

                LayerDrawable layerDrawable = new LayerDrawable(fragment.layers);
                fragment.canvasView.setImageDrawable(layerDrawable);
                fragment.canvasView.setOnTouchInterface(fragment);


                fragment.activity.cancelView.setOnClickListener(fragment);
                fragment.activity.doneView.setOnClickListener(fragment);
                fragment.
                        activity.
                        findViewById(R.id.fml_editor_skin_color_close)
                        .setOnClickListener(fragment);
                fragment.cancelButton.setOnClickListener(fragment);
                fragment.doneButton.setOnClickListener(fragment);
                fragment.seekbarLayout = (RelativeLayout) fragment.activity
                        .findViewById(R.id.seekbarWithTwoIcon);
                fragment.seekBar.setOnSeekBarChangeListener(new SizeListenerState(fragment));
                fragment.activity.rootView.setOnTouchListener(new TouchListenerState(fragment));

                // Applies the mode's starting opacity (255 or 191) to the overlay layer.
                fragment.layers[1].setAlpha(fragment.alpha);
                fragment.seekbarLayout.setVisibility(View.VISIBLE);
                fragment.activity.toolsVisible = false;
                // Updated again after toolsVisible is cleared, so the panel reflects the final
                // state.
                fragment.activity.panelController.update();

                TextView textView =
                        fragment.activity.
                                findViewById(R.id.nameOfTool);
                textView.setText(fragment.activity.getResources().getString(R.string.skin_color));

                return;
            }
            case 4: {
                CloneImageActivity fragment = (CloneImageActivity) target;

                OutputStream fOut = null;
                try {

                    // Mode 0 is MODE_PRIVATE, so "temp" is overwritten on each save.
                    fOut = fragment.openFileOutput("temp", 0);

                    Bitmap bitmap = fragment.drawView.getResultBitmap();
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.close();

                    // The result is set and the activity finished only after the file is written.
                    // On an I/O error, the activity stays open.
                    Intent intent = new Intent();
                    fragment.setResult(Activity.RESULT_OK, intent);
                    fragment.finish();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
            case 5: {
                StretchActivity.StretchListener.Callback fragment = (StretchActivity.StretchListener.Callback) target;
                // Raises the overlay above its siblings in the parent's drawing order.
                fragment.owner.activity.overlayView.bringToFront();
                return;
            }
            case 6: {
                TextInputFragment fragment = (TextInputFragment) target;
                // Root first, then toolbar, so the toolbar ends up frontmost.
                fragment.root.bringToFront();
                fragment.toolbar.bringToFront();
                return;
            }
            case 7: {
                EffectFragment fragment = (EffectFragment) target;
                // Applies the filter at the first remaining index. remainingIndices must not be
                // empty, or get(0) throws.
                String name = FilterManager.FILTER_NAMES[
                        fragment.remainingIndices.get(0)
                        ];
                fragment.currentName = name;

                fragment.effectManager.applyFilter(
                        fragment.mImageGLView,
                        name,
                        70
                );
                return;
            }

            case 8: {
                TypeEffectAdapter.ViewHolder holder = (TypeEffectAdapter.ViewHolder) target;
                // Hides the loading indicator once the item is ready.
                holder.imvLoading.setVisibility(View.INVISIBLE);
                return;
            }

            default: {
                BrushSettings settings = (BrushSettings) target;
                // postInvalidate can be called from any thread, unlike invalidate.
                settings.postInvalidate();
                return;
            }
        }
    }

    public ModeRunnable(StickerCanvasView view) {
        this.mode = 0;
        this.target = view;
    }

    public ModeRunnable(SkinEditorHolder holder) {
        this.mode = 1;
        this.target = holder;
    }

    public ModeRunnable(BackgroundFragment fragment) {
        this.mode = 2;
        this.target = fragment;
    }

    public ModeRunnable(AdRequestState fragment) {
        this.mode = 3;
        this.target = fragment;
    }

    public ModeRunnable(CloneImageActivity fragment) {
        this.mode = 4;
        this.target = fragment;
    }

    public ModeRunnable(StretchActivity.StretchListener.Callback fragment) {
        this.mode = 5;
        this.target = fragment;
    }

    public ModeRunnable(TextInputFragment fragment) {
        this.mode = 6;
        this.target = fragment;
    }

    public ModeRunnable(EffectFragment fragment) {
        this.mode = 7;
        this.target = fragment;
    }

    public ModeRunnable(TypeEffectAdapter.ViewHolder fragment) {
        this.mode = 8;
        this.target = fragment;
    }

    public ModeRunnable(BrushSettings fragment) {
        this.mode = 9;
        this.target = fragment;
    }
}

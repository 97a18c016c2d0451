/*
 * Bundles many deferred UI actions into one Runnable. Each constructor stores a target and a mode
 * number, and run casts the target back and performs that mode's action. Most actions are single
 * visibility, bitmap or z-order changes. Mode 3 sets up the whole skin or hair color editor: it
 * finds views, builds the color grid, creates the draw and erase paints, allocates an overlay
 * bitmap stacked over the source and wires listeners. Mode 4 saves the clone result to a private
 * PNG file and finishes the activity with RESULT_OK.
 */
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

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

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * run casts target without checking. This works only because each constructor pairs its own
 * argument type with its own mode.
 */
public final class ModeRunnable implements Runnable {
    // Selects which target type the action is run for; set by the constructor used.
    public final int mode;
    /**
     * Held as Object so one class can serve all ten target types.
     */
    public final Object target;

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                StickerCanvasView view = (StickerCanvasView)this.target;

                // Sets the minimum zoom to three quarters of the base matrix's current scale. For
                // example, a scale of 2.0 gives minZoom 1.5.
                view.minZoom = BitmapMatrixUtils.getScale(view.fragment.baseMatrix) * 3f / 4f;
                return;
            }
            case 1: {
                SkinEditorHolder holder = (SkinEditorHolder) this.target;
                // Hides the progressSave view before showing the activity's content view.
                holder.activity.findViewById(R.id.progressSave).setVisibility(View.INVISIBLE);
                holder.activity.contentView.setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                BackgroundFragment fragment = (BackgroundFragment) this.target;
                // Reads fragment.bitmap when run executes, not when the runnable was built, so it
                // shows whatever bitmap is current at that time.
                fragment.previewImage.setImageBitmap(
                        fragment.bitmap
                );
                return;
            }

            case 3: {
                AdRequestState state = (AdRequestState) this.target;
                // This update sees the earlier toolsVisible value. The end of this case clears the
                // flag and calls update again, so the controller finishes on false.
                state.activity.panelController.update();

                state.activity.toolsVisible = false;
                RelativeLayout sliderLayout;


                ConstraintLayout pageLayout =
                        state.activity
                                .findViewById(R.id.page);
                state.bottomUtils = state.activity.findViewById(R.id.mBottomUtils);
                state.cancelButton = state.activity
                        .findViewById(R.id.mCancelButton);
                state.doneButton = state.activity.
                        findViewById(R.id.mDoneButton);
                state.skinDrawer = state.activity
                        .findViewById(R.id.ll_editor_skin_drawer);
                state.skinDrawer.setVisibility(View.VISIBLE);

                sliderLayout = state.activity.findViewById(R.id.seekbarWithTwoIcon);

                // Both SWTI icons are hidden in skin and hair mode alike.
                state
                        .activity
                        .findViewById(R.id.SWTI_1).setVisibility(View.GONE);
                state
                        .activity
                        .findViewById(R.id.SWTI_2).setVisibility(View.GONE);

                state.colorPanel = state.activity
                        .findViewById(R.id.rlt_skin_color);
                // hairMode chooses the palette, adapter, listener, seek bar, starting opacity and
                // draw/erase buttons. Everything after this if/else is shared.
                if (!state.activity.hairMode) {
                    state.colorRecycler = state.activity
                            .findViewById(R.id.rcl_skin_color);
                    state.skinAdapter = new ColorAdapter(
                            state.activity,
                            state.colorRecycler,
                            ColorPalette.SKIN_COLORS
                    );
                    state.skinAdapter.listener = state.skinListener;

                    state.colorRecycler.setClipToPadding(false);
                    // With clipToPadding and clipChildren false, items may draw into this 10 px
                    // padding and beyond their own bounds. The hair branch turns the clipping off
                    // but adds no padding.
                    state.colorRecycler.setPadding(10, 10, 10, 10);
                    state.colorRecycler.setClipChildren(false);
                    state.colorRecycler.setAdapter(state.skinAdapter);

                    // Only the skin branch presets a selection, at position 1 of SKIN_COLORS.
                    state.skinAdapter.selectedPosition = 1;

                    state.activity.hairPanel.setVisibility(View.GONE);

                    state.seekBar =
                            state.activity.findViewById(R.id.SWTI_seekbar);


                    // Full opacity for the overlay layer, matching the seek bar starting at 100 on
                    // its 0 to 100 range.
                    state.alpha = 255;
                    state.seekBar.min = 0.0;
                    state.seekBar.max = 100.0;
                    state.seekBar.setProgress(100.0);

                    state.drawButton = state
                            .activity.findViewById(R.id.btn_editor_skin_draw);
                    state.eraseButton = state
                            .activity.findViewById(R.id.btn_editor_skin_erase);
                } else {
                    state.colorRecycler = state.activity
                            .findViewById(R.id.rcl_skin_color);
                    state.hairAdapter = new ColorAdapter(state.activity,
                            state.colorRecycler, ColorPalette.HAIR_COLORS
                    );
                    state.hairAdapter.listener = state.hairListener;

                    state.colorRecycler.setClipToPadding(false);
                    state.colorRecycler.setClipChildren(false);
                    state.colorRecycler
                            .setAdapter(state.hairAdapter);
                    state.activity
                            .hairPanel.setVisibility(View.VISIBLE);


                    state.seekBar =
                            state.activity.findViewById(R.id.sps_slim_hair_color_transparent);
                    // 191 is 0.75 × 255 = 191.25 truncated. This matches the starting progress of
                    // 75, so hair strokes begin three quarters opaque.
                    state.alpha = 191;
                    state.seekBar.min = 0.0;
                    state.seekBar.max = 100.0;
                    state.seekBar.setProgress(75.0);

                    state.drawButton = state
                            .activity.findViewById(R.id.btn_editor_hair_draw);
                    state.eraseButton = state
                            .activity.findViewById(R.id.btn_editor_hair_erase);
                }

                state.colorButton = state.activity
                        .findViewById(R.id.btn_editor_skin_color);
                state.closeButton = state.activity
                        .findViewById(R.id.btn_skin_color_close);
                // On compact layouts, the color panel's top constraint is cleared and it gets a
                // fixed minimum height.
                if (state.activity.compactLayout) {
                    // Clearing topToBottom removes that constraint. setLayoutParams must be called
                    // afterwards for the edited params to take effect.
                    ConstraintLayout.LayoutParams params =
                            (ConstraintLayout.LayoutParams) state.colorPanel.getLayoutParams();
                    params.topToBottom = ConstraintLayout.LayoutParams.UNSET;

                    params.height = (int) state
                            .activity.getResources().getDimension(R.dimen.skin_color_min_height);
                    state.colorPanel.setLayoutParams(params);
                }
                // Draw starts as the active tool: its selected icon at full alpha, with erase
                // dimmed to 127 (about half). This agrees with currentPaint being strokePaint
                // further down.
                state.drawButton.setImageResource(R.drawable.ic_redraw_sel);
                state.drawButton.setAlpha(255);
                state.eraseButton.setImageResource(R.drawable.ic_erase);
                state.eraseButton.setAlpha(127);
                state.drawButton.setOnClickListener(new DispatchClickListener(state));
                state.eraseButton.setOnClickListener(new ActionClickListener2(state));
                state.colorButton.setOnClickListener(new ActionClickListener(state));
                state.closeButton.setOnClickListener(new ViewClickListener(state));


                float itemColorSize = state.activity.getResources()
                        .getDimension(R.dimen.item_color_size);
                // itemSpace is the width one grid cell takes: the color item plus its gap.
                float itemSpace = itemColorSize + state.activity.getResources()
                        .getDimension(R.dimen.item_offset);


                // Number of color cells that fit across the screen width.
                Context applicationContext = state.activity.getApplicationContext();
                // Takes the screen width, subtracts one item size and the margin, divides by
                // itemSpace and truncates. For example, (1080 - 90 - 30) / 120 = 8 columns. A
                // screen too narrow for one cell gives 0, which GridLayoutManager rejects.
                int spanCount = (int) ((applicationContext.getResources().getDisplayMetrics().widthPixels
                        - applicationContext.getResources().getDimension(R.dimen.item_color_size)
                        - applicationContext.getResources().getDimension(R.dimen.item_color_margin)) / itemSpace);

                state.colorLayoutManager = new GridLayoutManager(state.activity,
                        spanCount);
                state.colorRecycler.
                        setLayoutManager(state.colorLayoutManager);
                // The spacing decoration uses the same span count and the item_offset gap.
                // addItemDecoration appends, so each run of this mode on the same recycler adds
                // another decoration.
                state.colorRecycler
                        .addItemDecoration(new GridSpacingDecoration(
                                state.colorLayoutManager.getSpanCount(),
                                (int) state.activity.
                                        getResources()
                                        .getDimension(R.dimen.item_offset),
                                false
                        ));


                // Strokes are painted with the texture bitmap tiled in both directions instead of
                // a solid color. Round joins and caps give smooth ends to finger strokes.
                Shader.TileMode tileMode = Shader.TileMode.REPEAT;
                state.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                state.strokePaint.setShader(
                        new BitmapShader(state.textureSource.texture, tileMode, tileMode));
                state.strokePaint.setStyle(Paint.Style.STROKE);
                state.strokePaint.setStrokeJoin(Paint.Join.ROUND);
                state.strokePaint.setStrokeCap(Paint.Cap.ROUND);
                state.eraseStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // CLEAR makes erase strokes reset overlay pixels to fully transparent instead of
                // painting over them.
                state.eraseStrokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                state.eraseStrokePaint
                        .setStyle(Paint.Style.STROKE);
                state.eraseStrokePaint.setStrokeJoin(Paint.Join.ROUND);
                state.eraseStrokePaint.setStrokeCap(Paint.Cap.ROUND);
                state.dstInPaint = new Paint();
                state.dstInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // This ColorMatrix sets output R, G and B to 255 and output alpha to the source's
                // red channel. With DST_IN, the destination keeps only as much of itself as that
                // alpha allows, so the source's red channel acts as the mask.
                state.dstInPaint.setColorFilter(new ColorMatrixColorFilter(
                                new ColorMatrix(new float[]{
                                        0f, 0f, 0f, 0f, 255f,
                                        0f, 0f, 0f, 0f, 255f,
                                        0f, 0f, 0f, 0f, 255f,
                                        1f, 0f, 0f, 0f, 0f
                                })
                        )
                );
                state.alphaPaint = new Paint();
                // Copies the source alpha into R, G and B and forces alpha to 255. This turns
                // transparency into an opaque grayscale image: transparent pixels become black and
                // opaque ones white.
                state.alphaPaint.setColorFilter(new ColorMatrixColorFilter(
                                new ColorMatrix(new float[]{
                                        0f, 0f, 0f, 1f, 0f,
                                        0f, 0f, 0f, 1f, 0f,
                                        0f, 0f, 0f, 1f, 0f,
                                        0f, 0f, 0f, 0f, 255f
                                })
                        )
                );
                // Drawing is the default tool, consistent with the draw button shown as selected
                // above.
                state.currentPaint = state.strokePaint;

                // The overlay matches the source size so strokes line up pixel for pixel when the
                // two are stacked. ARGB_8888 keeps the per-pixel alpha that erasing depends on.
                state.overlayBitmap = Bitmap.createBitmap(
                        state.sourceBitmap.getWidth(),
                        state.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888
                );
                // The larger side of the source; for example, 1200 for a 1200×800 bitmap.
                state.maxSize = Math.max(
                        state.sourceBitmap.getWidth(),
                        state.sourceBitmap.getHeight()
                );

                // Anything drawn through state.canvas lands in overlayBitmap, which becomes layer
                // 1 of the drawable.
                state.canvas = new Canvas(state.overlayBitmap);
                state.layers[0] =
                        new BitmapDrawable(state.activity.getResources(),
                                state.sourceBitmap
                        );
                state.layers[1] =
                        new BitmapDrawable(state.activity.getResources(),
                                state.overlayBitmap
                        );

                // LayerDrawable draws layers in array order, so the overlay at index 1 appears on
                // top of the unchanged source at index 0.
                LayerDrawable layerDrawable = new LayerDrawable(state.layers);
                state.canvasView.setImageDrawable(layerDrawable);
                // The state object itself receives touches from the canvas view, as well as the
                // cancel, done and close clicks wired below.
                state.canvasView.setOnTouchInterface(state);


                state.activity.cancelView.setOnClickListener(state);
                state.activity.doneView.setOnClickListener(state);
                state.
                        activity.
                        findViewById(R.id.fml_editor_skin_color_close)
                        .setOnClickListener(state);
                state.cancelButton.setOnClickListener(state);
                state.doneButton.setOnClickListener(state);
                state.seekbarLayout = state.activity
                        .findViewById(R.id.seekbarWithTwoIcon);
                state.seekBar.setOnSeekBarChangeListener(new SizeListenerState(state));
                state.activity.rootView.setOnTouchListener(new TouchListenerState(state));

                // Layer alpha scales the whole overlay on top of each stroke's own alpha. For
                // example, 191 in hair mode shows strokes at about 75 percent.
                state.layers[1].setAlpha(state.alpha);
                state.seekbarLayout.setVisibility(View.VISIBLE);
                state.activity.toolsVisible = false;
                state.activity.panelController.update();

                TextView textView =
                        state.activity.
                                findViewById(R.id.nameOfTool);
                textView.setText(state.activity.getResources().getString(R.string.skin_color));

                return;
            }
            case 4: {
                CloneImageActivity activity = (CloneImageActivity) target;

                OutputStream fOut = null;
                try {

                    // MODE_PRIVATE overwrites "temp" on each save.
                    fOut = activity.openFileOutput("temp", Context.MODE_PRIVATE);

                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    Bitmap bitmap = activity.drawView.getResultBitmap();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    // The stream is closed before the result is set and the activity finishes, so
                    // the file is fully written first.
                    fOut.close();

                    // The result Intent carries no extras. The image itself is passed through the
                    // private file named temp.
                    Intent intent = new Intent();
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
            case 5: {
                StretchActivity.StretchListener.Callback callback = (StretchActivity.StretchListener.Callback) target;
                callback.owner.activity.overlayView.bringToFront();
                return;
            }
            case 6: {
                TextInputFragment fragment = (TextInputFragment) target;
                // root is raised first and toolbar second, so when they share a parent the toolbar
                // ends up on top.
                fragment.root.bringToFront();
                fragment.toolbar.bringToFront();
                return;
            }
            case 7: {
                EffectFragment fragment = (EffectFragment) target;
                // Uses the first entry of remainingIndices without removing it. The list must be
                // non-empty, or get(0) throws, and the entry must be a valid index into
                // FILTER_NAMES.
                String name = FilterManager.FILTER_NAMES[
                        fragment.remainingIndices.get(0)
                        ];
                fragment.currentName = name;

                // The chosen name is recorded in currentName before the filter is applied with the
                // argument 70.
                fragment.effectManager.applyFilter(
                        fragment.mImageGLView,
                        name,
                        70
                );
                return;
            }

            case 8: {
                TypeEffectAdapter.ViewHolder holder = (TypeEffectAdapter.ViewHolder) target;
                // INVISIBLE hides the loading image but keeps its space in the item layout.
                holder.imvLoading.setVisibility(View.INVISIBLE);
                return;
            }

            default: {
                BrushSettings settings = (BrushSettings) target;
                // Mode 9 lands here. postInvalidate schedules a redraw and may be called from any
                // thread.
                settings.postInvalidate();
                return;
            }
        }
    }

    /**
     * Each constructor fixes the mode for its argument type, and these numbers must stay aligned
     * with the case labels in run.
     */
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

    public ModeRunnable(AdRequestState state) {
        this.mode = 3;
        this.target = state;
    }

    public ModeRunnable(CloneImageActivity activity) {
        this.mode = 4;
        this.target = activity;
    }

    public ModeRunnable(StretchActivity.StretchListener.Callback callback) {
        this.mode = 5;
        this.target = callback;
    }

    public ModeRunnable(TextInputFragment fragment) {
        this.mode = 6;
        this.target = fragment;
    }

    public ModeRunnable(EffectFragment fragment) {
        this.mode = 7;
        this.target = fragment;
    }

    public ModeRunnable(TypeEffectAdapter.ViewHolder holder) {
        this.mode = 8;
        this.target = holder;
    }

    public ModeRunnable(BrushSettings settings) {
        this.mode = 9;
        this.target = settings;
    }
}

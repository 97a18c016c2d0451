/*
 * Builds a photo effect editor with five groups: filter, beauty, blur, art and glitch. Each group
 * previews through its own view: the GL surface, a focus mask controller, gpuImage backed by a
 * FilterPipeline, or an EffectPreviewer. setupListeners fills the item lists, listeners and
 * pipelines, then posts a delayed task that creates the overlay views and opens a group chosen by
 * effectType, which onCreate copies from EditActivity. MenuSelectListener puts a group's list into
 * the one shared filterAdapter, sets currentTab and wires the single seek bar. Done uses
 * currentTab to pick where the result comes from, masks it with maskBitmap and hands it to
 * EditActivity by requestCode.
 */
package com.live.face.sticker.listener;

import sticker.edit.LabelOption;

import frame.art.master.live.face.sticker.sweet.camera.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.live.face.sticker.check.utility.EditActivity;
import com.live.face.sticker.check.utility.TypeEffectAdapter;

import app.sticker.effect.AngleMotionSeekListener;
import app.sticker.effect.BlurFocalSeekListener;
import app.sticker.effect.BlurRadiusSeekListener;
import app.sticker.effect.DefaultFilterCallback;
import app.sticker.effect.EffectClickListener;
import app.sticker.effect.EffectItems;
import app.sticker.effect.EffectSelectListener;
import app.sticker.effect.FadeFocalSeekListener;
import app.sticker.effect.FadeFocalTrackListener;
import app.sticker.effect.FadeSeekListener;
import app.sticker.effect.FilterIntensityListener;
import app.sticker.effect.FilterIntensityTrackListener;
import app.sticker.effect.FilterParamSeekListener;
import app.sticker.effect.FragmentRefListener;
import app.sticker.effect.HardnessSeekListener;
import app.sticker.effect.MotionStrengthSeekListener;
import app.sticker.effect.SizeSeekListener;
import app.sticker.effect.TranslateSeekListener;

import app.sticker.ui2.BaseMvpFragment;
import app.sticker.ui2.EffectAdapter;
import app.sticker.ui2.ModeRunnable;
import app.sticker.ui2.ThrottledSeekBarListener;

import app.ui.BaseCallback;
import app.blend.TaskRunnable;
import app.listeners.DispatchClickListener;
import app.listeners.TextHelper;
import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;

import listeners.ActionRunnable;
import task.BlurMenuTask;
import app.sticker.model.EffectItem;
import mask.MaskEffectController;
import filter.FilterManager;
import pipeline.FilterPipeline;
import preview.EffectPreviewer;
import matrix.BitmapMatrixUtils;
import common.ProgressListener;
import math.ValueMapper;
import utils.NetworkUtils;
import app.sticker.effect.SpacingItemDecoration;
import gl.GlReleaseTask;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * sourceBitmap and maskBitmap are read here but never assigned in this class, so they have to be
 * set on the public fields before setupListeners and Done use them.
 */
public class EffectFragment extends BaseMvpFragment {

    /**
     * SHORT_EFFECT_NAMES is this same list with "Cross" and "droste" left out; only the short list
     * feeds the glitch items.
     */
    public static final String[] ALL_EFFECT_NAMES = new String[]{
        "RGB", "RB", "GB", "RG",
            "Negative", "Swirl", "Pixel",
            "Emboss", "Sepia", "Bulge",
            "Cross", "glitch", "neon",
            "droste", "scanline",
            "redpaper", "colortint", "TVVHS"
    };

    /**
     * The delayed set-up task turns each name into one glitch item, in this order, so the glitch
     * group lists 16 entries.
     */
    public static final String[] SHORT_EFFECT_NAMES = new String[]{
        "RGB", "RB", "GB", "RG",
            "Negative", "Swirl", "Pixel",
            "Emboss", "Sepia", "Bulge",
            "glitch", "neon",
            "scanline",
            "redpaper", "colortint", "TVVHS"
    };


    @BindView(R.id.imageGL)
    public ImageGLSurfaceView mImageGLView;
    /**
     * Full-size image. It feeds gpuImage, the primary pipeline, focusView and resultView, and its
     * size sets the fit matrices.
     */
    public Bitmap sourceBitmap;
    /**
     * setupListeners hands this to the preview pipeline, and the delayed task later replaces the
     * field with a quarter-size copy of sourceBitmap; the pipeline keeps the object it was given
     * first.
     */
    public Bitmap previewBitmap;
    /**
     * Which preview Done reads: 0 filter, 2 beauty, 1 blur, 4 art, 5 glitch. These differ from the
     * menu positions 0 to 4 that set them.
     */
    public int currentTab = 0;

    /**
     * ftItems holds one "FT n" per filter index left in remainingIndices, and btItems holds one
     * "BT n" per excluded index found.
     */
    public ArrayList<EffectItem> ftItems = new ArrayList<>();
    public ArrayList<EffectItem> btItems = new ArrayList<>();
    public ArrayList<EffectItem> blurItems = new ArrayList<>();
    public ArrayList<EffectItem> artItems = new ArrayList<>();
    public ArrayList<EffectItem> glitchItems = new ArrayList<>();

    @BindView(R.id.rcvMenu)
    public RecyclerView rcvMenu;
    public List<LabelOption> menuItems;
    public EffectAdapter menuAdapter;
    @BindView(R.id.rcvFilter)
    public RecyclerView rcvFilter;
    public TypeEffectAdapter filterAdapter;

    /**
     * Filled from the display metrics inside the delayed task, not before.
     */
    public int screenWidth, screenHeight;

    /**
     * Each of these indices below FilterManager.FILTER_NAMES.length adds one "BT n" item in
     * setupListeners, so btItems can hold at most six entries.
     */
    public int[] excludedIndices = {2, 5, 7, 8, 18, 4};
    /**
     * Created in the constructor so it exists before setupListeners fills it. Its final size is
     * the number of FT items.
     */
    public List<Integer> remainingIndices;
    /**
     * focusView is the full-size blur overlay added to rootView; focusPreview is a detached copy
     * built on the quarter-size preview bitmap with an identity matrix.
     */
    public MaskEffectController focusView;
    public MaskEffectController focusPreview;

    @BindView(R.id.btnEraser)
    public ImageButton btnEraser;

    /**
     * applyMaskBitmap takes the output size and config from this bitmap and keeps only what lies
     * under its alpha.
     */
    public Bitmap maskBitmap;
    public FilterManager effectManager;

    /**
     * Only Done reads this, choosing between 16, 32 and the default hand-off.
     */
    public int requestCode;

    /**
     * Copied in onCreate. Values 2042 to 2045 open a single group (beauty, blur, art, glitch); any
     * other value shows all five.
     */
    public int effectType = 0;

    public String effectName;


    /**
     * Only the first footer is ever shown (by showSupportBar); hideSupportBars hides all four.
     */
    @BindView(R.id.supportFooter1)
    public LinearLayout layoutSupport1;
    @BindView(R.id.supportFooter2)
    public LinearLayout layoutSupport2;
    @BindView(R.id.supportFooter3)
    public LinearLayout layoutSupport3;
    @BindView(R.id.supportFooter4)
    public LinearLayout layoutSupport4;

    /**
     * The only seek bar this class wires; every group swaps its own listener onto it.
     */
    @BindView(R.id.sk1_1)
    public SeekBar sk1_1;

    @BindView(R.id.sk2_1)
    public SeekBar sk2_1;
    @BindView(R.id.sk2_2)
    public SeekBar sk2_2;

    @BindView(R.id.sk3_1)
    public SeekBar sk3_1;
    @BindView(R.id.sk3_2)
    public SeekBar sk3_2;
    @BindView(R.id.sk3_3)
    public SeekBar sk3_3;

    @BindView(R.id.sk4_1)
    public SeekBar sk4_1;
    @BindView(R.id.sk4_2)
    public SeekBar sk4_2;
    @BindView(R.id.sk4_3)
    public SeekBar sk4_3;
    @BindView(R.id.sk4_4)
    public SeekBar sk4_4;

    // Các TextView hiển thị tiêu đề cho SeekBar (tv1_1)
    @BindView(R.id.tv1_1)
    public TextView tv1_1;

    // Các TextView hiển thị tiêu đề cho SeekBar (tv2_1, tv2_2)
    @BindView(R.id.tv2_1)
    public TextView tv2_1;
    @BindView(R.id.tv2_2)
    public TextView tv2_2;

    // Các TextView hiển thị tiêu đề cho SeekBar (tv3_1, tv3_2, tv3_3)
    @BindView(R.id.tv3_1)
    public TextView tv3_1;
    @BindView(R.id.tv3_2)
    public TextView tv3_2;
    @BindView(R.id.tv3_3)
    public TextView tv3_3;

    // Các TextView hiển thị tiêu đề cho SeekBar (tv4_1, tv4_2, tv4_3, tv4_4)
    @BindView(R.id.tv4_1)
    public TextView tv4_1;
    @BindView(R.id.tv4_2)
    public TextView tv4_2;
    @BindView(R.id.tv4_3)
    public TextView tv4_3;
    @BindView(R.id.tv4_4)
    public TextView tv4_4;

    // Các TextView hiển thị giá trị hiện tại của SeekBar (tvCount1_1, tvCount2_1, tvCount2_2, ...)
    @BindView(R.id.tvCount1_1)
    public TextView tvCount1_1;

    @BindView(R.id.tvCount2_1)
    public TextView tvCount2_1;
    @BindView(R.id.tvCount2_2)
    public TextView tvCount2_2;

    @BindView(R.id.tvCount3_1)
    public TextView tvCount3_1;
    @BindView(R.id.tvCount3_2)
    public TextView tvCount3_2;
    @BindView(R.id.tvCount3_3)
    public TextView tvCount3_3;

    @BindView(R.id.tvCount4_1)
    public TextView tvCount4_1;
    @BindView(R.id.tvCount4_2)
    public TextView tvCount4_2;
    @BindView(R.id.tvCount4_3)
    public TextView tvCount4_3;
    @BindView(R.id.tvCount4_4)
    public TextView tvCount4_4;


    /**
     * Shows sourceBitmap and is the preview made visible for the art group.
     */
    @BindView(R.id.gpuImage)
    public ImageView gpuImage;


    /**
     * adjustFilterMargins pulls this down with a negative bottom margin.
     */
    @BindView(R.id.llSb)
    public RelativeLayout viewSupportShowing;

    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;


    @BindView(R.id.layout)
    public RelativeLayout rootView;

    /**
     * Glitch preview, created and added to rootView by the delayed task, so it is null until then.
     */
    public EffectPreviewer resultView;


    /**
     * Passed to resultView.setTranslateValues, matching the 25 the glitch bar starts at.
     */
    public int defaultProgress = 25;
    /**
     * Stays -1 until hidePreviewViews first runs and sets it to 0.
     */
    public int viewMode = -1;
    public EffectPreviewer secondaryView;


    /**
     * All delayed set-up and menu tasks go through this handler, which is why onDestroyView can
     * drop them all at once.
     */
    public Handler handler = new Handler();

    /**
     * Created at field initialisation, so the delayed task can call it directly without a tap.
     */
    public EffectAdapter.OnItemClickListener menuSelectListener = new MenuSelectListener();
    public TypeEffectAdapter.ItemListener filterListener ;

    /**
     * Built in setupListeners, each holding this fragment; a menu selection before that finds them
     * null.
     */
    public ProgressListener beautyAmountListener;
    public ProgressListener filterAmountListener, glitchListener, artAmountListener;
    public BaseCallback blurAmountListener;
    public ThrottledSeekBarListener radialBlurListener, radialFadeListener, motionFadeListener, motionStrengthListener, focalBlurListener, focalSizeListener, focalHardnessListener, focalFadeListener, motionAngleListener;

    /**
     * Hides all four preview views so the caller can show just one. It needs focusView and
     * resultView, so it only works after the delayed task has created them.
     */
    public static void hidePreviewViews(EffectFragment fragment) {
        fragment.focusView.setVisibility(View.INVISIBLE);
        fragment.mImageGLView.setVisibility(View.INVISIBLE);
        fragment.resultView.setVisibility(View.INVISIBLE);
        fragment.gpuImage.setVisibility(View.INVISIBLE);
        fragment.viewMode = 0;
    }

    @Override
    public void setupViews() {

    }

    /**
     * Order matters: items and listeners come first, then the menu, the filter lists, the two
     * pipelines and the filter adapter, and last the delayed task that builds the overlays and
     * opens the first group.
     */
    @Override
    public void setupListeners() {
        EffectItems.addItem("sharpness", artItems);
        EffectItems.addItem("SED", artItems);
        EffectItems.addItem("Emboss", artItems);
        EffectItems.addItem("Posterize", artItems);
        EffectItems.addItem("Grouped", artItems);
        EffectItems.addItem("HS", artItems);
        EffectItems.addItem("Lookup", artItems);
        EffectItems.addItem("CGA", artItems);
        EffectItems.addItem("Kuwahara", artItems);

        EffectItems.addItem("Sketch", artItems);
        EffectItems.addItem("Toon", artItems);
        EffectItems.addItem("Smooth Toon", artItems);
        EffectItems.addItem("Laplacian", artItems);

        EffectItems.addItem("Blur", blurItems);
        EffectItems.addItem("Radial", blurItems);
        EffectItems.addItem("Motion", blurItems);


        blurItems.add(new EffectItem("Focal"));


        blurAmountListener = new FragmentRefListener(this);
        radialBlurListener = new BlurRadiusSeekListener(this);
        radialFadeListener = new FadeFocalSeekListener(this);
        motionFadeListener = new FadeFocalTrackListener(this);
        motionStrengthListener = new MotionStrengthSeekListener(this);
        motionAngleListener = new AngleMotionSeekListener(this);
        focalBlurListener = new BlurFocalSeekListener(this);
        focalSizeListener = new SizeSeekListener(this);
        focalHardnessListener = new HardnessSeekListener(this);
        focalFadeListener = new FadeSeekListener(this);
        effectManager = new FilterManager();
        filterListener = new EffectClickListener(this);
        beautyAmountListener = new FilterIntensityListener(this);
        filterAmountListener = new FilterIntensityTrackListener(this);
        glitchListener = new TranslateSeekListener(this);
        artAmountListener = new FilterParamSeekListener(this);


        // Five columns, so the full menu of five groups fits on one row.
        rcvMenu.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
        menuItems = new ArrayList<>();


        // Mở sẵn một nhóm hiệu ứng theo loại nhận từ EditActivity
        if (effectType == 2045) {
            menuItems.add(new LabelOption(R.drawable.bg_transparent, R.drawable.bg_transparent, getString(R.string.glitch)));


            handler.postDelayed(new TaskRunnable(this),  200);
        } else if (effectType == 2044) {
            menuItems.add(new LabelOption(R.drawable.bg_transparent, R.drawable.bg_transparent, getString(R.string.art)));


            handler.postDelayed(new ActionRunnable(this),  200);
        } else if (effectType == 2042) {
            menuItems.add(new LabelOption(R.drawable.bg_transparent, R.drawable.bg_transparent, getString(R.string.beauty)));


            handler.postDelayed(new ActionRunnable(this),  200);
        } else if (effectType == 2043) {
            menuItems.add(new LabelOption(R.drawable.bg_transparent, R.drawable.bg_transparent, getString(R.string.blur)));


            handler.postDelayed(new ActionRunnable(this),  200);
        } else {
            menuItems.add(new LabelOption(R.drawable.bg_transparent, R.drawable.bg_transparent, getString(R.string.filter)));

            menuItems.add(new LabelOption(R.drawable.bg_transparent, R.drawable.bg_transparent, getString(R.string.beauty)));
            menuItems.add(new LabelOption(R.drawable.bg_transparent, R.drawable.bg_transparent, getString(R.string.blur)));
            menuItems.add(new LabelOption(R.drawable.bg_transparent, R.drawable.bg_transparent, getString(R.string.art)));
            menuItems.add(new LabelOption(R.drawable.bg_transparent, R.drawable.bg_transparent, getString(R.string.glitch)));
        }

        menuAdapter = new EffectAdapter(menuItems, getActivity());
        menuAdapter.listener = menuSelectListener;
        menuAdapter.allCaps = true;
        menuAdapter.tinted = true;
        rcvMenu.setAdapter(menuAdapter);

        // Redraws the previously highlighted row (when there is one) before moving the highlight
        // to row 0.
        int previousMenuPosition = menuAdapter.selectedPosition;
        if (previousMenuPosition >= 0) {
            menuAdapter.notifyItemChanged(previousMenuPosition);
        }
        menuAdapter.selectedPosition = 0;
        menuAdapter.notifyItemChanged(0);


        // Walks every filter index. A match in excludedIndices adds a BT item, and every index,
        // matched or not, goes into remainingIndices. BT numbers follow ascending index, so index
        // 2 becomes "BT 1" and index 18 "BT 6", whatever the array order.
        for (int i = 0; i < FilterManager.FILTER_NAMES.length; i++) {
            for (int j : excludedIndices) {
                if (i == j) {

                    btItems.add(new EffectItem("BT " + (btItems.size() + 1)));
                }
            }

            remainingIndices.add(i);
        }

        for (int i = 0; i < excludedIndices.length; i++) {

            remainingIndices.remove(i);
        }

        // Removes by position from the highest down, so each removal leaves the lower positions
        // still to be removed where they were. intValue() selects List.remove(int index) instead
        // of remove(Object). The largest position, 72, means the list must still hold at least 73
        // entries here.
        Integer[] removedIndices = new Integer[]{0, 4, 5, 6, 9, 10, 11, 12, 14, 16, 17, 20, 21, 22, 23, 56, 57, 65, 72};
        for (int i = removedIndices.length - 1; i >= 0; i--) {

            remainingIndices.remove(removedIndices[i].intValue());
        }


        // FT labels count positions 1 to n, not the filter indices behind them; with 19 positions
        // removed here, ftItems ends up with 19 fewer entries than remainingIndices had after the
        // excluded loop.
        for (int i = 0; i < remainingIndices.size(); i++) {
            ftItems.add(new EffectItem("FT " + (i + 1)));
        }


        ImageGLSurfaceView glView = new ImageGLSurfaceView(getContext(), null);

        glView.setImageBitmap(previewBitmap);
        // The bound GL view keeps the bitmap's aspect ratio, and DefaultFilterCallback runs once
        // its GL surface exists.
        mImageGLView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        mImageGLView.setSurfaceCreatedCallback(new DefaultFilterCallback(this));


        gpuImage.setImageBitmap(sourceBitmap);


        // Two pipelines: the primary one works on the full-size image and is rendered by Done for
        // the art tab; the preview one works on previewBitmap.
        Context context = getContext();
        FilterPipeline primaryPipeline = new FilterPipeline(context);
        effectManager.primaryPipeline = primaryPipeline;
        primaryPipeline.bitmap = sourceBitmap;
        primaryPipeline.queue.setImageBitmap(sourceBitmap, false);
        FilterPipeline previewPipeline = new FilterPipeline(context);
        effectManager.previewPipeline = previewPipeline;
        previewPipeline.bitmap = previewBitmap;
        previewPipeline.queue.setImageBitmap(previewBitmap, false);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvFilter.setLayoutManager(layoutManager);
        rcvFilter.setHasFixedSize(true);
        rcvFilter.setItemViewCacheSize(16);


        rcvFilter.addItemDecoration(new SpacingItemDecoration(10, true));


        // One adapter serves every group; MenuSelectListener swaps its items list and re-sets it
        // on rcvFilter.
        filterAdapter = new TypeEffectAdapter(getActivity(), ftItems, null, filterListener);

        filterAdapter.selectListener = new EffectSelectListener(this ,1);

        rcvFilter.setAdapter(filterAdapter);
        // Same highlight hand-over as the menu: row 0 becomes selected and both the old and the
        // new row are redrawn.
        filterAdapter.previousPosition = filterAdapter.selectedPosition;
        filterAdapter.selectedPosition = 0;
        filterAdapter.notifyItemChanged(0);
        filterAdapter.notifyItemChanged(filterAdapter.previousPosition);


        // All footers start hidden; the first group's showSupportBar call reveals footer 1 again.
        hideSupportBars();


        // Posted with a 200 ms delay. Everything that depends on focusView, resultView or
        // glitchItems, including the first menu selection, has to happen inside this task.
        Runnable postTask = new Runnable() {


            @Override
            public void run() {
                screenWidth = EffectFragment.this.getResources().getDisplayMetrics().widthPixels;
                screenHeight = EffectFragment.this.getResources().getDisplayMetrics().heightPixels;
                EffectFragment.this.rootView.getHeight();


                // focusView is sized to the source bitmap and fitted into the screen width and the
                // height minus 156 dp. For a 1080 x 2400 screen at density 3, that box is 1080 x
                // 1932 px.
                EffectFragment.this.focusView = new MaskEffectController(EffectFragment.this.getContext(), sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), R.drawable.ic_taget);
                focusView.setMatrixSetup(BitmapMatrixUtils.getFitMatrix(sourceBitmap, screenWidth, (int) ((float) screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 156.0f, getResources().getDisplayMetrics()))));
                EffectFragment.this.focusView.setVisibility(View.INVISIBLE);
                EffectFragment.this.rootView.addView(EffectFragment.this.focusView);


                // Integer division makes a quarter-size copy, for example 4000 x 3000 becomes 1000
                // x 750. A source smaller than 4 px on a side gives a zero dimension, which
                // createScaledBitmap rejects.
                previewBitmap = Bitmap.createScaledBitmap(sourceBitmap, sourceBitmap.getWidth() / 4, sourceBitmap.getHeight() / 4, false);

                // Each scaleProgress call gives a bar position on a 0 to 100 scale plus the min
                // and max for that setting.
                focusPreview = new MaskEffectController(getContext(), previewBitmap, previewBitmap.getWidth(), previewBitmap.getHeight(), R.drawable.ic_taget);
                focusPreview.setMatrixSetup(new Matrix());
                focusPreview.setBlurFocal(scaleProgress(100, 0, 0.002f));
                focusPreview.setSizeFocal(scaleProgress(25, 1.0f, 300.0f));
                focusPreview.setHardness(scaleProgress(25, 0.0f, 100.0f));
                focusPreview.setFadeFocal(scaleProgress(100, 0.0f, 255.0f));
                focusPreview.feather = scaleProgress(25, 0.0f, 1.0f);
                focusPreview.refresh();
                // The angle's upper bound comes from focusView's motion distance, so focusView has
                // to be built before this line.
                focusPreview.setAngleMotion(scaleProgress(0, 0.0f, focusView.getDistanceMotion() / 2.0f));
                focusPreview.setFadeFocal(scaleProgress(100, 0.0f, 255.0f));
                focusPreview.setValueBlurRadius(scaleProgress(100, 0.0f, 0.1f));
                focusPreview.setFadeFocal(scaleProgress(100, 0.0f, 255.0f));
                focusPreview.setBlur(scaleProgress(50, 0, 25.0f));


                for (int i = 0; i < SHORT_EFFECT_NAMES.length; i++) {
                    glitchItems.add(new EffectItem(SHORT_EFFECT_NAMES[i]));
                }


                // resultView uses the same fit box as focusView, so the two overlays line up on
                // screen.
                resultView = new EffectPreviewer(getContext(), sourceBitmap);
                resultView.setSetUpMatrix(BitmapMatrixUtils.getFitMatrix(sourceBitmap, EffectFragment.this.screenWidth, (int) ((float) EffectFragment.this.screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 156.0f, getResources().getDisplayMetrics()))));
                resultView.setTranslateValues(defaultProgress);
                EffectFragment.this.rootView.addView(resultView);
                EffectFragment.this.resultView.setVisibility(View.INVISIBLE);


                // Opens the launch group. The default branch returns early, so only single-group
                // launches get the margin change.
                if (EffectFragment.this.effectType == 2044) {
                    EffectFragment.this.menuSelectListener.onItemClick(3);
                } else if (EffectFragment.this.effectType == 2042) {
                    EffectFragment.this.menuSelectListener.onItemClick(1);
                } else if (EffectFragment.this.effectType == 2043) {
                    EffectFragment.this.menuSelectListener.onItemClick(2);
                } else if (EffectFragment.this.effectType == 2045) {
                    EffectFragment.this.menuSelectListener.onItemClick(4);
                } else {
                    EffectFragment.this.menuSelectListener.onItemClick(0);
                    return;
                }
                adjustFilterMargins();
            }

        };

        handler.postDelayed(postTask, 200);


        // Makes the GL view visible at once; the handler runs ModeRunnable, posted without delay,
        // before the 200 ms tasks.
        mImageGLView.setVisibility(View.VISIBLE);

        handler.post(new ModeRunnable(this));

        // The eraser button is only visible while the blur group is open.
        btnEraser.setOnClickListener(new DispatchClickListener(this));

    }

    public final void showBlurSupport() {
        // Seek bar 1 gets blurAmountListener at 50, and the focus view's blur is set to match:
        // scaleProgress(50, 0, 25).
        showSupportBar("Blur", blurAmountListener, 50);
        this.focusView.setBlur(scaleProgress(50, 0, 25.0f));
    }


    /**
     * Runs before any lifecycle call, so remainingIndices is ready when setupListeners runs.
     */
    public EffectFragment() {
        new ArrayList<>();
        this.remainingIndices = new ArrayList<>();
    }

    public String currentName = "";
    /** Name of the Art row last chosen; FilterParamSeekListener reads it. */
    public String lastTag = "";


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The delayed set-up and menu tasks need the view, so those still pending go with it.
        handler.removeCallbacksAndMessages(null);
        // Only the primary pipeline reference is cleared; the preview pipeline stays on
        // effectManager.
        if (this.effectManager.primaryPipeline != null) {
            this.effectManager.primaryPipeline = null;
        }
    }

    /**
     * The release task is queued onto the GL thread before the surface pauses, and only when the
     * surface has an image handler.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.mImageGLView.getImageHandler() != null) {
            this.mImageGLView.queueEvent(new GlReleaseTask(this.mImageGLView));
        }
        mImageGLView.onPause();
    }


    @Override
    public void loadData() {

    }

    /**
     * Cancel just closes the fragment. Done takes the result from the view that currentTab names,
     * masks it and delivers it.
     */
    @OnClick({R.id.buttonCancel, R.id.buttonDone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                closeFragment();
                return;
            case R.id.buttonDone:
                Bitmap resultBitmap = null;
                int tab = this.currentTab;
                // Blur reads focusView, glitch reads resultView and art renders the primary
                // pipeline, all synchronously.
                if (tab == 1) {
                    resultBitmap = this.focusView.getBitmap();
                } else if (tab == 2 || tab == 0) {
                    this.mImageGLView.getResultBitmap(new EffectSelectListener(this, 0));
                    return;
                } else if (tab == 5) {
                    resultBitmap = this.resultView.getResultBitmap();
                } else if (tab == 4) {
                    resultBitmap = this.effectManager.primaryPipeline.render();
                }

                Bitmap finalBitmap = applyMaskBitmap(resultBitmap);
                // Request code 16 sends the masked image for checking and 32 sends it to the
                // sticker flow. Anything else applies it and pops the back stack. In every branch,
                // a host activity that is gone only shows a toast and nothing is handed on.
                if (requestCode == 16) {
                    if (NetworkUtils.isActivityValid(getActivity())) {
                        ((EditActivity) getActivity()).removeFragmentAndCheckPhoto(finalBitmap, this);
                    } else {
                        Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                    }
                } else if (requestCode == 32) {
                    if (NetworkUtils.isActivityValid(getActivity())) {
                        ((EditActivity) getActivity()).sendBitmapToSticker(finalBitmap, this);
                    } else {
                        Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                    }
                } else if (NetworkUtils.isActivityValid(getActivity())) {
                    ((EditActivity) getActivity()).applyBitmap(finalBitmap);
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                return;
        }
    }


    /**
     * Menu positions map to groups: 0 filter, 1 beauty, 2 blur, 3 art, 4 glitch.
     */
    public class MenuSelectListener implements EffectAdapter.OnItemClickListener {
        public final EffectFragment effectFragment = EffectFragment.this;


        @Override
        public void onItemClick(int position) {
            // Whichever list is loaded, the first row is selected again and the old row is
            // redrawn.
            filterAdapter.previousPosition = filterAdapter.selectedPosition;
            filterAdapter.selectedPosition = 0;
            filterAdapter.notifyItemChanged(0);
            filterAdapter.notifyItemChanged(filterAdapter.previousPosition);
            // The eraser is offered only with the blur group.
            if (position == 2) {
                btnEraser.setVisibility(View.VISIBLE);
            } else {
                btnEraser.setVisibility(View.INVISIBLE);
            }
            // The eraser's word shows and hides with it.
            getView().findViewById(R.id.labelEraser).setVisibility(btnEraser.getVisibility());
            switch (position) {
                // Filter: tab 0, GL preview. hideSupportBars hides the bar after the first
                // showSupportBar, so the second call is what leaves it visible at 25.
                case 0:
                    filterAdapter.items = ftItems;
                    filterAdapter.notifyDataSetChanged();
                    rcvFilter.setAdapter(filterAdapter);
                    filterAmountListener.countView = tvCount1_1;
                    showSupportBar("Amount", filterAmountListener, 25);
                    handler.post(new TaskRunnable(this));
                    currentTab = 0;
                    hidePreviewViews(EffectFragment.this);
                    hideSupportBars();
                    mImageGLView.setVisibility(View.VISIBLE);
                    EffectFragment.this.filterAmountListener.countView = EffectFragment.this.tvCount1_1;
                    showSupportBar("Amount", EffectFragment.this.filterAmountListener, 25);
                    return;
                // Beauty: tab 2, GL preview, bar at 70. BlurMenuTask is posted to run after this
                // switch returns.
                case 1:
                    filterAdapter.items = btItems;
                    filterAdapter.notifyDataSetChanged();
                    rcvFilter.setAdapter(filterAdapter);
                    beautyAmountListener.countView = tvCount1_1;
                    showSupportBar("Amount", beautyAmountListener, 70);
                    handler.post(new BlurMenuTask(this));
                    currentTab = 2;
                    hidePreviewViews(EffectFragment.this);
                    hideSupportBars();
                    mImageGLView.setVisibility(View.VISIBLE);
                    EffectFragment.this.beautyAmountListener.countView = EffectFragment.this.tvCount1_1;
                    showSupportBar("Amount", EffectFragment.this.beautyAmountListener, 70);
                    return;
                // Blur: tab 1, focusView shown. The second showBlurSupport, after hideSupportBars,
                // is what leaves the bar visible.
                case 2:
                    filterAdapter.items = blurItems;
                    filterAdapter.notifyDataSetChanged();
                    rcvFilter.setAdapter(filterAdapter);
                    showBlurSupport();
                    currentTab = 1;
                    hidePreviewViews(EffectFragment.this);
                    hideSupportBars();
                    focusView.setVisibility(View.VISIBLE);
                    showBlurSupport();
                    return;
                case 3:
                    filterAdapter.items = artItems;
                    filterAdapter.notifyDataSetChanged();
                    rcvFilter.setAdapter(filterAdapter);
                    artAmountListener.countView = tvCount1_1;
                    // Unlike the other groups, the bar is hidden afterwards and not shown again.
                    // artAmountListener stays attached to sk1_1 with progress 50.
                    showSupportBar("Amount", artAmountListener, 50);
                    hideSupportBars();
                    currentTab = 4;
                    hidePreviewViews(EffectFragment.this);
                    hideSupportBars();
                    // Art uses the static gpuImage preview backed by the primary pipeline.
                    gpuImage.setVisibility(View.VISIBLE);
                    return;
                // Glitch: tab 5, resultView shown. The last showSupportBar leaves the bar visible
                // at 25.
                case 4:
                    hidePreviewViews(EffectFragment.this);

                    glitchListener.countView = tvCount1_1;
                    showSupportBar("Amount", glitchListener, 25);
                    hideSupportBars();
                    resultView.setVisibility(View.VISIBLE);
                    filterAdapter.items = glitchItems;
                    filterAdapter.notifyDataSetChanged();
                    rcvFilter.setAdapter(filterAdapter);
                    currentTab = 5;
                    EffectFragment.this.glitchListener.countView = EffectFragment.this.tvCount1_1;
                    showSupportBar("Amount", EffectFragment.this.glitchListener, 25);
                    return;

            }

        }
    }

    /**
     * Only called for single-group launches. It gives rcvFilter a 40 dp top margin and
     * viewSupportShowing a -30 dp bottom margin, for example 120 px and -90 px at density 3. Each
     * change applies only when the view's layout params carry margins.
     */
    public final void adjustFilterMargins() {
        RecyclerView recyclerView = rcvFilter;
        int pixelSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40,
                getResources().getDisplayMetrics()
        );

        if (recyclerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            params.setMargins(0, pixelSize, 0, 0);
            recyclerView.requestLayout();
        }

        View view = viewSupportShowing;
        int pixelSizeNegative = -(int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                30,
                getResources().getDisplayMetrics()
        );

        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(0, 0, 0, pixelSizeNegative);
            view.requestLayout();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_effect;
    }


    @Override
    public BasePresenter createView() {
        return null;
    }

    @Override
    public PresenterContract createPresenter() {
        return null;
    }

    /**
     * Sets the listener before the progress so the listener sees the change. The count text is
     * written directly because setProgress reports nothing when the bar already holds that value.
     */
    public final void showSupportBar(String label, SeekBar.OnSeekBarChangeListener listener, int progress) {
        layoutSupport1.setVisibility(View.VISIBLE);
        tv1_1.setText(label);
        sk1_1.setOnSeekBarChangeListener(listener);
        sk1_1.setProgress(progress);
        TextHelper.setFormattedText(progress, "", tvCount1_1);
    }

    /**
     * INVISIBLE keeps the footers' space in the layout, so the rows around them do not move.
     */
    public final void hideSupportBars() {

        layoutSupport1.setVisibility(View.INVISIBLE);
        layoutSupport2.setVisibility(View.INVISIBLE);
        layoutSupport3.setVisibility(View.INVISIBLE);
        layoutSupport4.setVisibility(View.INVISIBLE);

    }

    /**
     * The output has the mask's size and config. The result is drawn unscaled at the origin, so a
     * larger result is cropped and a smaller one leaves transparent pixels: a 1200 x 800 result on
     * a 1000 x 1000 mask gives 1000 x 1000 with rows 800 to 999 empty.
     */
    public final Bitmap applyMaskBitmap(Bitmap bitmap) {
        Bitmap masked = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), maskBitmap.getConfig());
        Canvas canvas = new Canvas(masked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        // Chỉ giữ phần ảnh nằm trong vùng alpha của mặt nạ
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
        return masked;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }

        // setupListeners and the delayed task branch on effectType, and onCreate runs before the
        // fragment's view is created. Outside EditActivity it stays 0, which shows all five
        // groups.
        if (
                getActivity() instanceof EditActivity) {
            effectType = (int) ((EditActivity) getActivity()).requestCode;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the GL surface that onPause paused.
        mImageGLView.onResume();
    }


    /**
     * Hands ValueMapper the span max minus min, the bar position, the 100 full scale and the
     * minimum. For example, (50, 0, 25) passes a span of 25 with position 50.
     */
    public float scaleProgress(int progress, float minVal, float maxVal) {
        float range = maxVal - minVal;
        return ValueMapper.map(range, progress, 100.0f, minVal);
    }
}

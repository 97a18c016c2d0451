/*
 * Lets the user tune eight image adjustments with one seek bar and commit the result, cut to
 * maskBitmap, through the host EditActivity. Picking a menu entry sets selectedIndex and calls
 * applyFilterUpTo, which runs every other adjustment over originalBitmap in menu order and stores
 * the output in previewBitmap. renderAdjustedBitmap then runs only the selected adjustment on that
 * base, so the selected one is applied after the other seven. adjustValues holds one progress
 * value per adjustment and feeds both render methods. Done renders, masks the result with DST_IN
 * and hands it to the activity in one of three ways chosen by editorMode.
 */
package com.live.face.sticker.check.build.utils.photo;

import sticker.edit.LabelOption;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;
import app.sticker.ui2.BaseMvpFragment;
import app.ui.BottomMenuAdapter;

import pipeline.FilterAttachment;
import pipeline.FilterPipeline;

import butterknife.BindView;
import butterknife.OnClick;

import filter.ConvolutionFilter;
import filter.GammaFilter;
import filter.ResetFilter;
import filter.SharpenFilter;

import com.live.face.sticker.check.utility.EditActivity;

import utils.NetworkUtils;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.ArrayList;
import java.util.List;

import utils.ValueScale;

public class AdjustFragment extends BaseMvpFragment {


    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;
    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;

    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;

    @BindView(R.id.fml_adjust_sponsored)
    public FrameLayout fml_adjust_sponsored;
    @BindView(R.id.rcvMenu)
    public RecyclerView rcvMenu;

    @BindView(R.id.preview)
    public ImageView preview;

    @BindView(R.id.seekbarAdjust)
    public SeekBar mSeekbar;

    @BindView(R.id.tvCountAdjust)
    public TextView tvCount;

    @BindView(R.id.llSeekbar)
    public LinearLayout llSeekbar;

    @BindView(R.id.layout)
    public LinearLayout rootView;

    /**
     * Shared by both render methods, each of which first points it at its own source bitmap;
     * onDestroyView drops it and setupListeners builds a new one.
     */
    public FilterPipeline imageEditor;
    public BottomMenuAdapter menuAdapter;
    /**
     * 0 to 7 for the adjustment under the slider, or -100 after Reset; any value outside 0 to 7
     * makes renderAdjustedBitmap skip filtering and return an immutable bitmap made from
     * originalBitmap.
     */
    public int selectedIndex = 0;
    /**
     * Chooses how Done delivers the result: 15 and 25 each select their own EditActivity call, and
     * any other value applies the bitmap and pops the back stack. Nothing in this class assigns
     * it, so it stays 0 unless set from outside.
     */
    public int editorMode;

    /**
     * Each filter is created once in setupListeners and reconfigured from adjustValues before
     * every use. The adjustValues slot for each follows the menu order, not the order of these
     * declarations.
     */
    public ConvolutionFilter brightnessFilter, contrastFilter, saturationFilter, hueFilter, gammaFilter;
    public SharpenFilter sharpenFilter;
    public GammaFilter sepiaFilter;
    public ResetFilter highlightFilter;

    /**
     * Neither bitmap is assigned in this class: originalBitmap is read as soon as setupListeners
     * runs, and maskBitmap when Done is pressed, where its size and config define the output.
     */
    public Bitmap maskBitmap;
    public Bitmap originalBitmap;
    /**
     * Base for the selected adjustment, rebuilt by applyFilterUpTo on each menu pick and read by
     * renderAdjustedBitmap.
     */
    public Bitmap previewBitmap;
    public List<LabelOption> menuItems;

    /**
     * Slider progress per adjustment in menu order: brightness, contrast, saturation, hue,
     * sharpen, gamma, sepia, highlight. The defaults 50, 50, 50, 0, 50, 60, 0, 0 are repeated in
     * the Reset case, so both lists must change together.
     */
    public float[] adjustValues = new float[]{50, 50, 50, 0, 50, 60, 0, 0};


    /**
     * Attached to menuAdapter in setupListeners; the adapter calls it with the tapped position.
     */
    public BottomMenuAdapter.MenuItemListener menuListener = new MenuItemSelectListener();

    public class MenuItemSelectListener implements BottomMenuAdapter.MenuItemListener {

        @Override
        public void onMenuItemSelected(final int position) {
            // Position 8 is Reset, which has no slider; INVISIBLE keeps the row's space, unlike
            // GONE, so the layout around it does not move.
            llSeekbar.setVisibility(position == 8 ? View.INVISIBLE : View.VISIBLE);

            // Cases 0 to 7 share one sequence: store the index, rebuild previewBitmap without that
            // adjustment, then move the slider and label to its stored value. setProgress calls
            // the seek bar's change listener when the value differs, and here that happens only
            // after the new base exists.
            switch (position) {
                case 0: {
                    selectedIndex = 0;
                    applyFilterUpTo(position);
                    mSeekbar.setProgress((int) adjustValues[0]);
                    // The stored float is printed as is, so 50 shows as "50.0" and a hue of 0 as
                    // "0.0", while setupListeners shows "50".
                    tvCount.setText(adjustValues[selectedIndex] + "");
                }
                break;

                case 1:
                    selectedIndex = 1;
                    applyFilterUpTo(position);
                    mSeekbar.setProgress((int) adjustValues[selectedIndex]);
                    tvCount.setText(adjustValues[selectedIndex] + "");
                    break;
                case 2:
                    selectedIndex = 2;
                    applyFilterUpTo(position);
                    mSeekbar.setProgress((int) adjustValues[selectedIndex]);
                    tvCount.setText(adjustValues[selectedIndex] + "");
                    break;
                case 3:
                    selectedIndex = 3;
                    applyFilterUpTo(position);
                    mSeekbar.setProgress((int) adjustValues[selectedIndex]);
                    tvCount.setText(adjustValues[selectedIndex] + "");
                    break;
                case 4:
                    selectedIndex = 4;
                    applyFilterUpTo(position);
                    mSeekbar.setProgress((int) adjustValues[selectedIndex]);
                    tvCount.setText(adjustValues[selectedIndex] + "");
                    break;
                case 5:
                    selectedIndex = 5;
                    applyFilterUpTo(position);
                    mSeekbar.setProgress((int) adjustValues[selectedIndex]);
                    tvCount.setText(adjustValues[selectedIndex] + "");
                    break;

                case 6:
                    selectedIndex = 6;
                    applyFilterUpTo(position);
                    mSeekbar.setProgress((int) adjustValues[selectedIndex]);
                    tvCount.setText(adjustValues[selectedIndex] + "");
                    break;

                case 7:
                    selectedIndex = 7;
                    applyFilterUpTo(position);
                    mSeekbar.setProgress((int) adjustValues[selectedIndex]);
                    tvCount.setText(adjustValues[selectedIndex] + "");
                    break;

                case 8: // reset all
                    // -100 matches no branch in renderAdjustedBitmap, so Done after Reset commits
                    // the unfiltered original, still cut by the mask.
                    selectedIndex = -100;
                    // A new array replaces the old one; both render methods read the field at call
                    // time, so they see these defaults from their next call on.
                    adjustValues = new float[]{50, 50, 50, 0, 50, 60, 0, 0};
                    preview.setImageBitmap(originalBitmap);
                    break;
            }

        }
    }

    @Override
    public void cancelProgress() {

    }

    @Override
    public void setupListeners() {
        //setup imageEditor
        imageEditor = new FilterPipeline(getContext());
        brightnessFilter = new ConvolutionFilter(0);
        contrastFilter = new ConvolutionFilter(1);
        hueFilter = new ConvolutionFilter(4);
        sharpenFilter = new SharpenFilter(1);
        gammaFilter = new ConvolutionFilter(3);
        saturationFilter = new ConvolutionFilter(5);
        sepiaFilter = new GammaFilter();
        highlightFilter = new ResetFilter(1);

        //setup Progress
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Applying");

        // The listener is given the fragment itself, so it can reach its public fields and render
        // methods.
        mSeekbar.setOnSeekBarChangeListener(new seekbar.AdjustSeekBarListener(this));

        LinearLayoutManager menuLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvMenu.setLayoutManager(menuLayoutManager);
        // Declares that adapter changes never alter the list's own size, letting RecyclerView skip
        // re-measuring itself on them.
        rcvMenu.setHasFixedSize(true);

        // Entries follow the adjustValues order, with Reset at position 8 as the switch in
        // MenuItemSelectListener expects.
        menuItems = new ArrayList<>();
        menuItems.add(new LabelOption(R.drawable.ic_pix_brightness, R.drawable.ic_pix_brightness, getString(R.string.brightness)));
        menuItems.add(new LabelOption(R.drawable.ic_pix_contrast, R.drawable.ic_pix_contrast, getString(R.string.contrast)));
        menuItems.add(new LabelOption(R.drawable.ic_pix_saturation, R.drawable.ic_pix_saturation, getString(R.string.saturation)));
        menuItems.add(new LabelOption(R.drawable.ic_pix_hue, R.drawable.ic_pix_hue, getString(R.string.hue)));
        menuItems.add(new LabelOption(R.drawable.ic_pix_sharpen, R.drawable.ic_pix_sharpen, getString(R.string.sharpen)));
        menuItems.add(new LabelOption(R.drawable.ic_adjust_gramma_newpic, R.drawable.ic_adjust_gramma_newpic, getString(R.string.gramma)));
        menuItems.add(new LabelOption(R.drawable.ic_pix_sepia, R.drawable.ic_pix_sepia, getString(R.string.sepia)));
        menuItems.add(new LabelOption(R.drawable.ic_pix_highlight, R.drawable.ic_pix_highlight, getString(R.string.highlight)));
        menuItems.add(new LabelOption(R.drawable.ic_sticker_skew_reset_newpic, R.drawable.ic_sticker_skew_reset_newpic, getString(R.string.reset)));

        menuAdapter = new BottomMenuAdapter(menuItems, getActivity());
        menuAdapter.listener = menuListener;
        rcvMenu.setAdapter(menuAdapter);
        // Marks brightness as selected; the next three lines set the slider, label and base by
        // hand, as menu case 0 would.
        menuAdapter.setSelectedPosition(0);

        mSeekbar.setProgress(50);
        tvCount.setText(50 + "");
        // Builds the brightness base from originalBitmap with the default values, so
        // originalBitmap has to be set before this method runs.
        applyFilterUpTo(0);
    }

    // Applies only the selected adjustment on top of previewBitmap.
    public final Bitmap renderAdjustedBitmap() {
        // Fields are copied into locals once. The pipeline's source becomes previewBitmap, one
        // filter is configured from adjustValues[selectedIndex] and queued, and render returns the
        // output. Example: with selectedIndex 1 and progress 50, ValueScale.fromProgress receives
        // 50 with bounds 0.1 and 2.0, and its result sets the contrast.
        FilterPipeline imageEditor = this.imageEditor;
        ConvolutionFilter brightnessFilter = this.brightnessFilter;
        ConvolutionFilter contrastFilter = this.contrastFilter;
        ConvolutionFilter saturationFilter = this.saturationFilter;
        ConvolutionFilter hueFilter = this.hueFilter;
        SharpenFilter sharpenFilter = this.sharpenFilter;
        ConvolutionFilter gammaFilter = this.gammaFilter;
        ResetFilter highlightFilter = this.highlightFilter;
        GammaFilter sepiaFilter = this.sepiaFilter;
        float[] adjustValues = this.adjustValues;

        Bitmap originalBitmap = this.originalBitmap;
        Bitmap previewBitmap = this.previewBitmap;
        int selectedIndex = this.selectedIndex;

        Bitmap input = previewBitmap;
        imageEditor.bitmap = input;
        imageEditor.queue.setImageBitmap(input, false);

        if (selectedIndex == 0) {
            // Every branch takes the same three steps: set the filter's parameter from its slot's
            // progress and fixed bounds, make it the pipeline's current filter, and enqueue it on
            // the pipeline's queue.
            brightnessFilter.setBrightness(ValueScale.fromProgress((int) adjustValues[0], -0.8f, 0.8f));
            imageEditor.filter = brightnessFilter;
            imageEditor.queue.enqueue(new FilterAttachment(imageEditor.queue, brightnessFilter));
        } else if (selectedIndex == 1) {
            contrastFilter.setContrast(ValueScale.fromProgress((int) adjustValues[1], 0.1f, 2.0f));
            imageEditor.filter = contrastFilter;
            imageEditor.queue.enqueue(new FilterAttachment(imageEditor.queue, contrastFilter));
        } else if (selectedIndex == 2) {
            saturationFilter.setSaturation(ValueScale.fromProgress((int) adjustValues[2], 0.0f, 2.0f));
            imageEditor.filter = saturationFilter;
            imageEditor.queue.enqueue(new FilterAttachment(imageEditor.queue, saturationFilter));
        } else if (selectedIndex == 3) {

            hueFilter.setHue(ValueScale.fromProgress((int) adjustValues[3], 0.0f, 360.0f));
            imageEditor.filter = hueFilter;
            imageEditor.queue.enqueue(new FilterAttachment(imageEditor.queue, hueFilter));
        } else if (selectedIndex == 4) {

            sharpenFilter.setSharpness(ValueScale.fromProgress((int) adjustValues[4], -4.0f, 4.0f));
            imageEditor.filter = sharpenFilter;
            imageEditor.queue.enqueue(new FilterAttachment(imageEditor.queue, sharpenFilter));
        } else if (selectedIndex == 5) {
            gammaFilter.setGamma(ValueScale.fromProgress((int) adjustValues[5], 0.5f, 3.0f));
            imageEditor.filter = gammaFilter;
            imageEditor.queue.enqueue(new FilterAttachment(imageEditor.queue, gammaFilter));
        } else if (selectedIndex == 6) {

            sepiaFilter.setIntensity(ValueScale.fromProgress((int) adjustValues[6], 0.0f, 2.0f));
            imageEditor.filter = sepiaFilter;
            imageEditor.queue.enqueue(new FilterAttachment(imageEditor.queue, sepiaFilter));
        } else if (selectedIndex == 7) {
            highlightFilter.setStrength(ValueScale.fromProgress((int) adjustValues[7], 0f, 1f));
            imageEditor.filter = highlightFilter;
            imageEditor.queue.enqueue(new FilterAttachment(imageEditor.queue, highlightFilter));
        } else return Bitmap.createBitmap(originalBitmap);
        return imageEditor.render();
    }

    // Applies every adjustment except the one at index to the original bitmap
    // and keeps the result as the base for previewing that adjustment.
    public final void applyFilterUpTo(int index) {
        // Starts from originalBitmap and walks the eight adjustments in menu order; each enabled
        // step enqueues its filter, renders, and gives the output to setImage before the next
        // step. An index in 0 to 7 skips exactly that step, and any other index runs all eight.
        // Example: index 4 runs brightness, contrast, saturation, hue, gamma, sepia and highlight,
        // leaving sharpen to renderAdjustedBitmap.
        FilterPipeline imageEditor = this.imageEditor;
        ConvolutionFilter brightnessFilter = this.brightnessFilter;
        ConvolutionFilter contrastFilter = this.contrastFilter;
        ConvolutionFilter saturationFilter = this.saturationFilter;
        ConvolutionFilter hueFilter = this.hueFilter;
        SharpenFilter sharpenFilter = this.sharpenFilter;
        ConvolutionFilter gammaFilter = this.gammaFilter;
        ResetFilter highlightFilter = this.highlightFilter;
        GammaFilter sepiaFilter = this.sepiaFilter;
        float[] adjustValues = this.adjustValues;

        Bitmap originalBitmap = this.originalBitmap;
        // The local starts from the stored preview, but at least seven steps run for any index, so
        // it is replaced before the final store.
        Bitmap previewBitmap = this.previewBitmap;

        imageEditor.bitmap = originalBitmap;
        imageEditor.queue.setImageBitmap(originalBitmap, false);

        if (index != 0) {
            brightnessFilter.setBrightness(ValueScale.fromProgress((int) adjustValues[0], -0.8f, 0.8f));
            imageEditor.filter = brightnessFilter;
            imageEditor.queue.enqueue(new FilterAttachment(imageEditor.queue, brightnessFilter));
            previewBitmap = imageEditor.render();
            imageEditor.setImage(previewBitmap);
        }

        if (index != 1) {
            contrastFilter.setContrast(ValueScale.fromProgress((int) adjustValues[1], 0.0f, 2.0f));
            imageEditor.filter = contrastFilter;
            imageEditor.queue.enqueue(new FilterAttachment(imageEditor.queue, contrastFilter));
            previewBitmap = imageEditor.render();
            imageEditor.setImage(previewBitmap);
        }
        if (index != 2) {
            saturationFilter.setSaturation(ValueScale.fromProgress((int) adjustValues[2], 0.0f, 2.0f));
            imageEditor.filter = saturationFilter;
            imageEditor.queue.enqueue(new FilterAttachment(imageEditor.queue, saturationFilter));
            previewBitmap = imageEditor.render();
            imageEditor.setImage(previewBitmap);
        }

        if (index != 3) {
            hueFilter.setHue(ValueScale.fromProgress((int) adjustValues[3], 0.0f, 360.0f));
            imageEditor.filter = hueFilter;
            imageEditor.queue.enqueue(new FilterAttachment(imageEditor.queue, hueFilter));
            previewBitmap = imageEditor.render();
            imageEditor.setImage(previewBitmap);
        }
        if (index != 4) {
            sharpenFilter.setSharpness(ValueScale.fromProgress((int) adjustValues[4], -4.0f, 4.0f));
            imageEditor.filter = sharpenFilter;
            imageEditor.queue.enqueue(new FilterAttachment(imageEditor.queue, sharpenFilter));
            previewBitmap = imageEditor.render();
            imageEditor.setImage(previewBitmap);
        }
        if (index != 5) {
            gammaFilter.setGamma(ValueScale.fromProgress((int) adjustValues[5], 0.5f, 3.0f));
            imageEditor.filter = gammaFilter;
            imageEditor.queue.enqueue(new FilterAttachment(imageEditor.queue, gammaFilter));
            previewBitmap = imageEditor.render();
            imageEditor.setImage(previewBitmap);
        }
        if (index != 6) {
            sepiaFilter.setIntensity(ValueScale.fromProgress((int) adjustValues[6], 0.0f, 2.0f));
            imageEditor.filter = sepiaFilter;
            imageEditor.queue.enqueue(new FilterAttachment(imageEditor.queue, sepiaFilter));
            previewBitmap = imageEditor.render();
            imageEditor.setImage(previewBitmap);
        }
        if (index != 7) {
            highlightFilter.setStrength(ValueScale.fromProgress((int) adjustValues[7], 0f, 1f));
            imageEditor.filter = highlightFilter;
            imageEditor.queue.enqueue(new FilterAttachment(imageEditor.queue, highlightFilter));
            previewBitmap = imageEditor.render();
            imageEditor.setImage(previewBitmap);
        }

        // Storing once at the end leaves the field untouched until the whole chain has rendered.
        this.previewBitmap = previewBitmap;
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void loadData() {
        // Shows the unadjusted original; apart from the Reset entry, nothing in this class changes
        // the displayed image.
        preview.setImageBitmap(originalBitmap);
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
    public int getLayoutId() {
        return R.layout.fragment_adjust;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
        getActivity();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pipeline along with the view; setupListeners creates a fresh one.
        if (imageEditor != null) {
            imageEditor = null;
        }
    }

    @OnClick({R.id.buttonCancel, R.id.btnUndo, R.id.btnRedo, R.id.buttonDone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                closeFragment();
                break;
            case R.id.buttonDone:
                // maskBitmap has to be set before Done; its width, height and config fix the size
                // and format of the committed bitmap.
                Bitmap mask = maskBitmap;
                Bitmap bitmap = renderAdjustedBitmap();
                // Keep only the adjusted pixels covered by the mask
                Bitmap alphaBitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), mask.getConfig());
                Canvas canvas = new Canvas(alphaBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // Drawn at the origin: parts of the adjusted image beyond the mask's size are cut
                // off, and any area it does not cover keeps the new bitmap's zeroed pixels.
                canvas.drawBitmap(bitmap, 0, 0, paint);
                // DST_IN keeps the drawn colors and multiplies their alpha by the mask's alpha, so
                // pixels where the mask is fully transparent end up empty.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(mask, 0, 0, paint);

                // Every branch returns only when the host activity is still there. Otherwise control
                // falls through to the toast and the fragment stays open.
                if (editorMode == 15) {
                    if (NetworkUtils.isActivityValid(getActivity())) {
                        ((EditActivity) getActivity()).removeFragmentAndCheckPhoto(alphaBitmap, this);
                        return;
                    }
                } else if (editorMode == 25) {
                    if (NetworkUtils.isActivityValid(getActivity())) {
                        ((EditActivity) getActivity()).sendBitmapToSticker(alphaBitmap, this);
                        return;
                    }
                } else {
                    if (NetworkUtils.isActivityValid(getActivity())) {
                        ((EditActivity) getActivity()).applyBitmap(alphaBitmap);
                        // Unlike the other two branches, which hand the fragment itself to the
                        // activity, this one applies the bitmap and pops the back stack here.
                        getActivity().getSupportFragmentManager().popBackStack();
                        return;
                    }

                }
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

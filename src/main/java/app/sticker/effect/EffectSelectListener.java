/*
 * Handles bottom-menu selections and GL result bitmaps for the effect fragment. A bitmap from the
 * GL view is wrapped in a UiTask and run on the activity's UI thread. Picking a menu item that is
 * already the current view mode toggles the support panel. Picking a different item records the
 * new mode and reconfigures the fragment by its current tab: focus-view blur modes on tab 1, GL
 * filter tasks on tabs 0 and 2, pipeline filters on tab 4 and result-view modes on tab 5. All
 * state lives in the fragment, which this listener reads and writes.
 */
package app.sticker.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import filter.FilterManager;
import app.sticker.ui.UiTask;
import app.ui.BottomMenuAdapter;

import com.live.face.sticker.listener.EffectFragment;

import frame.art.master.live.face.sticker.sweet.camera.R;

import gpufilter.CgaFilter;
import gpufilter.ColorItem;
import gpufilter.FilterGroup;
import gpufilter.GroupHeadFilter;
import gpufilter.GroupMiddleFilter;
import gpufilter.GroupTailFilter;
import gpufilter.ImageFilter;
import gpufilter.KuwaharaFilter;
import gpufilter.LaplacianFilter;
import gpufilter.LookupFilter;
import gpufilter.LookupFilterImpl;
import gpufilter.NmsFilter;
import gpufilter.SmoothToonFilter;
import gpufilter.ToonFilter;
import pipeline.FilterAttachment;
import pipeline.FilterPipeline;

import java.util.LinkedList;

import org.wysaid.view.ImageGLSurfaceView;

public final class EffectSelectListener implements ImageGLSurfaceView.QueryResultBitmapCallback, BottomMenuAdapter.MenuItemListener {
    public final EffectFragment fragment;

    /**
     * The type argument is not stored, so behaviour depends only on the fragment.
     */
    public EffectSelectListener(EffectFragment fragment, int type) {
        this.fragment = fragment;
    }

    @Override
    public void get(Bitmap bitmap) {
        UiTask runnable = new UiTask(fragment, bitmap);
        // When the fragment has no activity, the task is not posted and the bitmap is dropped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public void onMenuItemSelected(int index) {

        // found marks a repeat selection, which only toggles the panel and skips all of the
        // reconfiguration below.
        boolean found = false;

        if (fragment.viewMode == index) {
            // Selecting the current item again toggles the support panel
            found = true;
            // A repeat tap does nothing unless a support panel has been recorded as showing.
            if (fragment.viewSupportShowing != null) {
                if (fragment.viewSupportShowing.getVisibility() == View.VISIBLE) {
                    fragment.viewSupportShowing.setVisibility(View.INVISIBLE);
                } else {
                    fragment.viewSupportShowing.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Storing the new mode here sends the next tap on the same item down the toggle path
            // above.
            fragment.viewMode = index;
        }

        if (!found) {

            // Bars from the previous mode are hidden before the new mode sets up its own.
            fragment.hideSupportBars();
            // The amount bar is treated as shown by default, and some branches below set
            // hideAmount back to true.
            fragment.filterAdapter.hideAmount = false;
            // Tabs 0, 1, 2, 4 and 5 are handled. Any other tab returns before the adapter
            // selection, although viewMode has already been updated and the bars hidden.
            int tab = fragment.currentTab;
            if (tab == 1) {
                if (index == 0) {
                    // Blur item 0 uses the single shared bar, with the first count label, and
                    // switches the focus view to view mode 3.
                    fragment.blurAmountListener.countView = fragment.tvCount1_1;
                    fragment.showBlurSupport();
                    fragment.focusView.setModeView(3);
                } else if (index == 1) {
                    // Radial item: two bars for blur and fade are wired to their listeners and
                    // reset to 50 and 70 with matching labels.
                    fragment.radialBlurListener.label = fragment.tvCount2_1;
                    fragment.radialFadeListener.label = fragment.tvCount2_2;

                    fragment.layoutSupport2.setVisibility(View.VISIBLE);
                    fragment.tv2_1.setText("Blur");
                    fragment.tv2_2.setText("Fade");

                    fragment.sk2_1.setOnSeekBarChangeListener(fragment.radialBlurListener);
                    fragment.sk2_2.setOnSeekBarChangeListener(fragment.radialFadeListener);

                    fragment.sk2_1.setProgress(50);
                    fragment.sk2_2.setProgress(70);

                    fragment.tvCount2_1.setText("50");
                    fragment.tvCount2_2.setText("70");

                    // The focus view gets the same starting values the bars show, scaled to 0–0.1
                    // for radius and 0–255 for fade, so the preview matches the bars before any
                    // drag.
                    fragment.focusView.setValueBlurRadius(fragment.scaleProgress(50, 0.0f, 0.1f));
                    fragment.focusView.setFadeFocal(fragment.scaleProgress(70, 0.0f, 255.0f));
                    fragment.focusView.setModeView(2);
                } else if (index == 2) {
                    // Motion item: three bars for strength, angle and fade, reset to 25, 0 and 70
                    // with matching count labels.
                    fragment.motionStrengthListener.label = fragment.tvCount3_1;
                    fragment.motionAngleListener.label = fragment.tvCount3_2;
                    fragment.motionFadeListener.label = fragment.tvCount3_3;

                    fragment.layoutSupport3.setVisibility(View.VISIBLE);
                    fragment.tv3_1.setText("Blur");
                    fragment.tv3_2.setText("Angel");
                    fragment.tv3_3.setText("Fade");

                    fragment.sk3_1.setOnSeekBarChangeListener(fragment.motionStrengthListener);
                    fragment.sk3_2.setOnSeekBarChangeListener(fragment.motionAngleListener);
                    fragment.sk3_3.setOnSeekBarChangeListener(fragment.motionFadeListener);

                    fragment.sk3_1.setProgress(25);
                    fragment.sk3_2.setProgress(0);
                    fragment.sk3_3.setProgress(70);

                    fragment.tvCount3_1.setText("25");
                    fragment.tvCount3_2.setText("0");
                    fragment.tvCount3_3.setText("70");

                    // The field is assigned before applyMotion(), which applies it.
                    fragment.focusView.motionStrength = fragment.scaleProgress(25, 0.0f, 1.0f);
                    fragment.focusView.applyMotion();
                    // The angle's range runs from 0 to half of the focus view's current motion
                    // distance.
                    fragment.focusView.setAngleMotion(fragment.scaleProgress(0, 0.0f, fragment.focusView.getDistanceMotion() / 2.0f));
                    fragment.focusView.setFadeFocal(fragment.scaleProgress(70, 0.0f, 255.0f));
                    fragment.focusView.setModeView(1);
                } else if (index == 3) {
                    // Focal item: four bars for blur, size, hardness and fade, reset to 25, 25, 25
                    // and 70.
                    fragment.focalBlurListener.label = fragment.tvCount4_1;
                    fragment.focalSizeListener.label = fragment.tvCount4_2;
                    fragment.focalHardnessListener.label = fragment.tvCount4_3;
                    fragment.focalFadeListener.label = fragment.tvCount4_4;

                    fragment.layoutSupport4.setVisibility(View.VISIBLE);
                    fragment.tv4_1.setText("Blur");
                    fragment.tv4_2.setText("Size");
                    fragment.tv4_3.setText("Hardness");
                    fragment.tv4_4.setText("Fade");

                    fragment.sk4_1.setOnSeekBarChangeListener(fragment.focalBlurListener);
                    fragment.sk4_2.setOnSeekBarChangeListener(fragment.focalSizeListener);
                    fragment.sk4_3.setOnSeekBarChangeListener(fragment.focalHardnessListener);
                    fragment.sk4_4.setOnSeekBarChangeListener(fragment.focalFadeListener);

                    fragment.sk4_1.setProgress(25);
                    fragment.sk4_2.setProgress(25);
                    fragment.sk4_3.setProgress(25);
                    fragment.sk4_4.setProgress(70);

                    fragment.tvCount4_1.setText("25");
                    fragment.tvCount4_2.setText("25");
                    fragment.tvCount4_3.setText("25");
                    fragment.tvCount4_4.setText("70");

                    fragment.focusView.setBlurFocal(fragment.scaleProgress(25, 0.0f, 0.002f));
                    // Size uses 1–300, hardness 0–100 and fade 0–255, the same ranges that
                    // SizeSeekListener, HardnessSeekListener and FadeSeekListener apply when the
                    // user drags.
                    fragment.focusView.setSizeFocal(fragment.scaleProgress(25, 1.0f, 300.0f));
                    fragment.focusView.setHardness(fragment.scaleProgress(25, 0.0f, 100.0f));
                    fragment.focusView.setFadeFocal(fragment.scaleProgress(70, 0.0f, 255.0f));
                    fragment.focusView.setModeView(0);
                }
            } else if (tab == 2) {
                // Tab 2 shows an amount bar starting at 70 and posts a kind-0 EffectTask, which
                // sets the filter config on the GL view at intensity 0.25.
                fragment.beautyAmountListener.countView = fragment.tvCount1_1;
                fragment.showSupportBar("Amount", fragment.beautyAmountListener, 70);
                fragment.mImageGLView.post(new EffectTask(fragment, index, 0));
            } else if (tab == 5) {
                // The translate value is reset to the fragment default before a mode is chosen,
                // and the branches for allNames[5] and allNames[10] then set it to 0.
                fragment.resultView.setTranslateValues(fragment.defaultProgress);
                // The row's short name is matched against the full list. A name that matches no
                // entry sets no mode. Modes 7 and 8 are never set here.
                String name = EffectFragment.SHORT_EFFECT_NAMES[index];
                String[] allNames = EffectFragment.ALL_EFFECT_NAMES;
                if (name.equals(allNames[0])) {
                    fragment.resultView.setMode(0);
                } else if (name.equals(allNames[1])) {
                    fragment.resultView.setMode(1);
                } else if (name.equals(allNames[2])) {
                    fragment.resultView.setMode(2);
                } else if (name.equals(allNames[3])) {
                    fragment.resultView.setMode(3);
                } else if (name.equals(allNames[4])) {
                    fragment.resultView.setMode(4);
                } else if (name.equals(allNames[5])) {
                    fragment.resultView.setTranslateValues(0);
                    fragment.glitchListener.countView = fragment.tvCount1_1;
                    // allNames[5] gets its own bar starting at 48, and allNames[10] below gets one
                    // starting at 2.
                    fragment.showSupportBar("Amount", fragment.glitchListener, 48);
                    fragment.resultView.setMode(5);
                } else if (name.equals(allNames[6])) {
                    fragment.resultView.setMode(6);
                } else if (name.equals(allNames[7])) {
                    fragment.resultView.setMode(9);
                } else if (name.equals(allNames[8])) {
                    fragment.resultView.setMode(10);
                } else if (name.equals(allNames[9])) {
                    fragment.resultView.setMode(11);
                } else if (name.equals(allNames[10])) {
                    fragment.resultView.setTranslateValues(0);
                    fragment.glitchListener.countView = fragment.tvCount1_1;
                    fragment.showSupportBar("Amount", fragment.glitchListener, 2);
                    fragment.resultView.setMode(12);
                } else if (name.equals(allNames[11])) {
                    fragment.resultView.setMode(13);
                } else if (name.equals(allNames[12])) {
                    fragment.resultView.setMode(14);
                } else if (name.equals(allNames[13])) {
                    fragment.resultView.setMode(15);
                } else if (name.equals(allNames[14])) {
                    fragment.resultView.setMode(16);
                } else if (name.equals(allNames[15])) {
                    fragment.resultView.setMode(17);
                } else if (name.equals(allNames[16])) {
                    fragment.resultView.setMode(18);
                } else if (name.equals(allNames[17])) {
                    fragment.resultView.setMode(19);
                }

                // Every row except index 4 and the names allNames[5] and allNames[10] gets the
                // glitch bar starting at 25. Rows taking the else branch set hideAmount true,
                // including the two that already showed their own bar above.
                if (index != 4 && !name.equals(allNames[10]) && !name.equals(allNames[5])) {
                    fragment.glitchListener.countView = fragment.tvCount1_1;
                    fragment.showSupportBar("Amount", fragment.glitchListener, 25);
                } else {
                    fragment.filterAdapter.hideAmount = true;
                }
            } else if (tab == 4) {
                // The art item's name at this index selects the effect, and lastTag keeps that
                // name.
                String effectName = fragment.artItems.get(index).name;

                fragment.lastTag = effectName;
                FilterManager filterManager = fragment.effectManager;
                ImageView imagePreview = fragment.gpuImage;
                // The lookup bitmap is decoded on every tab-4 selection, and only the Lookup
                // branch reads it.
                Bitmap bitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.lookup_amatorka);

                // Effects in this first group have no amount slider
                boolean noAmount = true;
                // The first group of names gets no amount bar: convolution and Sketch install
                // their filter through setFilter after configuring it.
                if (effectName.equals("convolution")) {
                    filterManager.convolutionFilter.setKernel(new float[]{-1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f});
                    filterManager.primaryPipeline.setFilter(filterManager.convolutionFilter);
                } else if (effectName.equals("Sketch")) {
                    filterManager.primaryPipeline.setFilter(filterManager.sketchFilter);
                } else if (effectName.equals("Grouped")) {
                    // Grouped chains a head, middle and tail filter, in that order, inside a
                    // single FilterGroup.
                    LinkedList<ImageFilter> filters = new LinkedList<>();
                    filters.add(new GroupHeadFilter(1));
                    filters.add(new GroupMiddleFilter());
                    filters.add(new GroupTailFilter());
                    FilterPipeline pipeline = filterManager.primaryPipeline;
                    FilterGroup filter = new FilterGroup(filters);
                    // These branches assign the pipeline's filter field directly and enqueue a
                    // FilterAttachment on its queue, instead of calling setFilter.
                    pipeline.filter = filter;
                    pipeline.queue.enqueue(new FilterAttachment(pipeline.queue, filter));
                } else if (effectName.equals("Lookup")) {
                    LookupFilter filter = new LookupFilterImpl();
                    filter.setBitmap(bitmap);
                    FilterPipeline pipeline = filterManager.primaryPipeline;
                    pipeline.filter = filter;
                    pipeline.queue.enqueue(new FilterAttachment(pipeline.queue, filter));
                } else if (effectName.equals("CGA")) {
                    FilterPipeline pipeline = filterManager.primaryPipeline;
                    CgaFilter filter = new CgaFilter();
                    pipeline.filter = filter;
                    pipeline.queue.enqueue(new FilterAttachment(pipeline.queue, filter));
                } else if (effectName.equals("Kuwahara")) {
                    FilterPipeline pipeline = filterManager.primaryPipeline;
                    KuwaharaFilter filter = new KuwaharaFilter(0);
                    pipeline.filter = filter;
                    pipeline.queue.enqueue(new FilterAttachment(pipeline.queue, filter));
                } else if (effectName.equals("Toon")) {
                    FilterPipeline pipeline = filterManager.primaryPipeline;
                    ToonFilter filter = new ToonFilter();
                    pipeline.filter = filter;
                    pipeline.queue.enqueue(new FilterAttachment(pipeline.queue, filter));
                } else if (effectName.equals("Smooth Toon")) {
                    FilterPipeline pipeline = filterManager.primaryPipeline;
                    SmoothToonFilter filter = new SmoothToonFilter();
                    pipeline.filter = filter;
                    pipeline.queue.enqueue(new FilterAttachment(pipeline.queue, filter));
                } else if (effectName.equals("Laplacian")) {
                    FilterPipeline pipeline = filterManager.primaryPipeline;
                    LaplacianFilter filter = new LaplacianFilter(1);
                    pipeline.filter = filter;
                    pipeline.queue.enqueue(new FilterAttachment(pipeline.queue, filter));
                } else if (effectName.equals("NMS")) {
                    FilterPipeline pipeline = filterManager.primaryPipeline;
                    NmsFilter filter = new NmsFilter();
                    pipeline.filter = filter;
                    pipeline.queue.enqueue(new FilterAttachment(pipeline.queue, filter));
                } else if (effectName.equals("WPI")) {
                    FilterPipeline pipeline = filterManager.primaryPipeline;
                    ColorItem filter = new ColorItem();
                    pipeline.filter = filter;
                    pipeline.queue.enqueue(new FilterAttachment(pipeline.queue, filter));
                } else {
                    // A name outside the first group falls through with noAmount false, so it gets
                    // the amount bar below.
                    noAmount = false;
                }
                // The first group's preview is rendered now, since no amount bar is shown for it.
                if (noAmount) {
                    imagePreview.setImageBitmap(filterManager.primaryPipeline.renderBitmap());
                }

                // Second group: each filter is configured from a progress of 50 through
                // mapProgress, which matches the bar's start value of 50 below, then installed and
                // rendered. A name in neither group changes no filter but still gets the bar.
                if (effectName.equals("sharpness")) {
                    filterManager.sharpenFilter.setSharpness(filterManager.mapProgress(50, -4.0f, 4.f));
                    filterManager.primaryPipeline.setFilter(filterManager.sharpenFilter);
                    imagePreview.setImageBitmap(filterManager.primaryPipeline.renderBitmap());
                } else if (effectName.equals("SED")) {
                    filterManager.edgeFilter.setEdgeStrength(filterManager.mapProgress(50, 0.0f, 5.f));
                    filterManager.primaryPipeline.setFilter(filterManager.edgeFilter);
                    imagePreview.setImageBitmap(filterManager.primaryPipeline.renderBitmap());
                } else if (effectName.equals("Emboss")) {
                    filterManager.embossFilter.setIntensity(filterManager.mapProgress(50, 0.0f, 4.f));
                    filterManager.primaryPipeline.setFilter(filterManager.embossFilter);
                    imagePreview.setImageBitmap(filterManager.primaryPipeline.renderBitmap());
                } else if (effectName.equals("Posterize")) {
                    // The mapped value is cast to int, dropping its fraction, because the color
                    // level count is an integer.
                    filterManager.posterizeFilter.setColorLevels((int) filterManager.mapProgress(50, 1.f, 50.f));
                    filterManager.primaryPipeline.setFilter(filterManager.posterizeFilter);
                    imagePreview.setImageBitmap(filterManager.primaryPipeline.renderBitmap());
                } else if (effectName.equals("HS")) {
                    filterManager.highlightShadowFilter.setShadows(filterManager.mapProgress(50, 0.0f, 1.f));
                    filterManager.highlightShadowFilter.setHighlights(filterManager.mapProgress(50, 0.0f, 1.f));
                    filterManager.primaryPipeline.setFilter(filterManager.highlightShadowFilter);
                    imagePreview.setImageBitmap(filterManager.primaryPipeline.renderBitmap());
                }

                fragment.filterAdapter.hideAmount = noAmount;

                // Only names outside the first group reach here, and each gets the art amount bar
                // starting at 50.
                if (!noAmount) {
                    fragment.artAmountListener.countView = fragment.tvCount1_1;

                    fragment.showSupportBar("Amount", fragment.artAmountListener, 50);
                }
            } else if (tab == 0) {
                // Tab 0 shows an amount bar starting at 25 and posts a kind-1 EffectTask, which
                // has the effect manager apply the config with 70.
                fragment.filterAmountListener.countView = fragment.tvCount1_1;

                fragment.showSupportBar("Amount", fragment.filterAmountListener, 25);
                fragment.mImageGLView.post(new EffectTask(fragment, index, 1));
            } else {
                return;
            }

            // Highlights the chosen row in the filter adapter for every handled tab.
            fragment.filterAdapter.selectItem(index);
        }
    }
}

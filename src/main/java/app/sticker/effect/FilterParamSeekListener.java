/*
 * Only five tags react: sharpness, SED, Emboss, Posterize and HS. Each branch updates one filter
 * held by the FilterManager and selects primaryPipeline together with that filter. A shared tail
 * then installs the filter and shows the rendered bitmap in gpuImage. Any other lastTag returns
 * before anything is changed or rendered.
 */
package app.sticker.effect;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.live.face.sticker.listener.EffectFragment;

import java.util.Objects;

import common.ProgressListener;
import filter.FilterManager;
import pipeline.FilterPipeline;
import gpufilter.ImageFilter;

/**
 * Maps progress onto the parameter of the filter named by lastTag, reapplies that filter and
 * shows the pipeline result.
 */
public class FilterParamSeekListener extends ProgressListener {

    public final EffectFragment fragment;

    public FilterParamSeekListener(EffectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        FilterPipeline pipeline;
        ImageFilter filter;
        // lastTag must not be null, because equals is called on it and a null tag throws
        // NullPointerException.
        String tag = fragment.lastTag;
        FilterManager filterManager = fragment.effectManager;
        ImageView imageView = fragment.gpuImage;
        Objects.requireNonNull(filterManager);

        if (tag.equals("sharpness")) {
            float value = filterManager.mapProgress(progress, -4, 4);
            filterManager.sharpenFilter.setSharpness(value);

            pipeline = filterManager.primaryPipeline;
            filter = filterManager.sharpenFilter;
        } else if (tag.equals("SED")) {
            float strength = filterManager.mapProgress(progress, 0, 5);
            filterManager.edgeFilter.setEdgeStrength(strength);
            pipeline = filterManager.primaryPipeline;
            filter = filterManager.edgeFilter;
        } else if (tag.equals("Emboss")) {
            float intensity = filterManager.mapProgress(progress, 0, 4);
            filterManager.embossFilter.setIntensity(intensity);
            pipeline = filterManager.primaryPipeline;
            filter = filterManager.embossFilter;
        } else if (tag.equals("Posterize")) {
            // The mapped float is cast to int, which drops the fraction, because setColorLevels
            // takes a whole number of levels.
            int value = (int) filterManager.mapProgress(progress, 1, 50);
            filterManager.posterizeFilter.setColorLevels(value);
            pipeline = filterManager.primaryPipeline;
            filter = filterManager.posterizeFilter;
        } else {
            // HS is tested last, so an unknown tag leaves every filter untouched and skips the
            // render.
            if (!tag.equals("HS")) {
                return;
            }
            float shadows = filterManager.mapProgress(progress, 0, 1);
            filterManager.highlightShadowFilter.setShadows(shadows);
            // Shadows and highlights follow the same progress over 0 to 1, so they always move
            // together.
            float highlights = filterManager.mapProgress(progress, 0, 1);
            filterManager.highlightShadowFilter.setHighlights(highlights);
            pipeline = filterManager.primaryPipeline;
            filter = filterManager.highlightShadowFilter;
        }

        // Every branch picks primaryPipeline, so the bitmap rendered next comes from the pipeline
        // that just received the filter.
        pipeline.setFilter(filter);
        // A new bitmap is rendered and shown on each progress callback.
        imageView.setImageBitmap(filterManager.primaryPipeline.renderBitmap());
    }
}

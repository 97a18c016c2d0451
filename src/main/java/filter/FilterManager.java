/*
 * Holds the effect screen's filter rules, two pipeline slots and one instance of each GPU filter.
 * FILTER_NAMES is read by position, so inserting or removing an entry shifts every position after
 * it, including the excluded positions and the Beauty group entries. Each rule chains "@adjust"
 * and "@curve" steps, applied in the order written, in the effect syntax read by
 * ImageGLSurfaceView. A curve lists (input, output) control points for the named channel:
 * RGB(0,10)(128,140)(255,255) lifts black to 10 and mid grey 128 to 140, and leaves white at 255.
 * applyFilter hands a rule to a view, and mapProgress turns slider positions into parameter
 * values.
 */
package filter;

import org.wysaid.view.ImageGLSurfaceView;

import gpufilter.Convolution3x3Filter;
import gpufilter.EmbossFilter;
import gpufilter.HighlightShadowFilter;
import gpufilter.PosterizeFilter;
import gpufilter.SketchFilter;
import gpufilter.SobelEdgeFilter;
import pipeline.FilterPipeline;

/**
 * The effect screen's filter table (rules in the GL renderer's effect syntax), its two GPU
 * pipelines and the Art group's filter objects.
 */
public class FilterManager {

    /**
     * One rule per filter. The Filter group shows the entries left after EffectFragment removes
     * its excluded positions; entries 2, 4, 5, 7, 8 and 18 are the Beauty group's soft looks.
     */
    public static final String[] FILTER_NAMES = new String[]{
            "@adjust brightness -0.15 @adjust contrast 0.90",
            "@adjust saturation 0.79",
            "@adjust brightness 0.08 @adjust contrast 0.95 @curve RGB(0,10)(128,140)(255,255)",
            "@curve RGB(0,3)(128,106)(255,228)",
            "@adjust saturation 0.9 @curve R(0,0)(128,140)(255,255)G(0,0)(128,132)(255,255)B(0,0)(128,124)(255,245)",
            "@adjust brightness 0.12 @adjust saturation 0.85 @curve RGB(0,20)(255,255)",
            "@adjust saturation 0 @curve RGB(0,4)(255,239)",
            "@curve R(0,0)(120,138)(255,255)G(0,0)(120,128)(255,250)B(0,0)(120,118)(255,240) @adjust brightness 0.05",
            "@adjust contrast 0.9 @adjust brightness 0.1 @curve R(0,12)(255,255)",
            "@adjust saturation 0.73",
            "@adjust hue 251",
            "@curve RGB(0,2)(128,104)(255,227)",
            "@curve R(0,0)(128,127)(255,255)G(0,0)(128,128)(255,255)B(0,0)(128,132)(255,255)",
            "@adjust contrast 1.29 @adjust saturation 0.65",
            "@adjust saturation 0 @curve RGB(0,3)(255,238)",
            "@adjust brightness 0.01 @curve B(0,22)(255,255)",
            "@adjust brightness 0.13 @adjust contrast 1.27",
            "@adjust saturation 0.66",
            "@adjust saturation 1.1 @curve RGB(0,0)(100,118)(255,255) @curve R(0,0)(128,136)(255,255)",
            "@curve RGB(0,0)(128,101)(255,225)",
            "@curve R(0,0)(128,126)(255,255)G(0,0)(128,128)(255,255)B(0,0)(128,134)(255,255)",
            "@adjust contrast 1.26 @adjust saturation 0.68",
            "@adjust saturation 0 @curve RGB(0,2)(255,237)",
            "@adjust brightness 0.00 @curve B(0,20)(255,255)",
            "@adjust brightness 0.11 @adjust contrast 1.25",
            "@adjust saturation 0.60",
            "@adjust hue 223",
            "@curve RGB(0,29)(128,159)(255,254)",
            "@curve R(0,0)(128,124)(255,255)G(0,0)(128,128)(255,255)B(0,0)(128,135)(255,255)",
            "@adjust contrast 1.24 @adjust saturation 0.72",
            "@adjust saturation 0 @curve RGB(0,2)(255,237)",
            "@adjust brightness -0.01 @curve B(0,18)(255,255)",
            "@adjust brightness 0.10 @adjust contrast 1.24",
            "@adjust saturation 0.54",
            "@adjust hue 208",
            "@curve RGB(0,28)(128,157)(255,253)",
            "@curve R(0,0)(128,122)(255,255)G(0,0)(128,128)(255,255)B(0,0)(128,137)(255,255)",
            "@adjust contrast 1.21 @adjust saturation 0.75",
            "@adjust saturation 0 @curve RGB(0,1)(255,236)",
            "@adjust brightness -0.01 @curve B(0,17)(255,255)",
            "@adjust brightness 0.09 @adjust contrast 1.22",
            "@adjust saturation 0.47",
            "@adjust hue 194",
            "@curve RGB(0,27)(128,154)(255,252)",
            "@curve R(0,0)(128,121)(255,255)G(0,0)(128,128)(255,255)B(0,0)(128,138)(255,255)",
            "@adjust contrast 1.19 @adjust saturation 0.78",
            "@adjust saturation 0 @curve RGB(0,0)(255,235)",
            "@adjust brightness -0.02 @curve B(0,15)(255,255)",
            "@adjust brightness 0.08 @adjust contrast 1.20",
            "@adjust saturation 0.41",
            "@adjust hue 180",
            "@curve RGB(0,26)(128,152)(255,251)",
            "@curve R(0,0)(128,119)(255,255)G(0,0)(128,128)(255,255)B(0,0)(128,140)(255,255)",
            "@adjust contrast 1.17 @adjust saturation 0.81",
            "@adjust saturation 0 @curve RGB(0,19)(255,254)",
            "@adjust brightness -0.03 @curve B(0,14)(255,255)",
            "@adjust brightness 0.07 @adjust contrast 1.19",
            "@adjust saturation 0.34",
            "@adjust hue 165",
            "@curve RGB(0,24)(128,149)(255,249)",
            "@curve R(0,0)(128,118)(255,255)G(0,0)(128,128)(255,255)B(0,0)(128,142)(255,255)",
            "@adjust contrast 1.14 @adjust saturation 0.84",
            "@adjust saturation 0 @curve RGB(0,18)(255,253)",
            "@adjust brightness -0.04 @curve B(0,12)(255,255)",
            "@adjust brightness 0.05 @adjust contrast 1.17",
            "@adjust saturation 0.28",
            "@adjust hue 151",
            "@curve RGB(0,23)(128,147)(255,248)",
            "@curve R(0,0)(128,116)(255,255)G(0,0)(128,128)(255,255)B(0,0)(128,143)(255,255)",
            "@adjust contrast 1.12 @adjust saturation 0.88",
            "@adjust saturation 0 @curve RGB(0,18)(255,253)",
            "@adjust brightness -0.05 @curve B(0,10)(255,255)",
            "@adjust brightness 0.04 @adjust contrast 1.16",
            "@adjust saturation 0.22",
            "@adjust hue 136",
            "@curve RGB(0,22)(128,145)(255,247)",
            "@curve R(0,0)(128,114)(255,255)G(0,0)(128,128)(255,255)B(0,0)(128,145)(255,255)",
            "@adjust contrast 1.09 @adjust saturation 0.91",
            "@adjust saturation 0 @curve RGB(0,17)(255,252)",
            "@adjust brightness -0.05 @curve B(0,9)(255,255)"
    };

    /**
     * Not created in the constructor, so both stay null until they are assigned from outside.
     */
    public FilterPipeline primaryPipeline;
    public FilterPipeline previewPipeline;

    /**
     * Each filter is created once here and reused, so a setting changed on one of these objects
     * stays until it is changed again.
     */
    public Convolution3x3Filter convolutionFilter;
    public SketchFilter sketchFilter;
    public SharpenFilter sharpenFilter;
    public SobelEdgeFilter edgeFilter;
    public EmbossFilter embossFilter;
    public PosterizeFilter posterizeFilter;
    public HighlightShadowFilter highlightShadowFilter;

    public FilterManager() {
        convolutionFilter = new Convolution3x3Filter();
        sketchFilter = new SketchFilter();
        // The only filter built with an argument; it is given 0.
        sharpenFilter = new SharpenFilter(0);
        edgeFilter = new SobelEdgeFilter();
        embossFilter = new EmbossFilter();
        posterizeFilter = new PosterizeFilter();
        highlightShadowFilter = new HighlightShadowFilter();
    }

    /** Sets the rule on the view with an intensity given in percent. */
    public void applyFilter(ImageGLSurfaceView view, String config, int percent) {
        // The rule is set before the intensity.
        view.setFilterWithConfig(config);
        // Division by 100f gives a fraction rather than truncating: percent 75 becomes 0.75 and
        // 100 becomes 1.
        view.setFilterIntensity(percent / 100f);
    }

    /** Maps a 0..100 progress onto min..max. */
    public float mapProgress(int progress, float min, float max) {
        // Linear mapping: progress 0 gives min and 100 gives max. Progress 50 with min -1 and max
        // 1 gives 0, and progress 25 with min 0.5 and max 2 gives 1.5 * 0.25 + 0.5 = 0.875.
        // Progress outside 0..100 is not clamped and gives values beyond min or max.
        return (max - min) * progress / 100f + min;
    }
}

package filter;

import gpufilter.ImageFilter;

/**
 * Stand-in for the GPUImage colour filters merged under one name (kind 0 brightness, 1 contrast,
 * 3 gamma, 4 hue, 5 saturation). No GPU here: it only keeps its settings.
 */
public class ConvolutionFilter extends ImageFilter {
    public final int kind;
    public float brightness;
    public float contrast;
    public float saturation;
    public float hue;
    public float gamma;

    public ConvolutionFilter(int kind) {
        this.kind = kind;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }
}

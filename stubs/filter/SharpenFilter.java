package filter;

import gpufilter.ImageFilter;

/** Stand-in for GPUImage's GPUImageSharpenFilter (no GPU here: it only keeps its settings). */
public class SharpenFilter extends ImageFilter {
    public final int value;
    public float sharpness;

    public SharpenFilter(int value) {
        this.value = value;
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}

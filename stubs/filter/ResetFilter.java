package filter;

import gpufilter.ImageFilter;

/** Stand-in for GPUImage's GPUImageHighlightShadowFilter, the highlight row (no GPU here: it only keeps its settings). */
public class ResetFilter extends ImageFilter {
    public final int value;
    public float strength;

    public ResetFilter(int value) {
        this.value = value;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }
}

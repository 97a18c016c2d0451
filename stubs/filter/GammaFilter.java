package filter;

import gpufilter.ImageFilter;

/** Stand-in for GPUImage's GPUImageSepiaToneFilter, the sepia row (no GPU here: it only keeps its settings). */
public class GammaFilter extends ImageFilter {
    public float intensity;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}

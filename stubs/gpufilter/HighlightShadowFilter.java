package gpufilter;

/** Stand-in for GPUImage's GPUImageHighlightShadowFilter (no GPU here: it only keeps its settings). */
public class HighlightShadowFilter extends ImageFilter {
    public float shadows;
    public float highlights;

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }
}

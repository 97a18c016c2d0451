package gpufilter;

/** Stand-in for GPUImage's GPUImageSobelEdgeDetectionFilter (no GPU here: it only keeps its settings). */
public class SobelEdgeFilter extends ImageFilter {
    public float edgeStrength;

    public void setEdgeStrength(float edgeStrength) {
        this.edgeStrength = edgeStrength;
    }
}

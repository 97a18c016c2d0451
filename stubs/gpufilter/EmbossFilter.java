package gpufilter;

/** Stand-in for GPUImage's GPUImageEmbossFilter (no GPU here: it only keeps its settings). */
public class EmbossFilter extends ImageFilter {
    public float intensity;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}

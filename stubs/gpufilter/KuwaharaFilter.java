package gpufilter;

/** Stand-in for GPUImage's GPUImageKuwaharaFilter (no GPU here: it only keeps its settings). */
public class KuwaharaFilter extends ImageFilter {
    public final int radius;

    public KuwaharaFilter(int radius) {
        this.radius = radius;
    }
}

package gpufilter;

/** Stand-in for GPUImage's GPUImageLaplacianFilter (no GPU here: it only keeps its settings). */
public class LaplacianFilter extends ImageFilter {
    public final int value;

    public LaplacianFilter(int value) {
        this.value = value;
    }
}

package gpufilter;

/** Stand-in for GPUImage's GPUImage3x3ConvolutionFilter (no GPU here: it only keeps its settings). */
public class Convolution3x3Filter extends ImageFilter {
    public float[] kernel;

    public void setKernel(float[] kernel) {
        this.kernel = kernel;
    }
}

package gpufilter;

/** Stand-in for GPUImage's GPUImageFilter, the base of every GPU filter (no GPU here: no shader). */
public class ImageFilter {
    public ImageFilter() {
    }
}

package gpufilter;

/** Stand-in for GPUImage's GPUImageSmoothToonFilter (no GPU here: it only keeps its settings). */
public class SmoothToonFilter extends ImageFilter {
}

package gpufilter;

/** Stand-in for GPUImage's GPUImageWeakPixelInclusionFilter (no GPU here: it only keeps its settings). */
public class ColorItem extends ImageFilter {
}

package gpufilter;

/** Stand-in for GPUImage's GPUImageGrayscaleFilter (no GPU here: it only keeps its settings). */
public class GroupTailFilter extends ImageFilter {
}

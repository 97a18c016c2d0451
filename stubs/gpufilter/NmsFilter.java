package gpufilter;

/** Stand-in for GPUImage's GPUImageNonMaximumSuppressionFilter (no GPU here: it only keeps its settings). */
public class NmsFilter extends ImageFilter {
}

package gpufilter;

/** Stand-in for GPUImage's GPUImageDirectionalSobelEdgeDetectionFilter (no GPU here: it only keeps its settings). */
public class GroupMiddleFilter extends ImageFilter {
}

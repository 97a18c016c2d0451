package gpufilter;

/** Stand-in for GPUImage's GPUImageSketchFilter (no GPU here: it only keeps its settings). */
public class SketchFilter extends ImageFilter {
}

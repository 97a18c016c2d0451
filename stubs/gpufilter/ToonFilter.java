package gpufilter;

/** Stand-in for GPUImage's GPUImageToonFilter (no GPU here: it only keeps its settings). */
public class ToonFilter extends ImageFilter {
}

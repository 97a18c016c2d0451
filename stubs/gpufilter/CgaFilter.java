package gpufilter;

/** Stand-in for GPUImage's GPUImageCGAColorspaceFilter (no GPU here: it only keeps its settings). */
public class CgaFilter extends ImageFilter {
}

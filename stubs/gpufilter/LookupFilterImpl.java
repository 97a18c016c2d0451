package gpufilter;

/** Stand-in for GPUImage's GPUImageLookupFilter (no GPU here: it only keeps its settings). */
public class LookupFilterImpl extends LookupFilter {
}

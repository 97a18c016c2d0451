package gpufilter;

import java.util.List;

/** Stand-in for GPUImage's GPUImageFilterGroup (no GPU here: it only keeps its settings). */
public class FilterGroup extends ImageFilter {
    public final List<ImageFilter> filters;

    public FilterGroup(List<ImageFilter> filters) {
        this.filters = filters;
    }
}

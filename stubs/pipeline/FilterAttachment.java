package pipeline;

import gpufilter.ImageFilter;

/** Stand-in for the GPUImage job that sets a new filter on the renderer. */
public class FilterAttachment implements Runnable {
    public final FilterPipeline.Queue queue;
    public final ImageFilter filter;

    public FilterAttachment(FilterPipeline.Queue queue, ImageFilter filter) {
        this.queue = queue;
        this.filter = filter;
    }

    @Override
    public void run() {
        queue.filter = filter;
    }
}

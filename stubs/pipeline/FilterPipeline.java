package pipeline;

import android.content.Context;
import android.graphics.Bitmap;

import gpufilter.ImageFilter;

/**
 * Stand-in for the GPU image pipeline (GPUImage: one input picture, one current filter). The host
 * has no GPU: the pipeline keeps its picture and filter, and a render hands back a copy of its
 * input picture.
 */
public class FilterPipeline {
    public Bitmap bitmap;
    public Queue queue = new Queue();
    public ImageFilter filter;

    public FilterPipeline(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        queue.image = bitmap;
    }

    public void setFilter(ImageFilter filter) {
        this.filter = filter;
        queue.filter = filter;
    }

    public Bitmap render() {
        return copyOf(queue.image);
    }

    public Bitmap renderBitmap() {
        return copyOf(queue.image);
    }

    static Bitmap copyOf(Bitmap image) {
        if (image == null) {
            return null;
        }
        Bitmap.Config config = image.getConfig() != null ? image.getConfig() : Bitmap.Config.ARGB_8888;
        return image.copy(config, true);
    }

    /** Stand-in for the renderer the pipeline draws with: holds the picture and the filter. */
    public static class Queue {
        public Bitmap image;
        public ImageFilter filter;

        public void setImageBitmap(Bitmap bitmap, boolean recycle) {
            this.image = bitmap;
        }

        public void enqueue(Runnable task) {
            task.run();
        }
    }
}

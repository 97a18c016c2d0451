/*
 * Loads one thumbnail bitmap off the UI thread. It puts the result into its ImageView only if that
 * view's drawable still points back to this task. AsyncDrawable holds the task inside a
 * placeholder, and fromView reads it back out, which is what onPostExecute compares against. Both
 * links are weak references, so neither the view nor the task keeps the other alive.
 */
package loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.live.face.sticker.provider.GridViewItem;

import java.lang.ref.WeakReference;

/**
 * Loads one grid cell's thumbnail in the background. The cell's placeholder AsyncDrawable points
 * at the task, so a recycled cell can tell whether a finished load is still its own.
 */
public class ThumbnailTask extends AsyncTask<Long, Void, Bitmap> {
    public long itemId;
    public final WeakReference<ImageView> imageRef;
    public final GridViewItem item;
    public final int size;

    public ThumbnailTask(Context context, ImageView imageView, GridViewItem item, boolean flag, int size) {
        this.imageRef = new WeakReference<>(imageView);
        this.item = item;
        this.size = size;
    }

    /**
     * The task bound to the view through its placeholder, or null.
     */
    public static ThumbnailTask fromView(ImageView view) {
        if (view != null) {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getTask();
            }
        }
        return null;
    }

    public void load(Long[] ids) {
        itemId = ids[0];
        // Using the thread pool lets several cells load at once instead of queuing on AsyncTask's
        // serial default executor. itemId is recorded before execution starts.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ids);
    }

    public void cancelTask(boolean mayInterrupt) {
        cancel(mayInterrupt);
    }

    @Override
    protected Bitmap doInBackground(Long... ids) {
        return item.loadThumbnail(size);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (isCancelled() || bitmap == null) {
            return;
        }
        ImageView imageView = imageRef.get();
        // A recycled cell carries a newer task's placeholder, so this identity check keeps a stale
        // load from overwriting the newer image.
        if (imageView != null && fromView(imageView) == this) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<ThumbnailTask> taskRef;

        public AsyncDrawable(Resources res, Bitmap placeholder, ThumbnailTask task) {
            super(res, placeholder);
            this.taskRef = new WeakReference<>(task);
        }

        public ThumbnailTask getTask() {
            return taskRef.get();
        }
    }
}

/*
 * Fills a GridView with two kinds of tiles from one list of GridViewItem. A non-empty folderName
 * gives a folder tile with its name and image count; any other item is a photo tile with a
 * selected-count badge. Each thumbnail is loaded off the UI thread by a ThumbnailTask. While it
 * loads, the ImageView shows a ThumbnailDrawable that draws the placeholder and holds a weak
 * reference to that task. getThumbnailTask reads this link back, so getView can cancel a task left
 * from a recycled row, and onPostExecute can drop a result for a view that has moved on.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.face.sticker.provider.GridViewItem;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.lang.ref.WeakReference;
import java.util.List;

import android.os.AsyncTask;

public class GalleryAdapter extends BaseAdapter {
    /**
     * Backing list, kept by reference. Positions index straight into it and also serve as item
     * ids.
     */
    public List<GridViewItem> items;
    public LayoutInflater inflater;
    /**
     * Decoded once in the constructor and shown in each tile until its thumbnail arrives.
     */
    public Bitmap placeholder;
    public Context context;
    /**
     * Format for the image count, loaded from resources in the constructor; getView falls back to
     * %d if it is null.
     */
    public String countFormat = null;

    /**
     * Finds the loader bound to an ImageView through its placeholder drawable. Returns null for a
     * null view, for any other drawable (including a finished thumbnail, since setImageBitmap
     * replaces the drawable), or once the weakly held task has been collected.
     */
    public static ThumbnailTask getThumbnailTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof ThumbnailDrawable) {
                return ((ThumbnailDrawable) drawable).taskRef.get();
            }
        }
        return null;
    }

    @SuppressLint("NewApi")
    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views are cached in a ViewHolder stored as the tag; a
        // reused row takes its holder back from the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.grid_item, null);
            viewHolder = new ViewHolder();
            viewHolder.pathText = convertView.findViewById(R.id.textView_path);
            viewHolder.countText = convertView.findViewById(R.id.textViewCount);
            viewHolder.imageView = convertView.findViewById(R.id.imageView);
            viewHolder.textContainer = convertView.findViewById(R.id.grid_item_text_container);
            viewHolder.selectedCountText = convertView.findViewById(R.id.textViewSelectedItemCount);
            viewHolder.chooseView = convertView.findViewById(R.id.choose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String folderName = this.items.get(position).folderName;
        boolean startTask = true;
        // Visibility is written only when it differs from the wanted state, and the badge and the
        // choose view always change together.
        if (folderName != null && folderName.length() != 0) {
            if (viewHolder.textContainer.getVisibility() == View.GONE) {
                viewHolder.textContainer.setVisibility(View.VISIBLE);
            }
            viewHolder.pathText.setText(this.items.get(position).folderName);
            if (this.countFormat == null) {
                this.countFormat = "%d";
            }
            viewHolder.countText.setText(String.format(this.countFormat, Integer.valueOf(this.items.get(position).imageCount)));
            if (viewHolder.selectedCountText.getVisibility() == View.VISIBLE) {
                viewHolder.selectedCountText.setVisibility(View.INVISIBLE);
                viewHolder.chooseView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (viewHolder.textContainer.getVisibility() == View.VISIBLE) {
                viewHolder.textContainer.setVisibility(View.GONE);
            }
            // A photo tile shows its badge only for a selectedCount above zero; at zero a visible
            // badge is hidden again.
            if (this.items.get(position).selectedCount > 0) {
                TextView textView = viewHolder.selectedCountText;
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(this.items.get(position).selectedCount);
                textView.setText(sb.toString());
                if (viewHolder.selectedCountText.getVisibility() == View.INVISIBLE) {
                    viewHolder.selectedCountText.setVisibility(View.VISIBLE);
                    viewHolder.chooseView.setVisibility(View.VISIBLE);
                }
            } else if (viewHolder.selectedCountText.getVisibility() == View.VISIBLE) {
                viewHolder.selectedCountText.setVisibility(View.INVISIBLE);
                viewHolder.chooseView.setVisibility(View.INVISIBLE);
            }
        }
        long itemId = position;
        ImageView imageView = viewHolder.imageView;
        GridViewItem gridViewItem = this.items.get(position);
        // A recycled ImageView may still carry the task started for the position it showed before.
        ThumbnailTask thumbnailTask = getThumbnailTask(imageView);
        if (thumbnailTask != null) {
            long boundId = thumbnailTask.boundId;
            // A task for another position is cancelled and replaced; one for this position,
            // running or pending, is kept.
            if (boundId != itemId) {
                thumbnailTask.cancel(true);
            } else {
                startTask = false;
            }
        }
        if (startTask) {
            // The placeholder drawable is installed before execute, so the next getView for this
            // view finds the new task at once.
            ThumbnailTask newTask = new ThumbnailTask(imageView, gridViewItem);
            imageView.setImageDrawable(new ThumbnailDrawable(this.context.getResources(), this.placeholder, newTask));
            // Set here on the UI thread, which reads it above, before the task can start.
            newTask.boundId = itemId;
            newTask.execute(new Long[]{itemId});
        }
        return convertView;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public ImageView imageView;
        public TextView selectedCountText;
        public View chooseView;
        public View textContainer;
        public TextView countText;
        public TextView pathText;
    }

    /**
     * Loads one thumbnail off the UI thread and posts it only to the ImageView it was started for.
     */
    public class ThumbnailTask extends AsyncTask {
        public GridViewItem item;
        public long boundId = 0;
        public final WeakReference<ImageView> imageRef;

        @Override // android.os.AsyncTask
        public Object doInBackground(Object[] params) {
            // Stores the passed id again; it equals the value getView already set.
            this.boundId = ((Long[]) params)[0].longValue();
            return this.item.loadThumbnail();
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Object result) {
            Bitmap bitmap = (Bitmap) result;
            // A cancelled task's result is dropped. The bitmap is applied only while the view is
            // still alive and its drawable still points to this task, so a view recycled for
            // another position is not overwritten.
            if (isCancelled()) {
                bitmap = null;
            }
            if (this.imageRef != null && bitmap != null && !bitmap.isRecycled()) {
                ImageView imageView = this.imageRef.get();
                if (this == GalleryAdapter.getThumbnailTask(imageView) && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }

        public ThumbnailTask(ImageView view, GridViewItem item) {
            this.imageRef = new WeakReference<>(view);
            this.item = item;
        }
    }

    public static class ThumbnailDrawable extends BitmapDrawable {
        /**
         * Held weakly, so the drawable does not keep a finished or cancelled task alive.
         */
        public final WeakReference<ThumbnailTask> taskRef;

        public ThumbnailDrawable(Resources resources, Bitmap bitmap, ThumbnailTask task) {
            super(resources, bitmap);
            this.taskRef = new WeakReference<>(task);
        }
    }

    public GalleryAdapter(Context context, List<GridViewItem> list, GridView gridView) {
        this.items = list;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
        this.context = context;
        this.countFormat = context.getString(R.string.gallery_photos);
    }
}

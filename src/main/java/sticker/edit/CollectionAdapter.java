/*
 * RecyclerView adapter that shows one thumbnail for each GridViewItem in a list and loads each
 * image in the background through ThumbnailTask. The adapter position doubles as the item id
 * handed to the task. On each bind, the task already attached to the ImageView is checked first,
 * so a recycled view does not start a second load for the item it is already loading. Until a load
 * finishes, the view shows a shared placeholder bitmap that is decoded once in the constructor.
 */
package sticker.edit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ViewClickListener;

import com.live.face.sticker.provider.GridViewItem;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.List;

import loader.ThumbnailTask;

public class CollectionAdapter extends RecyclerView.Adapter {


    public Context context;
    /**
     * Held by reference, so getItemCount and onBindViewHolder read whatever the caller's list
     * holds at that moment.
     */
    public List<GridViewItem> items;

    /**
     * Decoded once and reused by every bind as the image shown while a thumbnail loads.
     */
    public final Bitmap placeholder;
    public CollectionItemListener listener;
    /**
     * Size passed to every ThumbnailTask the adapter creates; the constructor sets it to 400.
     */
    public int thumbnailSize;

    public CollectionAdapter(Context context, List<GridViewItem> items) {
        this.items = items;
        this.context = context;

        Resources res = context.getResources();

        this.placeholder = BitmapFactory.decodeResource(res, R.drawable.empty_photo);

        this.thumbnailSize = 400;
    }

    public interface CollectionItemListener {

    }


    /**
     * The holder keeps the thumbnail view, and passes itself to a ViewClickListener, so a click
     * can reach the holder and through it the enclosing adapter.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public final CollectionAdapter adapter = CollectionAdapter.this;

        public CollectionViewHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.item_collection_thumbnail);
            thumbnail.setOnClickListener(new ViewClickListener(this));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,int position){
        CollectionViewHolder holder = (CollectionViewHolder)viewHolder;

        // The position is used as the load id, so each id follows the item's place in the list
        // rather than the item itself.
        long itemId = position;
        ImageView thumbnail = holder.thumbnail;

        ThumbnailTask bitmapWorkerTask = ThumbnailTask.fromView(thumbnail);

        // a running task for the same item is kept, any other one is cancelled
        boolean cancel = true;

        if (bitmapWorkerTask != null) {
            // A task whose itemId is 0 never counts as a match, so binding position 0 cancels and
            // restarts its load every time.
            if (bitmapWorkerTask.itemId == 0 || bitmapWorkerTask.itemId != itemId) {

                bitmapWorkerTask.cancelTask(true);
            } else {
                cancel = false;
            }
        }
        if (cancel) {
            GridViewItem item = items.get(position);

            ThumbnailTask newWorkerTask = new ThumbnailTask(context, thumbnail, item, false, this.thumbnailSize);
            // The drawable combines the shared placeholder bitmap with the new task, and it is set
            // on the view before load is called.
            ThumbnailTask.AsyncDrawable placeholder = new ThumbnailTask.AsyncDrawable(
                    context.getResources(), this.placeholder, newWorkerTask);
            thumbnail.setImageDrawable(placeholder);
            // The id is passed as a one-element Long array.
            newWorkerTask.load(new Long[]{itemId});
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,int viewType){
        // Inflated with the parent but not attached to it, because RecyclerView adds the view
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_collection, viewGroup, false);

        return new CollectionViewHolder(view);
    }

    @Override
    public int getItemCount(){
        return items.size();
    }


}

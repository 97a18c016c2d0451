/*
 * A RecyclerView adapter that shows one thumbnail per asset path and keeps at most one row
 * highlighted. selectPosition stores the new index in selectedIndex and asks RecyclerView to
 * rebind the old and new rows. The rebind runs onBindViewHolder, which decodes the thumbnail
 * through decodeThumb and picks the row background by comparing the position with selectedIndex.
 * Decoding happens on the calling thread at every bind, rebinds included.
 */
package adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DispatchClickListener;

import font.FontAdapter;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Thumbnails of background pictures in the assets; the row at selectedIndex is highlighted.
 */
public class BackgroundThumbAdapter extends RecyclerView.Adapter<BackgroundThumbAdapter.ItemViewHolder> {
    public static final int THUMB_SIZE = 150;
    public List<String> paths;
    /**
     * -1 means no row is highlighted, since no adapter position equals it.
     */
    public int selectedIndex = -1;
    public FontAdapter.ItemSelectListener listener;

    public BackgroundThumbAdapter(List<String> assetPaths) {
        this.paths = assetPaths;
    }

    /**
     * Moves the highlight to position; a negative position highlights nothing.
     */
    public void selectPosition(int position) {
        // The old index is saved before it is overwritten so that row can be redrawn without the
        // highlight; selecting the same row twice notifies it twice.
        int previous = selectedIndex;
        selectedIndex = position;
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg_thumb, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // The click listener is attached once per holder when it is created, not again at each
        // bind.
        view.setOnClickListener(new DispatchClickListener(holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // A null bitmap from a failed read leaves the ImageView empty.
        holder.thumb.setImageBitmap(decodeThumb(holder.itemView, paths.get(position)));
        // Both branches set the background because holders are recycled; without the else a reused
        // holder would keep a stale highlight.
        if (position == selectedIndex) {
            holder.container.setBackgroundResource(R.drawable.selected_color_blue);
        } else {
            holder.container.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Decodes the asset at a power-of-two reduction that keeps its long side at most THUMB_SIZE.
     * Returns null when the asset cannot be read.
     */
    public static Bitmap decodeThumb(View view, String assetPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight, with no pixel memory allocated.
            options.inJustDecodeBounds = true;
            InputStream bounds = view.getContext().getAssets().open(assetPath);
            BitmapFactory.decodeStream(bounds, null, options);
            bounds.close();
            int sampleSize = 1;
            // Integer division halves the long side until it fits: for a 1000x600 asset the loop
            // gives 1000, 500, 250, then 125 at sampleSize 8, which stops it.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > THUMB_SIZE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            // The first stream has been read through, so the decode pass opens the asset again.
            InputStream in = view.getContext().getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Exposes the enclosing adapter to code that holds only the holder.
         */
        public final BackgroundThumbAdapter adapter = BackgroundThumbAdapter.this;
        public final View container;
        public final ImageView thumb;

        public ItemViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            thumb = view.findViewById(R.id.imvThumb);
        }
    }
}

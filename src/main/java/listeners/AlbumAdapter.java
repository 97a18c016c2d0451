/*
 * The list is made of nested RecyclerViews. Each outer row gets a new PhotoAdapter over its
 * group's paths. PhotoAdapter is an inner class, so taps in every grid reach the single listener
 * field of this adapter. Thumbnails are decoded on the calling thread while binding, through
 * decodeThumbnail.
 */
package listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.face.sticker.check.build.utils.beaut.AlbumActivity;

import java.util.List;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * One row per day of AlbumActivity: the date, then that day's photos in a 3-column grid. Each
 * entry of a group's fileNames is a full file path.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.GroupViewHolder> {
    public final List<AlbumActivity.DateGroup> groups;
    /**
     * Read at click time, so it may be set after the adapter is attached.
     */
    public PhotoClickListener listener;

    public AlbumAdapter(List<AlbumActivity.DateGroup> groups) {
        this.groups = groups;
    }

    public interface PhotoClickListener {
        void onPhotoClick(String path);
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_group, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        AlbumActivity.DateGroup group = groups.get(position);
        holder.dateText.setText(group.displayDate);
        // A new PhotoAdapter on every bind replaces the recycled row's grid contents with this
        // group's photos.
        holder.photoList.setAdapter(new PhotoAdapter(group.fileNames));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;
        public final RecyclerView photoList;

        public GroupViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.tv_album_date);
            photoList = view.findViewById(R.id.rcv_album_photos);
            // The 3-column layout manager is set once per holder, so rebinding only swaps the
            // adapter.
            photoList.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        }
    }

    /**
     * Non-static so its click handler can read the enclosing adapter's listener.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
        public final List<String> paths;

        public PhotoAdapter(List<String> paths) {
            this.paths = paths;
        }

        @NonNull
        @Override
        public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_photo, parent, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
            final String path = paths.get(position);
            // A file that cannot be decoded gives a null bitmap, which leaves the image empty.
            holder.photo.setImageBitmap(decodeThumbnail(path, 300));
            // A new click listener on every bind captures this row's path, replacing the one from
            // the holder's previous row.
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onPhotoClick(path);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;

        public PhotoViewHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.imv_album_photo);
        }
    }

    /**
     * Decodes the file at the smallest power-of-two reduction whose long side is at most maxSide.
     */
    public static Bitmap decodeThumbnail(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longSide / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        // A fresh Options object leaves inJustDecodeBounds false, so this pass decodes the pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}

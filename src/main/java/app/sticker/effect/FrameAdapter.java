/*
 * Binds a list of LayerItem thumbnails to a RecyclerView and highlights one selected row. Each
 * image is loaded with Picasso, from app assets or, for type 2, from a file. setSelectedPosition
 * marks the old and new rows as changed, so onBindViewHolder repaints their backgrounds. The
 * context is captured in onCreateViewHolder and reused during binding for Picasso tags and colors.
 * Taps on a row's image go to ClickHandler together with its holder.
 */
package app.sticker.effect;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import model.LayerItem;
import sticker.edit.FrameStyle;
import frame.art.master.live.face.sticker.sweet.camera.R;
import java.io.File;
import java.util.List;
import app.listeners.ClickHandler;

public class FrameAdapter extends RecyclerView.Adapter {

    public List<LayerItem> items;

    /**
     * -1 means no selection; onBindViewHolder compares each bound position with this value to
     * choose the background.
     */
    public int selectedPosition = -1;
    /**
     * Filled from the parent in onCreateViewHolder, which runs before any holder is bound, and
     * then used as the Picasso tag and color source.
     */
    public Context context;
    public FrameStyle frameStyle;

    public FrameAdapter(List<LayerItem> items) {
        this.items = items;
    }

    /**
     * An out-of-range position keeps the old selection, so setSelectedPosition(-1) does not clear
     * it. It only refreshes the old row, which stays highlighted.
     */
    public void setSelectedPosition(int position) {
        int oldPos = selectedPosition;
        if (oldPos >= 0 && oldPos < items.size()) {
            // The rebind this requests happens later, after selectedPosition has been updated, so
            // the old row is then drawn with the plain background.
            notifyItemChanged(selectedPosition);
        }
        if (position >= 0 && position < items.size()) {
            selectedPosition = position;
            notifyItemChanged(position);
        }
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false);
        return new FrameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameViewHolder vh = (FrameViewHolder) holder;
        LayerItem item = items.get(position);
        // Type 0 and every type other than 2 load the same asset path at width 100; only type 2
        // reads from a file.
        if (item.type == 0) {
            RequestCreator rc = Picasso.get().load("file:///android_asset/" + item.assetPath);
            // A height of 0 tells Picasso to keep the aspect ratio while scaling to width 100.
            rc.resize(100, 0);
            // Tagging by context lets Picasso pause or cancel all of this adapter's requests as a
            // group.
            rc.tag(context);
            rc.placeholder(R.color.place_holder_even);
            rc.into(vh.imageView, null);
        } else if (item.type == 2) {
            File file = new File(item.filePath);
            // A missing file skips the load entirely, with no placeholder set.
            if (file.exists()) {
                RequestCreator rc = Picasso.get().load(Uri.fromFile(file));
                rc.tag(context);
                rc.placeholder(R.color.place_holder_even);
                rc.into(vh.imageView, null);
            }
        } else {
            RequestCreator rc = Picasso.get().load("file:///android_asset/" + item.assetPath);
            rc.resize(100, 0);
            rc.tag(context);
            rc.placeholder(R.color.place_holder_even);
            rc.into(vh.imageView, null);
        }
        if (item.label != null) {
            vh.nameView.setText(item.label);
        }
        // The background is set on every bind in both branches, so a recycled holder always shows
        // the right highlight for its new position.
        if (position == selectedPosition) {
            vh.container.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.lightColorPrimary));
        } else {
            vh.container.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.gray));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public LinearLayout container;
        public TextView nameView;
        /**
         * Keeps the enclosing adapter reachable from the holder, for example by the ClickHandler
         * built below.
         */
        public final FrameAdapter adapter = FrameAdapter.this;

        public FrameViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.root);
            nameView = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.imv_item_frame);
            // Only the image view gets the listener, so taps on the label or container do not
            // reach ClickHandler.
            imageView.setOnClickListener(new ClickHandler(this));
        }
    }
}

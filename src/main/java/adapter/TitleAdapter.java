/*
 * Adapter for square category covers that Picasso loads from the app's assets. A tap on a cover
 * calls selectItem, which redraws the old and new rows, and then asks the FrameStyle callback to
 * turn to the page with the same position. The bind draws the selection mask only when
 * singleSelect is set and the row equals selectedPosition.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.List;

import model.LayerItem;
import screen.ScreenUtils;
import sticker.edit.FrameStyle;

/**
 * Strip of category thumbnails; a tap highlights the item and turns the catalogue to its page.
 */
public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.TitleHolder> {

    public final List<LayerItem> items;
    public final Context context;
    public final FrameStyle callback;
    // True keeps exactly one item highlighted.
    public boolean singleSelect;
    /**
     * -1 means nothing is selected yet, so the first selectItem has no old row to redraw.
     */
    public int selectedPosition = -1;

    public TitleAdapter(List<LayerItem> items, Context context, FrameStyle callback) {
        this.items = items;
        this.context = context;
        this.callback = callback;
    }

    /**
     * Moves the highlight to the given item and redraws the old and the new one.
     */
    public void selectItem(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        // Only the old index is checked against -1, so callers must pass a valid adapter position.
        notifyItemChanged(position);
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final View textLayout;
        public final View maskLayout;

        public TitleHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.imvCover);
            textLayout = itemView.findViewById(R.id.llText);
            maskLayout = itemView.findViewById(R.id.maskSelect);
        }
    }

    @NonNull
    @Override
    public TitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_frame_02, parent, false);
        // Square items as high as the strip.
        int size = ScreenUtils.getMenuHeight();
        itemView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        TitleHolder holder = new TitleHolder(itemView);
        // The cover's own layout params get the same size, so the image fills the square item.
        holder.cover.getLayoutParams().width = size;
        holder.cover.getLayoutParams().height = size;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TitleHolder holder, final int position) {
        Picasso.get().load("file:///android_asset/" + items.get(position).assetPath).into(holder.cover);
        // The text block is hidden on every item, whatever its layout says.
        holder.textLayout.setVisibility(View.INVISIBLE);
        // Set on every bind because recycled holders keep the visibility of their last item.
        holder.maskLayout.setVisibility(singleSelect && position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        // A new listener is made at each bind and captures that bind's position.
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(position);
                // The highlight moves before the page turns, both at the same position.
                callback.setCurrentPage(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Shows a list of LayerItem stickers in a RecyclerView, loading each cover with Picasso from the
 * app assets or from a file on disk. Each bind sets label visibility from showLabels, the
 * selection mask from selectedPosition, and a fresh ItemClickListener that hands taps to the
 * listener field. The catalogue constructor fills listener with a callback that forwards taps to
 * an app.sticker.effect.ItemClickListener. The four-argument constructor leaves listener null, so
 * it must be set before any cell is tapped.
 */
package app.listeners;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import frame.art.master.live.face.sticker.sweet.camera.R;

import model.LayerItem;
import sticker.edit.ViewHolderCallback;

import java.io.File;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    public final Context context;
    public final List<LayerItem> items;
    public ViewHolderCallback listener;

    /**
     * When true, textLayout is shown. When false, it is made INVISIBLE, so it still takes its
     * space in the cell.
     */
    public boolean showLabels = false;
    /**
     * Layout inflated for every cell. It must contain imvCover, llText and maskSelect, because
     * binding uses all three views.
     */
    public int layoutId;

    public StickerAdapter(List<LayerItem> items, Context context, boolean showLabels, int layoutId) {
        this.items = items;
        this.context = context;
        this.showLabels = showLabels;
        this.layoutId = layoutId;
    }

    // Catalogue callback of the sticker pages, and the size of their cells when set.
    public app.sticker.effect.ItemClickListener itemClickListener;
    public LinearLayout.LayoutParams itemLayoutParams;

    /**
     * Sticker page cells without labels; a tapped cell goes to the given listener.
     */
    public StickerAdapter(List<LayerItem> items, FragmentActivity activity, app.sticker.effect.ItemClickListener listener) {
        this(items, activity, false, R.layout.item_frame_02);
        this.itemClickListener = listener;
        this.listener = new ViewHolderCallback() {
            @Override
            public void onViewBound(LayerItem item, int position) {
                itemClickListener.onItemClick(item, position);
            }
        };
    }

    /**
     * Redraws both the old and the new cell, so only one mask stays visible. For example, moving
     * from 3 to 7 redraws 3 and 7, while passing -1 redraws only 3 and clears the selection.
     */
    public void setSelectedPosition(int selectedPosition) {
        int previousPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;

        if(previousPosition >= 0){
            notifyItemChanged(previousPosition);

        }

        if(this.selectedPosition >= 0){
            notifyItemChanged(this.selectedPosition);
        }

    }

    /**
     * -1 means no cell is selected.
     */
    public int selectedPosition = -1;



    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;

        public RelativeLayout textLayout;
        public RelativeLayout maskLayout;

        public StickerViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.imvCover);
            TextView title = itemView.findViewById(R.id.title);
            textLayout = itemView.findViewById(R.id.llText);
            maskLayout = itemView.findViewById(R.id.maskSelect);
        }
    }

    @Override
    @NonNull
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(this.layoutId, parent, false);
        return new StickerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, final int position) {
        final LayerItem item = items.get(position);

        // Source type 3 loads from the app assets, type 0 from a file path.
        RequestCreator request = null;
        if (item.sourceType == 3) {
            request = Picasso.get().load("file:///android_asset/" + item.assetPath);
        }



        if (item.sourceType == 0){
            File file = new File(item.filePath);
            // If the file does not exist, no request is made.
            if (file.exists()){
                Uri uri = Uri.fromFile(file);
                request = Picasso.get().load(uri);
            }else if(!TextUtils.isEmpty(null)){
                request = Picasso.get().load((String) null);
            }
        }

        // Any other sourceType also leaves request null. In that case no image is loaded, and the
        // cover keeps whatever the recycled view last showed.
        if (request != null) {
            request.into(holder.cover, null);
        }

        // The cover keeps its own layout params; only their size is taken.
        if (itemLayoutParams != null) {
            holder.cover.getLayoutParams().width = itemLayoutParams.width;
            holder.cover.getLayoutParams().height = itemLayoutParams.height;
        }

        if(showLabels){
            holder.textLayout.setVisibility(View.VISIBLE);
        }else{
            holder.textLayout.setVisibility(View.INVISIBLE);
        }

        // Every bind sets the mask explicitly, so a recycled view never carries a stale selection.
        if(position == selectedPosition){
            holder.maskLayout.setVisibility(View.VISIBLE);
        }else{
            holder.maskLayout.setVisibility(View.INVISIBLE);
        }

        // A new listener is made on every bind, so the item and position it sends match this bind
        // of the view.
        holder.cover.setOnClickListener(new ItemClickListener(this, item, position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}

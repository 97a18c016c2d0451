/*
 * Shows each entry of paths as a thumbnail loaded by Picasso from the app's assets. The mask view
 * is visible only on the row at selectedPosition. Clicks on a thumbnail go to an
 * ActionClickListener2 built from the holder. A change to selectedPosition shows only once the
 * affected rows are bound again.
 */
package effect;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.listeners.ActionClickListener2;
import app.ui.CalloutClickListener;
import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Brush styles of the Brush tool: one thumbnail per style, the selected one under a mask.
 */
public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> paths;
    /**
     * Index of the highlighted style; it starts on the first.
     */
    public int selectedPosition = 0;
    public CalloutClickListener listener;

    public EffectAdapter(List<String> assetPaths) {
        this.paths = assetPaths;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_callout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Paths are relative to the assets folder. centerInside keeps the whole image within 200
        // by 200 px without cropping.
        Picasso.get()
                .load(Uri.parse("file:///android_asset/" + paths.get(position)))
                .resize(200, 200).centerInside()
                .into(itemHolder.thumbnail);
        itemHolder.mask.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives the click listener, which receives only the holder, a way back to this adapter.
         */
        public EffectAdapter adapter = EffectAdapter.this;
        public ImageView thumbnail;
        public View mask;

        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            mask = itemView.findViewById(R.id.mask);
            thumbnail.setOnClickListener(new ActionClickListener2(this));
        }
    }
}

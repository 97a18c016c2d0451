/*
 * Shows asset image paths as thumbnails in a RecyclerView and marks at most one selected row with
 * a visible mask. Each bound row loads its image with Picasso from the app's asset folder, resized
 * to 200 by 200 and centered inside. The selection is kept in selectedPosition, and changing it
 * rebinds both the old and new rows so the mask moves between them. Taps on a thumbnail go to a
 * ClickDispatcher built with the holder, and the holder exposes its owning adapter.
 */
package app.sticker.effect;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickDispatcher;
import app.ui.CalloutClickListener;

import frame.art.master.live.face.sticker.sweet.camera.R;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CalloutAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<String> paths;
    /**
     * -1 means no row is selected, so no mask shows until setSelectedPosition is called.
     */
    public int selectedPosition = -1;

    public CalloutClickListener clickListener;

    public CalloutAdapter(List<String> paths) {
        this.paths = paths;
    }

    public void setSelectedPosition(int selectedPosition) {
        int prePosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // The old row is rebound first so that its mask is hidden, and then the new row is rebound
        // so that its mask is shown.
        notifyItemChanged(prePosition);
        notifyItemChanged(this.selectedPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_callout, parent, false);
        return new CalloutHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CalloutHolder calloutHolder = (CalloutHolder) holder;
        Picasso.get()
                .load(Uri.parse("file:///android_asset/" + paths.get(position)))
                .resize(200, 200).centerInside()
                .into(calloutHolder.thumbnail);

        // Visibility is set on every bind because holders are recycled, and a reused row would
        // otherwise keep a mask from an earlier position.
        if (position == selectedPosition) {
            calloutHolder.mask.setVisibility(View.VISIBLE);
        } else {
            calloutHolder.mask.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class CalloutHolder extends RecyclerView.ViewHolder {
        /**
         * Lets the click dispatcher, which receives the holder, reach the adapter that owns it.
         */
        public CalloutAdapter adapter = CalloutAdapter.this;
        public ImageView thumbnail;
        public RelativeLayout mask;

        public CalloutHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            mask = itemView.findViewById(R.id.mask);
            thumbnail.setOnClickListener(new ClickDispatcher(this));
        }
    }
}

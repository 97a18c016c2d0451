/*
 * Shows effect items as text rows and colours the selected row's text differently. select() moves
 * the highlight: it rebinds the old row, stores and rebinds the new one when it is in range, and
 * then scrolls the layout manager to it. A tap on a row does not change the selection itself.
 * Instead, it passes the row's adapter position to the FrameStyle listener through setCurrentPage.
 */
package app.sticker.effect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.model.EffectItem;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.List;

import sticker.edit.FrameStyle;

/**
 * Adapter for the effect sub-filter list.
 */
public class SubFilterAdapter extends RecyclerView.Adapter {

    public LinearLayoutManager layoutManager;
    public List<EffectItem> items;
    public FrameStyle listener;
    /**
     * -1 means no row is highlighted, and select() stores only positions inside the list.
     */
    public int selectedPosition = -1;

    /**
     * The context argument is not kept.
     */
    public SubFilterAdapter(List<EffectItem> items, Context context, FrameStyle listener, LinearLayoutManager layoutManager) {

        this.items = items;
        this.listener = listener;
        this.layoutManager = layoutManager;
    }

    public void select(int position) {
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            notifyItemChanged(selectedPosition);
        }
        // An out-of-range position keeps the previous selection, even though the old row was
        // already rebound above.
        if (position >= 0 && position < items.size()) {
            selectedPosition = position;
            notifyItemChanged(selectedPosition);
        }
        // This scroll also runs for out-of-range positions, and the position doubles as the pixel
        // offset: position 3 scrolls item 3 to 3 pixels from the start edge.
        layoutManager.scrollToPositionWithOffset(position, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect_subfilter, parent, false);
        return new SubFilterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SubFilterHolder subFilterHolder = (SubFilterHolder) holder;
        EffectItem item = items.get(position);
        subFilterHolder.label.setText(item.name);
        // The colour is picked on every bind because holders are recycled: the selected position
        // gets text_select_main and all others get text_main.
        subFilterHolder.label.setTextColor(subFilterHolder.label.getContext().getResources().getColor(
                position == selectedPosition ? R.color.text_select_main : R.color.text_main));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SubFilterHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public SubFilterHolder(View view) {
            super(view);

            label = view.findViewById(R.id.tv_item_subfilter);
            RelativeLayout root = view.findViewById(R.id.root_item_subfilter);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has
                    // no position, and that value is passed on unchanged.
                    listener.setCurrentPage(getAdapterPosition());
                }
            });

        }
    }
}

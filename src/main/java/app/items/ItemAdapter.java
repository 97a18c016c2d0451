package app.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.selection.ItemClickListener;

/**
 * List adapter whose row taps go to listener (an ItemClickListener).
 */
public class ItemAdapter {
    public ItemClickListener listener;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemAdapter owner;

        public ItemViewHolder(View itemView, ItemAdapter owner) {
            super(itemView);
            this.owner = owner;
        }
    }
}

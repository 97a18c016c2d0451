/*
 * Each row is built in code as a square FrameLayout holding a centred white "Aa" label. The label
 * is set in the typeface that FontCache gives for "font_text/" plus that row's file name. A tap
 * only reports the row's adapter position to the listener. The highlight moves only through
 * setSelectedPosition, which FontSelectCallback calls and which rebinds just the old and new rows.
 */
package font;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.fonts.FontCache;
import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * One square "Aa" row per font file of assets font_text/, the selected row highlighted.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ItemViewHolder> {
    public String[] fontNames;
    public Context context;
    public int itemSize;
    /**
     * -1 means no row is highlighted, so the first setSelectedPosition has no previous row to
     * refresh.
     */
    public int selectedIndex = -1;
    public ItemSelectListener listener;

    public FontAdapter(String[] fontNames, Context context, int itemSize) {
        this.fontNames = fontNames;
        this.context = context;
        this.itemSize = itemSize;
    }

    /**
     * Only the two affected rows are rebound. Passing the current position again refreshes that
     * one row twice.
     */
    public void setSelectedPosition(int position) {
        int previous = selectedIndex;
        selectedIndex = position;
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        // Both sides are fixed to itemSize, so every cell stays square whatever the label's text
        // size.
        container.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        TextView label = new TextView(parent.getContext());
        label.setText("Aa");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        container.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final ItemViewHolder holder = new ItemViewHolder(container);
        // There is no layout resource or view id, so the holder keeps the label for binding to
        // restyle directly.
        holder.label = label;
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured here, because a holder
                // is reused for other rows. NO_POSITION, reported while the item is being removed
                // or the data changes, is dropped.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemSelected(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Typeface and background are both set on every bind, since a recycled holder still
        // carries its previous row's styling.
        Typeface typeface = FontCache.getTypeface(context, "font_text/" + fontNames[position]);
        holder.label.setTypeface(typeface);
        if (position == selectedIndex) {
            holder.container.setBackgroundResource(R.drawable.selected_color_blue);
        } else {
            holder.container.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        // A null array shows an empty list instead of failing.
        return fontNames == null ? 0 : fontNames.length;
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);

        /**
         * This adapter never calls this method.
         */
        void onSelectionChanged(int previous, int current);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView label;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.container = itemView;
        }
    }
}

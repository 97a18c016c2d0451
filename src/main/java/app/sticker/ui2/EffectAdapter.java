/*
 * RecyclerView adapter that shows one icon-and-label cell per LabelOption in items. Display is set
 * by public fields after construction: allCaps upper-cases labels, and tinted hides the reset
 * layout and colors the cell at selectedPosition as selected and every other cell as normal. Taps
 * on a cell go through a ClickDispatcher given the view holder.
 */
package app.sticker.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.blend.TintHelper;
import app.listeners.ClickDispatcher;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.List;

import sticker.edit.LabelOption;

public class EffectAdapter extends RecyclerView.Adapter {

    public List<LabelOption> items;

    public Context context;

    /**
     * When false, icon tint and label color stay as the layout sets them, so selectedPosition has
     * no visible effect.
     */
    public boolean tinted = false;
    public boolean allCaps = false;
    public int style = 0;
    /**
     * -1 matches no position, so no cell shows as selected.
     */
    public int selectedPosition = -1;
    public OnItemClickListener listener;

    public EffectAdapter(List<LabelOption> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_effect, parent, false);
        return new EffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        EffectViewHolder holder = (EffectViewHolder) viewHolder;
        LabelOption option = items.get(position);
        // LabelOption.index is used as a drawable resource id.
        holder.icon.setImageResource(option.index);
        holder.label.setText(option.title);
        // Caps are only switched on here, so a holder bound while allCaps was true keeps caps
        // after the flag is turned off.
        if (allCaps) {
            holder.label.setAllCaps(true);
        }
        if (tinted) {
            holder.resetLayout.setVisibility(View.GONE);
            // Both branches set tint and text color, so a recycled holder never keeps the previous
            // item's selection look.
            if (position == selectedPosition) {
                TintHelper.setTintSelected(context, holder.icon);
                holder.label.setTextColor(context.getResources().getColor(R.color.text_select_main));
            } else {
                TintHelper.setTintMain(context, holder.icon);
                holder.label.setTextColor(context.getResources().getColor(R.color.text_main));
            }
        }
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        /**
         * Reference back to the owning adapter, reachable from the holder.
         */
        public final EffectAdapter adapter = EffectAdapter.this;

        public ImageView icon;
        public TextView label;
        public RelativeLayout resetLayout;

        public EffectViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imv_item_effect);
            label = itemView.findViewById(R.id.tv_item_effect);
            resetLayout = itemView.findViewById(R.id.rl_reset);
            ConstraintLayout clItem = itemView.findViewById(R.id.cl_item_effect);
            // The whole constraint-layout cell is the tap target, not just the icon.
            clItem.setOnClickListener(new ClickDispatcher(this));
        }
    }

    /**
     * Receives the adapter position of a tapped cell.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

/*
 * Shows bottom menu items, each with an icon and a label, in a RecyclerView. onBindViewHolder
 * styles the row at selectedPosition with the selected text colour, the option's alternate icon
 * and the selected tint, and all other rows with the main colour and tint, unless tinted is set.
 * setSelectedPosition and clearSelection change selectedPosition and rebind the affected rows so
 * the highlight moves. Clicks on a row's root go to ClickHandler, which gets the view holder and
 * through it this adapter.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.blend.TintHelper;

import app.listeners.ClickHandler;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.List;

import sticker.edit.LabelOption;

public class BottomMenuAdapter extends RecyclerView.Adapter {
    public int clickedIndex;
    /**
     * When true, binding sets icon, label and background only and applies no selection styling.
     */
    public boolean tinted;
    public LinearLayout.LayoutParams itemLayoutParams;
    public List<LabelOption> items;
    public Context context;
    /**
     * -1 means no item is selected.
     */
    public int selectedPosition;
    public int backgroundColorRes;
    public String title;
    public boolean paddingEnabled;
    public MenuItemListener listener;
    // Set for the Tools card; every row gets the background colour either way.
    public boolean useBackground;

    public BottomMenuAdapter(List<LabelOption> items, Context context) {
        Color.parseColor("#000000");
        this.clickedIndex = 0;
        Color.parseColor("#DD9E4B");
        this.selectedPosition = -1;
        this.backgroundColorRes = R.color.menu_main;
        this.title = "";
        this.paddingEnabled = false;
        this.items = items;
        this.context = context;
        // Every item view gets this same params object.
        this.itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The old row is notified before the reset; the rebind runs later, sees -1 and draws that row
     * unselected.
     */
    public void clearSelection() {
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = -1;
    }

    /**
     * A negative position rebinds the old row but leaves selectedPosition unchanged.
     */
    public void setSelectedPosition(int position) {
        int previousPosition = this.selectedPosition;
        if (previousPosition >= 0) {
            notifyItemChanged(previousPosition);
        }
        if (position >= 0) {
            this.selectedPosition = position;
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_bottom_main_menu, parent, false);
        itemView.setLayoutParams(this.itemLayoutParams);
        return new MenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {

        MenuViewHolder menuViewHolder = (MenuViewHolder) viewHolder;
        LabelOption labelOption = this.items.get(index);
        // Padding is only ever added here, never removed, so a recycled row keeps it.
        if (this.paddingEnabled) {
            menuViewHolder.root.setPadding(10, 20, 10, 20);
        }

        // The plain icon is set first; the selected branch below replaces it.
        menuViewHolder.icon.setImageResource(labelOption.index);
        menuViewHolder.label.setText(labelOption.title);
        menuViewHolder.itemView.setBackgroundColor(this.context.getResources().getColor(this.backgroundColorRes));
        if (!this.tinted) {
            if (index == this.selectedPosition) {
                menuViewHolder.label.setTextColor(ContextCompat.getColor(this.context, R.color.selected_main));
                // The option's color field is used as the drawable id of the selected icon.
                menuViewHolder.icon.setImageResource(labelOption.color);

                TintHelper.setTintSelected(this.context, menuViewHolder.icon);

                return;
            }

            menuViewHolder.label.setTextColor(ContextCompat.getColor(this.context, R.color.text_main));
            menuViewHolder.icon.setImageResource(labelOption.index);

            TintHelper.setTintMain(this.context, menuViewHolder.icon);
        }
    }

    public interface MenuItemListener {
        void onMenuItemSelected(int position);
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;
        public LinearLayout root;
        /**
         * Kept so ClickHandler can reach this adapter from the holder.
         */
        public BottomMenuAdapter adapter = BottomMenuAdapter.this;

        @SuppressLint("CutPasteId")
        public MenuViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.menuIcon);
            this.label = view.findViewById(R.id.menuTitle);
            this.root = view.findViewById(R.id.root);
            this.root.setOnClickListener(new ClickHandler(this));
        }

    }
}

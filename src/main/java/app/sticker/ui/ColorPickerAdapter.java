/*
 * A RecyclerView adapter for a row of colour swatches, where each item is a colour code shown as a
 * filled card or the entry "none" shown as an icon. One position at a time is marked by a visible
 * select indicator, tracked by selectedIndex, and selectPosition moves it by rebinding the new and
 * previous rows. Optional resource ids set the tint of the none icon and the indicator's
 * background.
 */
package app.sticker.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActionClickListener;
import app.listeners.ViewClickListener;
import frame.art.master.live.face.sticker.sweet.camera.R;
import color.ColorItem;

import java.util.List;

public class ColorPickerAdapter extends RecyclerView.Adapter {

    public List<ColorItem> items;
    public ColorSelectListener listener;
    public Context context;
    /**
     * -1 means nothing is selected; each bound row compares its position against this.
     */
    public int selectedIndex = -1;
    public int previousIndex = -1;
    /**
     * A colour resource id; 0 leaves the none icon untinted.
     */
    public int noneTint = 0;
    /**
     * A drawable resource id applied to the select indicator of every row, not only the none row;
     * 0 keeps the layout's own background.
     */
    public int noneBackground = 0;

    /**
     * Only the two changed rows are redrawn. Example: with 1 selected, selectPosition(3) sets
     * previousIndex to 1 and selectedIndex to 3, so rows 3 and 1 rebind, showing the indicator on
     * 3 and hiding it on 1.
     */
    public void selectPosition(int position) {
        this.previousIndex = selectedIndex;
        this.selectedIndex = position;

        notifyItemChanged(position);
        notifyItemChanged(previousIndex);

    }

    public interface ColorSelectListener {

        void onColorSelected(int position, String colorCode);

    }

    public ColorPickerAdapter(List<ColorItem> items) {

        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Kept for onBindViewHolder, which needs a Context to resolve noneTint.
        context = parent.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.item_color_callout, parent, false);

        return new ColorViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        ColorViewHolder holder = (ColorViewHolder) viewHolder;

        ColorItem colorItem = items.get(position);

        String colorCode = colorItem.color;

        // "none" must be matched before parseColor, which throws IllegalArgumentException for any
        // string that is not a colour; other codes must be in a form it accepts, such as
        // "#RRGGBB".
        if (colorCode.equals("none")) {
            holder.noneIcon.setVisibility(View.VISIBLE);
            if (noneTint != 0) {
                // MULTIPLY multiplies the icon's pixels by the tint colour.
                holder.noneIcon.setColorFilter(ContextCompat.getColor(context, noneTint), PorterDuff.Mode.MULTIPLY);
            }
            // INVISIBLE rather than GONE keeps the card's space in the layout.
            holder.colorCard.setVisibility(View.INVISIBLE);
        } else {
            holder.noneIcon.setVisibility(View.INVISIBLE);
            holder.colorCard.setVisibility(View.VISIBLE);
            holder.colorCard.setCardBackgroundColor(Color.parseColor(colorCode));
        }

        if (noneBackground != 0) {
            holder.selectIndicator.setBackgroundResource(noneBackground);
        }

        if (selectedIndex == position) {
            holder.selectIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.selectIndicator.setVisibility(View.INVISIBLE);
        }

    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public View selectIndicator;
        public CardView colorCard;
        public ImageView noneIcon;
        /**
         * Gives whatever holds this view holder, such as the click listeners built below, a
         * reference to the enclosing adapter.
         */
        public final ColorPickerAdapter adapter = ColorPickerAdapter.this;

        public ColorViewHolder(View itemView) {

            super(itemView);

            colorCard = itemView.findViewById(R.id.colorItem);
            selectIndicator = itemView.findViewById(R.id.viewSelect);
            noneIcon = itemView.findViewById(R.id.noneView);

            // The card and the none icon get separate listeners; only one of the two is visible
            // per item, so which listener fires depends on whether the item is a colour or "none".
            colorCard.setOnClickListener(new ActionClickListener(ColorViewHolder.this));
            noneIcon.setOnClickListener(new ViewClickListener(ColorViewHolder.this));

        }


    }

}

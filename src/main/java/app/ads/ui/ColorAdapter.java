/*
 * Backs a horizontal RecyclerView of color swatches and tracks one selected position.
 * onBindViewHolder draws each row from colors and selectedPosition. Swatch clicks in
 * ColorViewHolder update the visible strokes in place through the RecyclerView, notify the
 * ColorSelectListener, and then store the new position. Colors picked from the picker reach the
 * listener's onColorPicked through a FragmentCallbacks built around a holder.
 */
package app.ads.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickHandler;

import com.makeramen.roundedimageview.RoundedImageView;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Horizontal color list. Position PICKER_POSITION (0) shows a picker button instead of a swatch;
 * every other position shows colors[position].
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts at 1, the first swatch after the picker slot. Each swatch click overwrites it, and a
     * picked color sets it to the picker slot.
     */
    public int selectedPosition = 1;
    public Context context;

    public int[] colors;

    /**
     * Used to find the live holders of the old and new selection, so the stroke can change without
     * rebinding.
     */
    public RecyclerView recyclerView;

    /**
     * May stay null, and both callers check it before use.
     */
    public ColorSelectListener listener;

    public ColorAdapter(Context context, RecyclerView recyclerView, int[] colors) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        // Position 0 counts as an item but shows the picker, so colors[0] is never visible. An
        // array of n colors gives n-1 swatches.
        return colors.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorHolder = (ColorViewHolder) holder;
        colorHolder.colorPlace.setBackgroundColor(colors[position]);
        // The stroke state comes from selectedPosition here, so recycled rows redraw correctly
        // after scrolling.
        colorHolder.selectedStroke.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        // Each row shows exactly one of the picker button and the swatch container, chosen by
        // position.
        colorHolder.pickerButton.setVisibility(position == ColorViewHolder.PICKER_POSITION ? View.VISIBLE : View.GONE);
        colorHolder.containerView.setVisibility(position == ColorViewHolder.PICKER_POSITION ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_color_horizontal, parent, false);
        return new ColorViewHolder(view);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public static final int PICKER_POSITION = 0;
        public ColorAdapter adapter = ColorAdapter.this;
        public RoundedImageView colorPlace;

        public RoundedImageView selectedStroke;

        public FrameLayout containerView;

        public ImageButton pickerButton;

        @SuppressLint("CutPasteId")
        public ColorViewHolder(View view) {
            super(view);

            containerView = view.findViewById(R.id.containerColor);
            pickerButton = view.findViewById(R.id.btnPickerColor);
            colorPlace = view.findViewById(R.id.colorPlace);
            selectedStroke = view.findViewById(R.id.selectedColorStroke);
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // move the selection stroke from the previous item to the clicked one
                    ColorAdapter adapter = outerAdapter();
                    RecyclerView recyclerView = adapter.recyclerView;

                    // The old holder is null when its row is off screen. Its stroke is then set by
                    // the next bind.
                    ColorViewHolder previousHolder = (ColorViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                    if (previousHolder != null) {
                        previousHolder.selectedStroke.setVisibility(View.GONE);
                    }
                    int index = getAdapterPosition();
                    ColorViewHolder currentHolder = (ColorViewHolder) outerAdapter().recyclerView.findViewHolderForAdapterPosition(index);
                    if (currentHolder != null) {
                        currentHolder.selectedStroke.setVisibility(View.VISIBLE);
                    }

                    // The listener receives the clicked position first and the previous position
                    // second, so selectedPosition must be updated only after this call. Clicking 4
                    // while 2 is selected passes (4, 2) and then stores 4.
                    if (outerAdapter().listener != null) {
                        outerAdapter().listener.onColorChanged(getAdapterPosition(), selectedPosition);
                    }
                    outerAdapter().selectedPosition = getAdapterPosition();
                }
            });
            pickerButton.setOnClickListener(new ClickHandler(this));
        }

        /**
         * Gives code outside the holder, such as FragmentCallbacks, the adapter that created this
         * holder.
         */
        final ColorAdapter outerAdapter() {
            return ColorAdapter.this;
        }
    }

    /**
     * onColorChanged carries the new and old positions. onColorPicked carries a color value from
     * the picker.
     */
    public interface ColorSelectListener {
        void onColorChanged(int position, int oldPosition);
        void onColorPicked(int color);
    }
}

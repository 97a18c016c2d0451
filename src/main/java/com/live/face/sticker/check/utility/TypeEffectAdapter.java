/*
 * Binds one list of effect rows and picks the row kind by which of the fragment's lists this
 * adapter was given. Lists are compared by identity, not by content. The listener passed in must
 * be an EffectClickListener, because getItemViewType and onBindViewHolder both cast it to reach
 * the fragment and its lists. Selection is kept as a pair of positions, so a change redraws only
 * the old row and the new row. Each row tap goes to an ItemClickListener built with this adapter,
 * the row's position and its kind.
 */
package com.live.face.sticker.check.utility;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.effect.EffectClickListener;
import app.sticker.effect.EffectPreviewTask;
import app.sticker.effect.FilterLoadCallback;
import app.sticker.effect.FilterSelectCallback;
import app.sticker.model.EffectItem;
import app.sticker.ui.ItemClickListener;
import app.ui.BottomMenuAdapter;

import com.live.face.sticker.listener.EffectFragment;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Row list of the effect screen. Filter and Beauty rows (kind 0) preview their filter in a small
 * GL view; Blur and Glitch rows (kind 1) get a thumbnail rendered one at a time on a worker
 * thread; Art rows (kind 2) show the photo.
 */
public class TypeEffectAdapter extends RecyclerView.Adapter<TypeEffectAdapter.ViewHolder> {
    public List<EffectItem> items;
    public final ItemListener listener;
    /**
     * The row drawn with the selection marker, starting at the first row; previousPosition holds
     * the one selected before the last selectItem call.
     */
    public int selectedPosition = 0;
    public int previousPosition = 0;
    /**
     * When true, the amount icon stays hidden even on the selected row.
     */
    public boolean hideAmount;
    public BottomMenuAdapter.MenuItemListener selectListener;
    /** One thread, so the shared previewers render one row at a time. */
    public final ExecutorService previewExecutor = Executors.newSingleThreadExecutor();

    /** Marker for the row owner; EffectClickListener gives the rows their fragment. */
    public interface ItemListener {
    }

    /**
     * The activity and the third argument are not stored. items is kept as the same list object,
     * so the identity checks in getItemViewType can match the fragment's lists.
     */
    public TypeEffectAdapter(FragmentActivity activity, ArrayList<EffectItem> items, Object unused, ItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Only the two affected rows are refreshed; for example, moving from row 2 to row 5 sets
     * previousPosition to 2 and rebinds rows 2 and 5.
     */
    public void selectItem(int position) {
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemViewType(int position) {
        // The kind depends only on which list this adapter holds, not on position, so every row of
        // one adapter gets the same kind.
        EffectFragment fragment = ((EffectClickListener) listener).fragment;
        // This is an identity comparison, so a copy of ftItems with equal content would fall
        // through to kind 2.
        if (items == fragment.ftItems || items == fragment.btItems) {
            return 0;
        } else if (items == fragment.blurItems || items == fragment.glitchItems) {
            return 1;
        }
        return 2;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EffectClickListener owner = (EffectClickListener) listener;
        EffectFragment fragment = owner.fragment;
        int kind = getItemViewType(position);
        // The loading indicator is made visible on every bind, and this method hides it again only
        // for Art rows; the other kinds leave it visible here.
        holder.imvLoading.setVisibility(View.VISIBLE);
        holder.tvEffectName.setText(items.get(position).name);
        holder.vEffectSelected.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.imvEffectAmount.setVisibility(position == selectedPosition && !hideAmount ? View.VISIBLE : View.INVISIBLE);
        if (kind == 0) {
            holder.imageGL.setVisibility(View.VISIBLE);
            holder.imvEffect.setVisibility(View.INVISIBLE);
            // Filter rows and Beauty rows get different surface callbacks, and each is given the
            // owner, the holder and the position of the row being bound.
            if (items == fragment.ftItems) {
                holder.imageGL.setSurfaceCreatedCallback(new FilterLoadCallback(owner, holder, position));
            } else {
                holder.imageGL.setSurfaceCreatedCallback(new FilterSelectCallback(owner, holder, position));
            }
        } else {
            // GONE rather than INVISIBLE, so the GL surface takes no room in thumbnail rows.
            holder.imageGL.setVisibility(View.GONE);
            holder.imvEffect.setVisibility(View.VISIBLE);
            if (kind == 1) {
                // The task is queued on the single-thread executor, so tasks run in the order rows
                // are bound; the last argument is 0 for Blur rows and 1 for Glitch rows.
                previewExecutor.execute(new EffectPreviewTask(owner, position, holder, items == fragment.blurItems ? 0 : 1));
            } else {
                // No thumbnail is made for the Art rows: they show the photo.
                holder.imvEffect.setImageBitmap(fragment.previewBitmap);
                holder.imvLoading.setVisibility(View.INVISIBLE);
            }
        }
        // A new click listener is made on each bind so that it carries this bind's position and
        // kind.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, kind));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding never searches the
     * layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imvEffect;
        public View imvLoading;
        public ImageGLSurfaceView imageGL;
        public TextView tvEffectName;
        public View vEffectSelected;
        public ImageView imvEffectAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            imvEffect = itemView.findViewById(R.id.imvEffect);
            imvLoading = itemView.findViewById(R.id.imvLoading);
            imageGL = itemView.findViewById(R.id.imageGL);
            tvEffectName = itemView.findViewById(R.id.tvEffectName);
            vEffectSelected = itemView.findViewById(R.id.vEffectSelected);
            imvEffectAmount = itemView.findViewById(R.id.imvEffectAmount);
        }
    }
}

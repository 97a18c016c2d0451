package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.category.CategoryClickHandler;
import app.category.CategoryPanel;
import app.sticker.ui.ItemClickListener;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.List;

/**
 * List of sticker categories by name; a tap opens that category in the panel.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    public final List<CategoryPanel.Category> categories;
    public CategoryClickHandler listener;

    public CategoryAdapter(List<CategoryPanel.Category> categories, CategoryClickHandler listener) {
        this.categories = categories;
        this.listener = listener;
    }

    public static class CategoryHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public CategoryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame_02, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        holder.title.setText(categories.get(position).name);
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}

package app.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticker browser that shows either the list of categories or the stickers of one of them in a
 * grid.
 */
public class CategoryPanel {

    public GridView gridView;
    public StickerGridAdapter stickerAdapter;
    public List<Category> categories = new ArrayList<>();
    public boolean showingCategories = true;
    public int selectedCategory = -1;
    public View categoryView;
    public TextView titleView;
    public View arrowView;

    public static class Category {
        public String name;
        // Asset paths of the category's stickers.
        public List<String> stickers = new ArrayList<>();
    }

    /**
     * Grid of sticker images given by their asset paths.
     */
    public static class StickerGridAdapter extends BaseAdapter {
        public List<String> stickers = new ArrayList<>();

        @Override
        public int getCount() {
            return stickers.size();
        }

        @Override
        public Object getItem(int position) {
            return stickers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            Picasso.get().load("file:///android_asset/" + stickers.get(position)).into(imageView);
            return imageView;
        }
    }
}

/*
 * RecyclerView adapter that builds a preview for each item by drawing a blend bitmap over a 100 by
 * 100 copy of a source thumbnail. The mode sets where that bitmap comes from: mode 10 decodes it
 * from FilterResources.filterImages and picks a blend mode per position, while modes 20 and 21 get
 * it from OverlayBitmaps.create with the screen or overlay thumbnail tables. One Paint is shared
 * by all binds and changed during each bind, so its transfer mode and alpha are whatever the
 * latest bind left. The selected item is drawn with a different background, and setSelectedIndex
 * rebinds the old and new items.
 */
package sticker.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickDispatcher;
import app.sticker.ui.FilterResources;

import frame.art.master.live.face.sticker.sweet.camera.R;

import utils.OverlayBitmaps;

public class FilterAdapter extends RecyclerView.Adapter {
    /**
     * Only its length is read, and it sets the item count.
     */
    public int[] resourceIds;
    public FilterClickListener clickListener;
    public int normalBackground;
    public int selectedBackground;
    public int maxItems = 1000;
    public boolean enabled = false;
    public Context context;

    public PorterDuffXfermode xfermode;

    public Bitmap sourceThumb;
    /**
     * One Paint is reused for every bind, so changes made for one item carry over to the next bind
     * unless that bind overwrites them.
     */
    public Paint paint;

    public int mode;

    public int pendingIndex = 0;
    /**
     * A value of -1 means that no item is highlighted.
     */
    public int selectedIndex = -1;
    public FilterSelectListener listener;

    public interface FilterSelectListener {
        public void onSelect(int index);
    }

    public interface FilterClickListener {
        public void onClick(int index);
    }


    public FilterAdapter(Bitmap thumb, int[] resourceIds, FilterClickListener clickListener,
                         int normalBackground, int selectedBackground, int maxItems, boolean enabled,
                         Context context, int mode, LinearLayoutManager linearLayoutManager) {
        this.resourceIds = resourceIds;
        this.clickListener = clickListener;
        this.normalBackground = normalBackground;
        this.selectedBackground = selectedBackground;
        this.maxItems = maxItems;
        this.enabled = enabled;
        // Every preview is 100 by 100 pixels, because the source thumbnail is scaled to that size
        // once here, without filtering.
        this.sourceThumb = Bitmap.createScaledBitmap(thumb, 100, 100, false);
        this.context = context;
        this.mode = mode;

        this.paint = new Paint();

        // The transfer mode is SCREEN by default and OVERLAY only for mode 21; mode 10 replaces it
        // on every bind.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
        if (mode == 21) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.OVERLAY);
        }

        paint.setFilterBitmap(true);
        paint.setXfermode(xfermode);
    }




    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public final FilterAdapter adapter = FilterAdapter.this;

        public ImageView image;



        /**
         * Set from the adapter's listener in onCreateViewHolder, right after the holder is built.
         */
        public FilterClickListener clickListener;

        public FilterViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.filter_image);
            RelativeLayout root = itemView.findViewById(R.id.root);
            // Clicks on the whole root layout go to a ClickDispatcher that holds this holder.
            root.setOnClickListener(new ClickDispatcher(this));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Bitmap sticker = null;
        PorterDuff.Mode blendMode;
        if (mode == 10) {
            int[] filterImages = FilterResources.filterImages;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decode at full size only when enough memory is available
            if (FilterResources.availableMemory() > 1.024E07) {
                options.inSampleSize = 1;
            } else {
                options.inSampleSize = 2;
            }
            // Only positions that fall inside the filterImages array are decoded.
            if (position > -1 && position < filterImages.length) {
                Bitmap decoded = BitmapFactory.decodeResource(context.getResources(),
                        filterImages[position], options);
                Bitmap.Config config = decoded.getConfig();
                Bitmap.Config argb = Bitmap.Config.ARGB_8888;
                // A decode that is not ARGB_8888 is copied to ARGB_8888 before it is scaled to the
                // thumbnail size.
                if (config != argb) {
                    sticker = Bitmap.createScaledBitmap(decoded.copy(argb, false),
                            sourceThumb.getWidth(), sourceThumb.getHeight(), true);
                    // The original decode is recycled once a separate scaled bitmap has taken its
                    // place.
                    if (sticker != decoded) {
                        decoded.recycle();
                    }
                } else {
                    sticker = Bitmap.createScaledBitmap(decoded, sourceThumb.getWidth(),
                            sourceThumb.getHeight(), true);
                }
            } else {
                sticker = null;
            }
            int[] blendModes = FilterResources.blendModes;
            // The per-position code picks the blend: 1 gives MULTIPLY, 2 gives OVERLAY, and any
            // other value keeps SCREEN. For example, blendModes[4] == 2 draws item 4 with OVERLAY.
            blendMode = PorterDuff.Mode.SCREEN;
            if (blendModes[position] == 1) {
                blendMode = PorterDuff.Mode.MULTIPLY;
            } else if (blendModes[position] == 2) {
                blendMode = PorterDuff.Mode.OVERLAY;
            }
            PorterDuffXfermode xfermode = new PorterDuffXfermode(blendMode);

            // This transfer mode stays on the shared paint until a later bind replaces it.
            paint.setXfermode(xfermode);
        }
        if (mode == 20) {
            // In this branch the mode == 21 argument is always false; the mode 21 branch below
            // passes true.
            sticker = OverlayBitmaps.create(position, this.context, FilterResources.screenThumbs,
                    FilterResources.availableMemory(), mode == 21, paint,
                    sourceThumb.getHeight(), sourceThumb.getWidth());
        }

        if (mode == 21) {
            sticker = OverlayBitmaps.create(position, this.context, FilterResources.overlayThumbs,
                    FilterResources.availableMemory(), mode == 21, paint,
                    sourceThumb.getHeight(), sourceThumb.getWidth());
        }

        FilterViewHolder filterHolder = (FilterViewHolder) holder;
        Bitmap result = null;
        // Item 0 is drawn with alpha 0, so its preview shows only the plain source thumbnail;
        // every other item blends at full opacity.
        if (position == 0) {
            paint.setAlpha(0);
        } else {
            paint.setAlpha(255);
        }

        Bitmap src = sourceThumb;
        // The result has the source thumbnail's size and config.
        result = Bitmap.createBitmap(src.getWidth(), src
                .getHeight(), src.getConfig());
        Matrix matrix = new Matrix();

        // The larger of the two ratios is used so the blend bitmap covers the whole thumbnail. For
        // example, a 100 by 100 source and a 50 by 80 bitmap give sx 2 and sy 1.25, so a scale of
        // 2 makes it 100 by 160, and the extra height falls outside the canvas.
        float sx = (1.0f * src.getWidth()) / (sticker.getWidth());
        float sy = (1.0f * src.getHeight()) / (sticker.getHeight());
        matrix.reset();

        Canvas canvas = new Canvas(result);

        float scale = Math.max(sx, sy);
        matrix.postScale(scale, scale);
        // The source is drawn first with no paint, and then the blend bitmap is drawn over it with
        // the paint's transfer mode and alpha.
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(sticker, matrix, paint);

        filterHolder.image.setImageBitmap(result);

        // The item that matches selectedIndex gets the selected background; every other item gets
        // the normal one.
        int resID = selectedIndex == position ? selectedBackground
                : normalBackground;
        holder.itemView.setBackgroundResource(resID);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_fragment, null);
        FilterViewHolder holder = new FilterViewHolder(view);
        holder.clickListener = clickListener;
        return holder;
    }

    /**
     * The previous item and the new item are both rebound, so the highlight moves; for example,
     * going from 3 to 5 rebinds items 3 and 5. A negative index rebinds only the old item and
     * leaves selectedIndex as it was.
     */
    public void setSelectedIndex(int index) {
        if (selectedIndex >= 0) {
            notifyItemChanged(selectedIndex);
        }

        if (index >= 0) {
            selectedIndex = index;
            notifyItemChanged(selectedIndex);
        }
    }

    @Override
    public int getItemCount() {
        return resourceIds.length;
    }
}

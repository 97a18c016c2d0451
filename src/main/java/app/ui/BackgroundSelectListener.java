package app.ui;

import adapter.BackgroundThumbAdapter;

import frame.art.master.live.face.sticker.sweet.camera.R;

import app.blend.BitmapLoader;

import font.FontAdapter;

/**
 * Handles thumbnail taps. With several folders, the first tap opens a folder and later taps pick
 * an image. With one folder, every tap picks an image.
 */
public class BackgroundSelectListener implements FontAdapter.ItemSelectListener {
    public final BackgroundFragment fragment;

    public BackgroundSelectListener(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int i) {
        if (this.fragment.folderNames.size() > 1) {
            if (this.fragment.firstSelection) {
                this.fragment.galleryButton.setImageResource(R.drawable.ic_back);
                this.fragment.firstSelection = false;
                this.fragment.loadFolder(i);
                // -1 clears the highlight, because the tapped position was a folder, not an image.
                this.fragment.thumbnailAdapter.selectPosition(-1);
                return;
            }
            BackgroundThumbAdapter backgroundThumbAdapter = this.fragment.thumbnailAdapter;
            // Both the old and new rows are notified so that only the new one draws as selected.
            int i2 = backgroundThumbAdapter.selectedIndex;
            backgroundThumbAdapter.selectedIndex = i;
            backgroundThumbAdapter.notifyItemChanged(i2);
            backgroundThumbAdapter.notifyItemChanged(backgroundThumbAdapter.selectedIndex);
            // The bitmap is decoded off the main thread.
            new Thread(new BitmapLoader(this.fragment, this.fragment.imagePaths.get(i))).start();
            return;
        }
        BackgroundThumbAdapter backgroundThumbAdapter2 = this.fragment.thumbnailAdapter;
        int i3 = backgroundThumbAdapter2.selectedIndex;
        backgroundThumbAdapter2.selectedIndex = i;
        backgroundThumbAdapter2.notifyItemChanged(i3);
        backgroundThumbAdapter2.notifyItemChanged(backgroundThumbAdapter2.selectedIndex);
        new Thread(new BitmapLoader(this.fragment, this.fragment.imagePaths.get(i))).start();
    }

    @Override
    public void onSelectionChanged(int i, int i2) {
        // Rows that are off screen have no holder and return null; they get styled when they are
        // bound again.
        BackgroundThumbAdapter.ItemViewHolder itemViewHolder = (BackgroundThumbAdapter.ItemViewHolder) this.fragment.thumbnailList.findViewHolderForAdapterPosition(i);
        if (itemViewHolder != null) {
            itemViewHolder.container.setBackgroundColor(0);
        }
        BackgroundThumbAdapter.ItemViewHolder itemViewHolder2 = (BackgroundThumbAdapter.ItemViewHolder) this.fragment.thumbnailList.findViewHolderForAdapterPosition(i2);
        if (itemViewHolder2 != null) {
            itemViewHolder2.container.setBackgroundResource(R.drawable.selected_color_blue);
        }
    }
}

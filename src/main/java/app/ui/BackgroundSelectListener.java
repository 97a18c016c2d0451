/*
 * Turns taps on background thumbnails into actions on BackgroundFragment. With more than one
 * folder and firstSelection set, a tap opens that folder and clears the highlight; every other tap
 * moves the highlight and starts a BitmapLoader thread for the tapped image path.
 * onSelectionChanged restyles only rows that are currently on screen.
 */
package app.ui;

import android.graphics.Color;

import adapter.BackgroundThumbAdapter;

import frame.art.master.live.face.sticker.sweet.camera.R;

import app.blend.BitmapLoader;

import font.FontAdapter;

public class BackgroundSelectListener implements FontAdapter.ItemSelectListener {
    public final BackgroundFragment fragment;

    public BackgroundSelectListener(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        // The folder-opening branch needs both more than one folder and firstSelection;
        // onCreateView clears firstSelection, so this branch is taken only after something sets it
        // true again.
        if (this.fragment.folderNames.size() > 1) {
            if (this.fragment.firstSelection) {
                this.fragment.galleryButton.setImageResource(R.drawable.ic_back);
                this.fragment.firstSelection = false;
                this.fragment.loadFolder(position);
                // -1 leaves no thumbnail highlighted in the newly opened folder.
                this.fragment.thumbnailAdapter.selectPosition(-1);
                return;
            }
            BackgroundThumbAdapter backgroundThumbAdapter = this.fragment.thumbnailAdapter;
            int previousIndex = backgroundThumbAdapter.selectedIndex;
            backgroundThumbAdapter.selectedIndex = position;
            // Both the old and the new row are rebound so only the tapped one appears selected.
            backgroundThumbAdapter.notifyItemChanged(previousIndex);
            backgroundThumbAdapter.notifyItemChanged(backgroundThumbAdapter.selectedIndex);
            new Thread(new BitmapLoader(this.fragment, this.fragment.imagePaths.get(position))).start();
            return;
        }
        BackgroundThumbAdapter backgroundThumbAdapter = this.fragment.thumbnailAdapter;
        int previousIndex = backgroundThumbAdapter.selectedIndex;
        backgroundThumbAdapter.selectedIndex = position;
        backgroundThumbAdapter.notifyItemChanged(previousIndex);
        backgroundThumbAdapter.notifyItemChanged(backgroundThumbAdapter.selectedIndex);
        new Thread(new BitmapLoader(this.fragment, this.fragment.imagePaths.get(position))).start();
    }

    @Override
    public void onSelectionChanged(int previous, int current) {
        // findViewHolderForAdapterPosition returns null for rows not laid out on screen, so those
        // are skipped here.
        BackgroundThumbAdapter.ItemViewHolder previousHolder = (BackgroundThumbAdapter.ItemViewHolder) this.fragment.thumbnailList.findViewHolderForAdapterPosition(previous);
        if (previousHolder != null) {
            previousHolder.container.setBackgroundColor(Color.TRANSPARENT);
        }
        BackgroundThumbAdapter.ItemViewHolder currentHolder = (BackgroundThumbAdapter.ItemViewHolder) this.fragment.thumbnailList.findViewHolderForAdapterPosition(current);
        if (currentHolder != null) {
            currentHolder.container.setBackgroundResource(R.drawable.selected_color_blue);
        }
    }
}

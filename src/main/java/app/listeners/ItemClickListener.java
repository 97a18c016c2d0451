/*
 * Hands a tap on one sticker cell to the adapter's ViewHolderCallback, passing the item and
 * position captured when StickerAdapter bound that cell.
 */
package app.listeners;

import android.view.View;

import model.LayerItem;

public final class ItemClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final LayerItem item;
    public final int position;

    @Override
    public final void onClick(View view) {
        adapter.listener.onViewBound(item, position);
    }

    public ItemClickListener(StickerAdapter adapter, LayerItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
}

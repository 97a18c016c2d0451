/*
 * Callback that receives a clicked LayerItem together with its adapter position.
 */
package app.sticker.effect;

import model.LayerItem;

public interface ItemClickListener {
    void onItemClick(LayerItem item, int position);
}

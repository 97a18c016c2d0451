/*
 * A single-method callback that receives a LayerItem together with an int position.
 */
package sticker.edit;

import model.LayerItem;

public interface ViewHolderCallback {

    void onViewBound(LayerItem item, int position);
}

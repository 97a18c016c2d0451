package w2;

import com.live.face.sticker.check.build.utils.beaut.GalleryActivity;

import album.CollectionFragment;

/**
 * GalleryActivity's selection listener on its CollectionFragment; the fragment calls none.
 */
public class GalleryListener implements CollectionFragment.SelectionListener {

    public GalleryListener(GalleryActivity activity, CollectionFragment fragment) {
    }
}

package gallery;

import android.app.Activity;

import com.live.face.sticker.provider.GridViewItem;

import java.util.ArrayList;
import java.util.List;

import album.AlbumBucket;

public final class GridItemFactory {

    private GridItemFactory() {
    }

    /**
     * One image cell per image of the bucket, in the bucket's order, which the gallery's tap
     * handler relies on to find the image's Uri by position.
     */
    public static List<GridViewItem> build(Activity activity, List<AlbumBucket> buckets, int bucketIndex) {
        AlbumBucket bucket = buckets.get(bucketIndex);
        List<GridViewItem> items = new ArrayList<>();
        for (int i = 0; i < bucket.imageIds.size(); i++) {
            items.add(new GridViewItem(activity, "", 1, false, bucket.imageIds.get(i), bucket.orientations.get(i)));
        }
        return items;
    }
}

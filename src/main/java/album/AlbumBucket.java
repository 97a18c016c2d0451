/*
 * Holds one album: its id, name and cover image, parallel per-image lists of ids, orientations and
 * content URIs, and its grid items.
 */
package album;

import com.live.face.sticker.provider.GridViewItem;

import java.util.ArrayList;
import java.util.List;

public class AlbumBucket {
    public int bucketId;
    public long coverId;
    public String bucketName;
    public List<Long> imageIds = new ArrayList<>();
    public List<Integer> orientations = new ArrayList<>();
    public List<String> imageUris = new ArrayList<>();
    public List<GridViewItem> gridItems;
}

/*
 * Shows the app's saved images as albums in a three-column grid. onAttach stores the host activity
 * and onCreateView builds the grid. Each onResume rebuilds the album list from the media store
 * through getBuckets, gives the first bucket's grid items to a new adapter, and restores the
 * earlier scroll state after the next layout pass. getBuckets needs the activity stored in
 * onAttach, and onResume needs the views made in onCreateView.
 */
package album;

import android.app.Activity;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.face.sticker.provider.GridViewItem;

import app.decoration.ItemDecorations;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.ArrayList;
import java.util.List;

import gallery.GridItemFactory;

import sticker.edit.CollectionAdapter;

public class CollectionFragment extends Fragment {
    public CollectionAdapter adapter;
    public Activity activity;
    public List<AlbumBucket> buckets;
    public GridLayoutManager layoutManager;
    public Parcelable scrollState;
    public View emptyView;
    public RecyclerView recyclerView;
    public SelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        recyclerView = view.findViewById(R.id.rcv_collection);
        emptyView = view.findViewById(R.id.imv_album_nodata);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        // The 5 dp spacing is converted to pixels and rounded, with 3 columns to match the span
        // count; at a density of 2.0 this gives 10 px.
        recyclerView.addItemDecoration(new ItemDecorations.GridSpacingDecoration(3, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics())), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This position is read before the adapter is replaced. It is -1 when no item is shown, as
        // on the first resume, so only a list scrolled past its first item is restored later.
        int position = layoutManager.findFirstVisibleItemPosition();
        if (layoutManager != null) {
            try {
                // The state is saved before the new adapter resets the layout; if saving fails,
                // the earlier saved state is kept.
                scrollState = layoutManager.onSaveInstanceState();
            } catch (Exception e) {
            }
        }
        buckets = getBuckets();
        // Without read permission, buckets is empty and the grid starts empty. Otherwise index 0
        // is the album of the most recently modified image, or the trailing all-albums bucket when
        // no image matched.
        adapter = new CollectionAdapter(getActivity(), buckets.size() <= 0 ? new ArrayList<>() : buckets.get(0).gridItems);
        adapter.listener = new AdapterListener();
        recyclerView.setAdapter(adapter);
        if (!(buckets == null || position <= 0 || recyclerView == null)) {
            // This is posted so the saved state is applied after the new adapter's items are laid
            // out.
            recyclerView.post(new ScrollRestorer());
        }
        // The placeholder shows only when the first bucket has no items.
        emptyView.setVisibility(buckets == null || buckets.size() <= 0 || buckets.get(0).gridItems == null || buckets.get(0).gridItems.size() <= 0 ? View.VISIBLE : View.INVISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns one bucket per distinct bucket_id among images whose path contains the save folder
     * name, then one trailing bucket whose gridItems list every album. The result is empty without
     * read permission.
     */
    List<AlbumBucket> getBuckets() {
        List<AlbumBucket> result;
        // Permission is checked on every call, so granting it later fills the grid on the next
        // resume.
        if (activity.checkCallingOrSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            result = new ArrayList<>();
        } else {
            result = new ArrayList<>();
            List<Integer> ids = new ArrayList<>();
            // The query matches each image whose file path contains the save folder string, newest
            // modification first, so each album's first row is its most recent image.
            Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "bucket_display_name", "bucket_id", "_id", "orientation", "_data"}, "_data like ? ", new String[]{"%" + activity.getString(R.string.save_folder) + "%"}, "date_modified DESC");
            // result is still empty here, so the trailing bucket ends up alone with no items.
            if (c == null || !c.moveToFirst()) {
                ArrayList<GridViewItem> otherItems = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    otherItems.add(new GridViewItem(activity, result.get(i).bucketName, result.get(i).imageIds.size(), true, result.get(i).coverId, result.get(i).orientations.get(0)));
                }
                // The trailing bucket holds one entry per album
                AlbumBucket otherBucket = new AlbumBucket();
                result.add(otherBucket);
                result.get(result.size() - 1).gridItems = otherItems;
                for (int i = 0; i < result.size() - 1; i++) {
                    result.get(i).gridItems = GridItemFactory.build(activity, result, i);
                }
                if (c != null) {
                    c.close();
                }
            } else {
                int displayColumn = c.getColumnIndex("bucket_display_name");
                int bucketColumn = c.getColumnIndex("bucket_id");
                int idColumn = c.getColumnIndex("_id");
                int orientColumn = c.getColumnIndex("orientation");
                int pathColumn = c.getColumnIndex("_data");
                // moveToFirst already put the cursor on the first row, so the do-while handles
                // that row before advancing.
                do {
                    AlbumBucket bucket = new AlbumBucket();
                    bucket.bucketId = c.getInt(bucketColumn);
                    // ids is kept in the same order as result, so indexOf finds the matching
                    // bucket.
                    if (ids.contains(bucket.bucketId)) {
                        // The fresh bucket is dropped in favour of the stored one. Rows with
                        // bucket ids 7, 9, 7 give two buckets, and bucket 7 holds the first and
                        // third image ids.
                        bucket = result.get(ids.indexOf(bucket.bucketId));
                        bucket.imageIds.add(c.getLong(idColumn));
                    } else {
                        String name = c.getString(displayColumn);
                        ids.add(bucket.bucketId);
                        bucket.bucketName = name;
                        bucket.coverId = c.getLong(idColumn);
                        bucket.imageIds.add(bucket.coverId);
                        result.add(bucket);
                    }
                    // These are appended for every row, new bucket or not, so orientations and
                    // imageUris stay index-aligned with imageIds.
                    bucket.orientations.add(c.getInt(orientColumn));
                    bucket.imageUris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, (long) c.getInt(idColumn)).toString());
                } while (c.moveToNext());
                c.close();
                ArrayList<GridViewItem> otherItems = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    // Every album was created from a row, so orientations always has an entry at
                    // index 0, the cover's. The count shown is the album's image total.
                    otherItems.add(new GridViewItem(activity, result.get(i).bucketName, result.get(i).imageIds.size(), true, result.get(i).coverId, result.get(i).orientations.get(0)));
                }
                // The trailing bucket holds one entry per album
                AlbumBucket otherBucket = new AlbumBucket();
                // The trailing bucket has no id, name or images; only its gridItems are set.
                result.add(otherBucket);
                result.get(result.size() - 1).gridItems = otherItems;
                // The loop stops before the trailing bucket so that bucket's album list is kept;
                // each album's items are built from the whole list and the album's own index.
                for (int i = 0; i < result.size() - 1; i++) {
                    result.get(i).gridItems = GridItemFactory.build(activity, result, i);
                }
            }
        }
        return result;
    }

    @Override
    public void onAttach(Activity hostActivity) {
        super.onAttach(hostActivity);
        // The activity is taken from getActivity rather than the parameter. getBuckets reads this
        // field, so it must be set before onResume.
        activity = getActivity();
    }

    public interface SelectionListener {
    }

    public class ScrollRestorer implements Runnable {
        ScrollRestorer() {
        }

        @Override
        public void run() {
            // With no saved state, the run does nothing.
            if (scrollState != null) {
                layoutManager.onRestoreInstanceState(scrollState);
            }
        }
    }

    /**
     * onResume installs this on each new adapter; it keeps a reference to the enclosing fragment.
     */
    public class AdapterListener implements CollectionAdapter.CollectionItemListener {
        public final CollectionFragment fragment = CollectionFragment.this;
    }
}

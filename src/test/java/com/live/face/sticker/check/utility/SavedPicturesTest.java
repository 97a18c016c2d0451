/*
 * Exercises the saved-picture screens under Robolectric. Pictures are first written into
 * MediaStore or into the public Pictures save folder. The gallery or album activity is then built,
 * drained with idle, and checked for its list, its empty-state image and the share Intent that a
 * tap starts. The share screen is built directly from an Intent carrying a saved Uri under
 * "KEY_CHOOSE" and "fromAct" 1, and its preview dialog, send chooser and home button are driven in
 * turn. The last test binds a creations cell holder with ButterKnife and unbinds it.
 */
package com.live.face.sticker.check.utility;

import foundation.EditorSupport;
import static com.live.face.sticker.check.utility.EditActivityTest.idle;
import static com.live.face.sticker.check.utility.EditActivityTest.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.live.face.sticker.base.CreationsAdapter$ViewHolder;
import com.live.face.sticker.check.build.pesenter.custom.ShareActivity;
import com.live.face.sticker.check.build.utils.beaut.AlbumActivity;
import com.live.face.sticker.check.build.utils.beaut.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.File;
import java.io.IOException;

import frame.art.master.live.face.sticker.sweet.camera.R;
import w2.ColorPalette;

/**
 * The saved pictures: the gallery grid, the album by day and the share screen they open.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedPicturesTest {

    /** Saves a picture into MediaStore as the editor does, with an orientation, and returns its Uri. */
    static Uri savedPicture(String name, int orientation, long modified) throws IOException {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH puts the row in the Pictures subfolder named by the save_folder string,
        // the same folder the album test writes into directly.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + RuntimeEnvironment.getApplication().getString(R.string.save_folder));
        values.put(MediaStore.Images.Media.ORIENTATION, orientation);
        // DATE_MODIFIED is the value the gallery test varies, 1000 against 2000, to decide which
        // picture is newest; the share test passes 0 because order does not matter there.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // writePicture makes a 40 x 30 file on disk, and its bytes are copied into the stream the
        // resolver opens for the new row, so the row has real image content to decode.
        File file = writePicture(name, 40, 30);
        // try-with-resources closes the output stream even if the write fails, so the IOException
        // reaches the test.
        try (java.io.OutputStream out = resolver.openOutputStream(uri)) {
            out.write(java.nio.file.Files.readAllBytes(file.toPath()));
        }
        return uri;
    }

    @Test
    public void theGalleryListsTheSavedPicturesAndATapSharesOne() throws IOException {
        // Read access is granted first; the next test leaves it out to reach the empty state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Any AsyncTask the activities start now runs inline on the calling thread, so its result
        // is in place once idle returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        savedPicture("a.png", 0, 1000);
        // b.png is newer (2000 > 1000) and carries a 90 degree orientation, so it should sort to
        // position 0 and be shown rotated.
        Uri newest = savedPicture("b.png", 90, 2000);

        StartHomeActivity home = Robolectric.buildActivity(StartHomeActivity.class).setup().get();
        home.findViewById(R.id.rlt_gallery).performClick();
        // The click only records the gallery Intent, so the test builds the GalleryActivity itself
        // from that Intent.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();

        RecyclerView grid = gallery.findViewById(R.id.rcv_collection);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.imv_album_nodata).getVisibility());
        ImageView cell = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_collection_thumbnail);
        // The newest picture comes first, turned upright by its orientation of 90 degrees.
        Bitmap thumbnail = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        // The stored picture is 40 wide and 30 high; after the quarter turn the thumbnail is 30
        // wide, and the red left half lands on top, so pixel (15, 5) is red.
        assertEquals(30, thumbnail.getWidth());
        assertEquals(Color.RED, thumbnail.getPixel(15, 5));

        cell.performClick();
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share Intent carries the Uri as a string, not as Intent data, and fromAct is 1 for a
        // start from the gallery.
        assertEquals(newest.toString(), share.getStringExtra("KEY_CHOOSE"));
        assertEquals(1, share.getIntExtra("fromAct", 0));
    }

    @Test
    public void withoutPermissionTheGalleryShowsItsEmptyPicture() {
        // No permission is granted here, so the gallery has nothing to list.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        idle();

        assertEquals(0, ((RecyclerView) gallery.findViewById(R.id.rcv_collection)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.imv_album_nodata).getVisibility());
        assertEquals("Back", EditorSupport.wordOn(gallery.findViewById(R.id.btnCancel)));
        gallery.findViewById(R.id.btnCancel).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void theShareScreenShowsSharesAndGoesHome() throws IOException {
        // Orientation 0 leaves the picture unrotated, so its red left half stays at the left.
        Uri uri = savedPicture("c.png", 0, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("KEY_CHOOSE", uri.toString()).putExtra("fromAct", 1);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        ImageView preview = share.findViewById(R.id.imv_share_preview);
        // Pixel (5, 15) lies in the left half of the 40 x 30 picture.
        assertEquals(Color.RED, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(5, 15));
        preview.performClick();
        // The preview click opens a plain Dialog, which getLatestDialog returns; closing it
        // through imvClose must hide it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((ImageView) dialog.findViewById(R.id.imvPreviewer)).getDrawable() instanceof BitmapDrawable);
        dialog.findViewById(R.id.imvClose).performClick();
        assertFalse(dialog.isShowing());

        share.findViewById(R.id.btn_share_image).performClick();
        // The share button starts a chooser, so the ACTION_SEND Intent is unwrapped from its
        // EXTRA_INTENT before its type and stream are checked.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.btn_share_home).performClick();
        // The main looper is drained before checking that the share screen finishes and which
        // Intent it started.
        idle();
        assertTrue(share.isFinishing());
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(StartHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("startManual", false));
        // The home Intent must carry startManual true and FLAG_ACTIVITY_CLEAR_TOP, tested by
        // masking the flags.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void theAlbumGroupsTheSavedFilesByDayAndATapSharesOne() throws IOException {
        // The album reads plain files from the public Pictures save folder rather than MediaStore,
        // so files are placed there directly.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), RuntimeEnvironment.getApplication().getString(R.string.save_folder));
        long now = System.currentTimeMillis();
        folder.mkdirs();
        for (String name : new String[]{"old.png", "new.png"}) {
            File file = new File(folder, name);
            // writePicture's file is moved into the save folder under the same name.
            writePicture(name, 40, 30).renameTo(file);
            // old.png is dated three days back, 3 * 24 * 3600 * 1000 = 259,200,000 ms before now;
            // the L keeps the product a long.
            file.setLastModified(name.equals("new.png") ? now : now - 3 * 24 * 3600 * 1000L);
        }

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        idle();

        RecyclerView days = album.findViewById(R.id.reGroupPhoto);
        // The two files fall on different days, so the album shows two day groups.
        assertEquals(2, days.getAdapter().getItemCount());
        assertEquals(View.GONE, album.findViewById(R.id.imv_album_nodata).getVisibility());
        assertEquals("Back", EditorSupport.wordOn(album.findViewById(R.id.btnCancel)));
        // The newest day is on top.
        RecyclerView.ViewHolder top = days.findViewHolderForAdapterPosition(1);
        RecyclerView photos = top.itemView.findViewById(R.id.rcv_album_photos);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imv_album_photo).performClick();
        idle();

        Intent share = shadowOf(album).getNextStartedActivity();
        // Unlike the gallery, the album passes a file path built from ColorPalette.basePath, the
        // folder name and the file name.
        assertEquals(ColorPalette.basePath + "/" + folder.getName() + "/new.png", share.getStringExtra("KEY_CHOOSE"));
        assertEquals(1, share.getIntExtra("fromAct", 0));
    }

    @Test
    public void aCreationsCellHolderBindsItsImageAndUnbinds() {
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        image.setId(R.id.image);
        FrameLayout cell = new FrameLayout(RuntimeEnvironment.getApplication());
        cell.addView(image);
        // The empty braces create an anonymous subclass of the holder for ButterKnife to bind.
        CreationsAdapter$ViewHolder holder = new CreationsAdapter$ViewHolder(cell) {
        };

        // Binding fills imageView from the child with id R.id.image; unbinding must set it back to
        // null.
        Unbinder binding = ButterKnife.bind(holder, cell);
        assertSame(cell, holder.itemView);
        assertSame(image, holder.imageView);
        binding.unbind();
        assertNull(holder.imageView);
    }
}

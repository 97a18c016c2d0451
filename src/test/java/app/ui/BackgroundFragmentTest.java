/*
 * Tests the background tool opened over a 40×30 red photo. The fragment is found by its tag, and a
 * background asset is decoded on a worker thread and becomes the source bitmap of the fragment's
 * stickerView field. The tests poll that bitmap until it shows the expected colour, then check
 * saving, choosing a thumbnail, a gallery pick, and a document URI from the downloads provider.
 * The last test also covers the older path rule that applies at a lower SDK level.
 */
package app.ui;

import static foundation.EditorSupport.idle;
import static foundation.EditorSupport.openEditor;
import static foundation.EditorSupport.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;

import com.live.face.sticker.check.utility.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import views.StickerView;
import widget.BackgroundView;

/** Background, opened by request 227; assets bg/plain/ hold blue.png then green.png. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundFragmentTest {

    static BackgroundFragment open(EditActivity activity) {
        return (BackgroundFragment) activity.getSupportFragmentManager().findFragmentByTag("backgroundFragment");
    }

    /** Waits for the worker thread that decodes a background asset to hand it to the view. */
    static void waitForBackground(BackgroundFragment fragment, int color) throws InterruptedException {
        // Polls up to 200 times, each a 10 ms sleep plus idle(10), and returns quietly on timeout,
        // so a stuck decode shows up in the caller's assertions rather than here.
        for (int i = 0; i < 200 && fragment.stickerView.getSrcBitmap().getPixel(0, 0) != color; i++) {
            Thread.sleep(10);
            idle(10);
        }
    }

    @Test
    public void saveDrawsThePhotoOverTheFirstBackground() throws Exception {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 227);
        BackgroundFragment fragment = open(activity);
        waitForBackground(fragment, Color.BLUE);
        // The first background is the 64-pixel-wide blue asset.
        assertEquals(64, fragment.stickerView.getSrcBitmap().getWidth());
        // Child 0 is the background view and child 1 the sticker view; a ViewGroup draws later
        // children over earlier ones.
        assertEquals(2, fragment.editLayout.getChildCount());
        assertTrue(fragment.editLayout.getChildAt(0) instanceof BackgroundView);
        assertTrue(fragment.editLayout.getChildAt(1) instanceof StickerView);

        fragment.saveButton.performClick();

        assertEquals(2, activity.undoStack.size());
        Bitmap result = activity.currentBitmap;
        // The saved picture takes the background's 64×64 size. Its corner stays blue while its
        // centre is covered by the red photo.
        assertEquals(64, result.getWidth());
        assertEquals(64, result.getHeight());
        assertEquals(Color.BLUE, result.getPixel(0, 0));
        assertEquals(Color.RED, result.getPixel(32, 32));
    }

    @Test
    public void aTappedThumbnailBecomesTheBackground() throws Exception {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 227);
        BackgroundFragment fragment = open(activity);
        waitForBackground(fragment, Color.BLUE);
        // Two thumbnails, one for each plain asset.
        assertEquals(2, fragment.thumbnailAdapter.getItemCount());

        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so the
        // second thumbnail must already be bound for this click to work.
        fragment.thumbnailList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // 0xFF00A000 is the opaque green of the second asset.
        waitForBackground(fragment, 0xFF00A000);

        assertEquals(1, fragment.thumbnailAdapter.selectedIndex);
        assertEquals(0xFF00A000, fragment.stickerView.getSrcBitmap().getPixel(0, 0));
    }

    @Test
    public void aPictureFromTheDeviceBecomesTheBackground() throws Exception {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 227);
        BackgroundFragment fragment = open(activity);
        waitForBackground(fragment, Color.BLUE);
        fragment.galleryButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery button asks for a picture with request code 835.
        assertEquals(835, picker.requestCode);

        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            solid(50, 50, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // A picture picked from the device replaces the background at its own 50-pixel width.
        assertEquals(50, fragment.stickerView.getSrcBitmap().getWidth());
        assertEquals(Color.GREEN, fragment.stickerView.getSrcBitmap().getPixel(0, 0));
    }

    @Test
    public void aPickedDownloadIsDecoded() throws Exception {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 227);
        BackgroundFragment fragment = open(activity);
        // The file is written under the external Download folder, and its path then forms the raw:
        // document id.
        File picked = new File(Environment.getExternalStorageDirectory(), "Download/picked.png");
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            solid(50, 50, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The downloads documents provider is known, but its query returns no cursor here.
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = "com.android.providers.downloads.documents";
        // Registers a ResolveInfo for the documents-provider intent under the downloads authority,
        // so queries for that intent find it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        Intent result = new Intent().setData(DocumentsContract.buildDocumentUri(provider.providerInfo.authority, "raw:" + picked.getPath()));

        // The result is sent straight to the fragment with code 999, and at the current SDK level
        // the file must still be decoded from the path after raw:.
        fragment.onActivityResult(999, Activity.RESULT_OK, result);
        assertEquals(Color.GREEN, fragment.bitmap.getPixel(0, 0));

        // Below API 28 the "raw:" id itself is the path.
        fragment.bitmap = null;
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set through reflection and put back in finally, so a failure cannot carry
        // level 27 into later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            fragment.onActivityResult(999, Activity.RESULT_OK, result);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(Color.GREEN, fragment.bitmap.getPixel(0, 0));
    }
}

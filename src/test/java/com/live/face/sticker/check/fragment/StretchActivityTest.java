/*
 * Robolectric tests of StretchActivity, which reads a 40x30 picture (rows 0..14 red, 15..29 blue)
 * from the internal file "temp". The first test goes through EditActivity with request 207 and
 * checks the stretched picture the editor takes back as an undo step. The other tests write "temp"
 * themselves and start the screen without an intent, checking close, reset and a missing file.
 * EditorSupport's idle(10) follows setup and each click.
 */
package com.live.face.sticker.check.fragment;

import static foundation.EditorSupport.idle;
import static foundation.EditorSupport.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.live.face.sticker.check.utility.EditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;

import frame.art.master.live.face.sticker.sweet.camera.R;

/** Stretch, opened by request 207: the editor hands the picture over in the internal file "temp". */
@RunWith(RobolectricTestRunner.class)
public class StretchActivityTest {

    @Before
    public void inlineAsyncTasks() {
        // The editor writes "temp" in an AsyncTask before it starts the screen.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @After
    public void resetAsyncTasks() {
        ShadowPausedAsyncTask.reset();
    }

    /** Top half red, bottom half blue. */
    static Bitmap halves() {
        // Fills the picture blue, then sets rows 0..14 red pixel by pixel, so row 15 is the first
        // blue row.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        for (int y = 0; y < 15; y++) {
            for (int x = 0; x < 40; x++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        return picture;
    }

    static void writeTemp() throws IOException {
        // Mode 0 is Context.MODE_PRIVATE, and PNG ignores the quality value 100 since the format
        // is lossless.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("temp", 0)) {
            halves().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static StretchActivity open() throws IOException {
        // temp is written before the activity is built, so it exists when the screen starts.
        writeTemp();
        StretchActivity activity = Robolectric.buildActivity(StretchActivity.class).setup().get();
        idle(10);
        return activity;
    }

    @Test
    public void aStretchedBandComesBackToTheEditor() throws IOException {
        EditActivity editor = openEditor(halves(), 207);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The editor is expected to start Stretch with request code 999.
        assertEquals(999, started.requestCode);
        StretchActivity activity = Robolectric.buildActivity(StretchActivity.class, started.intent).setup().get();
        idle(10);
        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        RecyclerView menu = activity.findViewById(R.id.rcvStretchMenu);
        // Measuring and laying the list out at 600x100 makes it create view holders, so item 0 can
        // be clicked.
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 100);
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, activity.primaryPanel.getVisibility());
        // The bar's listener is called directly with 50 instead of moving the bar.
        activity.amountBar.listener.onValueChanged(activity.amountBar, 50);
        activity.findViewById(R.id.btnStretchApply).performClick();
        idle(10);
        activity.findViewById(R.id.btnStretchSave).performClick();
        idle(10);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(2, editor.undoStack.size());
        Bitmap result = editor.currentBitmap;
        // Rows 12..18 (40 %..60 %) became 9 rows: the red top half now reaches past row 15.
        assertEquals(40, result.getWidth());
        // The 18 - 12 = 6 row band became 9 rows, a factor of 1.5 at amount 50, so the height is
        // 30 - 6 + 9 = 33 while the width stays 40.
        assertEquals(33, result.getHeight());
        assertEquals(Color.RED, result.getPixel(20, 0));
        int row15 = result.getPixel(20, 15);
        assertTrue(Color.red(row15) > Color.blue(row15));
        assertEquals(Color.BLUE, result.getPixel(20, 32));
    }

    @Test
    public void closeDropsTheChangeAndResetRestoresTheOriginal() throws IOException {
        StretchActivity activity = open();
        activity.menuListener.onMenuItemSelected(1);
        activity.amountBar.listener.onValueChanged(activity.amountBar, 50);
        // Item 1 at amount 50 widens the preview from 40 to 60 px, the same factor of 1.5.
        assertEquals(60, activity.previewBitmap.getWidth());
        activity.findViewById(R.id.btnStretchClose).performClick();
        idle(10);
        // Close drops the preview change back to 40 px and shows the secondary panel.
        assertEquals(40, activity.previewBitmap.getWidth());
        assertEquals(View.VISIBLE, activity.secondaryPanel.getVisibility());

        activity.menuListener.onMenuItemSelected(1);
        activity.amountBar.listener.onValueChanged(activity.amountBar, -50);
        activity.menuListener.onMenuItemSelected(4);
        idle(10);
        // With item 1 at -50 and then item 4, sourceBitmap is expected at 20 px, half of 40.
        assertEquals(20, activity.sourceBitmap.getWidth());
        activity.findViewById(R.id.btnStretchReset).performClick();
        idle(10);
        // Reset restores the 40 px source and sets the amount bar back to 0.
        assertEquals(40, activity.sourceBitmap.getWidth());
        assertEquals(0.0, activity.amountBar.getProgress(), 0.0);
    }

    @Test
    public void withoutAPictureTheScreenClosesWithAnError() {
        // With temp deleted the screen has no picture; it is expected to finish during setup and
        // show the toast.
        RuntimeEnvironment.getApplication().deleteFile("temp");
        StretchActivity activity = Robolectric.buildActivity(StretchActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}

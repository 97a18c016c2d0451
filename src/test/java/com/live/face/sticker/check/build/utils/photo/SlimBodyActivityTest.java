/*
 * Robolectric tests that open EditActivity with request 106 on a solid 40x30 green picture, take
 * the activity it starts for result (request code 88), and build SlimBodyActivity from that
 * intent. AsyncTasks run inline, so the editor's background work is done before the started intent
 * is read. One test passes the screen's result back to the editor and checks the new undo step;
 * the other checks which bitmap the preview shows while compare is held.
 */
package com.live.face.sticker.check.build.utils.photo;

import static foundation.EditorSupport.openEditor;
import static foundation.EditorSupport.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.live.face.sticker.check.utility.EditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;

import app.skincolor.AdRequestState;

/** The hair / skin colour screen, opened by request 106 during normal editing. */
@RunWith(RobolectricTestRunner.class)
public class SlimBodyActivityTest {

    @Before
    public void inlineAsyncTasks() {
        // The editor writes "temp" in an AsyncTask before it starts the screen.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @After
    public void resetAsyncTasks() {
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Fails unless the editor's next started-for-result activity used request code 88. It then
     * builds SlimBodyActivity through setup() with that same intent, so the screen receives the
     * editor's extras.
     */
    static SlimBodyActivity open(EditActivity editor) {
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(88, started.requestCode);
        return Robolectric.buildActivity(SlimBodyActivity.class, started.intent).setup().get();
    }

    @Test
    public void theSavedPictureBecomesAnEditorStep() throws IOException {
        EditActivity editor = openEditor(solid(40, 30, Color.GREEN), 106);
        SlimBodyActivity activity = open(editor);
        assertTrue(activity.adState instanceof AdRequestState);
        assertEquals(View.VISIBLE, activity.hairPanel.getVisibility());

        // While the colour tool is open the save button is its Done.
        activity.saveButton.performClick();
        assertEquals(View.VISIBLE, activity.toolsLayout.getVisibility());
        // The second click, after the tools layout is back, is the one that finishes with
        // RESULT_OK.
        activity.saveButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // receiveResult delivers the result to the editor as though the screen had finished, using
        // the intent the editor started it with.
        shadowOf(editor).receiveResult(activity.getIntent(), Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        // The returned green picture is pushed as a second undo entry, at the original 40 px
        // width.
        assertEquals(2, editor.undoStack.size());
        assertEquals(40, editor.currentBitmap.getWidth());
        assertEquals(Color.GREEN, editor.currentBitmap.getPixel(20, 15));
        // After the result is handled, bitmap_beauty.png is expected to be absent from the files
        // dir.
        assertFalse(new File(editor.getFilesDir(), "bitmap_beauty.png").exists());
        // Request 106 is part of normal editing: the editor stays open.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void theCompareButtonShowsTheOriginalWhileHeld() throws IOException {
        SlimBodyActivity activity = open(openEditor(solid(40, 30, Color.GREEN), 106));
        activity.saveButton.performClick();
        // A new blank bitmap plus update() makes the current and original bitmaps differ, so the
        // two assertions below can tell which one the preview shows.
        activity.currentBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        activity.panelController.update();
        long now = android.os.SystemClock.uptimeMillis();
        activity.compareButton.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(activity.originalBitmap, ((android.graphics.drawable.BitmapDrawable) activity.previewImage.getDrawable()).getBitmap());
        activity.compareButton.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(activity.currentBitmap, ((android.graphics.drawable.BitmapDrawable) activity.previewImage.getDrawable()).getBitmap());
    }
}

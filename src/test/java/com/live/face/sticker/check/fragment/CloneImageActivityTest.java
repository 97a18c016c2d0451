/*
 * Robolectric tests of CloneImageActivity as EditActivity starts it for request 206 on a 64x48
 * picture, with columns 0..31 red and the rest blue. Setup runs AsyncTasks inline, takes the
 * started-for-result intent (request code 21), builds the activity from it and keeps its
 * DrawCanvasView. Tests pick tools through menuListener indices as the test names use them (0
 * picks the source, 1 the clone brush, 2 the eraser, 3 clear) and touch in picture coordinates
 * mapped through the view's matrix. They then check the result bitmap, historyBitmaps, the
 * sliders' labels and, in one test, the result handed back to the editor.
 */
package com.live.face.sticker.check.fragment;

import static org.junit.Assert.assertEquals;
import foundation.EditorSupport;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.time.Duration;

import com.live.face.sticker.check.utility.EditActivity;

import drawing.DrawCanvasView;
import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * The clone screen as the editor opens it for request 206 (the picture written to "temp", its
 * path in a Bundle), on a picture whose left half is red and right half blue.
 */
@RunWith(RobolectricTestRunner.class)
public class CloneImageActivityTest {
    EditActivity editor;
    CloneImageActivity activity;
    DrawCanvasView view;

    @Before
    public void openCloneScreen() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 32, 48, paint);
        editor = EditorSupport.openEditor(picture, 206);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The editor is expected to start the clone screen with request code 21, which is also the
        // code passed to onActivityResult later.
        assertEquals(21, started.requestCode);
        activity = Robolectric.buildActivity(CloneImageActivity.class, started.intent).setup().get();
        view = activity.drawView;
    }

    @After
    public void resetAsyncTasks() {
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Maps the picture point in place through the view's matrix, then dispatches one
     * single-pointer event at the resulting view position.
     */
    void touch(int action, float x, float y) {
        float[] p = {x, y};
        view.matrix.mapPoints(p);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, p[0], p[1], 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Index 0 with a tap at (10,24) sets the source in the red half. Index 1 with a stroke from
     * (50,24) to (60,24) then copies red into the blue half.
     */
    void cloneStroke() {
        activity.menuListener.onMenuItemSelected(0);
        touch(MotionEvent.ACTION_DOWN, 10, 24);
        touch(MotionEvent.ACTION_UP, 10, 24);
        activity.menuListener.onMenuItemSelected(1);
        touch(MotionEvent.ACTION_DOWN, 50, 24);
        touch(MotionEvent.ACTION_MOVE, 55, 24);
        touch(MotionEvent.ACTION_MOVE, 60, 24);
        touch(MotionEvent.ACTION_UP, 60, 24);
    }

    /**
     * Accepts any colour with red above 200 and blue below 60 rather than exactly Color.RED; for
     * example 0xFFF01010 (red 240, blue 16) passes.
     */
    static boolean reddish(int color) {
        return Color.red(color) > 200 && Color.blue(color) < 60;
    }

    @Test
    public void aClonedStrokeIsAppliedThroughTheTempFile() throws IOException {
        cloneStroke();
        assertTrue(reddish(view.getResultBitmap().getPixel(55, 24)));
        // (55,4) is 20 rows above the stroke and stays exactly blue.
        assertEquals(Color.BLUE, view.getResultBitmap().getPixel(55, 4));

        activity.findViewById(R.id.button_apply_action).performClick();
        // Moves the looper clock 150 ms so the work posted by the apply click has run before the
        // result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The editor reads the result back from "temp" as a new history step.
        editor.onActivityResult(21, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(2, editor.undoStack.size());
        assertTrue(reddish(editor.currentBitmap.getPixel(55, 24)));
        assertEquals(Color.BLUE, editor.currentBitmap.getPixel(55, 4));
    }

    @Test
    public void undoDropsTheLastStroke() {
        cloneStroke();
        // The starting bitmap plus one entry for the stroke; mask is hidden once there is
        // something to undo.
        assertEquals(2, view.historyBitmaps.size());
        assertEquals(View.INVISIBLE, activity.mask.getVisibility());

        activity.findViewById(R.id.btnUndo).performClick();

        // Undo returns history to its single starting entry, the stroke pixel to blue, and shows
        // the mask again.
        assertEquals(1, view.historyBitmaps.size());
        assertEquals(Color.BLUE, view.getResultBitmap().getPixel(55, 24));
        assertEquals(View.VISIBLE, activity.mask.getVisibility());
    }

    @Test
    public void theBrushDoesNothingBeforeASourceIsPicked() {
        activity.menuListener.onMenuItemSelected(1);
        touch(MotionEvent.ACTION_DOWN, 50, 24);
        touch(MotionEvent.ACTION_UP, 60, 24);

        // Still only the starting entry: without a source picked, the brush stroke adds no
        // history.
        assertEquals(1, view.historyBitmaps.size());
    }

    @Test
    public void theEraserPaintsTheOriginalBackAndClearResets() {
        cloneStroke();
        activity.menuListener.onMenuItemSelected(2);
        touch(MotionEvent.ACTION_DOWN, 50, 24);
        touch(MotionEvent.ACTION_MOVE, 60, 24);
        touch(MotionEvent.ACTION_UP, 60, 24);
        // Erasing over the cloned pixels brings the original blue back, checked with the same
        // tolerance as reddish.
        int erased = view.getResultBitmap().getPixel(55, 24);
        assertTrue(Color.blue(erased) > 200 && Color.red(erased) < 60);

        activity.menuListener.onMenuItemSelected(3);
        // Clear drops history back to its single starting entry even after a stroke and an erase.
        assertEquals(1, view.historyBitmaps.size());
    }

    @Test
    public void theSlidersSetTheBrushAndTheirLabels() {
        // Size progress 50 gives 64 px and hardness progress 100 gives 100 %, each shown in its
        // label.
        activity.sizeSeekBar.setProgress(50);
        activity.hardnessSeekBar.setProgress(100);

        assertEquals(64f, view.getWidthEraser(), 0.01f);
        assertEquals("64 px", activity.sizeCount.getText().toString());
        assertEquals(100f, view.getHardnessErser(), 0.01f);
        assertEquals("100 %", activity.hardnessCount.getText().toString());
    }

    @Test
    public void holdingDemoShowsTheOriginal() {
        View demo = activity.findViewById(R.id.btnDemo);
        long now = SystemClock.uptimeMillis();
        demo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // showOriginal is true only between DOWN and UP on btnDemo.
        assertTrue(view.showOriginal);
        demo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(view.showOriginal);
    }
}

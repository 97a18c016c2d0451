/*
 * Robolectric tests for the Brush tool that EditActivity opens for request 222 on a solid blue
 * 64x48 bitmap. Setup runs AsyncTask work inline and looks up the fragment by the tag
 * "brushFragment", and teardown resets that executor. The drag helper maps picture coordinates
 * through the brush view's canvas matrix and sends a down, move and up through the root view, so
 * strokes take the same touch path a finger does. Tests choose swatches and styles by calling the
 * adapters' listeners directly, then check the brush view's state or, after Done, the pixels of
 * the activity's current bitmap.
 */
package com.live.face.sticker.check.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import foundation.EditorSupport;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.live.face.sticker.check.utility.EditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

/**
 * The Brush tool as EditActivity opens it for request 222, on a blue 64x48 picture.
 */
@RunWith(RobolectricTestRunner.class)
public class BrushFragmentTest {
    EditActivity activity;
    BrushFragment fragment;

    @Before
    public void openBrushTool() throws IOException {
        // AsyncTask work queued while the editor opens runs at once on the calling thread instead
        // of waiting on the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        activity = EditorSupport.openEditor(EditorSupport.solid(64, 48, Color.BLUE), 222);
        fragment = (BrushFragment) activity.getSupportFragmentManager().findFragmentByTag("brushFragment");
        assertNotNull(fragment);
    }

    @After
    public void resetAsyncTasks() {
        // Removes the executor override so it does not carry into later tests.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Draws one horizontal stroke on picture row y from x1 to x2. mapPoints turns picture
     * coordinates into brushView coordinates, and adding the view's window location turns those
     * into window coordinates. For example, drag(10, 47, 54) ends on the last row of the 48-row
     * picture.
     */
    void drag(float x1, float y, float x2) {
        float[] points = {x1, y, x2, y};
        fragment.brushView.canvasMatrix.mapPoints(points);
        // Sent through the window, as a finger on the screen is.
        int[] at = new int[2];
        fragment.brushView.getLocationInWindow(at);
        View window = fragment.brushView.getRootView();
        // Down, move and up share one timestamp, and the move lands where the up does, so the
        // stroke is the single segment from x1 to x2.
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + points[0], at[1] + points[1], 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, at[0] + points[2], at[1] + points[3], 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + points[2], at[1] + points[3], 0));
    }

    @Test
    public void aSwatchColourIsPaintedAndApplied() {
        // Swatch index 2 is expected to be red; calling the listener does what the adapter does on
        // a tap.
        fragment.colorAdapter.listener.onColorSelected(2, fragment.colorItems.get(2).color);
        assertEquals(Color.RED, fragment.brushView.getColorBrush());

        // Rows 24 and 47 from x 10 to 54 both cross column 32, which the pixel checks sample.
        drag(10, 24, 54);
        drag(10, 47, 54);
        fragment.getView().findViewById(frame.art.master.live.face.sticker.sweet.camera.R.id.buttonDone).performClick();
        // Draining the main looper lets anything Done posts finish before currentBitmap is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.RED, activity.currentBitmap.getPixel(32, 24));
        // The last row of the picture can be painted too.
        assertEquals(Color.RED, activity.currentBitmap.getPixel(32, 47));
        // Row 2 lies on neither stroke, so it keeps the original blue.
        assertEquals(Color.BLUE, activity.currentBitmap.getPixel(32, 2));
    }

    @Test
    public void aBrushStyleLoadsItsStamps() {
        // Style 1 should load that style's stamp bitmaps into the brush view and set the brush
        // size to 32.
        fragment.effectAdapter.listener.onItemSelected(1);

        assertEquals(1, fragment.effectAdapter.selectedPosition);
        assertEquals(fragment.brushBitmaps.size(), fragment.brushView.getListBrush().size());
        assertEquals(32, fragment.brushView.getSizeBrush());
    }

    @Test
    public void closingTheBrushStyleListenerLeavesTheEditorOpen() {
        // The style list's listener is a close callback too; it has no screen of its own to close.
        ((app.ads.CloseCallback) fragment.effectAdapter.listener).onClose();

        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappingTheSelectedSwatchAgainKeepsItSelected() {
        // Swatch 0 is taken as the one already selected on open, so this is a second tap on it; it
        // must stay selected and keep white.
        fragment.colorAdapter.listener.onColorSelected(0, fragment.colorItems.get(0).color);

        assertEquals(0, fragment.colorAdapter.selectedIndex);
        assertEquals(Color.WHITE, fragment.brushView.getColorBrush());
    }
}

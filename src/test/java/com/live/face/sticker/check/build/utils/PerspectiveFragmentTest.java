/*
 * Robolectric tests for the perspective tool, opened on a solid red 40x30 picture and found under
 * the "perspectiveFragment" tag. The turn helper makes a synthetic drag on the degree wheel, and
 * the tests then read the degree label, the per-mode degree fields and the warped or saved pixels.
 * The checks cover one horizontal skew applied with Done and the limit of 30 degrees that each
 * mode keeps separately.
 */
package com.live.face.sticker.check.build.utils;

import static foundation.EditorSupport.idle;
import static foundation.EditorSupport.openEditor;
import static foundation.EditorSupport.solid;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.live.face.sticker.check.utility.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Perspective, opened by request 212. */
@RunWith(RobolectricTestRunner.class)
public class PerspectiveFragmentTest {

    static PerspectiveFragment open(EditActivity activity) {
        return (PerspectiveFragment) activity.getSupportFragmentManager().findFragmentByTag("perspectiveFragment");
    }

    /** Drags the degree wheel to the left by the given number of its ticks (one per degree). */
    static void turn(PerspectiveFragment fragment, float degrees) {
        View wheel = fragment.horizontalProgressWheelView;
        // One tick is 10 dp, converted to pixels with the display density, so the drag covers the
        // same number of ticks on any screen.
        float tick = 10 * wheel.getResources().getDisplayMetrics().density;
        // Start at x 500, then halfway and all the way to the left by degrees times the tick
        // width; a negative degree count drags to the right.
        float[] xs = {500, 500 - degrees * tick / 2, 500 - degrees * tick};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            // The final UP reuses the last x through Math.min(i, 2), so the release adds no
            // further movement.
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], xs[Math.min(i, 2)], 10, 0);
            wheel.dispatchTouchEvent(event);
            // Each event is recycled once the wheel has handled it.
            event.recycle();
        }
    }

    @Test
    public void horizontalSkewNarrowsTheRightEdge() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 212);
        PerspectiveFragment fragment = open(activity);
        turn(fragment, 20);
        assertEquals("20 °", fragment.resetDegree.getText().toString());
        fragment.buttonDone.performClick();

        // Done adds one step after the opened picture, and the saved result keeps the 40x30 size.
        assertEquals(2, activity.undoStack.size());
        Bitmap result = activity.currentBitmap;
        assertEquals(40, result.getWidth());
        assertEquals(30, result.getHeight());
        // The top-right corner becomes transparent as the right edge narrows, while the top-left
        // corner and the centre stay red.
        assertEquals(0, Color.alpha(result.getPixel(39, 0)));
        assertEquals(Color.RED, result.getPixel(0, 0));
        assertEquals(Color.RED, result.getPixel(20, 15));
    }

    @Test
    public void eachModeKeepsItsOwnDegreeWithinThirty() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 212);
        PerspectiveFragment fragment = open(activity);
        turn(fragment, 50);
        // A drag of 50 ticks is capped, so the horizontal degree stops at 30.
        assertEquals(30f, fragment.horizontalDegree, 0f);

        fragment.btnVertical.performClick();
        idle(10);
        // Switching to vertical shows that mode's own degree, which starts at 0.
        assertEquals("0 °", fragment.resetDegree.getText().toString());
        // A negative turn drags to the right and gives -10 within 0.001, and the horizontal value
        // stays at 30.
        turn(fragment, -10);
        assertEquals(-10f, fragment.verticalDegree, 0.001f);
        assertEquals(30f, fragment.horizontalDegree, 0f);

        fragment.btnHorizontal.performClick();
        idle(10);
        // Going back to horizontal shows its stored 30 again.
        assertEquals("30 °", fragment.resetDegree.getText().toString());
        // Vertical -10 narrows the top edge: the top corners are uncovered.
        Bitmap warped = fragment.perspectiveView.getBitmap();
        assertEquals(0, Color.alpha(warped.getPixel(0, 0)));
    }
}

package com.live.face.sticker.check.build.utils;

import static f10.F10Support.idle;
import static f10.F10Support.openEditor;
import static f10.F10Support.solid;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.live.face.sticker.check.utility.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import v2.WheelScrollListener;

/** Perspective, opened by request 212. */
@RunWith(RobolectricTestRunner.class)
public class PerspectiveFragmentTest {

    static PerspectiveFragment open(EditActivity activity) {
        return (PerspectiveFragment) activity.getSupportFragmentManager().findFragmentByTag("perspectiveFragment");
    }

    @Test
    public void horizontalSkewNarrowsTheRightEdge() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 212);
        PerspectiveFragment fragment = open(activity);
        // 42 px of wheel per degree: 840 px is 20 degrees.
        new WheelScrollListener(fragment).onScroll(840f, 0f);
        assertEquals("20 °", fragment.resetDegree.getText().toString());
        fragment.buttonDone.performClick();

        assertEquals(2, activity.undoStack.size());
        Bitmap result = activity.currentBitmap;
        assertEquals(40, result.getWidth());
        assertEquals(30, result.getHeight());
        assertEquals(0, Color.alpha(result.getPixel(39, 0)));
        assertEquals(Color.RED, result.getPixel(0, 0));
        assertEquals(Color.RED, result.getPixel(20, 15));
    }

    @Test
    public void eachModeKeepsItsOwnDegreeWithinThirty() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 212);
        PerspectiveFragment fragment = open(activity);
        WheelScrollListener wheel = new WheelScrollListener(fragment);
        wheel.onScroll(42f * 50, 0f);
        assertEquals(30f, fragment.horizontalDegree, 0f);

        fragment.btnVertical.performClick();
        idle(10);
        assertEquals("0 °", fragment.resetDegree.getText().toString());
        wheel.onScroll(-42f * 10, 0f);
        assertEquals(-10f, fragment.verticalDegree, 0.001f);
        assertEquals(30f, fragment.horizontalDegree, 0f);

        fragment.btnHorizontal.performClick();
        idle(10);
        assertEquals("30 °", fragment.resetDegree.getText().toString());
        // Vertical -10 narrows the top edge: the top corners are uncovered.
        Bitmap warped = fragment.perspectiveView.getBitmap();
        assertEquals(0, Color.alpha(warped.getPixel(0, 0)));
    }
}

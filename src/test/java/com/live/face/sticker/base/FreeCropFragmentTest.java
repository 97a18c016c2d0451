/*
 * Drives the lasso screen of EditActivity with synthetic touches. open finds the fragment by its
 * tag. lasso maps bitmap coordinates through the fragment's imageMatrix into view coordinates, and
 * stroke sends them as one gesture. Tests then press Next and Done and check the result bitmap,
 * the undo stack, which goes from 1 to 2 when an edit is applied, and the eraser's undo and redo.
 * They also check that the dispersion fragment comes up and hands back or cancels.
 */
package com.live.face.sticker.base;

import static foundation.EditorSupport.idle;
import static foundation.EditorSupport.openEditor;
import static foundation.EditorSupport.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.live.face.sticker.check.utility.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import dispersion.DispersionData;

/** Free crop (request 202) and dispersion (request 203), both through the lasso screen. */
@RunWith(RobolectricTestRunner.class)
public class FreeCropFragmentTest {

    static FreeCropFragment open(EditActivity activity) {
        return (FreeCropFragment) activity.getSupportFragmentManager().findFragmentByTag("freeCropFragment");
    }

    /** Draws a closed outline through the given bitmap points on the lasso view. */
    static void lasso(FreeCropFragment fragment, float... bitmapPoints) {
        // mapPoints rewrites the array in place; cloning keeps the caller's bitmap points
        // unchanged.
        float[] points = bitmapPoints.clone();
        fragment.imageMatrix.mapPoints(points);
        stroke(fragment.drawView, points);
    }

    static void stroke(View view, float[] points) {
        long now = SystemClock.uptimeMillis();
        // Points are x,y pairs. The first pair becomes DOWN, the last UP and the rest MOVE. Four
        // pairs give DOWN, MOVE, MOVE, UP; a single pair gives only DOWN, because last is 0.
        int last = points.length / 2 - 1;
        for (int i = 0; i <= last; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : (i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE);
            // Every event in the gesture shares one timestamp, and the meta state is 0.
            MotionEvent event = MotionEvent.obtain(now, now, action, points[2 * i], points[2 * i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void theLassoCutOutIsTrimmedAndApplied() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 202);
        FreeCropFragment fragment = open(activity);
        // A triangle with corners (10,5), (30,5) and (10,25), closed back at its start, has a 20
        // by 20 box. The trimmed result is therefore about 21 pixels each way, with a tolerance of
        // 2.
        lasso(fragment, 10, 5, 30, 5, 10, 25, 10, 5);
        assertNotNull(fragment.image);

        fragment.btnNext.performClick();
        idle(10);
        // After Next, the crop view is placed inside rootImage for the erase step.
        assertSame(fragment.rootImage, fragment.cropView.getParent());
        fragment.btnDone.performClick();

        // Two history steps: the opened picture and the applied cut.
        assertEquals(2, activity.undoStack.size());
        Bitmap result = activity.currentBitmap;
        assertEquals(21, result.getWidth(), 2);
        assertEquals(21, result.getHeight(), 2);
        // (2,2) lies inside the triangle near its right angle, so it stays red. The bottom-right
        // corner is beyond the hypotenuse, so it is transparent.
        assertEquals(Color.RED, result.getPixel(2, 2));
        assertEquals(0, Color.alpha(result.getPixel(result.getWidth() - 1, result.getHeight() - 1)));
    }

    @Test
    public void nextWithoutAnOutlineAsksForOne() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 202);
        FreeCropFragment fragment = open(activity);
        fragment.btnNext.performClick();
        assertEquals("Draw on the image to crop", ShadowToast.getTextOfLatestToast());
        // Without an outline the crop view is never created, and Next stays visible so the user
        // can try again.
        assertNull(fragment.cropView);
        assertEquals(View.VISIBLE, fragment.btnNext.getVisibility());
    }

    @Test
    public void erasingCanBeUndoneAndRedone() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 202);
        FreeCropFragment fragment = open(activity);
        // The outline runs around the whole 40 by 30 picture, so erasing acts on the full image.
        lasso(fragment, 0, 0, 40, 0, 40, 30, 0, 30, 0, 0);
        fragment.btnNext.performClick();
        idle(10);
        assertFalse(fragment.btnUndo.isEnabled());

        // Rub the brush across the middle of the picture.
        float[] line = {0, 15, 20, 15, 40, 15};
        fragment.cropView.setStrokeWidth(400);
        float[] view = line.clone();
        // Rebuilds how the crop view fits the source bitmap: the screen width, and the screen
        // height less 206 dp (unit 1 of applyDimension is DIP). This maps the bitmap line into
        // view coordinates for the touch events.
        android.graphics.Matrix fit = matrix.BitmapMatrixUtils.getFitMatrix(fragment.sourceBitmap, fragment.screenWidth,
                (int) (fragment.screenHeight - android.util.TypedValue.applyDimension(1, 206f, fragment.getResources().getDisplayMetrics())));
        fit.mapPoints(view);
        stroke(fragment.cropView, view);
        assertTrue(fragment.btnUndo.isEnabled());
        // (20,15) is the middle of the erased line in bitmap coordinates, so it must be fully
        // transparent.
        assertEquals(0, Color.alpha(fragment.cropView.getCropBitmap().getPixel(20, 15)));

        fragment.btnUndo.performClick();
        idle(10);
        assertEquals(Color.RED, fragment.cropView.getCropBitmap().getPixel(20, 15));
        assertTrue(fragment.btnRedo.isEnabled());
        fragment.btnRedo.performClick();
        idle(10);
        assertEquals(0, Color.alpha(fragment.cropView.getCropBitmap().getPixel(20, 15)));
    }

    /** Left half red, right half blue. */
    static Bitmap halves() {
        Bitmap bitmap = solid(40, 30, Color.BLUE);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 20; x++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        return bitmap;
    }

    @Test
    public void dispersionScattersTheSubjectAndReturnsToTheEditor() throws IOException {
        EditActivity activity = openEditor(halves(), 203);
        FreeCropFragment fragment = open(activity);
        // The rectangle lies entirely in the red half, from x 2 to 18 and y 5 to 25.
        lasso(fragment, 2, 5, 18, 5, 18, 25, 2, 25, 2, 5);
        fragment.btnNext.performClick();
        idle(10);
        DispersionData dispersion = (DispersionData) activity.getSupportFragmentManager().findFragmentByTag("fragmentDispersion");
        assertNotNull(dispersion.result);
        dispersion.getView().findViewById(frame.art.master.live.face.sticker.sweet.camera.R.id.btnDispersionDone).performClick();

        assertEquals(2, activity.undoStack.size());
        Bitmap result = activity.currentBitmap;
        // Unlike the free crop, dispersion keeps the full 40 pixel width.
        assertEquals(40, result.getWidth());
        assertEquals(Color.RED, result.getPixel(10, 15));
        assertEquals(Color.BLUE, result.getPixel(39, 15));
        boolean scattered = false;
        for (int y = 5; y < 25; y++) {
            // Scans x 20 to 29 and y 5 to 24, which is blue in the source; any other colour there
            // shows pieces scattered across from the cut-out.
            for (int x = 20; x < 30; x++) {
                scattered |= result.getPixel(x, y) != Color.BLUE;
            }
        }
        assertTrue(scattered);
    }

    @Test
    public void cancellingDispersionGoesBackToTheOutlineWithNextShown() throws IOException {
        EditActivity activity = openEditor(halves(), 203);
        FreeCropFragment fragment = open(activity);
        lasso(fragment, 2, 5, 18, 5, 18, 25, 2, 5);
        fragment.btnNext.performClick();
        idle(10);
        DispersionData dispersion = (DispersionData) activity.getSupportFragmentManager().findFragmentByTag("fragmentDispersion");
        dispersion.getView().findViewById(frame.art.master.live.face.sticker.sweet.camera.R.id.btnDispersionCancel).performClick();
        idle(10);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragmentDispersion"));
        assertSame(fragment, open(activity));
        // Cancelling adds no history step, so only the opened picture remains.
        assertEquals(1, activity.undoStack.size());
        // isShown needs the button and all its ancestors to be visible, so the outline screen must
        // be back on display.
        assertTrue(fragment.btnNext.isShown());
    }
}

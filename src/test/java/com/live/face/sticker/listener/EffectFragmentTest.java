/*
 * Drives the editor's effects screen end to end under Robolectric. Each test builds a picture,
 * opens the editor with a request code through the shared helper, and gets the effect fragment by
 * its tag. It then works the fragment's adapters, sliders and listeners directly rather than
 * through touches. Results are judged on the editor's undo stack, which holds one entry for the
 * opened picture and gains one for each Done. They are also judged on pixels of the committed
 * bitmap, often through a green-channel variance that falls when a blur mixes black and white. The
 * helpers are package-visible and also used by the photo tools tests.
 */
package com.live.face.sticker.listener;

import static org.junit.Assert.assertEquals;
import foundation.EditorSupport;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.live.face.sticker.check.utility.EditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;

import common.AnimationHolderFragment;
import filter.FilterManager;

/** The effects screen in its five groups and the blur eraser, opened as the editor opens them. */
@RunWith(RobolectricTestRunner.class)
public class EffectFragmentTest {

    @Before
    public void allowClicks() {
        // Runs before each test, so the performClick calls below all go through the
        // debounced-click setup from EditorSupport.
        EditorSupport.enableDebouncedClicks();
    }

    /** A 64 x 48 checkerboard of 4 px black and white squares with one coloured square. */
    static Bitmap checkerboard() {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                // Each pixel's square index is x / 4 + y / 4, and even sums are white: (8, 1) and
                // (32, 24) are white, while (4, 0) is black.
                bitmap.setPixel(x, y, (x / 4 + y / 4) % 2 == 0 ? Color.WHITE : Color.BLACK);
            }
        }
        // The top-left 4 x 4 square is overwritten last with one colour, so a pixel such as (2, 2)
        // is neither black nor white.
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                bitmap.setPixel(x, y, Color.rgb(10, 100, 200));
            }
        }
        return bitmap;
    }

    /** Starts the editor on the picture as the launcher's Edit path does, with the request extra. */
    public static EditActivity openEditor(Bitmap picture, int request) throws IOException {
        EditActivity activity = EditorSupport.openEditor(picture, request);
        // Idling 200 ms after the helper lets the editor's posted start-up work finish, including
        // any fragment the request adds, before the test reads it.
        idle(200);
        return activity;
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock by the given time and runs each task that falls
        // due, so delayed posts and fragment transitions complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static EffectFragment effects(EditActivity activity) {
        // Returns null rather than throwing when no fragment has that tag, because casting null
        // succeeds.
        return (EffectFragment) activity.getSupportFragmentManager().findFragmentByTag("effectFragment");
    }

    /**
     * Population variance of the green channel: the mean of squares minus the square of the mean.
     * For an even black and white mix this is 255² / 4, about 16256, and it shrinks as a blur
     * pulls pixels towards grey.
     */
    static double variance(Bitmap bitmap) {
        double sum = 0;
        double squares = 0;
        int n = bitmap.getWidth() * bitmap.getHeight();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int v = Color.green(bitmap.getPixel(x, y));
                sum += v;
                squares += v * v;
            }
        }
        return squares / n - (sum / n) * (sum / n);
    }

    @Test
    public void aFilterRowIsAppliedAndDoneAddsAHistoryStep() throws IOException {
        EditActivity activity = openEditor(checkerboard(), 101);
        // "Effect" is the second item of the editor's main menu.
        assertEquals(activity.getString(frame.art.master.live.face.sticker.sweet.camera.R.string.effect), activity.menuItems.get(1).title);
        // Selecting item 1 opens the effects screen; the 300 ms idle lets its fragment transaction
        // and layout finish.
        activity.mainMenuListener.onMenuItemSelected(1);
        idle(300);
        EffectFragment fragment = effects(activity);

        // Adapter row 3 is not filter 3: the row indexes remainingIndices, which maps it to a
        // position in FILTER_NAMES.
        fragment.filterAdapter.selectListener.onMenuItemSelected(3);
        idle(10);

        assertEquals(FilterManager.FILTER_NAMES[fragment.remainingIndices.get(3)], fragment.currentName);
        assertEquals(fragment.currentName, fragment.mImageGLView.filterConfig);
        // A row chosen in the filter group starts at intensity 0.7.
        assertEquals(0.7f, fragment.mImageGLView.filterIntensity, 0.001f);
        fragment.buttonDone.performClick();
        idle(10);
        // Two entries: the opened picture plus the step Done added. The size checks show the
        // filter keeps the picture at 64 x 48.
        assertEquals(2, activity.undoStack.size());
        assertEquals(64, activity.currentBitmap.getWidth());
        assertEquals(48, activity.currentBitmap.getHeight());
    }

    @Test
    public void theFilterGroupListsTheRemainingFiltersAndTheBeautyGroupSixLooks() throws IOException {
        EditActivity activity = openEditor(checkerboard(), 101);
        activity.openEffectFragment();
        idle(300);
        EffectFragment fragment = effects(activity);

        assertEquals(5, fragment.menuAdapter.getItemCount());
        // The filter group leaves out 6 + 19 names of FILTER_NAMES; with 40 names, for example, it
        // would list 15 rows.
        assertEquals(FilterManager.FILTER_NAMES.length - 6 - 19, fragment.ftItems.size());
        assertEquals(6, fragment.btItems.size());
        // This uses identity, not equality: the adapter must hold the filter group's own list, so
        // changes to ftItems show up in it.
        assertSame(fragment.ftItems, fragment.filterAdapter.items);
    }

    @Test
    public void aBeautyRowSetsItsLookAtAQuarterIntensity() throws IOException {
        // With this request the effects fragment is already added after opening, so the test uses
        // it at once with no menu tap.
        EditActivity activity = openEditor(checkerboard(), 2042);
        EffectFragment fragment = effects(activity);

        fragment.filterAdapter.selectListener.onMenuItemSelected(2);
        idle(10);

        // Beauty row 2 maps to FILTER_NAMES[7] and sets intensity 0.25, unlike the 0.7 a filter
        // row sets.
        assertEquals(FilterManager.FILTER_NAMES[7], fragment.currentName);
        assertEquals(0.25f, fragment.mImageGLView.filterIntensity, 0.001f);
        fragment.buttonDone.performClick();
        idle(10);
        assertEquals(2, activity.undoStack.size());
    }

    @Test
    public void theBlurSliderBlursThePicture() throws IOException {
        Bitmap source = checkerboard();
        EditActivity activity = openEditor(source, 2043);
        EffectFragment fragment = effects(activity);
        assertEquals(View.VISIBLE, fragment.btnEraser.getVisibility());
        // With the group menu hidden the rows (and the slider above them) sit at the bottom, not
        // over Cancel and Done.
        assertEquals(fragment.getView().getHeight(), fragment.rcvFilter.getBottom());

        // Setting the blur slider's progress is enough here, with no stop-tracking call; Done then
        // commits straight away, with no idle.
        fragment.sk1_1.setProgress(100);
        fragment.buttonDone.performClick();

        assertEquals(2, activity.undoStack.size());
        assertEquals(64, activity.currentBitmap.getWidth());
        assertEquals(48, activity.currentBitmap.getHeight());
        // A blur mixes the 4 px black and white squares, so the green variance, about 16000 for
        // the source, must fall below half.
        assertTrue(variance(activity.currentBitmap) < variance(source) / 2);
    }

    @Test
    public void theFocalRowKeepsTheCentreSharp() throws IOException {
        Bitmap source = checkerboard();
        EditActivity activity = openEditor(source, 2043);
        EffectFragment fragment = effects(activity);

        fragment.filterAdapter.selectListener.onMenuItemSelected(3);
        // Blur and Fade dragged to the end: a drag ends by handing on its last value.
        fragment.sk4_1.setProgress(100);
        // Each slider's value reaches the focal effect only through its own listener: sk4_1 goes
        // through focalBlurListener and sk4_4 through focalFadeListener.
        fragment.focalBlurListener.onStopTrackingTouch(fragment.sk4_1);
        fragment.sk4_4.setProgress(100);
        fragment.focalFadeListener.onStopTrackingTouch(fragment.sk4_4);
        fragment.buttonDone.performClick();

        assertEquals(0, fragment.focusView.mode);
        // The centre (32, 24), a white square, must come through unchanged from the source.
        assertEquals(source.getPixel(32, 24), activity.currentBitmap.getPixel(32, 24));
        // Outside the sharp circle the white square is mixed with its black neighbours.
        assertTrue(Color.green(activity.currentBitmap.getPixel(8, 1)) < 255);
    }

    @Test
    public void theMotionAngleRangeIsHalfTheMotionDistance() throws IOException {
        // Stripes 4 px high: a blur along the rows leaves them as they are.
        Bitmap source = Bitmap.createBitmap(512, 48, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 512; x++) {
                // y / 4 % 2 groups the rows in fours, with rows 0-3 white and rows 4-7 black, so
                // every row is a single colour.
                source.setPixel(x, y, y / 4 % 2 == 0 ? Color.WHITE : Color.BLACK);
            }
        }
        EditActivity activity = openEditor(source, 2043);
        EffectFragment fragment = effects(activity);

        fragment.filterAdapter.selectListener.onMenuItemSelected(2);
        fragment.sk3_1.setProgress(100);
        fragment.motionStrengthListener.onStopTrackingTouch(fragment.sk3_1);
        // Full strength blurs over 51.2 px, so the angle's full slider is 25.6 degrees.
        fragment.sk3_2.setProgress(100);
        // Because the stripes run along the rows, a purely horizontal blur would keep the
        // variance. The drop below half shows that the 25.6-degree angle tilts the blur across the
        // stripes.
        fragment.motionAngleListener.onStopTrackingTouch(fragment.sk3_2);
        fragment.buttonDone.performClick();

        assertTrue(variance(activity.currentBitmap) < variance(source) / 2);
    }

    @Test
    public void anArtRowSetsItsFilterOnThePipelineAndTheAmountBarItsStrength() throws IOException {
        EditActivity activity = openEditor(checkerboard(), 2044);
        EffectFragment fragment = effects(activity);

        fragment.filterAdapter.selectListener.onMenuItemSelected(1);
        assertEquals("SED", fragment.lastTag);
        // Picking the art row puts the edge filter on the primary pipeline; the check is by
        // identity, so a copy of the filter would fail.
        assertSame(fragment.effectManager.edgeFilter, fragment.effectManager.primaryPipeline.filter);
        assertTrue(fragment.gpuImage.getDrawable() instanceof BitmapDrawable);
        fragment.sk1_1.setProgress(80);
        // The amount bar feeds the edge filter's strength: progress 80 gives 4.0.
        assertEquals(4.0f, fragment.effectManager.edgeFilter.edgeStrength, 0.001f);

        fragment.buttonDone.performClick();
        assertEquals(2, activity.undoStack.size());
        assertEquals(64, activity.currentBitmap.getWidth());
    }

    @Test
    public void theArtAmountBarBeforeAnyRowChangesNothing() throws IOException {
        EditActivity activity = openEditor(checkerboard(), 2044);
        EffectFragment fragment = effects(activity);
        // Kept so the test can prove by identity that the bar leaves the preview drawable
        // untouched.
        Object shown = fragment.gpuImage.getDrawable();

        // No Art row is chosen yet: lastTag is "" and the listener returns at once.
        fragment.sk1_1.setProgress(90);

        assertEquals("", fragment.lastTag);
        assertSame(shown, fragment.gpuImage.getDrawable());
        // The edge filter's strength stays at 0, its value before any row is picked.
        assertEquals(0f, fragment.effectManager.edgeFilter.edgeStrength, 0f);
    }

    @Test
    public void theNegativeGlitchInvertsEveryPixel() throws IOException {
        Bitmap source = checkerboard();
        EditActivity activity = openEditor(source, 2045);
        EffectFragment fragment = effects(activity);

        fragment.filterAdapter.selectListener.onMenuItemSelected(4);
        fragment.buttonDone.performClick();

        assertEquals(2, activity.undoStack.size());
        Bitmap result = activity.currentBitmap;
        // Samples every third pixel in each direction, 22 columns by 16 rows, 352 checks. White
        // 255 must turn into 0, and the coloured square's 10, 100, 200 into 245, 155, 55.
        for (int y = 0; y < 48; y += 3) {
            for (int x = 0; x < 64; x += 3) {
                int s = source.getPixel(x, y);
                int r = result.getPixel(x, y);
                assertEquals(255 - Color.red(s), Color.red(r));
                assertEquals(255 - Color.green(s), Color.green(r));
                assertEquals(255 - Color.blue(s), Color.blue(r));
            }
        }
    }

    @Test
    public void everyGlitchRowSetsItsOwnMode() throws IOException {
        EditActivity activity = openEditor(checkerboard(), 2045);
        EffectFragment fragment = effects(activity);
        // The expected mode for each row. The list skips 7, 8, 12 and 15, so row 7 expects mode 9.
        int[] modes = {0, 1, 2, 3, 4, 5, 6, 9, 10, 11, 13, 14, 16, 17, 18, 19};

        // Row 0 is the current row after the group opens (tapping it only toggles the panel), so
        // it is tapped last.
        for (int i = 1; i <= modes.length; i++) {
            // With 16 modes, i runs from 1 to 16, and i % 16 visits rows 1 to 15 and then row 0.
            int row = i % modes.length;
            fragment.filterAdapter.selectListener.onMenuItemSelected(row);
            // The row's short name is the failure message, so a failure names the row that set the
            // wrong mode.
            assertEquals(EffectFragment.SHORT_EFFECT_NAMES[row], modes[row], fragment.resultView.mode);
        }
    }

    @Test
    public void cancelClosesTheScreenWithoutAHistoryStep() throws IOException {
        EditActivity activity = openEditor(checkerboard(), 101);
        activity.openEffectFragment();
        idle(300);
        assertEquals("Done", EditorSupport.wordOn(effects(activity).buttonDone));
        assertEquals("Cancel", EditorSupport.wordOn(effects(activity).buttonCancel));

        effects(activity).buttonCancel.performClick();
        idle(10);

        // Still one entry: Cancel adds no step, and the fragment is removed from the activity.
        assertEquals(1, activity.undoStack.size());
        assertFalse(effects(activity).isAdded());
    }

    @Test
    public void theBlurEraserBringsBackTheSharpPictureUnderTheStroke() throws IOException {
        Bitmap source = checkerboard();
        EditActivity activity = openEditor(source, 2043);
        EffectFragment fragment = effects(activity);
        fragment.sk1_1.setProgress(100);
        // The blurred preview is captured before the eraser opens, so the untouched corner can be
        // compared with it later.
        Bitmap blurred = fragment.focusView.getBitmap();
        assertEquals("Eraser", EditorSupport.wordOn(fragment.btnEraser));

        fragment.btnEraser.performClick();
        idle(10);
        AnimationHolderFragment eraser = (AnimationHolderFragment) activity.getSupportFragmentManager().findFragmentByTag("blurFragment");
        View canvas = eraser.canvasView;
        int y = canvas.getHeight() / 2;
        long time = SystemClock.uptimeMillis();
        // One stroke across the canvas at half height: all events share one timestamp and move in
        // 10 px steps from x = 0 to the right edge.
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, y, 0));
        for (int x = 10; x <= canvas.getWidth(); x += 10) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, canvas.getWidth(), y, 0));
        // The eraser's Done button is looked up in the eraser's own view, not in the effect
        // fragment's.
        eraser.getView().findViewById(frame.art.master.live.face.sticker.sweet.camera.R.id.buttonDone).performClick();
        idle(10);

        assertEquals(2, activity.undoStack.size());
        // The centre lies under the stroke and gets its sharp source pixel back. The corner pixel
        // (2, 2) is far from the stroke and keeps its blurred value.
        assertEquals(source.getPixel(32, 24), activity.currentBitmap.getPixel(32, 24));
        assertEquals(blurred.getPixel(2, 2), activity.currentBitmap.getPixel(2, 2));
        assertFalse(eraser.isAdded());
        assertNotNull(activity.currentBitmap);
    }
}

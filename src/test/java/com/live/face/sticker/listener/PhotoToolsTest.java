/*
 * Opens the editor straight into single tools by request code, using helpers shared from the
 * effects tests. It checks each tool's result on pixels and on the editor's undo stack: colour
 * splash with erase, redraw, undo and redo; the adjust sliders, including a round trip from a
 * sticker; enhance; the one-tap beauty menu item; and the overlay's opacity. Before each test,
 * AsyncTasks are set to run inline so background work has finished when a click returns, and the
 * executor is reset afterwards. Strokes are synthetic touch events sent straight to a tool's
 * canvas view.
 */
package com.live.face.sticker.listener;

import static com.live.face.sticker.listener.EffectFragmentTest.idle;
import foundation.EditorSupport;
import static com.live.face.sticker.listener.EffectFragmentTest.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.live.face.sticker.check.build.EnhanceFragment;
import com.live.face.sticker.check.build.pesenter.StickerFragment;
import com.live.face.sticker.check.build.utils.photo.AdjustFragment;
import com.live.face.sticker.check.utility.EditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.Random;

import common.AnimationHolderFragment;
import model.LayerItem;
import views.StickerView;
import frame.art.master.live.face.sticker.sweet.camera.R;

/** Colour splash, adjust, enhance, one-tap beauty and the overlay list, started by request. */
@RunWith(RobolectricTestRunner.class)
public class PhotoToolsTest {

    @Before
    public void inlineAsyncTasks() {
        EditorSupport.enableDebouncedClicks();
        // The inline executor runs each AsyncTask on the calling thread, so the Done clicks below
        // see their results without idling.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @After
    public void resetAsyncTasks() {
        // Restores the default AsyncTask executor so the override does not carry into other test
        // classes.
        ShadowPausedAsyncTask.reset();
    }

    /** Left half red, right half blue. */
    static Bitmap halves(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // For a bitmap 64 px wide, x < 32 is red, so (48, 24) lies in the blue half.
                bitmap.setPixel(x, y, x < width / 2 ? Color.RED : Color.BLUE);
            }
        }
        return bitmap;
    }

    static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static void strokeAcrossTheMiddle(View canvas) {
        int y = canvas.getHeight() / 2;
        long time = SystemClock.uptimeMillis();
        // Drags from the left edge to the right in 10 px moves at half height, then lifts; all
        // events share one timestamp.
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, y, 0));
        for (int x = 10; x <= canvas.getWidth(); x += 10) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, canvas.getWidth(), y, 0));
    }

    static boolean isGrey(int color) {
        // True for any colour whose three channels match, black and white included.
        return Color.red(color) == Color.green(color) && Color.green(color) == Color.blue(color);
    }

    @Test
    public void colourSplashShowsGreyAndTheEraserBringsTheColourBackWithUndoAndRedo() throws IOException {
        Bitmap source = halves(64, 48);
        EditActivity activity = openEditor(source, 215);
        AnimationHolderFragment splash = (AnimationHolderFragment) activity.getSupportFragmentManager().findFragmentByTag("colorSplash");
        View root = splash.getView();

        // The splash starts grey. The stroke restores the source colour only near its path, so
        // (48, 24) turns blue while (48, 2) near the top stays grey.
        assertTrue(isGrey(splash.canvasView.getResultBitmap().getPixel(48, 24)));
        strokeAcrossTheMiddle(splash.canvasView);
        assertEquals(Color.BLUE, splash.canvasView.getResultBitmap().getPixel(48, 24));
        assertTrue(isGrey(splash.canvasView.getResultBitmap().getPixel(48, 2)));

        // Undo brings the grey back at the stroked pixel, and redo restores the blue.
        root.findViewById(R.id.btnUndo).performClick();
        assertTrue(isGrey(splash.canvasView.getResultBitmap().getPixel(48, 24)));
        root.findViewById(R.id.btnRedo).performClick();
        assertEquals(Color.BLUE, splash.canvasView.getResultBitmap().getPixel(48, 24));

        root.findViewById(R.id.buttonDone).performClick();
        idle(10);
        assertEquals(2, activity.undoStack.size());
        // Done commits the splash: the stack gains one step, and the stroked pixel stays blue.
        assertEquals(Color.BLUE, activity.currentBitmap.getPixel(48, 24));
        assertFalse(splash.isAdded());
    }

    @Test
    public void theRedrawBrushPaintsTheGreyBack() throws IOException {
        EditActivity activity = openEditor(halves(64, 48), 215);
        AnimationHolderFragment splash = (AnimationHolderFragment) activity.getSupportFragmentManager().findFragmentByTag("colorSplash");

        strokeAcrossTheMiddle(splash.canvasView);
        // Redraw switches the brush, so the second stroke along the same path paints the grey
        // back.
        splash.getView().findViewById(R.id.btnRedraw).performClick();
        strokeAcrossTheMiddle(splash.canvasView);

        assertTrue(isGrey(splash.canvasView.getResultBitmap().getPixel(48, 24)));
        // The two strokes leave the mask history index at 2.
        assertEquals(2, splash.canvasView.maskHistoryIndex);
    }

    @Test
    public void backOnTheColourSplashAsksAndDiscardsOnASingleToolLaunch() throws IOException {
        EditActivity activity = openEditor(halves(64, 48), 215);

        // On a single-tool launch, Back asks through a dialog. Confirming removes the splash, adds
        // no step and finishes the editor.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);

        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("colorSplash").isAdded());
        assertEquals(1, activity.undoStack.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adjustStoresTheSliderValueOfTheChosenRowAndDoneAddsAStep() throws IOException {
        EditActivity activity = openEditor(halves(64, 48), 209);
        AdjustFragment adjust = (AdjustFragment) activity.getSupportFragmentManager().findFragmentByTag("adjustFragment");

        // Row 1's slider value is stored in adjustValues[1] and shown as a float, so 80 reads
        // "80.0".
        adjust.menuListener.onMenuItemSelected(1);
        adjust.mSeekbar.setProgress(80);

        assertEquals(80f, adjust.adjustValues[1], 0f);
        assertEquals("80.0", adjust.tvCount.getText().toString());
        adjust.buttonDone.performClick();
        assertEquals(2, activity.undoStack.size());
        assertEquals(64, activity.currentBitmap.getWidth());
        assertEquals(48, activity.currentBitmap.getHeight());
    }

    @Test
    public void adjustFromAStickerHandsItsResultBackToTheSticker() throws IOException {
        EditActivity activity = openEditor(solid(Color.BLUE), 102);
        StickerFragment stickers = (StickerFragment) activity.getSupportFragmentManager().findFragmentByTag("stickerFragment");
        stickers.onItemClick(new LayerItem(-1, "stickers/basic/red.png"), 0);
        // A red sticker goes onto the blue photo; each 500 ms idle lets loading and the following
        // transition finish.
        idle(500);
        StickerView sticker = (StickerView) stickers.stickerContainer.getChildAt(0);
        Bitmap before = sticker.stickerBitmap;
        Matrix placed = sticker.getStickerMatrix();
        // The sticker's own centre, mapped through its placement matrix, gives the screen point to
        // tap, so the down and up events select it wherever it was placed.
        float[] c = {before.getWidth() / 2f, before.getHeight() / 2f};
        placed.mapPoints(c);
        long now = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, c[0], c[1], 0));
        idle(500);
        stickers.llAdjust.performClick();
        idle(500);
        AdjustFragment adjust = (AdjustFragment) activity.getSupportFragmentManager().findFragmentByTag("adjustFragment");

        adjust.buttonDone.performClick();
        idle(500);

        // The sticker keeps its place and gets the adjusted picture; the photo's history is untouched.
        assertEquals(1, activity.undoStack.size());
        // The sticker must get a new bitmap object. With no slider moved, its centre stays red,
        // and its width and matrix are unchanged.
        assertFalse(before == sticker.stickerBitmap);
        assertEquals(before.getWidth(), sticker.stickerBitmap.getWidth());
        assertEquals(Color.RED, sticker.stickerBitmap.getPixel(before.getWidth() / 2, before.getHeight() / 2));
        assertEquals(placed, sticker.getStickerMatrix());
        assertFalse(adjust.isAdded());
    }

    @Test
    public void theResetRowHidesTheSliderAndLeavesTheValuesAlone() throws IOException {
        EditActivity activity = openEditor(halves(64, 48), 209);
        AdjustFragment adjust = (AdjustFragment) activity.getSupportFragmentManager().findFragmentByTag("adjustFragment");

        // Row 8 is reset: it hides the slider, and progress set afterwards does not reach
        // adjustValues[0], which keeps its 50.
        adjust.menuListener.onMenuItemSelected(8);
        adjust.mSeekbar.setProgress(10);

        assertEquals(View.INVISIBLE, adjust.llSeekbar.getVisibility());
        assertEquals(50f, adjust.adjustValues[0], 0f);
        adjust.buttonDone.performClick();
        // Done still runs, and a red pixel staying red shows the values were left alone.
        assertEquals(Color.RED, activity.currentBitmap.getPixel(5, 5));
    }

    @Test
    public void enhanceStretchesEachChannelToTheFullRange() throws IOException {
        Bitmap gradient = Bitmap.createBitmap(51, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 51; x++) {
            for (int y = 0; y < 20; y++) {
                // 51 columns running from 100 to 150, the same in each channel.
                gradient.setPixel(x, y, Color.rgb(100 + x, 100 + x, 100 + x));
            }
        }
        EditActivity activity = openEditor(gradient, 210);
        EnhanceFragment enhance = (EnhanceFragment) activity.getSupportFragmentManager().findFragmentByTag("enhanceFragment");

        // Enhance needs no input. Done applies the stretch, which must take the darkest value 100
        // to 5 or below and the brightest 150 to 250 or above.
        enhance.buttonDone.performClick();

        assertEquals(2, activity.undoStack.size());
        assertTrue(Color.red(activity.currentBitmap.getPixel(0, 0)) <= 5);
        assertTrue(Color.blue(activity.currentBitmap.getPixel(50, 10)) >= 250);
    }

    @Test
    public void enhanceCancelClosesWithoutAStep() throws IOException {
        EditActivity activity = openEditor(halves(64, 48), 210);
        EnhanceFragment enhance = (EnhanceFragment) activity.getSupportFragmentManager().findFragmentByTag("enhanceFragment");

        enhance.buttonCancel.performClick();
        idle(10);

        assertEquals(1, activity.undoStack.size());
        assertFalse(enhance.isAdded());
    }

    @Test
    public void oneTapBeautySmoothsFlatNoiseAndKeepsAHardEdge() throws IOException {
        // Left half noisy mid grey, right half: a black / white edge.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Seed 3 keeps the noise the same on every run; nextInt(21) - 10 spreads the grey from 118
        // to 138.
        Random random = new Random(3);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                // Columns 100..149 are black and 150..199 white, so the edge lies between columns
                // 149 and 150.
                int v = x < 100 ? 128 + random.nextInt(21) - 10 : (x < 150 ? 0 : 255);
                picture.setPixel(x, y, Color.rgb(v, v, v));
            }
        }
        EditActivity activity = openEditor(picture, 101);

        // Main menu item 3 applies one-tap beauty at once, with no tool screen, and adds one step.
        activity.mainMenuListener.onMenuItemSelected(3);
        idle(10);

        assertEquals(2, activity.undoStack.size());
        Bitmap result = activity.currentBitmap;
        assertEquals(200, result.getWidth());
        assertTrue(noise(result) < noise(picture));
        // The two pixels beside the edge differ from their blur by far more than 40: kept.
        assertEquals(0, Color.red(result.getPixel(149, 50)));
        assertEquals(255, Color.red(result.getPixel(150, 50)));
    }

    /** Variance of the noisy left half. */
    static double noise(Bitmap bitmap) {
        double sum = 0;
        double squares = 0;
        int n = 0;
        // Samples x and y from 10 to 89: 6400 pixels inside the noisy left half, away from its
        // borders and from the edge at 150.
        for (int y = 10; y < 90; y++) {
            for (int x = 10; x < 90; x++) {
                int v = Color.red(bitmap.getPixel(x, y));
                sum += v;
                squares += v * v;
                n++;
            }
        }
        return squares / n - (sum / n) * (sum / n);
    }

    @Test
    public void theOverlayIsScreenedOverThePictureAtTheChosenOpacity() throws IOException {
        EditActivity activity = openEditor(solid(Color.BLACK), 229);
        // This request leaves the overlay fragment added under the tag overlay2Fragment.
        OverlayFragment overlay = (OverlayFragment) activity.getSupportFragmentManager().findFragmentByTag("overlay2Fragment");

        overlay.sbOpacity.setProgress(50);
        // Taken at 50 % opacity, before the bar moves to 100.
        Bitmap half = overlay.overlayView.getBgBitmap();
        overlay.sbOpacity.setProgress(100);
        overlay.btnDone.performClick();

        // Over black, full opacity gives pure red, so half opacity must put red within 2 of 128,
        // with green still at 0.
        assertTrue(Math.abs(Color.red(half.getPixel(16, 16)) - 128) <= 2);
        assertEquals(0, Color.green(half.getPixel(16, 16)));
        assertEquals(2, activity.undoStack.size());
        assertEquals(Color.RED, activity.currentBitmap.getPixel(16, 16));
    }
}

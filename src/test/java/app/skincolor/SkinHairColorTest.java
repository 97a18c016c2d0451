/*
 * Tests the hair and skin colour painting tool of the slim-body screen, using a 64×48 picture
 * whose left half is red and right half blue. The helpers write that picture to a file, start the
 * screen with the extras it reads, and send drags to the canvas view as touches in window
 * coordinates. The tests then read the tool's state object. Its overlay bitmap gains alpha where a
 * stroke passed, and its buttons must make done change the screen's picture, cancel keep it, and a
 * save return the result to the editor as one history step.
 */
package app.skincolor;

import static org.junit.Assert.assertEquals;
import foundation.EditorSupport;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.live.face.sticker.check.build.utils.photo.SlimBodyActivity;
import com.live.face.sticker.check.utility.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The hair / skin colour tool as the slim-body screen starts it on open, the screen opened by the
 * editor for request 232.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinHairColorTest {

    /** Left half red, right half blue. */
    static Bitmap halves() {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        // Blue fills the whole picture first; the red rectangle then covers x from 0 to 32, so
        // column 16 reads red and column 48 blue.
        canvas.drawColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 32, 48, paint);
        return picture;
    }

    /** The slim-body screen started with the extras the editor sends, the palette chosen. */
    static SlimBodyActivity open(boolean hair) throws IOException {
        // The picture is saved as a file named temp in the app's files directory, and its absolute
        // path goes in the extra named path.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp");
        FileOutputStream out = new FileOutputStream(file);
        halves().compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlimBodyActivity.class);
        intent.putExtra("path", file.getAbsolutePath());
        intent.putExtra("showAd", true);
        intent.putExtra("HairColor", hair);
        return Robolectric.buildActivity(SlimBodyActivity.class, intent).setup().get();
    }

    static void drag(AdRequestState state, float x1, float y, float x2) {
        // Three points along row y, at the start, the middle and the end, in picture coordinates;
        // mapPoints converts them in place to view coordinates.
        float[] p = {x1, y, (x1 + x2) / 2, y, x2, y};
        state.canvasView.getImageMatrix().mapPoints(p);
        // Sent through the window, as a finger on the screen is.
        int[] at = new int[2];
        state.canvasView.getLocationInWindow(at);
        // An ImageView's image matrix maps into the area inside the padding, so the padding is
        // added on top of the view's offset in the window.
        int left = at[0] + state.canvasView.getPaddingLeft();
        int top = at[1] + state.canvasView.getPaddingTop();
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // DOWN goes at the start, MOVE at the midpoint and UP at the end, all with one
            // timestamp. Each event is recycled once it has been dispatched.
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], p[2 * i] + left, p[2 * i + 1] + top, 0);
            state.canvasView.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void paintedHairColourIsAppliedOnDoneAndReturnedToTheEditor() throws IOException {
        // AsyncTasks then run inline on the calling thread, so work the screen starts finishes
        // before the next assertion; reset in finally restores the default for other tests.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        try {
            EditActivity editor = EditorSupport.openEditor(halves(), 232);
            ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
            // The editor launches the slim-body screen for a result with request code 88, the same
            // code that is later passed to onActivityResult.
            assertEquals(88, started.requestCode);
            SlimBodyActivity activity = Robolectric.buildActivity(SlimBodyActivity.class, started.intent).setup().get();
            AdRequestState state = (AdRequestState) activity.adState;
            // When the editor opens the tool, its alpha starts at 191; when the screen is opened
            // directly with HairColor false, it starts at 255.
            assertEquals(191, state.alpha);

            drag(state, 8, 24, 56);
            // Pixel (30, 24) lies on the dragged row between x 8 and 56, so it must carry paint.
            assertTrue(Color.alpha(state.overlayBitmap.getPixel(30, 24)) > 0);
            // The last row shows above the tool's panels and takes paint too.
            drag(state, 8, 47, 56);
            assertTrue(Color.alpha(state.overlayBitmap.getPixel(30, 47)) > 0);
            // Row 2 was never dragged, so no paint reached it.
            assertEquals(0, Color.alpha(state.overlayBitmap.getPixel(30, 2)));
            state.doneButton.performClick();
            // Column 16 is in the red half under the first stroke, so after done it must no longer
            // be pure red.
            assertNotEquals(Color.RED, activity.currentBitmap.getPixel(16, 24));
            assertTrue(activity.toolsVisible);
            // The slim-body screen's save hands the picture back to the editor as one step.
            activity.saveButton.performClick();
            // The slim-body screen's result intent is handed to the editor directly, under the
            // same code 88.
            editor.onActivityResult(88, Activity.RESULT_OK, shadowOf(activity).getResultIntent());

            // One entry from opening the picture and one for the returned result.
            assertEquals(2, editor.undoStack.size());
            assertNotEquals(Color.RED, editor.currentBitmap.getPixel(16, 24));
            // Row 2 lies outside both strokes, so both halves keep their original colour there.
            assertEquals(Color.RED, editor.currentBitmap.getPixel(16, 2));
            assertEquals(Color.BLUE, editor.currentBitmap.getPixel(48, 2));
        } finally {
            ShadowPausedAsyncTask.reset();
        }
    }

    @Test
    public void theEraserClearsPaintAndCancelKeepsThePicture() throws IOException {
        SlimBodyActivity activity = open(false);
        AdRequestState state = (AdRequestState) activity.adState;
        assertEquals(255, state.alpha);
        drag(state, 8, 24, 56);

        state.eraseButton.performClick();
        // The erase button sets mode to the eraser value that the state itself holds.
        assertEquals(state.eraseMode, state.mode);
        drag(state, 8, 24, 56);
        // Dragging the same row again in erase mode brings (30, 24) back to alpha 0.
        assertEquals(0, Color.alpha(state.overlayBitmap.getPixel(30, 24)));

        state.cancelButton.performClick();
        // Cancel leaves the screen's picture untouched, so (16, 24) is still red.
        assertEquals(Color.RED, activity.currentBitmap.getPixel(16, 24));
        assertTrue(activity.toolsVisible);
    }

    @Test
    public void aNewColourRecoloursWhatIsPainted() throws IOException {
        SlimBodyActivity activity = open(true);
        AdRequestState state = (AdRequestState) activity.adState;
        drag(state, 8, 24, 56);
        int before = state.overlayBitmap.getPixel(16, 24);

        // Choosing white through the hair adapter's listener changes the colour of an already
        // painted pixel but keeps its alpha, so existing strokes are recoloured rather than
        // repainted.
        state.hairAdapter.listener.onColorPicked(Color.WHITE);

        int after = state.overlayBitmap.getPixel(16, 24);
        assertNotEquals(before, after);
        assertEquals(Color.alpha(before), Color.alpha(after));
    }
}

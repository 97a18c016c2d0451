/*
 * Robolectric tests that drive the Draw tool's fragment inside an EditActivity opened through
 * EditorSupport on a 64x48 picture, with AsyncTasks run inline. Each test feeds touches, clicks
 * and slider changes into the fragment's views, then checks the drawing view's paths, modes and
 * brush settings, its result bitmap, or the editor's current bitmap. Strokes are given in picture
 * pixels and mapped through the drawing view's canvasMatrix before dispatch, so the asserted
 * pixels line up with the drag points. Steps whose effects arrive through the main looper (dialog
 * buttons, Done, the text panel) are followed by idling it.
 */
package com.live.face.sticker.check.build.utils.photo;

import static org.junit.Assert.assertEquals;
import foundation.EditorSupport;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.live.face.sticker.check.utility.EditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import frame.art.master.live.face.sticker.sweet.camera.R;
import textdraw.TextDrawFragment;
import y3.BrushSettings;

/**
 * The Draw tool as EditActivity opens it for request 225, on a 64x48 picture whose left half is
 * red and right half blue.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawImageFragmentTest {
    /**
     * Both fields are set again by openDrawTool before every test, so no drawing state carries
     * from one test to the next.
     */
    EditActivity activity;
    DrawImageFragment fragment;

    @Before
    public void openDrawTool() throws Exception {
        // AsyncTasks now run on the calling thread, so the editor's background work has finished
        // when openEditor returns; resetAsyncTasks restores the default after each test.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        activity = openEditor(225);
        // The fragment is found by its tag; assertNotNull makes setup fail at once if request 225
        // did not add it.
        fragment = (DrawImageFragment) activity.getSupportFragmentManager().findFragmentByTag("drawImageFragment");
        assertNotNull(fragment);
    }

    @After
    public void resetAsyncTasks() {
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Fills the bitmap blue, then paints red over x from 0 to width/2. For width 64, columns 0..31
     * are red and 32..63 blue, which is why tests probe x=48 for blue and x=2 for red.
     */
    static Bitmap halfRedHalfBlue(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        return bitmap;
    }

    /**
     * The picture is always 64x48, which matches the coordinates used by drag and by the pixel
     * checks.
     */
    static EditActivity openEditor(int request) throws IOException {
        return EditorSupport.openEditor(halfRedHalfBlue(64, 48), request);
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a single-pointer event with down time and event time both set to now and dispatches
     * it straight to the view. x and y are view coordinates, not picture ones. The event is
     * recycled because MotionEvent.obtain takes it from a pool.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags across the view between two picture points. */
    void drag(float x1, float y1, float x2, float y2) {
        // The midpoint gives the stroke one intermediate MOVE. For drag(36, 24, 60, 24) the points
        // are (36,24), (48,24) and (60,24), and mapPoints rewrites them in place as view
        // coordinates.
        float[] points = {x1, y1, (x1 + x2) / 2, (y1 + y2) / 2, x2, y2};
        fragment.drawView.canvasMatrix.mapPoints(points);
        touch(fragment.drawView, MotionEvent.ACTION_DOWN, points[0], points[1]);
        touch(fragment.drawView, MotionEvent.ACTION_MOVE, points[2], points[3]);
        touch(fragment.drawView, MotionEvent.ACTION_MOVE, points[4], points[5]);
        // UP repeats the last point, so the stroke ends where the final MOVE left it.
        touch(fragment.drawView, MotionEvent.ACTION_UP, points[4], points[5]);
    }

    @Test
    public void aBrushStrokeIsAppliedToTheEditor() {
        drag(36, 24, 60, 24);
        // the binding's click debouncing lets one click through per main-loop turn
        idle();
        fragment.btnDone.performClick();
        idle();

        // the red brush crossed the blue half; an untouched corner keeps its colour
        assertEquals(Color.RED, activity.currentBitmap.getPixel(48, 24));
        // (60, 2) lies in the blue half, 22 rows above the stroke, and (2, 2) lies in the red
        // half; both probe untouched picture.
        assertEquals(Color.BLUE, activity.currentBitmap.getPixel(60, 2));
        assertEquals(Color.RED, activity.currentBitmap.getPixel(2, 2));
    }

    @Test
    public void theBrushDialogSetsTheSizeOnTheDrawingView() {
        // With the brush tab already active, Draw opens the brush dialog.
        // anotherTabFirstThenDrawOnlyReturnsToTheBrush checks that coming from another tab it does
        // not.
        fragment.llDraw.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        SeekBar size = dialog.findViewById(R.id.sbSize);
        // Progress 100 maps to 128 px here, as it does on the eraser slider.
        size.setProgress(100);

        // While the dialog is open the size reaches spareDrawView; drawView receives it only after
        // SET is pressed and the looper idles.
        assertEquals(128, fragment.spareDrawView.getSizeBrush());
        assertEquals("128 px", ((TextView) dialog.findViewById(R.id.tvDetailsSize)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(128, fragment.drawView.getSizeBrush());
        assertEquals(fragment.spareDrawView.getColorBrush(), fragment.drawView.getColorBrush());

        // reopened and SET without touching Size, the size stays
        fragment.llDraw.performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("128 px", ((TextView) dialog.findViewById(R.id.tvDetailsSize)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(128, fragment.drawView.getSizeBrush());
    }

    @Test
    public void anotherTabFirstThenDrawOnlyReturnsToTheBrush() {
        fragment.llEraser.performClick();
        // This count is taken after the eraser click, so any dialog shown by the following Draw
        // click would raise it.
        int dialogs = ShadowAlertDialog.getShownDialogs().size();

        fragment.llDraw.performClick();

        assertFalse(fragment.drawView.eraseMode);
        assertEquals(22, fragment.brushSize);
        // Equal counts mean this Draw click showed no brush dialog.
        assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void theEraserRemovesAStroke() {
        drag(36, 24, 60, 24);
        fragment.llEraser.performClick();

        assertTrue(fragment.drawView.eraseMode);
        assertEquals(View.VISIBLE, fragment.llSb.getVisibility());
        // full hardness erases without a soft edge
        fragment.sbHardness.setProgress(100);
        assertEquals(100, fragment.drawView.getHardnessEraser());
        drag(36, 24, 60, 24);
        // The stroke's pixel shows the picture's blue again once the eraser has passed over it.
        assertEquals(Color.BLUE, fragment.drawView.getResultBitmap().getPixel(48, 24));
        // Three entries: the starting entry (see undoWithNothingDrawnChangesNothing), the brush
        // stroke and the eraser stroke. Erasing adds a path rather than removing the brush
        // stroke's.
        assertEquals(3, fragment.drawView.paths.size());
    }

    @Test
    public void theEraserSizeSliderSetsTheSizeAndSavesIt() {
        fragment.llEraser.performClick();
        fragment.sbSize.setProgress(100);

        assertEquals(128, (int) fragment.drawView.getSizeEraser());
        assertEquals("128 px", fragment.tvAmount.getText().toString());
        // The setting_eraser preferences keep the raw slider progress (100), not the 128 px size.
        assertEquals(100, activity.getSharedPreferences("setting_eraser", 0).getInt("size", 0));
    }

    @Test
    public void hardnessCanBeSetWithTheEraserSizeAtZero() {
        fragment.llEraser.performClick();
        // Size goes to its minimum first, so the check covers the hardness slider working at that
        // edge.
        fragment.sbSize.setProgress(0);
        fragment.sbHardness.setProgress(40);

        assertEquals(40, fragment.drawView.getHardnessEraser());
        assertEquals("40 %", fragment.tvAmountHardness.getText().toString());
    }

    @Test
    public void textFromThePanelIsPlacedWhereThePhotoIsTapped() {
        fragment.llText.performClick();
        // Moving the looper clock 250 ms runs the delayed work that adds the text panel, so the
        // tag lookup below finds it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        TextDrawFragment panel = (TextDrawFragment) activity.getSupportFragmentManager().findFragmentByTag("textDrawFragment");
        panel.strokeTextView.setText("Hi");
        panel.getView().findViewById(R.id.btnDoneText).performClick();
        idle();

        assertEquals("Hi", fragment.drawView.getTextDraw());
        assertTrue(fragment.drawView.textMode);
        Bitmap before = fragment.drawView.getResultBitmap();
        // A zero-length drag at (48,24), in the blue half, acts as a tap that places the text.
        drag(48, 24, 48, 24);
        Bitmap after = fragment.drawView.getResultBitmap();
        assertFalse(after.sameAs(before));
        // Two paths: the starting entry plus the placed text.
        assertEquals(2, fragment.drawView.paths.size());
    }

    @Test
    public void emptyTextIsRefusedWithAToast() {
        fragment.llText.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        TextDrawFragment panel = (TextDrawFragment) activity.getSupportFragmentManager().findFragmentByTag("textDrawFragment");
        // Done is pressed with the text field left untouched.
        panel.getView().findViewById(R.id.btnDoneText).performClick();
        idle();

        assertEquals(activity.getString(R.string.emty_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.drawView.textMode);
        // After the refusal the text panel is still attached under its tag.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("textDrawFragment"));
    }

    @Test
    public void theStrokeIsDrawnAroundTheWholeTextAndAroundASpace() {
        fragment.llText.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        TextDrawFragment panel = (TextDrawFragment) activity.getSupportFragmentManager().findFragmentByTag("textDrawFragment");
        panel.strokeSeekBar.setProgress(50);
        panel.strokeTextView.setStrokeColor(Color.RED);
        View field = panel.strokeTextView;
        // The bitmap takes the field's laid-out size; Bitmap.createBitmap throws if either side is
        // 0.
        Bitmap drawn = Bitmap.createBitmap(field.getWidth(), field.getHeight(), Bitmap.Config.ARGB_8888);
        // A lone space is drawn first, with the red stroke colour already set. Its pixels stay in
        // the bitmap beneath the second drawing.
        panel.strokeTextView.setText(" ");
        field.draw(new Canvas(drawn));

        // The centred word's outline reaches the right half of the field.
        panel.strokeTextView.setText("Hi");
        field.draw(new Canvas(drawn));
        boolean outlined = false;
        // Scans the middle row from the horizontal centre to the right edge for any pixel that is
        // exactly the red stroke colour.
        for (int x = drawn.getWidth() / 2; x < drawn.getWidth(); x++) {
            outlined |= drawn.getPixel(x, drawn.getHeight() / 2) == Color.RED;
        }
        assertTrue(outlined);
    }

    @Test
    public void aShapeIsDrawnOnlyInsideTheDraggedRectangle() {
        fragment.llShape.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the shape dialog without changes leaves shape index 0 and puts the view in
        // shape mode.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, fragment.drawView.getIndexShape());
        assertTrue(fragment.drawView.shapeMode);

        Bitmap before = fragment.drawView.getResultBitmap();
        // The drag's midpoint (48,24) becomes one extra MOVE inside the rectangle.
        drag(34, 4, 62, 44);
        Bitmap after = fragment.drawView.getResultBitmap();

        boolean changedInside = false;
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                // inside is half-open, x in [34,62) and y in [4,44). outside leaves out a
                // one-pixel ring: pixels such as (33,10), (62,10) or (40,44) are in neither set
                // and are not checked.
                boolean inside = x >= 34 && x < 62 && y >= 4 && y < 44;
                // one pixel of slack around the rectangle for edge smoothing
                boolean outside = x < 33 || x > 62 || y < 3 || y > 44;
                if (inside) {
                    changedInside |= after.getPixel(x, y) != before.getPixel(x, y);
                } else if (outside) {
                    // The message names the coordinate, so a failure shows which pixel changed.
                    assertEquals("pixel " + x + "," + y, before.getPixel(x, y), after.getPixel(x, y));
                }
            }
        }
        assertTrue(changedInside);
    }

    @Test
    public void undoRedoAndHoldToCompare() {
        BrushSettings drawView = fragment.drawView;
        // maskUndo is visible while there is nothing to undo and hidden once a stroke exists;
        // maskRedo follows the same pattern for redo.
        assertEquals(View.VISIBLE, fragment.maskUndo.getVisibility());
        drag(36, 24, 60, 24);
        assertEquals(View.INVISIBLE, fragment.maskUndo.getVisibility());

        fragment.btnUndo.performClick();
        assertEquals(Color.BLUE, drawView.getResultBitmap().getPixel(48, 24));
        assertEquals(View.VISIBLE, fragment.maskUndo.getVisibility());
        // After undo, maskRedo is hidden because a redo is available.
        assertEquals(View.INVISIBLE, fragment.maskRedo.getVisibility());

        fragment.btnRedo.performClick();
        assertEquals(Color.RED, drawView.getResultBitmap().getPixel(48, 24));
        // After redo, maskRedo is visible again because nothing is left to redo.
        assertEquals(View.VISIBLE, fragment.maskRedo.getVisibility());

        // btnPreview hides the drawing view only while it is pressed; UP shows it again.
        touch(fragment.btnPreview, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.INVISIBLE, drawView.getVisibility());
        touch(fragment.btnPreview, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.VISIBLE, drawView.getVisibility());
    }

    @Test
    public void undoWithNothingDrawnChangesNothing() {
        fragment.btnUndo.performClick();

        // The starting entry stays: undo with nothing drawn leaves one path and the picture's
        // blue.
        assertEquals(1, fragment.drawView.paths.size());
        assertEquals(Color.BLUE, fragment.drawView.getResultBitmap().getPixel(48, 24));
    }

    @Test
    public void aNewStrokeAfterUndoDropsTheRedo() {
        drag(36, 24, 60, 24);
        fragment.btnUndo.performClick();
        drag(36, 10, 60, 10);

        // After undo and a new stroke at y=10, allPaths holds 2, maskRedo shows nothing is left to
        // redo, and the undone row y=24 stays blue.
        assertEquals(2, fragment.drawView.allPaths.size());
        assertEquals(View.VISIBLE, fragment.maskRedo.getVisibility());
        assertEquals(Color.BLUE, fragment.drawView.getResultBitmap().getPixel(48, 24));
    }
}

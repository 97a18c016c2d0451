/*
 * Robolectric tests of the text tool that EditActivity opens for request 219 on a solid 120x90
 * picture. Helpers type through the TextInputFragment overlay, find stickers as children of the
 * fragment's stickerContainer, and get a sticker's box corners and centre on screen by mapping
 * getRectText through its TextData matrix. This keeps taps and drags on the sticker's current
 * place after it has moved or scaled. Tests check sticker count and selection, TextData fields
 * after each style control, the canvas matrix after rotation and pinch, and the editor's undo
 * stack and pixels after Done or Cancel.
 */
package com.live.face.sticker.check.pack;

import static org.junit.Assert.assertEquals;
import foundation.EditorSupport;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bramerel.editor.sticker.TextData;
import com.live.face.sticker.check.utility.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import app.colorpicker.ColorPickerView;
import app.sticker.ui.TextInputFragment;
import app.textsticker.TextStickerView;

/** The text tool, opened by the editor's request 219 (the code its Text menu item carries). */
@RunWith(RobolectricTestRunner.class)
public class TextFragmentTest {

    static EditActivity openEditor(int color) throws IOException {
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        // A single-colour photo means any other exact colour found later, such as white or red,
        // must come from the drawn text.
        picture.eraseColor(color);
        return EditorSupport.openEditor(picture, 219);
    }

    static void idle(long millis) {
        // Moves the looper clock forward by millis, running everything that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static TextFragment openText(EditActivity activity) {
        return (TextFragment) activity.getSupportFragmentManager().findFragmentByTag("textFragment");
    }

    static void type(EditActivity activity, String text) {
        // The overlay is found by its tag; after OK is pressed, 100 ms of looper time pass before
        // the caller inspects the stickers.
        TextInputFragment overlay = (TextInputFragment) activity.getSupportFragmentManager().findFragmentByTag("myTextLibFragmentTag");
        overlay.textInput.setText(text);
        overlay.okButton.performClick();
        idle(100);
    }

    static TextStickerView sticker(TextFragment fragment, int index) {
        // Index 0 is the first child added, the lowest in drawing order.
        return (TextStickerView) fragment.stickerContainer.getChildAt(index);
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, 10 ms apart; the events are not recycled.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void drag(View view, float[] from, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        // A single MOVE carries the whole offset, and the gesture spans 20 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, from[0] + dx, from[1] + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, from[0] + dx, from[1] + dy, 0));
    }

    /** Top-left, centre and bottom-right of the sticker's box, on screen. */
    static float[] box(TextStickerView view) {
        RectF box = view.getRectText();
        // The box's left/top, centre and right/bottom are mapped in place through the sticker's
        // matrix. With a rotation, the mapped top-left is the rotated corner, not the screen
        // minimum.
        float[] p = {box.left, box.top, box.centerX(), box.centerY(), box.right, box.bottom};
        view.getTextData().matrix.mapPoints(p);
        return p;
    }

    static float[] centre(TextStickerView view) {
        float[] p = box(view);
        return new float[]{p[2], p[3]};
    }

    static boolean contains(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            // Returns on the first exact match; a 120x90 bitmap without it costs 10800 getPixel
            // calls.
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    static TextStickerView placeAndSelect(EditActivity activity, TextFragment fragment, String text) {
        type(activity, text);
        // The newest sticker is the last child; tapping its centre selects it, and 400 ms of
        // looper time then pass.
        TextStickerView view = sticker(fragment, fragment.stickerContainer.getChildCount() - 1);
        float[] c = centre(view);
        tap(view, c[0], c[1]);
        idle(400);
        return view;
    }

    @Test
    public void theFirstTextIsTypedInTheOverlay() throws IOException {
        EditActivity activity = openEditor(Color.BLUE);
        TextFragment fragment = openText(activity);
        type(activity, "Hi");
        assertEquals(1, fragment.stickerContainer.getChildCount());
        assertEquals("Hi", sticker(fragment, 0).getTextData().text);
        // After the first text, Done is visible and the two buttons read Add and More through
        // EditorSupport.wordOn.
        assertEquals(View.VISIBLE, fragment.buttonDone.getVisibility());
        assertEquals("Add", EditorSupport.wordOn(fragment.btnNewText));
        assertEquals("More", EditorSupport.wordOn(fragment.btnExtends));
    }

    @Test
    public void anEmptyTextIsRefused() throws IOException {
        EditActivity activity = openEditor(Color.BLUE);
        TextFragment fragment = openText(activity);
        type(activity, "");
        // An empty entry adds no sticker and shows the enter-text toast.
        assertEquals(0, fragment.stickerContainer.getChildCount());
        assertEquals(activity.getString(frame.art.master.live.face.sticker.sweet.camera.R.string.canvas_text_enter_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newTextAddsASecondSticker() throws IOException {
        EditActivity activity = openEditor(Color.BLUE);
        TextFragment fragment = openText(activity);
        type(activity, "One");
        fragment.btnNewText.performClick();
        // btnNewText brings the overlay back after 300 ms, and the second text becomes child 1.
        idle(300);
        type(activity, "Two");
        assertEquals(2, fragment.stickerContainer.getChildCount());
        assertEquals("Two", sticker(fragment, 1).getTextData().text);
    }

    @Test
    public void aStickerIsSelectedMovedResizedAndDeleted() throws IOException {
        EditActivity activity = openEditor(Color.BLUE);
        TextFragment fragment = openText(activity);
        TextStickerView view = placeAndSelect(activity, fragment, "Hello there");
        assertEquals(view, fragment.selectedText);
        assertEquals(View.VISIBLE, fragment.llMenuBottom.getVisibility());

        float[] c = centre(view);
        drag(view, c, 30, 20);
        float[] moved = centre(view);
        // A 30,20 drag from the centre moves the mapped centre by the same amount, within half a
        // pixel.
        assertEquals(c[0] + 30, moved[0], 0.5f);
        assertEquals(c[1] + 20, moved[1], 0.5f);

        // The bottom-right handle dragged half again as far from the centre scales the box by 1.5.
        float[] p = box(view);
        float width = p[4] - p[0];
        // For example, with centre (100,50) and bottom-right (140,70) the handle is dragged by
        // (20,10) to (160,80), 1.5 times its old distance from the centre.
        drag(view, new float[]{p[4], p[5]}, (p[4] - p[2]) / 2, (p[5] - p[3]) / 2);
        p = box(view);
        assertEquals(width * 1.5f, p[4] - p[0], 1f);

        // Tapping the mapped top-left corner deletes the sticker and clears the selection.
        tap(view, p[0], p[1]);
        assertEquals(0, fragment.stickerContainer.getChildCount());
        assertNull(fragment.selectedText);
    }

    @Test
    public void theKeyboardMenuEditsTheSelectedText() throws IOException {
        EditActivity activity = openEditor(Color.BLUE);
        TextFragment fragment = openText(activity);
        TextStickerView view = placeAndSelect(activity, fragment, "Hi");
        // menuKeyboard reopens the overlay for the selected sticker; the typed text replaces the
        // text in the same view.
        fragment.menuKeyboard.performClick();
        idle(300);
        type(activity, "Bye");
        assertEquals("Bye", view.getTextData().text);
    }

    @Test
    public void styleControlsChangeTheSelectedText() throws IOException {
        EditActivity activity = openEditor(Color.BLUE);
        TextFragment fragment = openText(activity);
        TextStickerView view = placeAndSelect(activity, fragment, "Hi");
        TextData data = view.getTextData();

        fragment.menuFont.performClick();
        fragment.fontList.measure(0, 0);
        fragment.fontList.layout(0, 0, 600, 100);
        fragment.fontList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // fontPath is expected to be "font_text/" plus the first entry of fontNames, and the paint
        // to hold a typeface.
        assertEquals("font_text/" + fragment.fontNames[0], data.fontPath);
        assertNotNull(data.paint.getTypeface());

        fragment.menuColor.performClick();
        fragment.colorList.measure(0, 0);
        fragment.colorList.layout(0, 0, 600, 100);
        fragment.colorList.findViewHolderForAdapterPosition(1).itemView.findViewById(
                frame.art.master.live.face.sticker.sweet.camera.R.id.colorItem).performClick();
        // Colour item 1 is expected to match entry 1 of the list_colors array parsed with
        // Color.parseColor.
        assertEquals(Color.parseColor(activity.getResources().getStringArray(
                frame.art.master.live.face.sticker.sweet.camera.R.array.list_colors)[1]), data.textColor);

        fragment.opacitySeekBar.setProgress(100);
        // Opacity progress 100 is stored as textAlpha 100, the same number.
        assertEquals(100, data.textAlpha);

        fragment.menuStroke.performClick();
        // One click on Stroke sets a black outline of width 3; one click on Shadow sets a black
        // shadow with blur 2.5.
        assertEquals(Color.BLACK, data.outlineColor);
        assertEquals(3f, data.outlineWidth, 0.01f);

        fragment.menuShadow.performClick();
        assertEquals(Color.BLACK, data.shadowColor);
        assertEquals(2.5f, data.shadowBlur, 0.01f);

        fragment.menuAlign.performClick();
        fragment.menuAlign.performClick();
        // The second Align click lands on RIGHT, and the button label reads Right.
        assertEquals(Paint.Align.RIGHT, data.paint.getTextAlign());
        assertEquals("Right", fragment.menuAlign.getTextView().getText().toString());

        fragment.lineSeekBar.setProgress(50);
        // Line progress 50 gives spacing 35. Letter progress 50 gives 0.5, which Paint measures in
        // ems.
        assertEquals(35f, data.lineSpacing, 0.01f);
        fragment.spacingSeekBar.setProgress(50);
        assertEquals(0.5f, data.paint.getLetterSpacing(), 0.01f);
    }

    @Test
    public void theWheelColourIsDrawnOnThePhoto() throws IOException {
        EditActivity activity = openEditor(Color.BLUE);
        TextFragment fragment = openText(activity);
        TextStickerView view = placeAndSelect(activity, fragment, "HHHH");
        fragment.menuColor.performClick();
        fragment.colorPickerButton.performClick();
        idle(10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((ColorPickerView) shadowOf(dialog).getView()).setSelectedColor(Color.RED);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(Color.RED, view.getTextData().textColor);

        fragment.buttonDone.performClick();
        idle(100);
        // Done renders onto the editor's all-blue bitmap, so an exact red pixel comes from the
        // text.
        assertTrue(contains(activity.currentBitmap, Color.RED));
    }

    @Test
    public void duplicateShiftsTheCopyAndSelectsIt() throws IOException {
        EditActivity activity = openEditor(Color.BLUE);
        TextFragment fragment = openText(activity);
        TextStickerView view = placeAndSelect(activity, fragment, "Hi");
        float[] before = new float[9];
        view.getTextData().matrix.getValues(before);
        fragment.btnDuplicate.performClick();
        idle(10);
        assertEquals(2, fragment.stickerContainer.getChildCount());
        TextStickerView copy = sticker(fragment, 1);
        assertEquals(copy, fragment.selectedText);
        float[] after = new float[9];
        copy.getTextData().matrix.getValues(after);
        // 40 dp in pixels for the test's display density, e.g. 40 px at density 1 or 80 px at
        // density 2.
        float shift = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, activity.getResources().getDisplayMetrics());
        assertEquals(before[Matrix.MTRANS_X] + shift, after[Matrix.MTRANS_X], 0.01f);
        view.getTextData().matrix.getValues(after);
        // The original's x translation is unchanged; only the copy moved.
        assertEquals(before[Matrix.MTRANS_X], after[Matrix.MTRANS_X], 0.01f);

        fragment.btnMoveDown.performClick();
        idle(10);
        // btnMoveDown takes the selected copy from index 1 to 0; pressed again at the bottom, it
        // shows the Lowest toast instead.
        assertEquals(copy, sticker(fragment, 0));
        fragment.btnMoveDown.performClick();
        idle(10);
        assertEquals("Lowest", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneDrawsTheTextOntoThePhoto() throws IOException {
        EditActivity activity = openEditor(Color.BLUE);
        TextFragment fragment = openText(activity);
        type(activity, "HHHH");
        fragment.buttonDone.performClick();
        idle(100);
        // With no colour chosen, white pixels appear on the all-blue photo, and Done adds a second
        // undo entry.
        assertEquals(2, activity.undoStack.size());
        assertTrue(contains(activity.currentBitmap, Color.WHITE));
    }

    @Test
    public void aTurnNearMinusNinetySnapsToIt() throws IOException {
        TextFragment fragment = openText(openEditor(Color.BLUE));
        // The detector has a null listener and its angle set directly, -88 lying 2 degrees from
        // -90. The matrix angle is read back as atan2(MSKEW_Y, MSCALE_X) and expected at 90
        // degrees.
        gesture.RotationGestureDetector detector = new gesture.RotationGestureDetector(null);
        detector.angle = -88f;
        fragment.canvasView.rotationListener.onRotation(detector);
        float[] v = new float[9];
        fragment.canvasMatrix.getValues(v);
        assertEquals(90.0, Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X])), 0.01);
    }

    @Test
    public void aPinchOnThePhotoZoomsIt() throws IOException {
        TextFragment fragment = openText(openEditor(Color.BLUE));
        // mapRadius(1f) gives the matrix's scale factor, which the pinch is expected to change.
        float before = fragment.canvasMatrix.mapRadius(1f);
        // Two fingers on a diagonal through (160, 200) move apart: 100, 130 and 160 px from it.
        int[] ids = {0, 1};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // The second finger's POINTER_DOWN carries pointer index 1 shifted into the action bits.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            float d = new float[]{100, 100, 130, 160}[i];
            at[0].x = 160 - d;
            at[0].y = 200 - d;
            at[1].x = 160 + d;
            at[1].y = 200 + d;
            // The first event has one pointer and the later ones two, each 10 ms after the last.
            fragment.canvasView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, actions[i], i == 0 ? 1 : 2, ids, at, 0, 1f, 1f, 0, 0, 0, 0));
        }
        // The expected zoom is 160/130, the span ratio of the last two moves (260 to 320 px along
        // each axis). The step from 100 to 130 is not expected to scale the matrix.
        assertEquals(before * 160f / 130f, fragment.canvasMatrix.mapRadius(1f), 0.01f);
    }

    @Test
    public void backWithoutOverlayAsksToDiscard() throws IOException {
        EditActivity activity = openEditor(Color.BLUE);
        TextFragment fragment = openText(activity);
        type(activity, "Hi");
        // Back with a sticker placed and the overlay closed is expected to show a dialog that is
        // still showing after 100 ms.
        activity.onBackPressed();
        idle(100);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void cancelClosesTheTextTool() throws IOException {
        EditActivity activity = openEditor(Color.BLUE);
        TextFragment fragment = openText(activity);
        type(activity, "Hi");
        fragment.buttonCancel.performClick();
        idle(100);
        assertTrue(!fragment.isAdded());
        // Cancel detaches the fragment and leaves the editor's single starting undo entry.
        assertEquals(1, activity.undoStack.size());
    }
}

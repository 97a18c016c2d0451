/*
 * Robolectric tests that drive the callout tool in an editor opened on a solid 120x90 picture,
 * through static helpers that the frame tests also import. openEditor builds the picture, click
 * and idle advance the paused main looper so posted work runs, row lays out a RecyclerView so its
 * holders exist, and typeCallout goes from the bubble picker to the details fragment. Each test
 * then styles, duplicates, reorders or adds bubbles, or steps through undo and redo, and asserts
 * on the fragment's fields and the editor's bitmaps and stacks.
 */
package com.live.face.sticker.check.build.pesenter.custom;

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
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.live.face.sticker.check.build.pesenter.StickerFragment;
import com.live.face.sticker.check.fragment.CalloutFragment;
import com.live.face.sticker.check.pack.TextFragment;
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
import frame.art.master.live.face.sticker.sweet.camera.R;
import sticker.StickerView;

/** The callout tool, opened by request 205: pick a bubble, type, style it and apply. */
@RunWith(RobolectricTestRunner.class)
public class CalloutDetailsFragmentTest {

    /**
     * Fills the whole picture with one colour, so any pixel a tool changes can be told from the
     * background; the request code is handed to EditorSupport unchanged.
     */
    static EditActivity openEditor(int color, int request) throws IOException {
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        return EditorSupport.openEditor(picture, request);
    }

    /**
     * Advances the main looper's clock by the given time, running every runnable posted or delayed
     * up to then; the tests use 10 ms after clicks and 300 ms after switching tools.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(View view) {
        // Every click is followed by a short idle, so handlers posted by the click have run before
        // the caller asserts.
        view.performClick();
        idle(10);
    }

    static View row(RecyclerView list, int position) {
        // Without a measure and layout the list binds no view holders, and
        // findViewHolderForAdapterPosition returns null, so the itemView access would throw; the
        // 600x400 box must be tall enough to hold the requested position.
        list.measure(0, 0);
        list.layout(0, 0, 600, 400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Looks up the picker by its tag, picks the bubble at position 2, types the text and presses
     * Done; it returns null if no fragment carries the details tag, which must match the
     * activity's tag string exactly as written.
     */
    public static CalloutDetailsFragment typeCallout(EditActivity activity, String text) {
        CalloutFragment picker = (CalloutFragment) activity.getSupportFragmentManager().findFragmentByTag("calloutFragment");
        click(row(picker.rcvCallout, 2));
        picker.inputText.setText(text);
        click(picker.buttonDone);
        idle(300);
        return (CalloutDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament");
    }

    @Test
    public void thePickedBubbleCarriesTheTypedText() throws IOException {
        EditActivity activity = openEditor(Color.BLUE, 205);
        CalloutDetailsFragment details = typeCallout(activity, "Hello");
        assertNotNull(details);
        assertEquals("Hello", details.currentSticker.getText().toString());
        // Row 2 was clicked in typeCallout, so the sticker's drawable must be entry 2 of
        // calloutDrawables.
        assertEquals(CalloutFragment.calloutDrawables[2], details.currentSticker.getResDrawable());
    }

    @Test
    public void doneWithoutTextKeepsThePickerOpen() throws IOException {
        EditActivity activity = openEditor(Color.BLUE, 205);
        CalloutFragment picker = (CalloutFragment) activity.getSupportFragmentManager().findFragmentByTag("calloutFragment");
        // Done with the input left empty must show the emty_toast string and must not add the
        // details fragment.
        click(picker.buttonDone);
        assertEquals(activity.getString(R.string.emty_toast), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament"));
    }

    @Test
    public void fillColourAndDoneDrawTheBubbleOntoThePhoto() throws IOException {
        EditActivity activity = openEditor(Color.BLUE, 205);
        CalloutDetailsFragment details = typeCallout(activity, "Hello");
        StickerView bubble = details.currentSticker;
        click(details.btnFill);
        // Adapter position 2 is expected to carry list_colors[1], so the colour list has one row
        // before the array's entries.
        click(row(details.reColor, 2).findViewById(R.id.colorItem));
        int colour = Color.parseColor(activity.getResources().getStringArray(R.array.list_colors)[1]);
        assertEquals(colour, bubble.getFillColor());
        click(details.btnPickerColor);
        // The picker button opens an AlertDialog whose content view is the ColorPickerView;
        // setting red there and pressing the positive button must replace the fill just set from
        // the list.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((ColorPickerView) shadowOf(dialog).getView()).setSelectedColor(Color.RED);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Color.RED, bubble.getFillColor());

        // The bubble's centre, mapped back from the screen to the photo.
        Matrix toPhoto = new Matrix();
        details.fitMatrix.invert(toPhoto);
        // The box centre is taken in the bubble's own coordinates, moved to the screen by its
        // canvas matrix, then to photo pixels by the inverted fit matrix.
        float[] p = {bubble.boxWidth / 2, bubble.boxHeight / 2};
        bubble.getCanvasMatrix().mapPoints(p);
        toPhoto.mapPoints(p);
        click(details.buttonDone);
        idle(300);
        // One entry for the opened picture and one for the applied callout.
        assertEquals(2, activity.undoStack.size());
        // The sampled photo pixel under the bubble's centre must no longer be the blue background.
        assertTrue(activity.currentBitmap.getPixel((int) p[0], (int) p[1]) != Color.BLUE);
    }

    @Test
    public void fontTextColourAndOpacityAreCopiedByDuplicateAndOrderChanges() throws IOException {
        EditActivity activity = openEditor(Color.BLUE, 205);
        CalloutDetailsFragment details = typeCallout(activity, "Hello");
        StickerView first = details.currentSticker;
        click(details.btnFont);
        click(row(details.reFont, 0));
        assertNotNull(first.getFont());
        click(details.btnTextColor);
        click(row(details.reColor, 2).findViewById(R.id.colorItem));
        int colour = Color.parseColor(activity.getResources().getStringArray(R.array.list_colors)[1]);
        assertEquals(colour, first.getAutoResizeTextView().getCurrentTextColor());
        click(details.btnOpacity);
        details.skbOpacityCallout.setProgress(40);
        assertEquals("40", details.tvOpacityCount.getText().toString());
        // Opacity is kept on a 0 to 255 scale: 40 percent gives 40 * 255 / 100 = 10200 / 100 = 102
        // with integer division.
        assertEquals(40 * 255 / 100, first.getOpacity());

        // Duplicate adds a second bubble and makes it current, so currentSticker now refers to the
        // copy.
        click(details.btnDuplicate);
        assertEquals(2, details.getStickerViews().size());
        StickerView copy = details.currentSticker;
        assertTrue(copy != first);
        assertEquals(first.getOpacity(), copy.getOpacity());
        assertEquals(first.getFont(), copy.getFont());
        assertEquals(colour, copy.getAutoResizeTextView().getCurrentTextColor());
        assertEquals("Hello", copy.getAutoResizeTextView().getText().toString());

        // Move down puts the current bubble at list index 0, and move up returns it to index 1.
        click(details.btnMoveDown);
        assertEquals(copy, details.getStickerViews().get(0));
        click(details.btnMoveUp);
        assertEquals(copy, details.getStickerViews().get(1));
        // The hidden text views the bubbles draw stay in the layout.
        assertEquals(details.containerGrid, first.getAutoResizeTextView().getParent());
        assertEquals(details.containerGrid, copy.getAutoResizeTextView().getParent());
    }

    @Test
    public void addCalloutPutsASecondBubbleInTheSameEditor() throws IOException {
        EditActivity activity = openEditor(Color.BLUE, 205);
        CalloutDetailsFragment details = typeCallout(activity, "Hello");
        // Add shows the add menu, and its Callout entry reopens the picker so typeCallout can run
        // again.
        click(details.btnAdd);
        assertEquals(View.VISIBLE, details.layoutAddMenu.getVisibility());
        click(details.btnCallout);
        idle(300);
        CalloutDetailsFragment same = typeCallout(activity, "Again");
        // The second bubble goes into the same details fragment instance rather than a new one.
        assertEquals(details, same);
        assertEquals(2, details.getStickerViews().size());
        assertEquals("Again", details.currentSticker.getText().toString());
    }

    @Test
    public void aTextAndAStickerAddedFromTheEditorAreStepsItUndoesAndRedoes() throws IOException {
        EditActivity activity = openEditor(Color.BLUE, 205);
        CalloutDetailsFragment details = typeCallout(activity, "Hello");
        // The details fragment's bitmap before any step added from its own add menu, used below to
        // check undo.
        Bitmap first = details.bitmap;
        click(details.btnAdd);
        click(details.btnText);
        idle(300);
        // The text tool opens with an input overlay under its own tag; OK on the overlay takes the
        // typed text, then the text tool's Done applies it as one step.
        TextFragment text = (TextFragment) activity.getSupportFragmentManager().findFragmentByTag("textFragment");
        TextInputFragment overlay = (TextInputFragment) activity.getSupportFragmentManager().findFragmentByTag("myTextLibFragmentTag");
        overlay.textInput.setText("Hi");
        click(overlay.okButton);
        click(text.buttonDone);
        idle(300);
        assertEquals(2, details.undoStack.size());

        click(details.btnAdd);
        click(details.btnSticker);
        idle(300);
        StickerFragment sticker = (StickerFragment) activity.getSupportFragmentManager().findFragmentByTag("stickerFragment");
        click(sticker.buttonDone);
        idle(300);
        assertEquals(3, details.undoStack.size());
        // Steps taken inside the callout editor grow only its own undo stack; the editor
        // activity's stack still holds the opened picture alone.
        assertEquals(1, activity.undoStack.size());

        click(details.buttonUndo);
        click(details.buttonUndo);
        // Two undos remove the sticker and the text steps, leaving the bitmap equal to the one
        // captured right after typeCallout.
        assertTrue(details.bitmap.sameAs(first));
        assertEquals(View.VISIBLE, details.buttonRedo.getVisibility());
        click(details.buttonRedo);
        assertTrue(details.bitmap.sameAs(details.undoStack.get(1)));
        // Three entries minus two undos plus one redo leaves two.
        assertEquals(2, details.undoStack.size());

        // A new step after an undo drops the undone one: there is nothing left to redo.
        click(details.btnAdd);
        click(details.btnSticker);
        idle(300);
        // The sticker tool is looked up again by its tag instead of reusing the reference taken
        // earlier.
        click(((StickerFragment) activity.getSupportFragmentManager().findFragmentByTag("stickerFragment")).buttonDone);
        idle(300);
        assertEquals(3, details.redoStack.size());
        assertEquals(View.INVISIBLE, details.buttonRedo.getVisibility());
    }
}

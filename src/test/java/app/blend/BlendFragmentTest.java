/*
 * Drives the blend tool inside a Robolectric editor. Each test opens the editor on a 40×30 red
 * picture, finds the tool's fragment by its tag, clicks its buttons, then checks the sticker
 * container, the editor's undo stack and the resulting bitmap. The editor's history holds one
 * entry after opening, so a save is expected to leave two and a back press one. A photo pick is
 * answered through the shadow activity's result queue. The eraser tests check that an eraser view
 * is stacked over the sticker only while its panel is open.
 */
package app.blend;

import static foundation.EditorSupport.idle;
import static foundation.EditorSupport.openEditor;
import static foundation.EditorSupport.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.live.face.sticker.check.utility.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import views.EraserView;
import views.StickerView;

/** Blend, opened by request 216 over the first picture of assets overlay2/ (blue). */
@RunWith(RobolectricTestRunner.class)
public class BlendFragmentTest {

    /**
     * findFragmentByTag returns null when no fragment has this tag, and the cast keeps that null,
     * so a wrong tag shows up later as a NullPointerException rather than as a failed assertion.
     */
    static BlendFragment open(EditActivity activity) {
        return (BlendFragment) activity.getSupportFragmentManager().findFragmentByTag("overlayFragment");
    }

    @Test
    public void saveDrawsThePhotoHalfSeeThroughOverTheBackground() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 216);
        BlendFragment fragment = open(activity);
        // The blend opens with exactly one sticker, whose bitmap alpha starts at 100; the save
        // below is expected to blend at that value.
        assertEquals(1, fragment.stickerContainer.getChildCount());
        assertEquals(100, fragment.currentSticker.getBitmapAlpha());

        fragment.saveButton.performClick();

        // One entry from opening the editor plus one for the save.
        assertEquals(2, activity.undoStack.size());
        Bitmap result = activity.currentBitmap;
        // The result takes the overlay's 64×64 size, not the 40×30 photo's, and its corner keeps
        // the overlay's blue.
        assertEquals(64, result.getWidth());
        assertEquals(64, result.getHeight());
        assertEquals(Color.BLUE, result.getPixel(0, 0));
        // Only a partly transparent red drawn over blue gives a pixel with both red and blue above
        // zero. The !blended condition stops both loops at the first such pixel.
        boolean blended = false;
        for (int y = 0; y < 64 && !blended; y++) {
            for (int x = 0; x < 64 && !blended; x++) {
                int pixel = result.getPixel(x, y);
                blended = Color.red(pixel) > 0 && Color.blue(pixel) > 0;
            }
        }
        assertTrue(blended);
    }

    @Test
    public void aPhotoPickedFromTheDeviceBecomesASecondLayer() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 216);
        BlendFragment fragment = open(activity);
        // The photo tab starts a picker for a result, and 8228 is the request code that the
        // fragment's result handling must receive back.
        fragment.photoTabLayout.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8228, picker.requestCode);

        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            solid(20, 20, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker with a file URI to a 20×20 green PNG.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertEquals(2, fragment.stickerContainer.getChildCount());
        // The picked photo is the second child and keeps its 20-pixel width, so it is not scaled
        // to the overlay's 64.
        assertEquals(20, ((StickerView) fragment.stickerContainer.getChildAt(1)).stickerBitmap.getWidth());
    }

    @Test
    public void eraserCoversTheStickerUntilDone() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 216);
        BlendFragment fragment = open(activity);

        fragment.eraserTabLayout.performClick();
        // Opening the eraser puts an EraserView at child index 1 and sets the sticker's own alpha
        // to 0.
        assertTrue(fragment.stickerContainer.getChildAt(1) instanceof EraserView);
        assertEquals(0, fragment.currentSticker.getBitmapAlpha());

        // Done removes the eraser view and brings the sticker's alpha back to 100.
        fragment.eraserDoneButton.performClick();
        assertEquals(1, fragment.stickerContainer.getChildCount());
        assertEquals(100, fragment.currentSticker.getBitmapAlpha());
    }

    @Test
    public void eraserUndoOrRedoBeforeAnyStrokeChangesNothing() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 216);
        BlendFragment fragment = open(activity);
        fragment.eraserTabLayout.performClick();

        // No stroke has been drawn yet, so undo and redo must change nothing and must leave the
        // eraser panel open.
        fragment.eraserUndoButton.performClick();
        fragment.eraserRedoButton.performClick();

        assertTrue(fragment.eraserSticker.undoStack.isEmpty());
        assertTrue(fragment.stickerEditEraserLayout.isShown());
    }

    @Test
    public void eraserNeedsASelectedSticker() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 216);
        BlendFragment fragment = open(activity);
        // Clearing the selection checks the guard: with no current sticker, no eraser view is
        // added and the panel stays hidden.
        fragment.currentSticker = null;

        fragment.eraserTabLayout.performClick();

        assertEquals(1, fragment.stickerContainer.getChildCount());
        assertFalse(fragment.stickerEditEraserLayout.isShown());
    }

    @Test
    public void backCancelsWithoutAHistoryStep() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 216);
        BlendFragment fragment = open(activity);

        fragment.backButton.performClick();
        // The removal is checked only after idle(50), so it need not happen within the click
        // itself.
        idle(50);

        assertFalse(fragment.isAdded());
        // Cancelling leaves only the entry made when the editor opened.
        assertEquals(1, activity.undoStack.size());
    }
}

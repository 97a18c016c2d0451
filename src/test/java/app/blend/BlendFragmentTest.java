package app.blend;

import static f10.F10Support.idle;
import static f10.F10Support.openEditor;
import static f10.F10Support.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.live.face.sticker.check.utility.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import views.EraserView;

/** Blend, opened by request 216 over the first picture of assets overlay2/ (blue). */
@RunWith(RobolectricTestRunner.class)
public class BlendFragmentTest {

    static BlendFragment open(EditActivity activity) {
        return (BlendFragment) activity.getSupportFragmentManager().findFragmentByTag("overlayFragment");
    }

    @Test
    public void saveDrawsThePhotoHalfSeeThroughOverTheBackground() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 216);
        BlendFragment fragment = open(activity);
        assertEquals(1, fragment.stickerContainer.getChildCount());
        assertEquals(100, fragment.currentSticker.getBitmapAlpha());

        fragment.saveButton.performClick();

        assertEquals(2, activity.undoStack.size());
        Bitmap result = activity.currentBitmap;
        assertEquals(64, result.getWidth());
        assertEquals(64, result.getHeight());
        assertEquals(Color.BLUE, result.getPixel(0, 0));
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
    public void eraserCoversTheStickerUntilDone() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 216);
        BlendFragment fragment = open(activity);

        fragment.eraserTabLayout.performClick();
        assertTrue(fragment.stickerContainer.getChildAt(1) instanceof EraserView);
        assertEquals(0, fragment.currentSticker.getBitmapAlpha());

        fragment.eraserDoneButton.performClick();
        assertEquals(1, fragment.stickerContainer.getChildCount());
        assertEquals(100, fragment.currentSticker.getBitmapAlpha());
    }

    @Test
    public void eraserNeedsASelectedSticker() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 216);
        BlendFragment fragment = open(activity);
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
        idle(50);

        assertFalse(fragment.isAdded());
        assertEquals(1, activity.undoStack.size());
    }
}

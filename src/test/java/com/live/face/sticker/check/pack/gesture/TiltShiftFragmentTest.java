/*
 * Opens the editor on a checkerboard with request 211, which adds the tilt-shift fragment, and
 * drives that fragment through its buttons and slider. The first test picks radial focus and
 * commits it, then checks the new history step against the fragment's own bitmap. The second
 * presses the demo button, which swaps the sharp and blurred pictures on the tilt-shift view. It
 * then checks that moving the slider while swapped rebuilds the focus picture. openEditor and idle
 * come from EditorSupport.
 */
package com.live.face.sticker.check.pack.gesture;

import static foundation.EditorSupport.idle;
import static foundation.EditorSupport.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.live.face.sticker.check.utility.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import views.TiltShiftView;

/** Tilt-shift, opened by request 211. */
@RunWith(RobolectricTestRunner.class)
public class TiltShiftFragmentTest {

    /**
     * Neighbouring pixels alternate, for example (0,0) black and (1,0) white, so any blur mixes
     * them into a colour that is neither.
     */
    static Bitmap checkerboard() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                bitmap.setPixel(x, y, (x + y) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    static TiltShiftFragment open(EditActivity activity) {
        // Gives null if the editor did not add a fragment under this tag.
        return (TiltShiftFragment) activity.getSupportFragmentManager().findFragmentByTag("tiltShiftFragment");
    }

    @Test
    public void radialFocusKeepsTheCentreSharpAndBlursTheRest() throws IOException {
        EditActivity activity = openEditor(checkerboard(), 211);
        TiltShiftFragment fragment = open(activity);
        fragment.btnRadial.performClick();
        // The binding's click listener takes one click per main-looper turn.
        idle(10);
        fragment.buttonDone.performClick();

        // Two steps: the loaded picture and the tilt-shift result.
        assertEquals(2, activity.undoStack.size());
        Bitmap result = activity.currentBitmap;
        Bitmap shown = fragment.bitmap;
        // Size and centre are compared with the bitmap the fragment shows rather than the
        // checkerboard, so the check holds at whatever size the fragment works on.
        assertEquals(shown.getWidth(), result.getWidth());
        assertEquals(shown.getHeight(), result.getHeight());
        int cx = shown.getWidth() / 2;
        int cy = shown.getHeight() / 2;
        assertEquals(shown.getPixel(cx, cy), result.getPixel(cx, cy));
        int corner = result.getPixel(0, 0);
        // A corner that is no longer pure black or white shows that pixels outside the focus were
        // mixed.
        assertTrue(corner != Color.BLACK && corner != Color.WHITE);
    }

    @Test
    public void demoSwapsSharpAndBlurredAndTheSliderReblursTheOther() throws IOException {
        EditActivity activity = openEditor(checkerboard(), 211);
        TiltShiftFragment fragment = open(activity);
        TiltShiftView view = fragment.view;
        // The sharp picture is kept before the demo press, to compare after the swap.
        Bitmap sharp = view.originalBitmap;
        fragment.btnDemo.performClick();
        idle(10);
        assertTrue(view.inverted);
        // After the swap the blurred field holds what was the sharp picture.
        assertTrue(view.blurredBitmap.sameAs(sharp));

        // While inverted the slider rebuilds the (blurred) focus picture from the sharp one.
        fragment.sbBlur.setProgress(0);
        Bitmap before = view.originalBitmap;
        // The listener is called by hand with fromUser true, as a drag would call it; setProgress
        // above only moves the bar.
        shadowOf(fragment.sbBlur).getOnSeekBarChangeListener().onProgressChanged(fragment.sbBlur, 0, true);
        assertEquals(0, view.blurRadius);
        // At radius 0 the rebuilt focus picture equals the sharp one now held in blurredBitmap,
        // and it differs from the blurred picture held before.
        assertTrue(view.originalBitmap.sameAs(view.blurredBitmap));
        assertFalse(before.sameAs(view.originalBitmap));
        assertEquals("0", fragment.tvAmount.getText().toString());
    }
}

/*
 * Robolectric tests for the Border tool, which EditActivity opens for request 223, and for the
 * border-bitmap screen reached from request 101. Helpers find the fragment by tag, move a SeekBar
 * by setting its progress and then calling its listener with fromUser true, and accept a colour
 * picker through its positive button before idling. The first test sets every slider to 100 and
 * both colours, applies, and checks the enlarged result and the undo stack. The second checks that
 * on the Inside tab the third slider becomes the frame's opacity.
 */
package com.live.face.sticker.check.build.inter.ads;

import static foundation.EditorSupport.idle;
import static foundation.EditorSupport.openEditor;
import static foundation.EditorSupport.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.live.face.sticker.check.utility.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

/** Border (request 223) and the border-bitmap stub. */
@RunWith(RobolectricTestRunner.class)
public class BorderFragmentTest {

    static BorderFragment open(EditActivity activity) {
        return (BorderFragment) activity.getSupportFragmentManager().findFragmentByTag("borderFragment");
    }

    /** Moves a slider as the user does: its own listener, from the user. */
    static void drag(SeekBar bar, int progress) {
        // setProgress reports the change as not from the user; the direct listener call repeats it
        // with fromUser true, as a drag would.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    /** Opens a colour picker and takes the colour it offers (red outside, white inside). */
    static void pick(View button) {
        button.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the dialog's button posted, so the picked colour reaches the fragment before
        // the next step.
        idle(10);
    }

    @Test
    public void bordersFromTheSlidersAndPickersAreApplied() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.GREEN), 223);
        BorderFragment fragment = open(activity);
        drag(fragment.skbOuter, 100);
        assertEquals("100", fragment.tvOuterCount.getText().toString());
        pick(fragment.btnOuterPick);
        drag(fragment.skbInner, 100);
        pick(fragment.btnInnerPick);
        drag(fragment.skbRadius, 100);
        fragment.buttonApply.performClick();

        // Opening the editor leaves one entry, and Apply adds the second.
        assertEquals(2, activity.undoStack.size());
        Bitmap result = activity.currentBitmap;
        // 7 px outside, a 3 px frame inside the photo's edge, corners rounded off.
        assertEquals(54, result.getWidth());
        assertEquals(44, result.getHeight());
        assertEquals(Color.RED, result.getPixel(0, 0));
        // (8, 8) lies inside the photo's area, which starts at 7, but within its rounded corner,
        // so the outer red shows there.
        assertEquals(Color.RED, result.getPixel(8, 8));
        // x 8 falls in the 3 px inner frame (x 7 to 9) at mid height, so it is white.
        assertEquals(Color.WHITE, result.getPixel(8, 22));
        // (27, 22) is the photo's centre: 7 + 20 and 7 + 15.
        assertEquals(Color.GREEN, result.getPixel(27, 22));
    }

    @Test
    public void onTheInsideTabTheThirdSliderIsTheFrameOpacity() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.GREEN), 223);
        BorderFragment fragment = open(activity);
        drag(fragment.skbInner, 100);
        // At mid height, x 1 lies within the full inner frame, so it is white.
        assertEquals(Color.WHITE, fragment.borderView.getBitmapFinal().getPixel(1, 15));

        fragment.buttonInside.performClick();
        idle(10);
        assertEquals("Opacity", fragment.tvRadius.getText().toString());
        // At opacity 0 the frame no longer covers the photo, so the same pixel shows the green
        // beneath.
        drag(fragment.skbRadius, 0);
        assertEquals(Color.GREEN, fragment.borderView.getBitmapFinal().getPixel(1, 15));
    }

    @Test
    public void borderBitmapClosesOnItsCancelButton() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 101);
        activity.openBorderBitmapFragment();
        idle(10);
        BorderBitmapFragment fragment = (BorderBitmapFragment) activity.getSupportFragmentManager().findFragmentByTag("borderBitmapFragment");
        // Next leads to the crop step, whose cancel button closes the screen.
        fragment.getView().findViewById(frame.art.master.live.face.sticker.sweet.camera.R.id.btnNext).performClick();
        idle(10);
        fragment.getView().findViewById(frame.art.master.live.face.sticker.sweet.camera.R.id.btnCancelCrop1).performClick();
        idle(10);
        // Removed from the screen; its adding transaction stays on the back stack.
        assertFalse(fragment.isAdded());
    }
}

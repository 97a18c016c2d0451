package com.live.face.sticker.check.build.inter.ads;

import static f10.F10Support.idle;
import static f10.F10Support.openEditor;
import static f10.F10Support.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.live.face.sticker.check.utility.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import app.ads.ui.BorderInnerColorListener;
import app.ads.ui.BorderInnerSeekListener;
import app.ads.ui.BorderOuterColorListener;
import app.ads.ui.BorderOuterSeekListener;
import app.ads.ui.BorderRadiusSeekListener;

/** Border (request 223) and the border-bitmap stub. */
@RunWith(RobolectricTestRunner.class)
public class BorderFragmentTest {

    static BorderFragment open(EditActivity activity) {
        return (BorderFragment) activity.getSupportFragmentManager().findFragmentByTag("borderFragment");
    }

    @Test
    public void outerBorderIsAddedAroundThePhoto() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 223);
        BorderFragment fragment = open(activity);
        new BorderOuterSeekListener(fragment).onProgressChanged(fragment.skbOuter, 100, true);
        assertEquals("100", fragment.tvOuterCount.getText().toString());
        fragment.buttonApply.performClick();

        assertEquals(2, activity.undoStack.size());
        Bitmap result = activity.currentBitmap;
        assertEquals(54, result.getWidth());
        assertEquals(44, result.getHeight());
        assertEquals(Color.WHITE, result.getPixel(0, 0));
        assertEquals(Color.RED, result.getPixel(27, 22));
    }

    @Test
    public void pickedColoursAndTheInsideOpacityReachThePicture() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 223);
        BorderFragment fragment = open(activity);
        new BorderOuterSeekListener(fragment).onProgressChanged(fragment.skbOuter, 100, true);
        new BorderOuterColorListener(fragment).onColorSelected(null, Color.BLUE, null);
        new BorderInnerSeekListener(fragment).onProgressChanged(fragment.skbInner, 100, true);
        new BorderInnerColorListener(fragment).onColorSelected(null, Color.GREEN, null);
        Bitmap opaque = fragment.borderView.getBitmapFinal();
        assertEquals(Color.BLUE, opaque.getPixel(0, 0));
        // Inner frame 3 px wide inside the photo (from x = 7).
        assertEquals(Color.GREEN, opaque.getPixel(8, 22));
        assertEquals(Color.RED, opaque.getPixel(27, 22));

        // Inside tab: the third slider is the frame's opacity.
        fragment.buttonInside.performClick();
        idle(10);
        assertEquals("Opacity", fragment.tvRadius.getText().toString());
        new BorderRadiusSeekListener(fragment).onProgressChanged(fragment.skbRadius, 0, true);
        assertEquals(Color.RED, fragment.borderView.getBitmapFinal().getPixel(8, 22));
    }

    @Test
    public void borderBitmapClosesOnItsCancelButton() throws IOException {
        EditActivity activity = openEditor(solid(40, 30, Color.RED), 101);
        activity.openBorderBitmapFragment();
        idle(10);
        BorderBitmapFragment fragment = (BorderBitmapFragment) activity.getSupportFragmentManager().findFragmentByTag("borderBitmapFragment");
        fragment.getView().findViewById(frame.art.master.live.face.sticker.sweet.camera.R.id.btnNext).performClick();
        idle(10);
        fragment.getView().findViewById(frame.art.master.live.face.sticker.sweet.camera.R.id.btnCancelCrop1).performClick();
        idle(10);
        // Removed from the screen; its adding transaction stays on the back stack.
        assertFalse(fragment.isAdded());
    }
}

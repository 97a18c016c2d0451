/*
 * Checks that the cut eraser panel, a child fragment of the colour splash screen, drives that
 * screen's canvas. Its size and hardness sliders set the stroke width and blur radius, and its
 * redraw and zoom buttons switch the canvas between restoring and erasing.
 */
package app.ui;

import static com.live.face.sticker.listener.EffectFragmentTest.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import com.live.face.sticker.check.utility.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import app.animation.AnimatedImageView;
import common.AnimationHolderFragment;
import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * The cut eraser panel as the colour splash (request 215) shows it under its canvas.
 */
@RunWith(RobolectricTestRunner.class)
public class CutEraserFragmentTest {

    @Test
    public void toolsAndSlidersSetTheSplashBrush() throws IOException {
        Bitmap picture = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        EditActivity activity = openEditor(picture, 215);
        AnimationHolderFragment splash = (AnimationHolderFragment) activity.getSupportFragmentManager().findFragmentByTag("colorSplash");
        // The panel lives in the splash fragment's child fragment manager, in the container with
        // id flSplashTools.
        CutEraserFragment tools = (CutEraserFragment) splash.getChildFragmentManager().findFragmentById(R.id.flSplashTools);
        AnimatedImageView canvas = splash.canvasView;
        // The panel starts at size 40 with the eraser selected.
        assertEquals("40", tools.sizeCount.getText().toString());
        assertTrue(tools.eraserButton.isSelected());

        ((SeekBar) tools.rootView.findViewById(R.id.seekbar_size_cut)).setProgress(30);
        ((SeekBar) tools.rootView.findViewById(R.id.seekbar_hardness_cut)).setProgress(60);
        // Setting each SeekBar's progress must reach the canvas at once: size 30 becomes
        // strokeWidth and the size label, and hardness 60 becomes blurRadius.
        assertEquals(30, canvas.strokeWidth);
        assertEquals("30", tools.sizeCount.getText().toString());
        assertEquals(60, canvas.blurRadius);

        // Redraw sets the canvas's restore flag and marks its own button selected.
        tools.redrawButton.performClick();
        assertTrue(canvas.restore);
        assertTrue(tools.redrawButton.isSelected());

        // The zoom button selects the eraser, as its handler's comment says.
        tools.zoomButton.performClick();
        assertTrue(tools.eraserButton.isSelected());
        // Restore goes back to false while canvasEnabled stays true, so the canvas keeps taking
        // strokes in erase mode.
        assertFalse(canvas.restore);
        assertTrue(canvas.canvasEnabled);
    }
}

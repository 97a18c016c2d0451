/*
 * Opens the mask tool on a 64 by 48 blue picture. AsyncTask work runs inline, so a result bitmap
 * is ready as soon as the call that starts it returns. Tests pick masks through the adapters'
 * listeners, change opacity, rotation and flip, and compare resultBitmap with sourceBitmap. They
 * also compare activity.currentBitmap after Done.
 */
package com.live.face.sticker.base;

import static org.junit.Assert.assertFalse;
import foundation.EditorSupport;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.live.face.sticker.check.utility.EditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;


/**
 * The Mask tool as EditActivity opens it for request 224.
 */
@RunWith(RobolectricTestRunner.class)
public class MaskFragmentTest {
    EditActivity activity;
    MaskFragment fragment;

    @Before
    public void openMaskTool() throws Exception {
        // InlineExecutorService runs each task on the calling thread. The override is undone in
        // resetAsyncTasks so later test classes get the normal executor.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        activity = EditorSupport.openEditor(EditorSupport.solid(64, 48, Color.BLUE), 224);
        fragment = (MaskFragment) activity.getSupportFragmentManager().findFragmentByTag("maskFragment");
        assertNotNull(fragment);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetAsyncTasks() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void aLightMaskIsDrawnRemovedAndApplied() {
        // Selecting menu item 0 shows the light list, and picking its first entry changes the
        // result, so the two bitmaps differ.
        fragment.menuAdapter.listener.onMenuItemSelected(0);
        assertTrue(fragment.rcv_SubLight.getVisibility() == View.VISIBLE);
        fragment.lightAdapter.clickListener.onItemSelected(0);
        assertFalse(fragment.resultBitmap.sameAs(fragment.sourceBitmap));

        // the binding's click debouncing lets one click through per main-loop turn
        idle();
        fragment.buttonEraser.performClick();
        // The eraser takes the mask off, so the result again matches the source.
        assertTrue(fragment.resultBitmap.sameAs(fragment.sourceBitmap));

        fragment.lightAdapter.clickListener.onItemSelected(0);
        // Kept before Done so the editor's picture can be compared with exactly this result.
        Bitmap result = fragment.resultBitmap;
        idle();
        fragment.buttonDone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.currentBitmap.sameAs(result));
    }

    @Test
    public void opacityZeroLeavesThePictureAsItWas() {
        fragment.overlayAdapter.clickListener.onItemSelected(0);
        // Opacity 0 should make the overlay invisible in the result.
        fragment.skbOpacity.setProgress(0);
        // the release applies the value even inside the redraw throttle
        new MaskSeekListener(fragment).onStopTrackingTouch(fragment.skbOpacity);

        assertTrue(fragment.resultBitmap.sameAs(fragment.sourceBitmap));
    }

    @Test
    public void rotatingWithoutAMaskKeepsThePicture() {
        idle();
        fragment.rl_left.performClick();
        idle();
        fragment.rl_horizontal.performClick();

        // A single left turn from the start leaves rotation at 270. With no mask chosen, neither
        // the turn nor the flip changes the result.
        assertTrue(fragment.rotation == 270 && fragment.flipHorizontal);
        assertTrue(fragment.resultBitmap.sameAs(fragment.sourceBitmap));
    }
}

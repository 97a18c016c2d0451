package com.live.face.sticker.check.fragment;

import static f10.F10Support.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import frame.art.master.live.face.sticker.sweet.camera.R;

/** Stretch, started as EditActivity starts it: the picture in the internal file "temp". */
@RunWith(RobolectricTestRunner.class)
public class StretchActivityTest {

    static void writeTemp() throws IOException {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        for (int y = 0; y < 15; y++) {
            for (int x = 0; x < 40; x++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("temp", 0)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static StretchActivity open() throws IOException {
        writeTemp();
        StretchActivity activity = Robolectric.buildActivity(StretchActivity.class).setup().get();
        idle(10);
        return activity;
    }

    @Test
    public void aTallerPictureIsSavedBackToTemp() throws IOException {
        StretchActivity activity = open();
        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        activity.menuListener.onMenuItemSelected(2);
        activity.amountBar.listener.onValueChanged(activity.amountBar, 50);
        activity.menuListener.onMenuItemSelected(4);
        idle(10);
        assertEquals(40, activity.sourceBitmap.getWidth());
        assertEquals(45, activity.sourceBitmap.getHeight());

        activity.findViewById(R.id.btnStretchSave).performClick();
        idle(10);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        try (FileInputStream in = activity.openFileInput("temp")) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            assertEquals(40, saved.getWidth());
            assertEquals(45, saved.getHeight());
        }
    }

    @Test
    public void theBandModeStretchesOnlyTheMiddleRows() {
        Bitmap picture = Bitmap.createBitmap(10, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int y = 40; y < 60; y++) {
            for (int x = 0; x < 10; x++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        Bitmap result = StretchActivity.stretch(picture, 2, -0.5f, 0.4f, 0.6f);
        assertEquals(90, result.getHeight());
        assertEquals(Color.RED, result.getPixel(5, 39));
        assertEquals(Color.BLUE, result.getPixel(5, 45));
        assertEquals(Color.RED, result.getPixel(5, 51));
        assertEquals(20, StretchActivity.stretch(picture, 3, 1f, 0.4f, 0.6f).getWidth());
    }

    @Test
    public void closeDropsTheChangeAndResetRestoresTheOriginal() throws IOException {
        StretchActivity activity = open();
        activity.menuListener.onMenuItemSelected(1);
        activity.amountBar.listener.onValueChanged(activity.amountBar, 50);
        assertEquals(60, activity.previewBitmap.getWidth());
        activity.findViewById(R.id.btnStretchClose).performClick();
        idle(10);
        assertEquals(40, activity.previewBitmap.getWidth());
        assertEquals(View.VISIBLE, activity.secondaryPanel.getVisibility());

        activity.menuListener.onMenuItemSelected(1);
        activity.amountBar.listener.onValueChanged(activity.amountBar, -50);
        activity.menuListener.onMenuItemSelected(4);
        idle(10);
        assertEquals(20, activity.sourceBitmap.getWidth());
        activity.findViewById(R.id.btnStretchReset).performClick();
        idle(10);
        assertEquals(40, activity.sourceBitmap.getWidth());
        assertEquals(0.0, activity.amountBar.getProgress(), 0.0);
    }

    @Test
    public void withoutAPictureTheScreenClosesWithAnError() {
        RuntimeEnvironment.getApplication().deleteFile("temp");
        StretchActivity activity = Robolectric.buildActivity(StretchActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}

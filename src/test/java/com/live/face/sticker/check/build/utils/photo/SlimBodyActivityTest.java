package com.live.face.sticker.check.build.utils.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.skincolor.AdRequestState;

/** The hair / skin colour screen (request 88) as EditActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class SlimBodyActivityTest {

    static SlimBodyActivity open() throws IOException {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "slim.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlimBodyActivity.class);
        intent.putExtra("path", file.getAbsolutePath());
        intent.putExtra("HairColor", true);
        intent.putExtra("showAd", false);
        return Robolectric.buildActivity(SlimBodyActivity.class, intent).setup().get();
    }

    @Test
    public void saveReturnsThePictureInBitmapBeauty() throws IOException {
        SlimBodyActivity activity = open();
        assertTrue(activity.adState instanceof AdRequestState);
        assertEquals(View.VISIBLE, activity.hairPanel.getVisibility());

        // While the colour tool is open the save button is its Done.
        activity.saveButton.performClick();
        assertEquals(View.VISIBLE, activity.toolsLayout.getVisibility());
        activity.saveButton.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("bitmap_beauty.png", shadowOf(activity).getResultIntent().getStringExtra("Result_Image_URI"));
        try (FileInputStream in = activity.openFileInput("bitmap_beauty.png")) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            assertEquals(40, saved.getWidth());
            assertEquals(30, saved.getHeight());
        }
    }

    @Test
    public void theCompareButtonShowsTheOriginalWhileHeld() throws IOException {
        SlimBodyActivity activity = open();
        activity.saveButton.performClick();
        activity.currentBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        activity.panelController.update();
        long now = android.os.SystemClock.uptimeMillis();
        activity.compareButton.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(activity.originalBitmap, ((android.graphics.drawable.BitmapDrawable) activity.previewImage.getDrawable()).getBitmap());
        activity.compareButton.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(activity.currentBitmap, ((android.graphics.drawable.BitmapDrawable) activity.previewImage.getDrawable()).getBitmap());
    }
}

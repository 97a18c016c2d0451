/*
 * Robolectric tests for CropActivity, each started the way the editor starts it: writeTemp saves a
 * lossless PNG whose left half is red and right half blue to a file named "temp" in the app's
 * files directory, and openCrop passes its absolute path in the "path" extra. The tests press
 * rotate, reset, save and cancel, or drag a corner of the crop frame, then check the result code,
 * whether the activity is finishing, and the size and colours of the picture decoded back from the
 * same file. AsyncTask work runs on the calling thread during each test, and the shadow is reset
 * afterwards.
 */
package com.live.face.sticker.check.build.pesenter.custom;

import foundation.EditorSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * The crop screen started as the editor starts it, with the internal "temp" file as "path".
 */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Before
    public void inlineAsyncTasks() {
        // With the inline executor every AsyncTask body runs on the thread that starts it, so the
        // saved file is complete before the assertions decode it.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @After
    public void resetAsyncTasks() {
        // Restores the default AsyncTask executor, so the override does not carry into other test
        // classes.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Writing to the same "temp" name replaces whatever an earlier test left there.
     */
    private static File writeTemp(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // The float division keeps the split exact for odd widths: 120 gives a red band from x 0
        // to 60.
        canvas.drawRect(0, 0, width / 2f, height, paint);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the exact red and blue values survive the round trip the tests read
        // back.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static CropActivity openCrop(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        intent.putExtra("path", file.getAbsolutePath());
        // setup() takes the activity through create, start and resume; the idle after it runs work
        // posted while the picture loads.
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aQuarterTurnThenSaveWritesTheTurnedPictureToTemp() throws IOException {
        File temp = writeTemp(120, 80);
        CropActivity activity = openCrop(temp);

        activity.findViewById(R.id.btnRotate).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One press of rotate turns by a quarter, so the label reads 90° and the reset button
        // appears.
        assertEquals("90°", ((TextView) activity.findViewById(R.id.textAngle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnResetRotate).getVisibility());
        activity.findViewById(R.id.buttonSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Bitmap result = BitmapFactory.decodeFile(temp.getAbsolutePath());
        // Saving after a quarter turn swaps the sides: 120x80 comes back as 80x120.
        assertEquals(80, result.getWidth());
        assertEquals(120, result.getHeight());
    }

    @Test
    public void aPortraitPictureTurnedFourTimesKeepsItsSize() throws IOException {
        File temp = writeTemp(200, 300);
        CropActivity activity = openCrop(temp);
        // Four quarter turns make 360 degrees, so the 200x300 portrait is saved at its own size.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.btnRotate).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        activity.findViewById(R.id.buttonSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap result = BitmapFactory.decodeFile(temp.getAbsolutePath());
        assertEquals(200, result.getWidth());
        assertEquals(300, result.getHeight());
    }

    @Test
    public void draggingTheFrameCornerCropsToTheFrame() throws IOException {
        File temp = writeTemp(120, 80);
        CropActivity activity = openCrop(temp);
        OverlayView overlay = ((UCropView) activity.findViewById(R.id.ucropView)).getOverlayView();
        // A copy of the frame rectangle, so the drag targets stay fixed even if the overlay
        // updates its own rectangle while the touch is handled.
        RectF frame = new RectF(overlay.getCropViewRect());

        // The bottom-right corner is dragged left to the middle.
        long now = SystemClock.uptimeMillis();
        // Down on the bottom-right corner, a move to the frame's horizontal centre at the same
        // height, then up there.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, frame.right, frame.bottom, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, frame.centerX(), frame.bottom, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, frame.centerX(), frame.bottom, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.buttonSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap result = BitmapFactory.decodeFile(temp.getAbsolutePath());
        // If the frame first spans the whole 120-pixel width, halving it leaves about 60 pixels,
        // allowed to be off by 2, and the height stays 80.
        assertEquals(60, result.getWidth(), 2);
        assertEquals(80, result.getHeight());
        // The left half of the picture, which is red.
        assertEquals(Color.RED, result.getPixel(result.getWidth() - 5, 40));
    }

    @Test
    public void resetTurnsThePictureBackToNoAngle() throws IOException {
        CropActivity activity = openCrop(writeTemp(120, 80));
        activity.findViewById(R.id.btnRotate).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The labels on the rotate and reset buttons, read through EditorSupport.
        assertEquals("Rotate", EditorSupport.wordOn(activity.findViewById(R.id.btnRotate)));
        assertEquals("Reset", EditorSupport.wordOn(activity.findViewById(R.id.btnResetRotate)));

        activity.findViewById(R.id.btnResetRotate).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The reset must bring the image view's angle back to 0 within 0.01 degrees, hide the
        // reset button and show 0° again.
        assertEquals(0f, activity.gestureCropImageView.getCurrentAngle(), 0.01f);
        assertEquals("0°", ((TextView) activity.findViewById(R.id.textAngle)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btnResetRotate).getVisibility());
    }

    @Test
    public void closeReturnsCancelled() throws IOException {
        CropActivity activity = openCrop(writeTemp(120, 80));

        activity.findViewById(R.id.buttonCancel).performClick();

        assertTrue(activity.isFinishing());
        // Cancel finishes the activity with RESULT_CANCELED instead of RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aMissingPictureClosesTheScreen() {
        // No file is written under this name, so the activity is expected to finish without any
        // button being pressed.
        CropActivity activity = openCrop(new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing"));

        assertTrue(activity.isFinishing());
    }
}

/*
 * Opens the motion blur tool over a 40×30 picture, black on the left half and white on the right.
 * Done must blur it horizontally as one history step, while cancel adds no step and finishes the
 * editor.
 */
package app.ui;

import static foundation.EditorSupport.idle;
import static foundation.EditorSupport.isGrey;
import static foundation.EditorSupport.openEditor;
import static foundation.EditorSupport.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.live.face.sticker.check.utility.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import frame.art.master.live.face.sticker.sweet.camera.R;

/** Motion blur (app.ui.DialogTarget), opened by request 208. */
@RunWith(RobolectricTestRunner.class)
public class MotionTest {

    /** Left half black, right half white. */
    static Bitmap halves() {
        Bitmap bitmap = solid(40, 30, Color.WHITE);
        for (int y = 0; y < 30; y++) {
            // Columns 0 to 19 turn black, so the edge lies between x 19 and 20.
            for (int x = 0; x < 20; x++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        return bitmap;
    }

    static DialogTarget open(EditActivity activity) {
        return (DialogTarget) activity.getSupportFragmentManager().findFragmentByTag("motionFragment");
    }

    @Test
    public void doneAppliesAHorizontalMotionBlur() throws IOException {
        EditActivity activity = openEditor(halves(), 208);
        open(activity).getView().findViewById(R.id.btnMotionDone).performClick();

        assertEquals(2, activity.undoStack.size());
        Bitmap result = activity.currentBitmap;
        assertEquals(40, result.getWidth());
        assertEquals(30, result.getHeight());
        // At the edge the blur mixes both halves into grey, while column 0, far from the edge,
        // stays pure black, so the blur reaches only a limited distance along the row.
        assertTrue(isGrey(result.getPixel(20, 15)));
        assertEquals(Color.BLACK, result.getPixel(0, 15));
    }

    @Test
    public void cancelEndsTheSingleToolLaunchWithoutAStep() throws IOException {
        EditActivity activity = openEditor(halves(), 208);
        open(activity).getView().findViewById(R.id.btnMotionCancel).performClick();
        idle(10);
        // Cancel leaves only the entry made when the editor opened and finishes the activity,
        // because the editor was launched for this one tool.
        assertEquals(1, activity.undoStack.size());
        assertTrue(activity.isFinishing());
    }
}

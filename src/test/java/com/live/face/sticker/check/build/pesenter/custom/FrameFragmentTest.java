/*
 * Robolectric tests for the frame tool, reusing the editor, click and idle helpers from the
 * callout tests, with the editor opened by request 103 or 226 and the tool found under the
 * "frameFragment" tag. A frame is picked either by tapping the first cell of a category page or by
 * calling a page's frame listener directly with chosen bitmaps. The tests check the category strip
 * and pager, the picture after OK as read from the editor's undo stack or current bitmap,
 * reopening the tool, dragging the photo inside the frame, the hold-to-preview state and how a
 * rotation snaps.
 */
package com.live.face.sticker.check.build.pesenter.custom;

import static com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragmentTest.click;
import static com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragmentTest.idle;
import static com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragmentTest.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.live.face.sticker.check.build.inter.FrameChildFragment;
import com.live.face.sticker.check.utility.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The frame tool, opened by request 103: frames from assets frames/, one picked and applied. */
@RunWith(RobolectricTestRunner.class)
public class FrameFragmentTest {

    /**
     * Returns null when no fragment carries the tag.
     */
    static FrameFragment open(EditActivity activity) {
        return (FrameFragment) activity.getSupportFragmentManager().findFragmentByTag("frameFragment");
    }

    static void pickFirstFrame(FrameFragment fragment) {
        // The first pager page's view is the RecyclerView grid of frames; it is laid out so its
        // first cell has a view holder before the frame image in it is clicked.
        FrameChildFragment page = (FrameChildFragment) fragment.pagerAdapter.getItem(0);
        RecyclerView grid = (RecyclerView) page.getView();
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 400);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(
                frame.art.master.live.face.sticker.sweet.camera.R.id.imv_item_frame).performClick();
        idle(10);
    }

    @Test
    public void categoriesComeFromTheFramesFolder() throws IOException {
        EditActivity activity = openEditor(Color.BLUE, 103);
        FrameFragment fragment = open(activity);
        // The test expects two categories, each with a strip item and a pager page.
        assertEquals(2, fragment.frameAdapter.getItemCount());
        assertEquals(2, fragment.pagerAdapter.getCount());
        assertEquals(View.VISIBLE, fragment.frameCategory.getVisibility());
        RecyclerView strip = fragment.rcyFrame;
        strip.measure(0, 0);
        strip.layout(0, 0, 600, 200);
        // Tapping the second strip item must switch the pager to page 1 and mark item 1 as
        // selected in the adapter.
        click(strip.findViewHolderForAdapterPosition(1).itemView.findViewById(
                frame.art.master.live.face.sticker.sweet.camera.R.id.imv_item_frame));
        assertEquals(1, fragment.mViewPager.getCurrentItem());
        assertEquals(1, fragment.frameAdapter.selectedPosition);
    }

    @Test
    public void aPickedFrameIsAppliedAroundThePhoto() throws IOException {
        EditActivity activity = openEditor(Color.BLUE, 226);
        FrameFragment fragment = open(activity);
        pickFirstFrame(fragment);
        // After a pick the first frame is selected and its bitmap is loaded, the OK button shows
        // and the pager is hidden.
        assertEquals(0, fragment.selectedIndex);
        assertNotNull(fragment.frameBitmap);
        assertEquals(View.VISIBLE, fragment.mBtnOk.getVisibility());
        assertEquals(View.GONE, fragment.mViewPager.getVisibility());

        click(fragment.mBtnOk);
        idle(300);
        // One entry for the opened picture and one for the framed result.
        assertEquals(2, activity.undoStack.size());
        Bitmap result = activity.undoStack.get(1);
        int edge = result.getPixel(2, result.getHeight() / 2);
        // Two pixels in from the left edge at half height the frame must show, read here as strong
        // red with little blue, while the centre stays the blue photo.
        assertEquals(Color.red(edge) > 150 && Color.blue(edge) < 100, true);
        assertEquals(Color.BLUE, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
    }

    @Test
    public void thePhotoIsCentredInTheFrame() throws IOException {
        // left half red, right half green
        Bitmap picture = foundation.EditorSupport.solid(120, 90, Color.GREEN);
        android.graphics.Paint red = new android.graphics.Paint();
        red.setColor(Color.RED);
        // Fills x 0 to 60 of the 120-wide picture, the left half, with red.
        new android.graphics.Canvas(picture).drawRect(0, 0, 60, 90, red);
        EditActivity activity = foundation.EditorSupport.openEditor(picture, 226);
        FrameFragment fragment = open(activity);
        pickFirstFrame(fragment);
        click(fragment.mBtnOk);
        idle(300);
        Bitmap result = activity.currentBitmap;
        int middle = result.getWidth() / 2;
        // Forty pixels either side of the result's centre must fall on different halves of the
        // photo, which holds only if its middle lines up with the middle of the result.
        assertEquals(Color.RED, result.getPixel(middle - 40, result.getHeight() / 2));
        assertEquals(Color.GREEN, result.getPixel(middle + 40, result.getHeight() / 2));
    }

    @Test
    public void okAfterAFrameThatCannotBeReadKeepsThePhoto() throws IOException {
        EditActivity activity = openEditor(Color.BLUE, 226);
        FrameFragment fragment = open(activity);
        ((FrameChildFragment) fragment.pagerAdapter.getItem(0)).frameSelectListener.onFrameSelected(0, null, null);
        click(fragment.mBtnOk);
        idle(300);
        assertEquals(2, activity.undoStack.size());
        assertEquals(Color.BLUE, activity.currentBitmap.getPixel(5, 5));
    }

    @Test
    public void aFrameTallerThanTheViewIsSavedWhole() throws IOException {
        EditActivity activity = openEditor(Color.BLUE, 103);
        FrameFragment fragment = open(activity);
        // At the screen's width 100x120 is taller than the view but not than the screen.
        Bitmap overlay = foundation.EditorSupport.solid(100, 120, Color.TRANSPARENT);
        android.graphics.Paint green = new android.graphics.Paint();
        green.setColor(Color.GREEN);
        // Only a 10x10 green square at the overlay's bottom-right corner is opaque, so finding it
        // at the result's corner shows the full frame height was kept.
        new android.graphics.Canvas(overlay).drawRect(90, 110, 100, 120, green);
        ((FrameChildFragment) fragment.pagerAdapter.getItem(0)).frameSelectListener.onFrameSelected(0, overlay, foundation.EditorSupport.solid(100, 120, Color.BLACK));
        click(fragment.mBtnOk);
        idle(300);
        Bitmap result = activity.currentBitmap;
        assertEquals(Color.GREEN, result.getPixel(result.getWidth() - 2, result.getHeight() - 2));
        assertEquals(Color.BLUE, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
    }

    @Test
    public void theFramesShowAgainWhenTheToolIsReopened() throws IOException {
        EditActivity activity = openEditor(Color.BLUE, 103);
        // Cancel closes the tool; it is then opened again through the activity, and the new
        // instance must show pages again and accept a pick.
        click(open(activity).btnCancel);
        idle(300);
        activity.openFrameFragment();
        idle(300);
        FrameFragment fragment = open(activity);
        assertEquals(true, fragment.mViewPager.getChildCount() > 0);
        pickFirstFrame(fragment);
        assertNotNull(fragment.frameBitmap);
    }

    @Test
    public void aDragPlacesThePhotoInsideTheFrame() throws IOException {
        EditActivity activity = openEditor(Color.BLUE, 103);
        FrameFragment fragment = open(activity);
        pickFirstFrame(fragment);
        // The frame view's imageBounds give the start point, and the drag moves right by exactly
        // one width of that rectangle.
        android.graphics.RectF frame = fragment.frameView.imageBounds;
        long now = android.os.SystemClock.uptimeMillis();
        float x = frame.centerX();
        float y = frame.centerY();
        // The three events are 10 ms apart, so the move and the release arrive in order with
        // rising event times.
        fragment.frameView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        fragment.frameView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_MOVE, x + frame.width(), y, 0));
        fragment.frameView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20, android.view.MotionEvent.ACTION_UP, x + frame.width(), y, 0));

        click(fragment.mBtnOk);
        idle(300);
        Bitmap result = activity.currentBitmap;
        // Moved a whole frame width to the right, the photo has left the hole.
        assertEquals(false, result.getPixel(result.getWidth() / 2, result.getHeight() / 2) == Color.BLUE);
    }

    @Test
    public void holdingThePreviewShowsThePhotoWithoutTheFrame() throws IOException {
        EditActivity activity = openEditor(Color.BLUE, 103);
        FrameFragment fragment = open(activity);
        pickFirstFrame(fragment);
        long now = android.os.SystemClock.uptimeMillis();
        fragment.mViewImage.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        // While the preview is held the selection reads -1, and releasing it restores the selected
        // frame 0.
        assertEquals(-1, fragment.selectedIndex);
        fragment.mViewImage.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(0, fragment.selectedIndex);
    }

    @Test
    public void aTurnNearMinusNinetySnapsToIt() throws IOException {
        EditActivity activity = openEditor(Color.BLUE, 103);
        FrameFragment fragment = open(activity);
        pickFirstFrame(fragment);
        // The detector is built with no listener and its angle set directly, so the frame view's
        // rotation listener sees -88 degrees without a real two-finger gesture.
        gesture.RotationGestureDetector detector = new gesture.RotationGestureDetector(null);
        detector.angle = -88f;
        fragment.frameView.rotationListener.onRotation(detector);
        float[] v = new float[9];
        fragment.mainMatrix.getValues(v);
        // The rotation read from the matrix as atan2(MSKEW_Y, MSCALE_X) must come to 90 degrees,
        // while the title shows -90 °, so -88 is moved to the quarter turn.
        assertEquals(90.0, Math.toDegrees(Math.atan2(v[android.graphics.Matrix.MSKEW_Y], v[android.graphics.Matrix.MSCALE_X])), 0.01);
        assertEquals("-90 °", fragment.mTitle.getText().toString());
    }
}

package views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * The image sticker, its eraser and its skew overlay, as the Blend, Background and sticker screens
 * use them.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private StickerView sticker(Bitmap bitmap) {
        return new StickerView(context, bitmap, null, null, null, "", null,
                R.drawable.ic_add_newpic, R.drawable.ic_delete_newpic, R.drawable.ic_resize_newpic);
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    private static float[] map(Matrix matrix, float x, float y) {
        float[] p = {x, y};
        matrix.mapPoints(p);
        return p;
    }

    @Test
    public void stickerDataMapsTheBitmapThroughTheStickerMatrix() {
        StickerView view = sticker(solid(Color.RED));
        Matrix translate = new Matrix();
        translate.setTranslate(10, 20);
        view.setMatix(translate);
        float[] p = map(view.getStickerData().matrix, 0, 0);
        assertEquals(10f, p[0], 0.01f);
        assertEquals(20f, p[1], 0.01f);
    }

    @Test
    public void blurKeepsTheSizeAndSoftensOnlyTheEdges() {
        StickerView view = sticker(solid(Color.RED));
        view.setBlurSticker(40);
        assertEquals(25, view.getBlurSticker());
        view.setBlurSticker(10);
        Bitmap saved = view.getSavedStickerBitmap();
        assertEquals(64, saved.getWidth());
        assertEquals(64, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(32, 32));
        assertTrue(Color.alpha(saved.getPixel(0, 0)) < 255);
    }

    @Test
    public void touchSelectsMovesAndDeselects() {
        FrameLayout parent = new FrameLayout(context);
        StickerView view = sticker(solid(Color.RED));
        parent.addView(view);
        Matrix translate = new Matrix();
        translate.setTranslate(100, 100);
        view.setMatix(translate);
        final StickerView[] selected = new StickerView[1];
        view.setStickerViewEditModeListener(new StickerView.StickerEditModeListener() {
            @Override
            public void onStickerSelected(StickerView stickerView) {
                selected[0] = stickerView;
            }

            @Override
            public void onStickerDeselected(StickerView stickerView) {
                selected[0] = null;
            }
        });

        assertTrue(view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 132, 132)));
        assertSame(view, selected[0]);
        assertTrue(view.inEdit);
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 162, 132));
        view.onTouchEvent(event(MotionEvent.ACTION_UP, 162, 132));
        float[] centre = map(view.getStickerData().matrix, 32, 32);
        assertEquals(162f, centre[0], 0.01f);

        assertFalse(view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 400)));
        assertNull(selected[0]);
        assertFalse(view.inEdit);
    }

    @Test
    public void handlesDeleteAndDuplicate() {
        FrameLayout parent = new FrameLayout(context);
        StickerView view = sticker(solid(Color.RED));
        parent.addView(view);
        Matrix translate = new Matrix();
        translate.setTranslate(100, 100);
        view.setMatix(translate);
        final Matrix[] created = new Matrix[1];
        view.setStickerViewEditModeListener(new StickerView.StickerEditModeListener() {
            @Override
            public void onStickerCreated(Bitmap bitmap, Matrix matrix) {
                created[0] = matrix;
            }
        });
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 132, 132));
        view.onTouchEvent(event(MotionEvent.ACTION_UP, 132, 132));

        // The duplicate handle sits on the top-right corner.
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 164, 100));
        assertNotNull(created[0]);
        assertEquals(100f, map(created[0], 0, 0)[0], 0.01f);
        assertEquals(1, parent.getChildCount());

        // The delete handle sits on the top-left corner.
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void eraserStrokeUndoAndRedo() {
        StickerView view = sticker(solid(Color.RED));
        EraserView eraser = new EraserView(context, view);
        eraser.setSizeEraser(10);
        eraser.setHardnessEraser(100);
        final boolean[] state = new boolean[2];
        eraser.setUndoRedoStageChangeListener(new EraserView.OnEraseListener() {
            @Override
            public void onHistoryChanged(boolean canUndo, boolean canRedo) {
                state[0] = canUndo;
                state[1] = canRedo;
            }
        });

        eraser.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 32));
        eraser.onTouchEvent(event(MotionEvent.ACTION_MOVE, 64, 32));
        eraser.onTouchEvent(event(MotionEvent.ACTION_UP, 64, 32));
        assertEquals(1, eraser.history.size());
        assertTrue(state[0]);
        Bitmap erased = eraser.getSourceBitmap();
        assertEquals(0, Color.alpha(erased.getPixel(32, 32)));
        assertEquals(Color.RED, erased.getPixel(32, 5));

        eraser.history.remove(eraser.history.size() - 1);
        eraser.rebuildFromHistory();
        eraser.refreshBitmap();
        assertFalse(state[0]);
        assertTrue(state[1]);
        assertEquals(Color.RED, eraser.getSourceBitmap().getPixel(32, 32));

        eraser.history.add(eraser.redoHistory.get(eraser.history.size()));
        eraser.rebuildFromHistory();
        eraser.refreshBitmap();
        assertEquals(0, Color.alpha(eraser.getSourceBitmap().getPixel(32, 32)));
        assertFalse(state[1]);
    }

    @Test
    public void restoreModePaintsErasedPartsBack() {
        StickerView view = sticker(solid(Color.RED));
        EraserView eraser = new EraserView(context, view);
        eraser.setSizeEraser(10);
        eraser.setHardnessEraser(100);
        eraser.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 32));
        eraser.onTouchEvent(event(MotionEvent.ACTION_MOVE, 64, 32));
        eraser.onTouchEvent(event(MotionEvent.ACTION_UP, 64, 32));
        assertEquals(0, Color.alpha(eraser.getSourceBitmap().getPixel(32, 32)));

        eraser.setMode(3);
        eraser.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 32));
        eraser.onTouchEvent(event(MotionEvent.ACTION_MOVE, 64, 32));
        eraser.onTouchEvent(event(MotionEvent.ACTION_UP, 64, 32));
        assertEquals(Color.RED, eraser.getSourceBitmap().getPixel(32, 32));
        assertEquals(2, eraser.history.size());

        // In zoom mode a drag moves the overlay only and leaves the mask as it is.
        eraser.setMode(4);
        eraser.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 10));
        eraser.onTouchEvent(event(MotionEvent.ACTION_MOVE, 64, 10));
        eraser.onTouchEvent(event(MotionEvent.ACTION_UP, 64, 10));
        assertEquals(2, eraser.history.size());
        assertEquals(Color.RED, eraser.getSourceBitmap().getPixel(32, 10));
    }

    @Test
    public void skewHandleMovesTheStickerCorner() {
        StickerView view = sticker(solid(Color.RED));
        Matrix translate = new Matrix();
        translate.setTranslate(100, 100);
        view.setMatix(translate);
        SkewView skew = new SkewView(context, view, view.getSavedStickerBitmap());

        skew.onTouchEvent(event(MotionEvent.ACTION_DOWN, 164, 100));
        skew.onTouchEvent(event(MotionEvent.ACTION_MOVE, 184, 100));
        skew.onTouchEvent(event(MotionEvent.ACTION_UP, 184, 100));
        float[] corner = map(view.getStickerData().matrix, 64, 0);
        assertEquals(184f, corner[0], 0.05f);
        assertEquals(100f, corner[1], 0.05f);
        // The opposite corner stays.
        assertEquals(100f, map(view.getStickerData().matrix, 0, 64)[0], 0.05f);
    }
}

/*
 * Robolectric tests for the sticker editor that EditActivity opens for request 102 over a solid
 * blue photo, looked up by the tag "stickerFragment" after 400 ms of main-looper time. Helpers
 * build one- and two-finger MotionEvents, map sticker-local points through a sticker's matrix to
 * find its centre and handles, and read a rotation angle from a matrix. Tests add stickers from
 * asset paths through onItemClick, select them with a tap, then drive the option panels (rotate,
 * opacity, blur, eraser, skew, colour, effect) and the photo canvas. They check the container's
 * children, panel visibility, sticker bitmaps and matrices, and the activity's undo stack and
 * current bitmap. settle must run after any step that posts work, before its result is read.
 */
package com.live.face.sticker.check.build.pesenter;

import static org.junit.Assert.assertEquals;
import foundation.EditorSupport;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.live.face.sticker.check.build.pesenter.gallery.StickerChildFragment;
import com.live.face.sticker.check.build.pesenter.gallery.StickerMenuFragment;
import com.live.face.sticker.check.utility.EditActivity;
import com.live.face.sticker.listener.EffectFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import frame.art.master.live.face.sticker.sweet.camera.R;
import matrix.BitmapMatrixUtils;
import model.LayerItem;
import views.EraserView;
import views.SkewView;
import views.StickerView;

/**
 * The sticker editor as the home slider opens it: EditActivity started with request 102 on a
 * 300x200 blue photo file, driven through its own buttons and touches.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerFragmentTest {

    private EditActivity editor;
    private StickerFragment sf;

    @Before
    public void openFromTheEditor() throws Exception {
        open(300, 200);
    }

    private void open(int width, int height) throws Exception {
        editor = EditorSupport.openEditor(EditorSupport.solid(width, height, Color.BLUE), 102);
        // 400 ms of looper time lets the fragment transaction and what it posts on opening run
        // before the tag lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        sf = (StickerFragment) editor.getSupportFragmentManager().findFragmentByTag("stickerFragment");
    }

    // Runs what is posted and lets layout and drawing happen.
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void click(View view) {
        view.performClick();
        settle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Dispatch is synchronous, so the event can be recycled straight away.
        event.recycle();
    }

    // A two-finger event; for ACTION_POINTER_DOWN the caller adds the second finger's index.
    private static void touch2(View view, long downTime, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] xy = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i][0];
            coords[i].y = xy[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // After the coords come metaState 0, buttonState 0, x and y precision 1, deviceId 0,
        // edgeFlags 0, source 0 and flags 0. Both pointers share the gesture's downTime, so the
        // view treats them as one gesture.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static float[] map(Matrix matrix, float x, float y) {
        float[] p = {x, y};
        matrix.mapPoints(p);
        return p;
    }

    /**
     * Angle of the matrix's x axis. For a rotation θ at scale s, MSKEW_Y is s·sinθ and MSCALE_X is
     * s·cosθ, so the scale cancels; a quarter turn gives atan2(s, 0) = 90°.
     */
    private static float rotation(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    private StickerMenuFragment menu() {
        // The catalogue is the fragment's first child fragment.
        return (StickerMenuFragment) sf.getChildFragmentManager().getFragments().get(0);
    }

    private StickerView add(String assetPath) {
        // Item id -1 and position 0 with a bare asset path; the newest sticker becomes the
        // container's last child.
        sf.onItemClick(new LayerItem(-1, assetPath), 0);
        settle();
        return (StickerView) sf.stickerContainer.getChildAt(sf.stickerContainer.getChildCount() - 1);
    }

    private static float[] centre(StickerView sticker) {
        // The test stickers are 64 px square, so (32, 32) is the middle, mapped to screen
        // coordinates.
        return map(sticker.getStickerData().matrix, 32, 32);
    }

    private StickerView addSelected(String assetPath) {
        StickerView sticker = add(assetPath);
        float[] c = centre(sticker);
        // A tap on the centre, away from the corner handles, selects the sticker.
        touch(sticker, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(sticker, MotionEvent.ACTION_UP, c[0], c[1]);
        settle();
        return sticker;
    }

    @Test
    public void opensOnThePhotoWithTheCatalogue() {
        assertNotNull(sf.canvasView);
        assertEquals(0, sf.stickerContainer.getChildCount());
        assertEquals(View.VISIBLE, sf.layoutBottomSticker.getVisibility());
        assertTrue(sf.getChildFragmentManager().getFragments().get(0) instanceof StickerMenuFragment);
    }

    @Test
    public void catalogueHasOnePagePerFolderAndTheStripTurnsIt() {
        StickerMenuFragment menu = menu();
        // Two folders give two pages and two title-strip entries; tapping title 1 turns the pager
        // to page 1.
        assertEquals(2, menu.viewPager.getAdapter().getCount());
        assertEquals(2, menu.titleAdapter.getItemCount());
        click(menu.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imvCover));
        assertEquals(1, menu.viewPager.getCurrentItem());
        StickerChildFragment page = (StickerChildFragment) menu.pagerAdapter.getItem(0);
        assertEquals(2, page.adapter.getItemCount());
    }

    @Test
    public void aSwipeStartingOnACellsLabelRowTurnsThePage() {
        StickerMenuFragment menu = menu();
        StickerChildFragment page = (StickerChildFragment) menu.pagerAdapter.getItem(0);
        View label = page.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llText);
        int[] at = new int[2];
        label.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Each step comes 20 ms later and 40 px further left, starting at the label's right
            // edge at mid height. The events go to the root view, so the pager can take the swipe
            // even though it began on a cell.
            MotionEvent event = MotionEvent.obtain(down, down + 20 * i, actions[i], at[0] + label.getWidth() - 40 * i, at[1] + label.getHeight() / 2f, 0);
            label.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
        assertEquals(1, menu.viewPager.getCurrentItem());
    }

    @Test
    public void tappingACellAddsTheStickerAtTheScreenCentre() {
        StickerChildFragment page = (StickerChildFragment) menu().pagerAdapter.getItem(0);
        // The order of the page's two stickers is not assumed; the cell holding red.png is picked.
        int red = page.adapter.items.get(0).assetPath.endsWith("red.png") ? 0 : 1;
        click(page.recyclerView.findViewHolderForAdapterPosition(red).itemView.findViewById(R.id.imvCover));

        assertEquals(1, sf.stickerContainer.getChildCount());
        StickerView sticker = (StickerView) sf.stickerContainer.getChildAt(0);
        Bitmap bitmap = sticker.getSavedStickerBitmap();
        assertEquals(64, bitmap.getWidth());
        assertEquals(Color.RED, bitmap.getPixel(32, 32));
        DisplayMetrics metrics = editor.getResources().getDisplayMetrics();
        float[] c = centre(sticker);
        // The sticker's centre is placed at the screen centre given by the display metrics, within
        // 1 px.
        assertEquals(metrics.widthPixels / 2f, c[0], 1f);
        assertEquals(metrics.heightPixels / 2f, c[1], 1f);
    }

    @Test
    public void aStickerThatCannotBeLoadedOnlyShowsTheError() {
        sf.onItemClick(new LayerItem(-1, "stickers/basic/missing.png"), 0);
        // The missing asset adds no view and only shows the error toast.
        assertEquals(0, sf.stickerContainer.getChildCount());
        assertEquals(editor.getString(R.string.sticker_loading_error_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void touchSelectsMovesAndDeselects() {
        StickerView sticker = addSelected("stickers/basic/red.png");
        assertSame(sticker, sf.stickerView);
        assertEquals(View.VISIBLE, sf.llOptionMenu.getVisibility());
        // Selecting shows the option menu and hides the catalogue.
        assertEquals(View.INVISIBLE, sf.layoutBottomSticker.getVisibility());

        float[] c = centre(sticker);
        touch(sticker, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(sticker, MotionEvent.ACTION_MOVE, c[0] + 30, c[1]);
        touch(sticker, MotionEvent.ACTION_UP, c[0] + 30, c[1]);
        // A 30 px drag moves the centre by the same 30 px.
        assertEquals(c[0] + 30, centre(sticker)[0], 0.01f);

        // A down at (2, 2), away from the sticker, clears the selection and hides the option menu.
        touch(sticker, MotionEvent.ACTION_DOWN, 2, 2);
        assertNull(sf.stickerView);
        assertEquals(View.INVISIBLE, sf.llOptionMenu.getVisibility());
    }

    @Test
    public void handlesDuplicateAndDelete() {
        StickerView sticker = addSelected("stickers/basic/red.png");
        // Sticker-local (64, 0) is the top-right handle; a down there adds a copy 100 px to the
        // right.
        float[] topRight = map(sticker.getStickerData().matrix, 64, 0);
        touch(sticker, MotionEvent.ACTION_DOWN, topRight[0], topRight[1]);
        settle();
        assertEquals(2, sf.stickerContainer.getChildCount());
        StickerView copy = (StickerView) sf.stickerContainer.getChildAt(1);
        assertEquals(centre(sticker)[0] + 100, centre(copy)[0], 0.01f);

        // (0, 0), the top-left handle, deletes the sticker it belongs to.
        float[] topLeft = map(copy.getStickerData().matrix, 0, 0);
        touch(copy, MotionEvent.ACTION_DOWN, topLeft[0], topLeft[1]);
        assertEquals(1, sf.stickerContainer.getChildCount());
    }

    @Test
    public void shopButtonHidesAndShowsTheCatalogue() {
        click(sf.btnShopSticker);
        // 200 ms lets the hide animation end before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.INVISIBLE, sf.layoutBottomSticker.getVisibility());
        assertFalse(sf.isBottomShown);
        click(sf.btnShopSticker);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, sf.layoutBottomSticker.getVisibility());
    }

    @Test
    public void rotateAndFlip() {
        StickerView sticker = addSelected("stickers/basic/red.png");
        float[] c = centre(sticker);
        click(sf.llRotate);
        assertEquals(View.VISIBLE, sf.llOptionRotate.getVisibility());
        click(sf.buttonRotateRight);
        // Rotate right turns 90° about the sticker's centre, which stays in place.
        assertEquals(90f, rotation(sticker.getStickerMatrix()), 0.01f);
        assertEquals(c[0], centre(sticker)[0], 0.01f);
        assertEquals(c[1], centre(sticker)[1], 0.01f);

        // After the horizontal flip, the local left-middle point lands where right-middle was, so
        // the flip mirrors about the centre.
        float[] right = map(sticker.getStickerData().matrix, 64, 32);
        click(sf.buttonHorizontal);
        float[] left = map(sticker.getStickerData().matrix, 0, 32);
        assertEquals(right[0], left[0], 0.01f);
        assertEquals(right[1], left[1], 0.01f);

        click(sf.doneRotate);
        assertEquals(View.INVISIBLE, sf.llOptionRotate.getVisibility());
        assertEquals(View.VISIBLE, sf.llOptionMenu.getVisibility());
    }

    @Test
    public void opacityAndBackRestoresIt() {
        StickerView sticker = addSelected("stickers/basic/red.png");
        click(sf.llTransparent);
        // Slider value 100 becomes a bitmap alpha of 100.
        sf.skbStickerOpacity.setProgress(100);
        assertEquals(100, sticker.getBitmapAlpha());
        // Values of 25 or below are ignored.
        sf.skbStickerOpacity.setProgress(20);
        assertEquals(100, sticker.getBitmapAlpha());
        // Discarding puts the alpha back to 255 and closes the opacity panel.
        sf.showDiscardDialog();
        assertEquals(255, sticker.getBitmapAlpha());
        assertEquals(View.INVISIBLE, sf.llOptionTransparent.getVisibility());
    }

    @Test
    public void blurSoftensTheEdges() {
        StickerView sticker = addSelected("stickers/basic/red.png");
        click(sf.llBlur);
        // 40 on the slider gives a blur of 10; the bitmap keeps its 64 px size and red centre
        // while the corner turns partly transparent.
        sf.sbBlur.setProgress(40);
        assertEquals(10, sticker.getBlurSticker());
        Bitmap saved = sticker.getSavedStickerBitmap();
        assertEquals(64, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(32, 32));
        assertTrue(Color.alpha(saved.getPixel(0, 0)) < 255);
    }

    @Test
    public void eraseUndoRedoAndApply() {
        StickerView sticker = addSelected("stickers/basic/red.png");
        click(sf.llEraser);
        assertEquals(1, sf.flEraserSticker.getChildCount());
        EraserView eraser = (EraserView) sf.flEraserSticker.getChildAt(0);
        // While erasing, the sticker is hidden at alpha 0 and the eraser view shows it instead;
        // undo starts disabled.
        assertEquals(0, sticker.getBitmapAlpha());
        assertFalse(sf.buttonUndo.isEnabled());

        float[] c = centre(sticker);
        // An 80 px stroke through the centre makes one history entry.
        touch(eraser, MotionEvent.ACTION_DOWN, c[0] - 40, c[1]);
        touch(eraser, MotionEvent.ACTION_MOVE, c[0] + 40, c[1]);
        touch(eraser, MotionEvent.ACTION_UP, c[0] + 40, c[1]);
        assertEquals(1, eraser.history.size());
        assertTrue(sf.buttonUndo.isEnabled());

        // Undo moves the entry out of history and enables redo; redo moves it back and disables
        // itself.
        click(sf.buttonUndo);
        assertEquals(0, eraser.history.size());
        assertFalse(sf.buttonUndo.isEnabled());
        assertTrue(sf.buttonRedo.isEnabled());
        click(sf.buttonRedo);
        assertEquals(1, eraser.history.size());
        assertFalse(sf.buttonRedo.isEnabled());

        click(sf.doneEraser);
        Bitmap saved = sticker.getSavedStickerBitmap();
        // Hardness 50 leaves a soft edge, so the stroke centre is all but transparent.
        assertTrue(Color.alpha(saved.getPixel(32, 32)) < 16);
        // The corner lies far from the stroke and stays opaque; Done restores alpha 255 and hides
        // the eraser frame.
        assertEquals(255, Color.alpha(saved.getPixel(0, 0)));
        assertEquals(255, sticker.getBitmapAlpha());
        assertEquals(View.GONE, sf.flEraserSticker.getVisibility());
    }

    @Test
    public void backFromTheEraserKeepsTheSticker() {
        StickerView sticker = addSelected("stickers/basic/red.png");
        click(sf.llEraser);
        EraserView eraser = (EraserView) sf.flEraserSticker.getChildAt(0);
        float[] c = centre(sticker);
        touch(eraser, MotionEvent.ACTION_DOWN, c[0] - 40, c[1]);
        // Only a down and an up, with no move between.
        touch(eraser, MotionEvent.ACTION_UP, c[0] + 40, c[1]);
        // Back drops the eraser view and its stroke, so the centre stays red and the sticker shows
        // again.
        sf.showDiscardDialog();
        assertNull(sf.eraserView);
        assertEquals(Color.RED, sticker.getSavedStickerBitmap().getPixel(32, 32));
        assertEquals(255, sticker.getBitmapAlpha());
    }

    @Test
    public void skewDragResetAndDone() {
        StickerView sticker = addSelected("stickers/basic/red.png");
        click(sf.llSkew);
        // Skew also hides the sticker behind its own view in the same frame.
        SkewView skew = (SkewView) sf.flEraserSticker.getChildAt(0);
        assertEquals(0, sticker.getBitmapAlpha());
        float[] corner = map(sticker.getStickerData().matrix, 64, 0);
        // Dragging the top-right corner 20 px right moves that corner of the sticker by 20 px,
        // within 0.05.
        touch(skew, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        touch(skew, MotionEvent.ACTION_MOVE, corner[0] + 20, corner[1]);
        touch(skew, MotionEvent.ACTION_UP, corner[0] + 20, corner[1]);
        assertEquals(corner[0] + 20, map(sticker.getStickerData().matrix, 64, 0)[0], 0.05f);

        // Reset puts the corner back where it started.
        click(sf.resetSkew);
        assertEquals(corner[0], map(sticker.getStickerData().matrix, 64, 0)[0], 0.05f);

        click(sf.doneSkew);
        assertEquals(0, sf.flEraserSticker.getChildCount());
        assertNull(sf.skewView);
        assertEquals(255, sticker.getBitmapAlpha());
        assertEquals(View.VISIBLE, sf.buttonDone.getVisibility());
    }

    @Test
    public void colourTintKeepsTransparencyAndNoneUndoesIt() {
        StickerView sticker = addSelected("stickers/more/yellow.png");
        click(sf.llColor);
        assertEquals(View.VISIBLE, sf.llOptionColor.getVisibility());
        // A green tint colours opaque pixels and leaves the transparent corner at alpha 0; "none"
        // brings back the original yellow.
        sf.colorAdapter.listener.onColorSelected(1, "#00FF00");
        Bitmap tinted = sticker.getSavedStickerBitmap();
        assertEquals(Color.GREEN, tinted.getPixel(32, 32));
        assertEquals(0, Color.alpha(tinted.getPixel(0, 0)));
        sf.colorAdapter.listener.onColorSelected(0, "none");
        assertEquals(Color.YELLOW, sticker.getSavedStickerBitmap().getPixel(32, 32));
    }

    @Test
    public void pickedColourTintsAndClearsTheSwatch() {
        StickerView sticker = addSelected("stickers/more/yellow.png");
        click(sf.llColor);
        click(sf.btnPicker);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The wheel starts at white.
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Color.WHITE, sticker.getSavedStickerBitmap().getPixel(32, 32));
        // A picked colour matches no swatch, so the selected index becomes -1.
        assertEquals(-1, sf.colorAdapter.selectedIndex);
    }

    @Test
    public void stickersFollowThePhotoOnceTouched() {
        StickerView sticker = addSelected("stickers/basic/red.png");
        float[] c = centre(sticker);
        // Moving the photo's base matrix and refreshing moves a selected sticker by the same 40
        // px.
        sf.baseMatrix.postTranslate(40, 0);
        sf.canvasView.refresh();
        assertEquals(c[0] + 40, centre(sticker)[0], 0.01f);
    }

    @Test
    public void theResizeHandleScalesAndTurnsAboutTheCentre() {
        StickerView sticker = addSelected("stickers/basic/red.png");
        float[] c = centre(sticker);
        float scale = BitmapMatrixUtils.getScale(sticker.getStickerMatrix());
        float[] corner = map(sticker.getStickerData().matrix, 64, 64);
        // (dx, dy) runs from the centre to the bottom-right handle, and (-dy, dx) is that vector
        // turned 90° clockwise in screen coordinates with y down. For example, (30, 30) sends the
        // finger to (cx - 45, cy + 45).
        float dx = corner[0] - c[0];
        float dy = corner[1] - c[1];

        // The handle is dragged a quarter turn clockwise and half as far again from the centre.
        touch(sticker, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        touch(sticker, MotionEvent.ACTION_MOVE, c[0] - 1.5f * dy, c[1] + 1.5f * dx);
        touch(sticker, MotionEvent.ACTION_UP, c[0] - 1.5f * dy, c[1] + 1.5f * dx);

        // Scale grows by the distance ratio 1.5 and the angle by 90°, while the centre stays
        // fixed.
        assertEquals(1.5f * scale, BitmapMatrixUtils.getScale(sticker.getStickerMatrix()), 0.01f);
        assertEquals(90f, rotation(sticker.getStickerMatrix()), 0.1f);
        assertEquals(c[0], centre(sticker)[0], 0.05f);
        assertEquals(c[1], centre(sticker)[1], 0.05f);
    }

    @Test
    public void restorePaintsTheErasedPartBack() {
        StickerView sticker = addSelected("stickers/basic/red.png");
        click(sf.llEraser);
        EraserView eraser = (EraserView) sf.flEraserSticker.getChildAt(0);
        float[] c = centre(sticker);
        touch(eraser, MotionEvent.ACTION_DOWN, c[0] - 40, c[1]);
        touch(eraser, MotionEvent.ACTION_MOVE, c[0] + 40, c[1]);
        touch(eraser, MotionEvent.ACTION_UP, c[0] + 40, c[1]);

        // imvReDrawll switches to restoring; the same stroke over the erased path paints it back
        // and adds a second history entry.
        click(sf.imvReDrawll);
        touch(eraser, MotionEvent.ACTION_DOWN, c[0] - 40, c[1]);
        touch(eraser, MotionEvent.ACTION_MOVE, c[0] + 40, c[1]);
        touch(eraser, MotionEvent.ACTION_UP, c[0] + 40, c[1]);
        assertEquals(2, eraser.history.size());
        click(sf.doneEraser);

        // More than 240 allows for what the soft edge leaves behind.
        assertTrue(Color.alpha(sticker.getSavedStickerBitmap().getPixel(32, 32)) > 240);
    }

    @Test
    public void anEffectOnTheSelectedStickerChangesOnlyItsBitmap() {
        // A yellow disc on a transparent square.
        StickerView sticker = addSelected("stickers/more/yellow.png");
        // Kept to show that the effect leaves the sticker's placement alone.
        Matrix placed = sticker.getStickerMatrix();

        click(sf.llEffect);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        EffectFragment effect = (EffectFragment) editor.getSupportFragmentManager().findFragmentByTag("effectFragment");
        // The effect screen opens with request code 32 when it works on a sticker.
        assertEquals(32, effect.requestCode);
        // The glitch row inverts the colours.
        effect.menuSelectListener.onItemClick(4);
        // Yellow (255, 255, 0) inverted is (0, 0, 255), so the centre turns blue while the
        // transparent pixels stay transparent.
        effect.filterAdapter.selectListener.onMenuItemSelected(4);
        effect.buttonDone.performClick();
        settle();

        Bitmap result = sticker.stickerBitmap;
        assertEquals(64, result.getWidth());
        assertEquals(Color.BLUE, result.getPixel(32, 32));
        assertEquals(0, Color.alpha(result.getPixel(0, 0)));
        assertEquals(placed, sticker.getStickerMatrix());
        // The sticker effect adds no step; only the entry from opening remains.
        assertEquals(1, editor.undoStack.size());
        assertFalse(effect.isAdded());
    }

    @Test
    public void aDraggedPhotoFollowsTheFingerAndReturnsOnRelease() {
        View canvasView = sf.canvasView;
        // The return animation reads the frame set by the first draw.
        canvasView.draw(new Canvas(Bitmap.createBitmap(canvasView.getWidth(), canvasView.getHeight(), Bitmap.Config.ARGB_8888)));
        float[] before = new float[9];
        sf.baseMatrix.getValues(before);

        // The drag goes 40 px right and 1000 px down, far past the central frame.
        touch(canvasView, MotionEvent.ACTION_DOWN, 100, 200);
        touch(canvasView, MotionEvent.ACTION_MOVE, 140, 1200);
        touch(canvasView, MotionEvent.ACTION_UP, 140, 1200);
        // Right after release, before the looper runs the return animation, x has moved by the 40
        // px.
        assertEquals(before[Matrix.MTRANS_X] + 40, BitmapMatrixUtils.getTranslation(sf.baseMatrix), 0.5f);

        // Out of the central frame, the photo goes back to where the touch began.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        float[] after = new float[9];
        sf.baseMatrix.getValues(after);
        assertEquals(before[Matrix.MTRANS_X], after[Matrix.MTRANS_X], 0.5f);
        assertEquals(before[Matrix.MTRANS_Y], after[Matrix.MTRANS_Y], 0.5f);
    }

    @Test
    public void aSmallPanOfALargePhotoKeepsItsFit() throws Exception {
        // A 900x600 photo, three times the size of the default 300x200.
        open(900, 600);
        View canvasView = sf.canvasView;
        canvasView.draw(new Canvas(Bitmap.createBitmap(canvasView.getWidth(), canvasView.getHeight(), Bitmap.Config.ARGB_8888)));
        float scale = BitmapMatrixUtils.getScale(sf.baseMatrix);

        // The photo still covers the central frame, and its fit is above the minimum zoom.
        touch(canvasView, MotionEvent.ACTION_DOWN, 160, 235);
        touch(canvasView, MotionEvent.ACTION_MOVE, 190, 235);
        touch(canvasView, MotionEvent.ACTION_UP, 190, 235);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // After a 30 px pan and its animation, the scale is unchanged within 0.001.
        assertEquals(scale, BitmapMatrixUtils.getScale(sf.baseMatrix), 0.001f);
    }

    @Test
    public void twoFingersZoomThePhoto() {
        View canvasView = sf.canvasView;
        float w = canvasView.getWidth();
        float y = canvasView.getHeight() / 2f;
        float scale = BitmapMatrixUtils.getScale(sf.baseMatrix);
        long down = SystemClock.uptimeMillis();

        touch(canvasView, MotionEvent.ACTION_DOWN, w * 0.2f, y);
        // Pointer index 1 in the action bits marks the second finger going down, at 0.2 and 0.8 of
        // the width.
        touch2(canvasView, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), w * 0.2f, y, w * 0.8f, y);
        // The fingers spread from 0.6 to 1.0 of the width; scaling starts after a slop.
        for (int i = 0; i <= 10; i++) {
            float spread = 0.3f + 0.02f * i;
            touch2(canvasView, down, MotionEvent.ACTION_MOVE, w * (0.5f - spread), y, w * (0.5f + spread), y);
        }

        // The spread grows from 0.6w to 1.0w, a ratio of about 1.67; the check asks only for 1.25,
        // since the slop takes part of the movement.
        assertTrue(BitmapMatrixUtils.getScale(sf.baseMatrix) > 1.25f * scale);
    }

    @Test
    public void doneHandsThePhotoWithItsStickerBackAsOneStep() {
        add("stickers/basic/red.png");
        click(sf.buttonDone);

        // Done adds one step to the opening entry and draws the sticker into the photo, red at the
        // centre and blue at the corner.
        assertEquals(2, editor.undoStack.size());
        Bitmap result = editor.currentBitmap;
        assertEquals(Color.RED, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        assertEquals(Color.BLUE, result.getPixel(2, 2));
        assertFalse(sf.isAdded());
    }

    @Test
    public void cancelClosesTheEditorWithoutAStep() {
        add("stickers/basic/red.png");
        click(sf.buttonCancel);

        assertFalse(sf.isAdded());
        // Cancel removes the fragment and leaves only the opening entry, with the editor still
        // open.
        assertEquals(1, editor.undoStack.size());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void theCatalogueShowsAgainWhenTheEditorIsReopened() {
        click(sf.buttonCancel);
        // Menu item 2 reopens the sticker editor; the fragment is looked up again because it is a
        // new instance.
        editor.adapter.listener.onMenuItemSelected(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        sf = (StickerFragment) editor.getSupportFragmentManager().findFragmentByTag("stickerFragment");

        // The new catalogue's first page shows its two stickers.
        ViewGroup pager = sf.getView().findViewById(R.id.view_pagger);
        assertTrue(pager.getChildCount() > 0);
        assertEquals(2, ((ViewGroup) pager.getChildAt(0).findViewById(R.id.rcv_data)).getChildCount());
    }

    @Test
    public void backClosesOneLayerThenAsksToDiscard() {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The first back hides the catalogue without a new dialog.
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, sf.layoutBottomSticker.getVisibility());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        editor.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The second back asks whether to discard; confirming closes the sticker editor, adds no
        // step and keeps the activity open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertFalse(sf.isAdded());
        assertEquals(1, editor.undoStack.size());
        assertFalse(editor.isFinishing());
    }
}

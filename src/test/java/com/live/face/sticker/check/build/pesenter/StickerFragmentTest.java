package com.live.face.sticker.check.build.pesenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.live.face.sticker.check.build.pesenter.gallery.StickerChildFragment;
import com.live.face.sticker.check.build.pesenter.gallery.StickerMenuFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import frame.art.master.live.face.sticker.sweet.camera.R;
import matrix.BitmapMatrixUtils;
import model.LayerItem;
import utils.NetworkUtils;
import views.EraserView;
import views.SkewView;
import views.StickerView;

/**
 * The sticker editor on a 300x200 blue photo, opened in a plain AppCompat host the way
 * EditActivity opens it, driven through its own buttons and touches.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerFragmentTest {

    private AppCompatActivity activity;
    private StickerFragment sf;

    @Before
    public void openEditor() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        sf = new StickerFragment();
        Bundle args = new Bundle();
        args.putString("from", "editActivity");
        args.putString("title", "");
        sf.setArguments(args);
        sf.sourceBitmap = photo;
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, sf, "stickerFragment").commitNow();
        settle();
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
        event.recycle();
    }

    private static float[] map(Matrix matrix, float x, float y) {
        float[] p = {x, y};
        matrix.mapPoints(p);
        return p;
    }

    private StickerMenuFragment menu() {
        return (StickerMenuFragment) sf.getChildFragmentManager().getFragments().get(0);
    }

    private StickerView add(String assetPath) {
        sf.onItemClick(new LayerItem(-1, assetPath), 0);
        settle();
        return (StickerView) sf.stickerContainer.getChildAt(sf.stickerContainer.getChildCount() - 1);
    }

    private static float[] centre(StickerView sticker) {
        return map(sticker.getStickerData().matrix, 32, 32);
    }

    private StickerView addSelected(String assetPath) {
        StickerView sticker = add(assetPath);
        float[] c = centre(sticker);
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
        assertEquals(2, menu.viewPager.getAdapter().getCount());
        assertEquals(2, menu.titleAdapter.getItemCount());
        click(menu.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imvCover));
        assertEquals(1, menu.viewPager.getCurrentItem());
        StickerChildFragment page = (StickerChildFragment) menu.pagerAdapter.getItem(0);
        assertEquals(2, page.adapter.getItemCount());
    }

    @Test
    public void tappingACellAddsTheStickerAtTheScreenCentre() {
        StickerChildFragment page = (StickerChildFragment) menu().pagerAdapter.getItem(0);
        int red = page.adapter.items.get(0).assetPath.endsWith("red.png") ? 0 : 1;
        click(page.recyclerView.findViewHolderForAdapterPosition(red).itemView.findViewById(R.id.imvCover));

        assertEquals(1, sf.stickerContainer.getChildCount());
        StickerView sticker = (StickerView) sf.stickerContainer.getChildAt(0);
        Bitmap bitmap = sticker.getSavedStickerBitmap();
        assertEquals(64, bitmap.getWidth());
        assertEquals(Color.RED, bitmap.getPixel(32, 32));
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float[] c = centre(sticker);
        assertEquals(metrics.widthPixels / 2f, c[0], 1f);
        assertEquals(metrics.heightPixels / 2f, c[1], 1f);
    }

    @Test
    public void aStickerThatCannotBeLoadedOnlyShowsTheError() {
        sf.onItemClick(new LayerItem(-1, "stickers/basic/missing.png"), 0);
        assertEquals(0, sf.stickerContainer.getChildCount());
        assertEquals(activity.getString(R.string.sticker_loading_error_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void touchSelectsMovesAndDeselects() {
        StickerView sticker = addSelected("stickers/basic/red.png");
        assertSame(sticker, sf.stickerView);
        assertEquals(View.VISIBLE, sf.llOptionMenu.getVisibility());
        assertEquals(View.INVISIBLE, sf.layoutBottomSticker.getVisibility());

        float[] c = centre(sticker);
        touch(sticker, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(sticker, MotionEvent.ACTION_MOVE, c[0] + 30, c[1]);
        touch(sticker, MotionEvent.ACTION_UP, c[0] + 30, c[1]);
        assertEquals(c[0] + 30, centre(sticker)[0], 0.01f);

        touch(sticker, MotionEvent.ACTION_DOWN, 2, 2);
        assertNull(sf.stickerView);
        assertEquals(View.INVISIBLE, sf.llOptionMenu.getVisibility());
    }

    @Test
    public void handlesDuplicateAndDelete() {
        StickerView sticker = addSelected("stickers/basic/red.png");
        float[] topRight = map(sticker.getStickerData().matrix, 64, 0);
        touch(sticker, MotionEvent.ACTION_DOWN, topRight[0], topRight[1]);
        settle();
        assertEquals(2, sf.stickerContainer.getChildCount());
        StickerView copy = (StickerView) sf.stickerContainer.getChildAt(1);
        assertEquals(centre(sticker)[0] + 100, centre(copy)[0], 0.01f);

        float[] topLeft = map(copy.getStickerData().matrix, 0, 0);
        touch(copy, MotionEvent.ACTION_DOWN, topLeft[0], topLeft[1]);
        assertEquals(1, sf.stickerContainer.getChildCount());
    }

    @Test
    public void shopButtonHidesAndShowsTheCatalogue() {
        click(sf.btnShopSticker);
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
        assertEquals(90f, BitmapMatrixUtils.getRotation(sticker.getStickerMatrix()), 0.01f);
        assertEquals(c[0], centre(sticker)[0], 0.01f);
        assertEquals(c[1], centre(sticker)[1], 0.01f);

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
        sf.skbStickerOpacity.setProgress(100);
        assertEquals(100, sticker.getBitmapAlpha());
        // Values of 25 or below are ignored.
        sf.skbStickerOpacity.setProgress(20);
        assertEquals(100, sticker.getBitmapAlpha());
        sf.showDiscardDialog();
        assertEquals(255, sticker.getBitmapAlpha());
        assertEquals(View.INVISIBLE, sf.llOptionTransparent.getVisibility());
    }

    @Test
    public void blurSoftensTheEdges() {
        StickerView sticker = addSelected("stickers/basic/red.png");
        click(sf.llBlur);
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
        assertEquals(0, sticker.getBitmapAlpha());
        assertFalse(sf.buttonUndo.isEnabled());

        float[] c = centre(sticker);
        touch(eraser, MotionEvent.ACTION_DOWN, c[0] - 40, c[1]);
        touch(eraser, MotionEvent.ACTION_MOVE, c[0] + 40, c[1]);
        touch(eraser, MotionEvent.ACTION_UP, c[0] + 40, c[1]);
        assertEquals(1, eraser.history.size());
        assertTrue(sf.buttonUndo.isEnabled());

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
        touch(eraser, MotionEvent.ACTION_UP, c[0] + 40, c[1]);
        sf.showDiscardDialog();
        assertNull(sf.eraserView);
        assertEquals(Color.RED, sticker.getSavedStickerBitmap().getPixel(32, 32));
        assertEquals(255, sticker.getBitmapAlpha());
    }

    @Test
    public void skewDragResetAndDone() {
        StickerView sticker = addSelected("stickers/basic/red.png");
        click(sf.llSkew);
        SkewView skew = (SkewView) sf.flEraserSticker.getChildAt(0);
        assertEquals(0, sticker.getBitmapAlpha());
        float[] corner = map(sticker.getStickerData().matrix, 64, 0);
        touch(skew, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        touch(skew, MotionEvent.ACTION_MOVE, corner[0] + 20, corner[1]);
        touch(skew, MotionEvent.ACTION_UP, corner[0] + 20, corner[1]);
        assertEquals(corner[0] + 20, map(sticker.getStickerData().matrix, 64, 0)[0], 0.05f);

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
        assertEquals(-1, sf.colorAdapter.selectedIndex);
    }

    @Test
    public void dragPansThePhoto() {
        View canvasView = sf.canvasView;
        assertTrue(canvasView.getWidth() > 0);
        canvasView.draw(new Canvas(Bitmap.createBitmap(canvasView.getWidth(), canvasView.getHeight(), Bitmap.Config.ARGB_8888)));
        float before = BitmapMatrixUtils.getTranslation(sf.baseMatrix);
        touch(canvasView, MotionEvent.ACTION_DOWN, 100, 200);
        touch(canvasView, MotionEvent.ACTION_MOVE, 140, 200);
        touch(canvasView, MotionEvent.ACTION_UP, 140, 200);
        assertEquals(before + 40, BitmapMatrixUtils.getTranslation(sf.baseMatrix), 0.5f);
    }

    @Test
    public void stickersFollowThePhotoOnceTouched() {
        StickerView sticker = addSelected("stickers/basic/red.png");
        float[] c = centre(sticker);
        sf.baseMatrix.postTranslate(40, 0);
        sf.canvasView.refresh();
        assertEquals(c[0] + 40, centre(sticker)[0], 0.01f);
    }

    @Test
    public void renderDrawsThePhotoWithItsStickers() {
        add("stickers/basic/red.png");
        Bitmap result = StickerFragment.StickerCanvasView.renderResult(sf.canvasView);
        assertEquals(NetworkUtils.getMaxOutputSize(1280), Math.max(result.getWidth(), result.getHeight()));
        assertEquals(Color.RED, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        assertEquals(Color.BLUE, result.getPixel(2, 2));
    }

    @Test
    public void backClosesOneLayerThenAsksToDiscard() {
        sf.showDiscardDialog();
        assertEquals(View.INVISIBLE, sf.layoutBottomSticker.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        sf.showDiscardDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}

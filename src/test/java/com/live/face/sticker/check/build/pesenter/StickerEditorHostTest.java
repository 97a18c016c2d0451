package com.live.face.sticker.check.build.pesenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.live.face.sticker.check.utility.EditActivity;
import com.live.face.sticker.listener.EffectFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import model.LayerItem;
import views.StickerView;

/**
 * The sticker editor as the editor opens it with request 102 on a photo file, and the tools that
 * hand the sticker's bitmap to other screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerEditorHostTest {

    private EditActivity editor;
    private StickerFragment sf;

    @Before
    public void openFromTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, EditActivity.class)
                .putExtra("path", file.getAbsolutePath())
                .putExtra("fromFile", true)
                .putExtra("orientation", 0)
                .putExtra("request", 102);
        editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        settle();
        sf = (StickerFragment) editor.getSupportFragmentManager().findFragmentByTag("stickerFragment");
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void click(View view) {
        view.performClick();
        settle();
    }

    private StickerView addSelectedRed() {
        sf.onItemClick(new LayerItem(-1, "stickers/basic/red.png"), 0);
        settle();
        StickerView sticker = (StickerView) sf.stickerContainer.getChildAt(0);
        float[] c = {32, 32};
        sticker.getStickerData().matrix.mapPoints(c);
        long now = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, c[0], c[1], 0));
        settle();
        return sticker;
    }

    @Test
    public void doneHandsThePhotoWithItsStickerBackAsOneStep() {
        assertNotNull(sf);
        int steps = editor.undoStack.size();
        sf.onItemClick(new LayerItem(-1, "stickers/basic/red.png"), 0);
        settle();
        click(sf.buttonDone);

        assertEquals(steps + 1, editor.undoStack.size());
        Bitmap result = editor.currentBitmap;
        assertEquals(Color.RED, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        assertEquals(Color.BLUE, result.getPixel(2, 2));
        assertFalse(sf.isAdded());
    }

    @Test
    public void adjustReplacesTheStickerBitmapInPlace() {
        StickerView sticker = addSelectedRed();
        Matrix placed = sticker.getStickerMatrix();
        click(sf.llAdjust);
        Fragment adjust = editor.getSupportFragmentManager().findFragmentByTag("adjustFragment");
        assertNotNull(adjust);

        Bitmap green = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        editor.sendBitmapToSticker(green, adjust);
        settle();
        assertSame(green, sticker.stickerBitmap);
        assertEquals(placed, sticker.getStickerMatrix());
    }

    @Test
    public void effectOpensOnTheStickerBitmap() {
        StickerView sticker = addSelectedRed();
        click(sf.llEffect);
        EffectFragment effect = (EffectFragment) editor.getSupportFragmentManager().findFragmentByTag("effectFragment");
        assertNotNull(effect);
        assertEquals(32, effect.requestCode);
        assertSame(sticker.stickerBitmap, effect.sourceBitmap);
    }
}

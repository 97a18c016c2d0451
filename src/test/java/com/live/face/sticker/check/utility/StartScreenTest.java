/*
 * Launches the home activity under Robolectric and lets the main looper run its posted work. It
 * then checks the layout: a three-page slider that is square, a menu whose height comes from the
 * slider width and that overlaps the slider, five visible menu entries, and the words read from
 * the share and settings icons. Finally it draws the window's decor view into a bitmap and saves
 * it as a PNG, so the screen can be looked at by eye.
 */
package com.live.face.sticker.check.utility;

import foundation.EditorSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Starts the launcher as the app icon does and writes the screen it shows to
 * target/screens/home.png, for a person to look at.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void theLauncherShowsTheHomeScreen() throws IOException {
        StartHomeActivity activity = Robolectric.buildActivity(StartHomeActivity.class).setup().get();
        // The looper is paused, so posted layout and adapter work runs only when it idles; idling
        // here lets the assertions below see the screen after that work.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager slider = activity.findViewById(R.id.vpg_slider);
        // The slider's adapter has to be set by now, or getAdapter() returns null and the count
        // check throws.
        assertEquals(3, slider.getAdapter().getCount());
        // A square slider, and a menu of width / 1.8 that overlaps its bottom.
        assertEquals(slider.getWidth(), slider.getHeight());
        View menu = activity.findViewById(R.id.rlt_menu);
        // The cast truncates: a slider 480 px wide gives 480 / 1.8 = 266.67, so the menu must be
        // 266 px tall.
        assertEquals((int) (slider.getWidth() / 1.8), menu.getHeight());
        assertTrue(menu.getTop() < slider.getBottom());
        for (int id : new int[]{R.id.rlt_edit, R.id.rlt_camera, R.id.rlt_gallery, R.id.rlt_policy, R.id.rlt_more}) {
            // isShown is true only when the view and each of its ancestors are visible, so a
            // hidden parent also fails this.
            assertTrue(activity.findViewById(id).isShown());
        }
        assertEquals("Share", EditorSupport.wordOn(activity.findViewById(R.id.imv_home_share)));
        assertEquals("Settings", EditorSupport.wordOn(activity.findViewById(R.id.imv_home_settings)));

        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        File file = new File("target/screens/home.png");
        // The file stream cannot create the missing target/screens folder, so mkdirs creates it
        // first; when the folder already exists the call just returns false.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Builds the drawing activity through its full setup with no extras and checks that its layout
 * inflated, by finding the root image view and the circle-size view.
 */
package com.live.face.sticker.listener;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * The activity that only shows a layout.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawImageActivityTest {

    @Test
    public void theDrawLayoutInflatesOnItsOwn() {
        DrawImageActivity activity = Robolectric.buildActivity(DrawImageActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.rootImage));
        assertNotNull(activity.findViewById(R.id.circleSize));
    }
}

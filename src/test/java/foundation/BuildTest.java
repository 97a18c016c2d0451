/*
 * Checks that every id in FilterIcons' two icon arrays is a drawable resource that decodes to a
 * bitmap, so a wrong numeric id fails here rather than on screen.
 */
package foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sticker.edit.FilterIcons;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    /**
     * Resources of the Robolectric application, fetched when each test instance is created.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void numericIdsInTheCodeNameTheirDrawables() {
        for (int[] icons : new int[][]{FilterIcons.normalIcons, FilterIcons.selectedIcons}) {
            for (int id : icons) {
                assertEquals("drawable", res.getResourceTypeName(id));
                // decodeResource returns null for a resource it cannot decode, and this check
                // catches that case.
                assertNotNull(BitmapFactory.decodeResource(res, id));
            }
        }
    }
}

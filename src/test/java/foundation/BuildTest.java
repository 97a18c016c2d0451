package foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import frame.art.master.live.face.sticker.sweet.camera.R;
import sticker.edit.FilterIcons;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void numericIdsInTheCodeNameTheirDrawables() {
        for (int[] icons : new int[][]{FilterIcons.normalIcons, FilterIcons.selectedIcons}) {
            for (int id : icons) {
                assertEquals("drawable", res.getResourceTypeName(id));
                assertNotNull(BitmapFactory.decodeResource(res, id));
            }
        }
    }

    @Test
    public void graphicsDrawRealPixelsAndTheAppSetsPicasso() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(bitmap).drawRect(2, 2, 8, 8, paint);
        assertEquals(Color.RED, bitmap.getPixel(5, 5));
        assertNotNull(BitmapFactory.decodeResource(res, R.drawable.ic_delete));
        assertNotNull(Picasso.get());
    }
}

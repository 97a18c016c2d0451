package imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import matrix.BitmapMatrixUtils;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void theSampleSizeKeepsBothSidesAtLeastTheRequestedSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        assertEquals(2, BitmapUtils.calculateInSampleSize(options, 1400, 1400));
        options.outWidth = 1000;
        options.outHeight = 800;
        assertEquals(1, BitmapUtils.calculateInSampleSize(options, 1400, 1400));
    }

    @Test
    public void thePickerAsksForAnImageWithTheCallersRequestCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        BitmapUtils.openImagePicker(activity, 8228);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8228, started.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
    }

    @Test
    public void anUnreadablePictureLoadsAsNull() {
        Uri missing = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "none.png"));
        assertNull(BitmapUtils.loadBitmap(RuntimeEnvironment.getApplication(), missing, 1, 1400));
        assertEquals(1, BitmapUtils.getOrientation(RuntimeEnvironment.getApplication(), missing));
    }

    @Test
    public void theFitMatrixScalesThePictureIntoTheAreaAndCentresIt() {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);

        Matrix matrix = BitmapMatrixUtils.getFitMatrix(bitmap, 100, 100);

        float[] points = {0, 0, 200, 100};
        matrix.mapPoints(points);
        assertEquals(0f, points[0], 0.001f);
        assertEquals(25f, points[1], 0.001f);
        assertEquals(100f, points[2], 0.001f);
        assertEquals(75f, points[3], 0.001f);
        assertEquals(0.5f, BitmapMatrixUtils.getScale(matrix), 0.001f);
    }
}

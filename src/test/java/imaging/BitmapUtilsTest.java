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
}

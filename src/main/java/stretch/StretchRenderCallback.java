/*
 * Moves work on the bitmap delivered by the GL view's result query onto the UI thread. There the
 * bitmap is written out, the result is set and the activity finishes.
 */
package stretch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.live.face.sticker.check.fragment.StretchActivity;

import org.wysaid.view.ImageGLSurfaceView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the Stretch result to the internal file "temp", which the editor reads back, and closes
 * the screen with RESULT_OK.
 */
public class StretchRenderCallback implements ImageGLSurfaceView.QueryResultBitmapCallback {
    public final StretchActivity activity;

    public StretchRenderCallback(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void get(Bitmap bitmap) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // MODE_PRIVATE replaces any earlier "temp" file, and PNG is lossless, so the
                // quality of 100 has no effect.
                try (FileOutputStream out = activity.openFileOutput("temp", Context.MODE_PRIVATE)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    Log.e("StretchRenderCallback", "Could not save the stretched picture", e);
                    // If the write fails, the screen stays open with no result set.
                    return;
                }
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.finishWithAnimation();
            }
        });
    }
}

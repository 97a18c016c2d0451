package editor;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.live.face.sticker.check.build.pesenter.custom.CropActivity;
import com.yalantis.ucrop.callback.BitmapCropCallback;

import app.sticker.ui2.ModeRunnable;

/**
 * Receives the crop result of CropActivity. The crop has been written to the activity's output
 * file, the internal "temp", which the editor reads back.
 */
public class SkinEditorHolder implements BitmapCropCallback {
    public final CropActivity activity;

    public SkinEditorHolder(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight) {
        activity.setResult(Activity.RESULT_OK);
        activity.finishWithAnimation();
    }

    /**
     * Restores the screen so the user can try again.
     */
    @Override
    public void onCropFailure(Throwable t) {
        new ModeRunnable(this).run();
        activity.saveButton.setVisibility(View.VISIBLE);
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

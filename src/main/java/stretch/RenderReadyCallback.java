package stretch;

import android.graphics.Bitmap;
import android.view.View;

import com.live.face.sticker.check.fragment.StretchActivity;

/**
 * Receives the rendered picture when a stretch is applied: it becomes the new base, the amount
 * goes back to 0 and the mode menu shows again.
 */
public class RenderReadyCallback {
    public final StretchActivity activity;

    public RenderReadyCallback(StretchActivity activity) {
        this.activity = activity;
    }

    public void onResultReady(Bitmap bitmap) {
        if (bitmap != null) {
            activity.sourceBitmap = bitmap;
        }
        activity.amount = 0f;
        activity.amountBar.setProgress(0);
        activity.amountLabel.setText("0");
        activity.stage = 1;
        activity.secondaryPanel.setVisibility(View.VISIBLE);
        activity.processor.process(false, new StretchCallback(activity));
    }
}

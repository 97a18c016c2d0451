/*
 * Provides press-to-compare touch handling for a preview image. For an ActivityHolder (type 0) or
 * a ToolHolder (type 1), it swaps the holder's previewImage between originalBitmap and
 * resultBitmap as the finger goes down and up.
 */
package app.blend;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.tools.ToolHolder;

import java.util.Objects;

public final class TouchListener implements View.OnTouchListener {

    public final int type;
    public final Object target;

    // Shows the original bitmap while pressed and the result again on release or cancel
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        AppCompatImageView imageView;
        Bitmap imageBitmap;
        // Both branches do the same thing and differ only in the holder class that target is cast
        // to.
        switch (type) {
            case 0:
                ActivityHolder holder = (ActivityHolder) target;
                Objects.requireNonNull(holder);
                // Other actions such as moves are consumed with no change.
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    imageView = holder.previewImage;
                    imageBitmap = holder.originalBitmap;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    imageView = holder.previewImage;
                    imageBitmap = holder.resultBitmap;
                } else {
                    return true;
                }
                break;
            default:
                ToolHolder toolHolder = (ToolHolder) this.target;
                Objects.requireNonNull(toolHolder);
                int toolAction = event.getAction();
                if (toolAction == MotionEvent.ACTION_DOWN) {
                    imageView = toolHolder.previewImage;
                    imageBitmap = toolHolder.originalBitmap;
                } else if (toolAction == MotionEvent.ACTION_UP || toolAction == MotionEvent.ACTION_CANCEL) {
                    imageView = toolHolder.previewImage;
                    imageBitmap = toolHolder.resultBitmap;
                } else {
                    return true;
                }
                break;
        }
        // One assignment serves both branches, using the view and bitmap chosen above.
        imageView.setImageBitmap(imageBitmap);
        // Returning true on ACTION_DOWN is what makes Android deliver the later UP or CANCEL
        // events of the same gesture, so the result bitmap comes back.
        return true;
    }

    /**
     * Binds type 0, so onTouch casts target to ActivityHolder.
     */
    public TouchListener(ActivityHolder target) {
        this.type = 0;
        this.target = target;
    }

    /**
     * Binds type 1, which reaches the default branch and casts target to ToolHolder.
     */
    public TouchListener(ToolHolder target) {
        this.type = 1;
        this.target = target;
    }
}

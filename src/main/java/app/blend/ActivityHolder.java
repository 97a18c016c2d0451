/*
 * Holds the views, paints and pictures of the slim-body refine tool and closes it on any click. A
 * click on the tool's done button or on the activity's save button first makes resultBitmap the
 * activity's current picture. Every click then marks the activity's tools visible again and asks
 * its panel controller to update.
 */
package app.blend;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bramerel.editor.slimbody.StartPointSeekBar;
import com.live.face.sticker.check.build.utils.photo.SlimBodyActivity;

/**
 * The refine tool of SlimBodyActivity: its bar, seek bar, paints and pictures. Done or Save keeps
 * the result; every button closes the tool.
 */
public class ActivityHolder implements View.OnClickListener, View.OnTouchListener {
    public SlimBodyActivity activity;
    public ConstraintLayout bottomUtils;
    public FrameLayout cancelButton;
    public FrameLayout doneButton;
    public StartPointSeekBar seekBar;
    public Paint linePaint;
    public Paint dashPaint;
    public final RefineTool refineTool = new RefineTool();
    public SlimBodyActivity.PreviewImageView previewImage;
    public Bitmap originalBitmap;
    public Bitmap resultBitmap;

    public static class RefineTool {
        public Paint linePaint;
        public Paint dashPaint;
        /**
         * Starting size until RefineSeekBarListener writes the seek bar's value here.
         */
        public float brushSize = 50f;
    }

    @Override
    public void onClick(View view) {
        if (view == doneButton || view == activity.saveButton) {
            activity.currentBitmap = resultBitmap;
        }
        activity.toolsVisible = true;
        activity.panelController.update();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves every touch to other listeners.
        return false;
    }
}

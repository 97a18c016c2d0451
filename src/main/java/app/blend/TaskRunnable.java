package app.blend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.skincolor.AdRequestState;
import filter.FilterManager;
import app.refine.RefineSeekBarListener;

import com.live.face.sticker.check.build.utils.photo.SlimBodyActivity;
import com.live.face.sticker.check.pack.TextFragment;
import com.live.face.sticker.check.utility.EditActivity;
import com.live.face.sticker.listener.EffectFragment;
import com.bramerel.editor.slimbody.StartPointSeekBar;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.io.FileOutputStream;
import java.util.Objects;

/**
 * Runs the task chosen by type. Each constructor fixes the type and the target class that run()
 * casts to.
 */
public final class TaskRunnable implements Runnable {

    public final int type;
    public final Object target;

    @Override
    public final void run() {

        switch (type) {
            case 0:
                // Sets up the refine tool screen: binds views, builds paints, wires listeners and
                // shows the seek bar.
                ActivityHolder target1 = (ActivityHolder) target;
                target1.activity.controller.reset();
                SlimBodyActivity slimBodyActivity = target1.activity;
                slimBodyActivity.toolsVisible = false;
                target1.bottomUtils = (ConstraintLayout) slimBodyActivity.findViewById(R.id.mBottomUtils);
                target1.cancelButton = (FrameLayout) target1.activity.findViewById(R.id.mCancelButton);
                target1.doneButton = (FrameLayout) target1.activity.findViewById(R.id.mDoneButton);
                target1.seekBar = (StartPointSeekBar) target1.activity.findViewById(R.id.SWTI_seekbar);
                target1.activity.findViewById(R.id.SWTI_1).setVisibility(View.GONE);
                target1.activity.findViewById(R.id.SWTI_2).setVisibility(View.GONE);

                target1.linePaint = new Paint();
                target1.linePaint.setStrokeWidth(8);
                target1.linePaint.setStyle(Paint.Style.STROKE);
                // Flag 1 is ANTI_ALIAS_FLAG, and colour -1 is opaque white.
                target1.linePaint.setFlags(1);
                target1.linePaint.setColor(-1);

                target1.dashPaint = new Paint();
                target1.dashPaint.setStrokeWidth(6);
                target1.dashPaint.setStyle(Paint.Style.STROKE);
                target1.dashPaint.setFlags(1);
                target1.dashPaint.setColor(-1);
                // Dashes are 15 px drawn and 10 px skipped.
                target1.dashPaint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));
                // The refine tool draws with these paints, so they are assigned only after being
                // fully configured.
                target1.refineTool.linePaint = target1.linePaint;
                target1.refineTool.dashPaint = target1.dashPaint;
                ((TextView) target1.activity.findViewById(R.id.nameOfTool)).setText(target1.activity.getResources().getString(R.string.refine));
                target1.previewImage.setOnTouchInterface(target1);
                target1.activity.saveButton.setOnClickListener(target1);
                target1.activity.backButton.setOnClickListener(target1);
                target1.cancelButton.setOnClickListener(target1);
                target1.doneButton.setOnClickListener(target1);
                target1.activity.compareButton.setOnTouchListener(new TouchListener(target1));
                StartPointSeekBar startPointSeekBar = target1.seekBar;
                startPointSeekBar.min = 0.0d;
                startPointSeekBar.max = 100.0d;
                // Starts at the midpoint of the 0..100 range.
                startPointSeekBar.setProgress(50.0d);
                target1.seekBar.setOnSeekBarChangeListener(new RefineSeekBarListener(target1.refineTool));
                target1.previewImage.setImageBitmap(target1.resultBitmap);
                target1.activity.toolsLayout.setVisibility(View.GONE);
                target1.activity.findViewById(R.id.seekbarWithTwoIcon).setVisibility(View.VISIBLE);
                SlimBodyActivity slimBodyActivity2 = target1.activity;
                Objects.requireNonNull(slimBodyActivity2);
                return;
            case 1:
                SlimBodyActivity targetSlim = (SlimBodyActivity) target;
                // Cancels a pending ad request before the activity finishes.
                if (targetSlim.showAds) {
                    SlimBodyActivity.AdState state = targetSlim.adState;
                    if (state instanceof AdRequestState) {
                        ((AdRequestState) state).cancel();
                    }
                }
                try {
                    // Mode 0 is MODE_PRIVATE. PNG ignores the quality value of 100.
                    FileOutputStream fos = targetSlim.openFileOutput("bitmap_beauty.png", 0);
                    targetSlim.currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                    Intent intent = new Intent();
                    // The extra holds only the private file name, which the receiver opens itself.
                    intent.putExtra("Result_Image_URI", "bitmap_beauty.png");
                    // -1 is RESULT_OK. Any exception above shows an error, and the activity stays open.
                    targetSlim.setResult(-1, intent);
                    targetSlim.finish();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(targetSlim, targetSlim.getString(R.string.error), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:

                TextFragment textFragment = (TextFragment) target;
                // Hides the text panels and raises the fragment container above them.
                textFragment.textMenu.setVisibility(View.INVISIBLE);
                textFragment.textSupportContainer.setVisibility(View.INVISIBLE);
                textFragment.layoutHeaderSupport.setVisibility(View.INVISIBLE);
                textFragment.fragmentContainer.bringToFront();
                break;
            case 3:
                EditActivity targetEdit = (EditActivity) target;
                int adHeight = EditActivity.adHeight;
                targetEdit.new SaveImageTask(true).execute();
                break;
            case 4:
                ((EffectFragment) target).rcvMenu.setVisibility(View.GONE);
                break;
            default:
                // Applies the filter at the first remaining index, so remainingIndices must not be
                // empty.
                EffectFragment.MenuSelectListener targetListener = (EffectFragment.MenuSelectListener) target;
                EffectFragment effectFragment = targetListener.effectFragment;
                effectFragment.currentName = FilterManager.FILTER_NAMES[effectFragment.remainingIndices.get(0)];
                EffectFragment targetFragment = targetListener.effectFragment;
                targetFragment.effectManager.applyFilter(targetFragment.mImageGLView, targetFragment.currentName, 70);
                break;
        }
    }

    public TaskRunnable(SlimBodyActivity target) {
        this.type = 1;
        this.target = target;
    }

    public TaskRunnable(TextFragment target) {
        this.type = 2;
        this.target = target;
    }

    public TaskRunnable(EditActivity target) {
        this.type = 3;
        this.target = target;
    }

    public TaskRunnable(EffectFragment.MenuSelectListener target) {
        this.type = 5;
        this.target = target;
    }

    public TaskRunnable(EffectFragment target) {
        this.type = 4;
        this.target = target;
    }

    public TaskRunnable(ActivityHolder target) {
        this.type = 0;
        this.target = target;
    }
}

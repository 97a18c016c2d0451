/*
 * Runs one of six tasks, chosen by the type that its constructor fixes. Each constructor takes one
 * target class, so the cast in run always matches the type. Type 0 sets up the refine tool screen,
 * and type 1 saves the current bitmap to a private PNG and returns it as the activity result. Type
 * 2 hides the text panels and type 3 starts a save task. Type 4 hides the effect menu, and type 5
 * applies a filter.
 */
package app.blend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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

public final class TaskRunnable implements Runnable {

    public final int type;
    public final Object target;

    @Override
    public final void run() {

        switch (type) {
            case 0:
                ActivityHolder holder = (ActivityHolder) target;
                // The controller is reset and toolsVisible is cleared before the refine screen's
                // views are looked up and configured.
                holder.activity.controller.reset();
                SlimBodyActivity slimBodyActivity = holder.activity;
                slimBodyActivity.toolsVisible = false;
                holder.bottomUtils = slimBodyActivity.findViewById(R.id.mBottomUtils);
                holder.cancelButton = holder.activity.findViewById(R.id.mCancelButton);
                holder.doneButton = holder.activity.findViewById(R.id.mDoneButton);
                holder.seekBar = holder.activity.findViewById(R.id.SWTI_seekbar);
                // The two icon slots beside the seek bar are hidden.
                holder.activity.findViewById(R.id.SWTI_1).setVisibility(View.GONE);
                holder.activity.findViewById(R.id.SWTI_2).setVisibility(View.GONE);

                // The solid line paint is a white 8px anti-aliased stroke. dashPaint is 6px and
                // draws 15px dashes with 10px gaps. Both objects are given to refineTool, so it
                // draws with these exact instances.
                holder.linePaint = new Paint();
                holder.linePaint.setStrokeWidth(8);
                holder.linePaint.setStyle(Paint.Style.STROKE);
                holder.linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                holder.linePaint.setColor(Color.WHITE);

                holder.dashPaint = new Paint();
                holder.dashPaint.setStrokeWidth(6);
                holder.dashPaint.setStyle(Paint.Style.STROKE);
                holder.dashPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                holder.dashPaint.setColor(Color.WHITE);
                holder.dashPaint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));
                holder.refineTool.linePaint = holder.linePaint;
                holder.refineTool.dashPaint = holder.dashPaint;
                ((TextView) holder.activity.findViewById(R.id.nameOfTool)).setText(holder.activity.getResources().getString(R.string.refine));
                // The holder receives touches on the preview and clicks on the save, back, cancel
                // and done buttons. The compare button uses TouchListener type 0, which shows the
                // original bitmap while it is pressed.
                holder.previewImage.setOnTouchInterface(holder);
                holder.activity.saveButton.setOnClickListener(holder);
                holder.activity.backButton.setOnClickListener(holder);
                holder.cancelButton.setOnClickListener(holder);
                holder.doneButton.setOnClickListener(holder);
                holder.activity.compareButton.setOnTouchListener(new TouchListener(holder));
                // The seek bar range is set to 0..100 before progress is set, so 50 lands at the
                // middle. Changes are sent to refineTool through RefineSeekBarListener.
                StartPointSeekBar startPointSeekBar = holder.seekBar;
                startPointSeekBar.min = 0.0d;
                startPointSeekBar.max = 100.0d;
                startPointSeekBar.setProgress(50.0d);
                holder.seekBar.setOnSeekBarChangeListener(new RefineSeekBarListener(holder.refineTool));
                // The preview shows resultBitmap, the tools row is hidden and the seek bar row is
                // shown.
                holder.previewImage.setImageBitmap(holder.resultBitmap);
                holder.activity.toolsLayout.setVisibility(View.GONE);
                holder.activity.findViewById(R.id.seekbarWithTwoIcon).setVisibility(View.VISIBLE);
                Objects.requireNonNull(slimBodyActivity);
                return;
            case 1:
                SlimBodyActivity targetSlim = (SlimBodyActivity) target;
                // Only when ads are enabled and adState is an AdRequestState, that request is
                // cancelled before saving.
                if (targetSlim.showAds) {
                    SlimBodyActivity.AdState state = targetSlim.adState;
                    if (state instanceof AdRequestState) {
                        ((AdRequestState) state).cancel();
                    }
                }
                try {
                    // PNG ignores the quality value of 100.
                    FileOutputStream fos = targetSlim.openFileOutput("bitmap_beauty.png", Context.MODE_PRIVATE);
                    // The PNG is written to the app's private files directory, and MODE_PRIVATE
                    // replaces any earlier file with the same name.
                    targetSlim.currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                    Intent intent = new Intent();
                    // The extra carries only the file name, which is relative to the app's private
                    // files directory, not a full path or content URI.
                    intent.putExtra("Result_Image_URI", "bitmap_beauty.png");
                    // Any exception above shows an error, and the activity stays open.
                    targetSlim.setResult(Activity.RESULT_OK, intent);
                    targetSlim.finish();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(targetSlim, targetSlim.getString(R.string.error), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:

                TextFragment textFragment = (TextFragment) target;
                // The text menu and both header panels are hidden but still take up layout space.
                // fragmentContainer is then raised above its siblings so it draws on top.
                textFragment.textMenu.setVisibility(View.INVISIBLE);
                textFragment.textSupportContainer.setVisibility(View.INVISIBLE);
                textFragment.layoutHeaderSupport.setVisibility(View.INVISIBLE);
                textFragment.fragmentContainer.bringToFront();
                break;
            case 3:
                EditActivity editActivity = (EditActivity) target;
                // SaveImageTask is an inner class, so it is created on this EditActivity instance
                // before being executed.
                editActivity.new SaveImageTask(true).execute();
                break;
            case 4:
                ((EffectFragment) target).rcvMenu.setVisibility(View.GONE);
                break;
            default:
                EffectFragment.MenuSelectListener menuListener = (EffectFragment.MenuSelectListener) target;
                EffectFragment effectFragment = menuListener.effectFragment;
                // The filter name is taken from FILTER_NAMES at the first index in
                // remainingIndices, which must not be empty. The name is stored as currentName and
                // applied to mImageGLView with the value 70.
                effectFragment.currentName = FilterManager.FILTER_NAMES[effectFragment.remainingIndices.get(0)];
                effectFragment.effectManager.applyFilter(effectFragment.mImageGLView, effectFragment.currentName, 70);
                break;
        }
    }

    /**
     * Types 1 to 5 each come from one constructor below; type 0 comes from the ActivityHolder
     * constructor at the end. Type 5 is handled by the default branch in run.
     */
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

/*
 * Routes color-picker, swatch and close callbacks to one of several screens, picking the action by
 * the type code that the constructor taking the target fixes. The dialog color callback restyles a
 * brush, a callout sticker or a drawn-text preview. The swatch callback sets a text sticker's
 * shadow color and moves that list's highlight. onClose finishes a screen or starts another one
 * through startActivityFromActivity. Because target is held as Object and cast at each call, a
 * listener should only get callbacks that fit the class it was built with.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.live.face.sticker.check.build.BrushFragment;
import com.live.face.sticker.check.build.pesenter.StickerFragment;
import com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragment;
import com.live.face.sticker.check.build.pesenter.custom.ShareActivity;
import com.live.face.sticker.check.build.utils.beaut.GalleryActivity;
import com.live.face.sticker.check.build.utils.photo.SlimBodyActivity;
import com.live.face.sticker.check.pack.TextFragment;
import com.live.face.sticker.check.utility.StartHomeActivity;
import com.safedk.android.utils.Logger;

import java.util.Objects;

import app.ads.CloseCallback;
import app.blend.ActivityHolder;
import app.sticker.ui.ColorPickerAdapter;
import app.sticker.ui2.UiTaskRunnable;
import textdraw.TextDrawFragment;
import colorpickerdialog.ColorPickCallback;
import app.textsticker.TextStickerView;
import views.StickerView;

public final class ColorCallbackListener implements ColorPickCallback, CloseCallback, StickerView.StickerColorListener, ColorPickerAdapter.ColorSelectListener {
    /**
     * Receiver of every callback; its real class depends on the constructor used, and each branch
     * casts it to the class that branch expects.
     */
    public final Object target;
    // Chooses which target and action the callbacks serve.
    public final int type;


    @Override
    public void onColorSelected(DialogInterface dialog, int color, Integer[] selectedColors) {
        // Type 0 comes from the BrushFragment constructor and 3 from the CalloutDetailsFragment
        // one; every other type, including 7 from TextDrawFragment, takes the default branch and
        // casts target to TextDrawFragment.
        switch (type){
            case 0: {

                BrushFragment brushFragment = (BrushFragment)target;
                // A wheel color matches no swatch, so position -1 clears the swatch highlight
                // before the brush takes the color.
                brushFragment.colorAdapter.selectPosition(-1);
                brushFragment.brushView.setColorBrush(color);
                return;
            }

            case 3: {
                CalloutDetailsFragment calloutDetailsFragment = (CalloutDetailsFragment)target;
                sticker.StickerView sticker = calloutDetailsFragment.currentSticker;

                // With no current sticker the picked color is dropped.
                if (sticker != null) {
                    int mode = calloutDetailsFragment.activeTab;

                    // activeTab 4 fills the callout shape and 3 colors its text; any other tab
                    // ignores the color.
                    if (mode == 4) {
                        sticker.setColorFill(color);
                    } else if (mode == 3) {

                        sticker.getAutoResizeTextView().setTextColor(color);
                        // The text view and the sticker are both invalidated so the new text color
                        // is redrawn at once.
                        calloutDetailsFragment.currentSticker.getAutoResizeTextView().invalidate();
                        calloutDetailsFragment.currentSticker.invalidate();

                    }
                }
                return;
            }
            default: {
                TextDrawFragment textDrawFragment = (TextDrawFragment)target;
                EditText textToStyle;
                // colorMode 0 edits the text color; any other value edits the stroke color.
                if(textDrawFragment.colorMode == 0) {
                    textDrawFragment.textColorView.setBackgroundColor(color);

                    // Below Lollipop the plain preview view shows the text, and from Lollipop on
                    // the stroked view does, so only the view in use is recolored.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        textDrawFragment.previewTextView.setTextColor(color);
                        textToStyle = textDrawFragment.previewTextView;
                    } else {
                        textDrawFragment.strokeTextView.setTextColor(color);
                        textToStyle = textDrawFragment.strokeTextView;
                    }
                }else{
                    textDrawFragment.strokeColorView.setBackgroundColor(color);
                    // Before Lollipop there is no stroked view to update, so only the stroke
                    // swatch changes and no relayout follows.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        return;
                    }
                    textDrawFragment.strokeTextView.setStrokeColor(color);
                    textToStyle = textDrawFragment.strokeTextView;
                }
                // Requests a new layout of whichever view was changed above.
                textToStyle.requestLayout();
                return;
            }
        }
    }

    @Override
    public void onColorSelected(int position, String color) {
        // Casts target to TextFragment whatever the type, so only a listener built from that
        // fragment should get this callback.
        TextFragment textFragment = (TextFragment)target;
        // With no text data on the selected sticker nothing changes, not even the highlight.
        if (textFragment.selectedText.getTextData() != null) {
            TextStickerView textStickerView = textFragment.selectedText;


            // "none" stores 0, a fully transparent ARGB value; any other string goes through
            // Color.parseColor, which throws IllegalArgumentException on a format it does not
            // know.
            if(color.equals("none")){
                textStickerView.getTextData().shadowColor = 0;
            }else {
                textStickerView.getTextData().shadowColor = Color.parseColor(color);
            }
            textStickerView.invalidate();

            ColorPickerAdapter adapter = textFragment.shadowColorAdapter;
            // The old index is saved before it is overwritten so both rows can be rebound; moving
            // from 2 to 5 refreshes row 5, then row 2.
            adapter.previousIndex = adapter.selectedIndex;
            adapter.selectedIndex = position;

            adapter.notifyItemChanged(position);
            adapter.notifyItemChanged(adapter.previousIndex);
        }
    }

    @Override
    public void onClose() {
        // Of the types this class's constructors set, 4 takes the ShareActivity branch and 8, from
        // the Activity constructor, takes the default branch.
        switch (type){
            case 1: {
                ActivityHolder holder = (ActivityHolder)target;
                holder.activity.finish();
                return;
            }
            case 4: {
                // Finishes the share screen, then opens StartHomeActivity with the startManual
                // extra set to true.
                Activity shareActivity = (ShareActivity)target;
                shareActivity.finish();
                Intent intent = new Intent(shareActivity.getApplicationContext(), StartHomeActivity.class);
                intent.putExtra("startManual", true);
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
                // StartHomeActivity in the task and brings it forward instead of stacking a new
                // copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityFromActivity(shareActivity, intent);
                return;
            }
            case 5: {
                SlimBodyActivity.SlimBodyTarget slimBodyTarget = (SlimBodyActivity.SlimBodyTarget)target;
                // TextUtils.isEmpty is true for null or empty, so a missing resultPath posts a
                // UiTaskRunnable to the UI thread, while a set path opens ShareActivity with it
                // under KEY_CHOOSE.
                if (TextUtils.isEmpty(slimBodyTarget.activity.resultPath)) {
                    slimBodyTarget.activity.runOnUiThread(new UiTaskRunnable(slimBodyTarget));
                } else {
                    Intent intent = new Intent(slimBodyTarget.activity, ShareActivity.class);
                    if (slimBodyTarget.activity.resultPath != null) {
                        Bundle extras = new Bundle();
                        extras.putString("KEY_CHOOSE", slimBodyTarget.activity.resultPath);
                        intent.putExtras(extras);
                        startActivityFromActivity(slimBodyTarget.activity, intent);
                        Objects.requireNonNull(slimBodyTarget.activity);
                    }
                }
                return;
            }
            default: {
                // Opens the gallery screen from the target activity.
                Activity activity = (Activity)target;
                startActivityFromActivity(activity, new Intent(activity, GalleryActivity.class));
                return;
            }
        }
    }

    public ColorCallbackListener(BrushFragment target) {
        this.type = 0;
        this.target = target;
    }

    public ColorCallbackListener(CalloutDetailsFragment target) {
        this.type = 3;
        this.target = target;
    }

    public ColorCallbackListener(TextDrawFragment target) {
        this.type = 7;
        this.target = target;
    }

    public ColorCallbackListener(Activity target) {
        this.type = 8;
        this.target = target;
    }

    public ColorCallbackListener(TextFragment target) {
        this.type = 6;
        this.target = target;
    }

    public ColorCallbackListener(ShareActivity target) {
        this.type = 4;
        this.target = target;
    }

    public ColorCallbackListener(StickerFragment target) {
        this.type = 2;
        this.target = target;
    }

    /**
     * Logs a debug line, then starts the intent from the activity; a null intent is ignored after
     * the log.
     */
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}

/*
 * One Runnable class that carries one of nine UI actions, chosen by the constructor that built it.
 * Each constructor stores its argument as target and fixes kind, and run casts target back by
 * kind. The actions hide sticker options, copy the draw view's text style into an open text
 * editor, show an error toast, refresh a stretch image, update undo visibility, hide a loading
 * icon, report an ad impression, pass a web view to BaseWebView.a, and finish a bitmap draw.
 * Because the cast depends on kind, kind and target are only ever set together, in a constructor.
 */
package app.sticker.ui2;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import callbacks.DrawCallback;

import com.live.face.sticker.check.build.pesenter.StickerFragment;
import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import com.live.face.sticker.check.build.utils.photo.SlimBodyActivity;
import com.live.face.sticker.check.fragment.StretchActivity;
import stretch.StretchCallback;
import com.live.face.sticker.check.utility.EditActivity;
import com.live.face.sticker.check.utility.TypeEffectAdapter;
import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.AdLifecycleListener;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.BaseWebView;

import textdraw.TextDrawFragment;

import frame.art.master.live.face.sticker.sweet.camera.R;

import helpers.TransitionRequestState;

import tasks.TaskState;

public final class UiTaskRunnable implements Runnable {

    /**
     * Ranges from 0 to 8; 8 and any other value fall to the default branch.
     */
    private final int kind;
    /**
     * Typed as Object so one field can hold any of the nine target types.
     */
    private final Object target;

    public UiTaskRunnable(StickerFragment stickerFragment) {
        this.kind = 0;
        this.target = stickerFragment;
    }

    public UiTaskRunnable(DrawImageFragment drawImageFragment) {
        this.kind = 1;
        this.target = drawImageFragment;
    }

    public UiTaskRunnable(SlimBodyActivity.SlimBodyTarget slimBodyTarget) {
        this.kind = 2;
        this.target = slimBodyTarget;
    }

    public UiTaskRunnable(StretchCallback stretchCallback) {
        this.kind = 3;
        this.target = stretchCallback;
    }

    public UiTaskRunnable(EditActivity editActivity) {
        this.kind = 4;
        this.target = editActivity;
    }

    public UiTaskRunnable(TypeEffectAdapter.ViewHolder viewHolder) {
        this.kind = 5;
        this.target = viewHolder;
    }

    public UiTaskRunnable(AdAdapter adAdapter) {
        this.kind = 6;
        this.target = adAdapter;
    }

    public UiTaskRunnable(BaseWebView baseWebView) {
        this.kind = 7;
        this.target = baseWebView;
    }

    public UiTaskRunnable(TaskState taskState) {
        this.kind = 8;
        this.target = taskState;
    }

    @Override
    public final void run() {
        AdLifecycleListener.InteractionListener interactionListener;
        switch (kind) {
            case 0:
                StickerFragment stickerFragment = (StickerFragment) this.target;
                int defaultMode = StickerFragment.DEFAULT_MODE;
                stickerFragment.hideAllOptions();
                return;
            case 1:
                DrawImageFragment drawImageFragment = (DrawImageFragment) this.target;
                int initialIndex = DrawImageFragment.INITIAL_INDEX;
                // The fragment is looked up by the tag "textDrawFragment"; if none is attached,
                // the runnable does nothing.
                TextDrawFragment textDrawFragment = (TextDrawFragment) drawImageFragment.getActivity().getSupportFragmentManager().findFragmentByTag("textDrawFragment");
                if (textDrawFragment != null) {
                    // From Lollipop on, the stroke text view gets text, size, fill and stroke
                    // colors, font and stroke width; on older versions the preview text view gets
                    // everything except the stroke.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        String textDraw = drawImageFragment.drawView.getTextDraw();
                        float sizeText = drawImageFragment.drawView.getSizeText();
                        int colorBgText = drawImageFragment.drawView.getColorBgText();
                        int colorStrokeText = drawImageFragment.drawView.getColorStrokeText();
                        float strokeWidth = drawImageFragment.drawView.getStrokeWidth();
                        Typeface font = drawImageFragment.drawView.getFont();
                        textDrawFragment.strokeTextView.setText(textDraw);
                        // Sizes stay in pixels, as the labels say.
                        textDrawFragment.strokeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeText);
                        textDrawFragment.strokeTextView.setTextColor(colorBgText);
                        textDrawFragment.strokeTextView.setStrokeColor(colorStrokeText);
                        textDrawFragment.strokeTextView.setTypeface(font);
                        textDrawFragment.strokeTextView.set_strokeWidth(strokeWidth);
                        textDrawFragment.textColorView.setBackgroundColor(colorBgText);
                        textDrawFragment.strokeColorView.setBackgroundColor(colorStrokeText);
                        // Seek bars are placed with toProgress over a stroke range of 1 to 10 and
                        // a font size range of 1 to 128.
                        textDrawFragment.strokeSeekBar.setProgress((int) textDrawFragment.toProgress(textDrawFragment.strokeTextView.getStrokeWidth(), 1.0f, 10.0f));
                        // Labels show the value truncated to an int; for example, a 3.7 px stroke
                        // prints as " Stroke: 3 px".
                        textDrawFragment.strokeLabel.setText(" Stroke: " + ((int) textDrawFragment.strokeTextView.getStrokeWidth()) + " px");
                        textDrawFragment.fontSizeSeekBar.setProgress((int) textDrawFragment.toProgress(textDrawFragment.strokeTextView.getTextSize(), 1.0f, 128.0f));
                        textDrawFragment.fontSizeLabel.setText("Font Size: " + ((int) textDrawFragment.strokeTextView.getTextSize()) + " px");
                        return;
                    }
                    String textDraw = drawImageFragment.drawView.getTextDraw();
                    float sizeText = drawImageFragment.drawView.getSizeText();
                    int colorBgText = drawImageFragment.drawView.getColorBgText();
                    Typeface font = drawImageFragment.drawView.getFont();
                    textDrawFragment.previewTextView.setText(textDraw);
                    textDrawFragment.previewTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeText);
                    textDrawFragment.previewTextView.setTextColor(colorBgText);
                    textDrawFragment.previewTextView.setTypeface(font);
                    textDrawFragment.textColorView.setBackgroundColor(colorBgText);
                    textDrawFragment.fontSizeSeekBar.setProgress((int) textDrawFragment.toProgress(textDrawFragment.previewTextView.getTextSize(), 1.0f, 128.0f));
                    textDrawFragment.fontSizeLabel.setText("Font Size: " + ((int) textDrawFragment.previewTextView.getTextSize()) + " px");
                    return;
                }
                return;
            case 2:
                SlimBodyActivity.SlimBodyTarget slimBodyTarget = (SlimBodyActivity.SlimBodyTarget) this.target;
                // Shows the error string in a long toast on the target's activity.
                Toast.makeText(slimBodyTarget.activity, slimBodyTarget.activity.getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                return;
            case 3:
                StretchActivity.refreshImage(((StretchCallback) this.target).activity);
                return;
            case 4:
                int adHeight = EditActivity.adHeight;
                ((EditActivity) this.target).updateUndoVisibility();
                return;
            case 5:
                ((TypeEffectAdapter.ViewHolder) this.target).imvLoading.setVisibility(View.INVISIBLE);
                return;
            case 6:
                AdAdapter adAdapter = (AdAdapter) this.target;
                BaseAd baseAd = adAdapter.c;
                // Runs only when c is set and its a field is false; listener i, if present, gets
                // onAdImpression before d is called.
                if (baseAd != null && !baseAd.a) {
                    interactionListener = adAdapter.i;
                    if (interactionListener != null) {
                        interactionListener.onAdImpression();
                    }
                    baseAd.d();
                    return;
                }
                return;
            case 7:
                BaseWebView.a((BaseWebView) this.target);
                return;
            default:
                TaskState taskState = (TaskState) this.target;
                TaskState.TaskCallback taskCallback = taskState.callback;
                // Without a callback, the finished bitmap is not drawn.
                if (taskCallback != null) {
                    Bitmap bitmap = taskState.bitmap;
                    // The callback is cast to DrawCallback and its owner to
                    // TransitionRequestState; any other type throws ClassCastException.
                    TransitionRequestState requestState = (TransitionRequestState) ((DrawCallback) taskCallback).owner;
                    // The progress dialog closes and isBusy clears before drawing; the bitmap is
                    // then drawn at the canvas origin, and drawables[1] is invalidated so it
                    // repaints.
                    requestState.editState.progress.dismiss();
                    requestState.editState.isBusy = false;
                    requestState.canvas.drawBitmap(bitmap, 0.0f, 0.0f, requestState.paint);
                    requestState.drawables[1].invalidateSelf();
                    return;
                }
                return;
        }
    }
}

/*
 * Routes clicks from many screens through one View.OnClickListener class. Each constructor stores
 * its argument as target and sets type to a code unique to that argument's class, from 0 through
 * 14. Both fields are final, so the cast in each switch branch always matches what was stored.
 * onClick runs the action for that code: showing ads, redo and undo, closing the crop and clone
 * screens, stepping a seek bar, switching tools, saving text, and several branches that pass a
 * finished bitmap to EditActivity.applyBitmap before closing their screen. The listener holds its
 * target for as long as the view keeps the listener.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.live.face.sticker.check.build.pesenter.custom.CropActivity;
import com.live.face.sticker.check.build.utils.PerspectiveFragment;
import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import com.live.face.sticker.check.fragment.CloneImageActivity;
import com.live.face.sticker.check.fragment.StretchActivity;
import com.live.face.sticker.check.utility.EditActivity;
import com.live.face.sticker.check.utility.StartHomeActivity;
import com.live.face.sticker.listener.OverlayFragment;
import com.bramerel.frame.ads.AdController;

import app.ads.ui.FragmentCallbacks;
import app.ui.BackgroundFragment;
import app.blend.BlendFragment;
import app.blend.TintHelper;
import app.sticker.ui.TextInputFragment;
import effect.EffectAdapter;
import views.EraserView;
import app.skincolor.AdRequestState;
import views.StickerView;
import stretch.StretchCallback;
import utils.NetworkUtils;
import textdraw.TextDrawFragment;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.List;
import java.util.Objects;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Branch selector, set only by the constructors below with one value per target class; 14 is
     * handled by the default branch.
     */
    public final int type;
    /**
     * The object the chosen branch acts on; its runtime class always matches type.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                // Type 0 shows an interstitial on the activity held by HomeScreen. The callback is
                // a FragmentCallbacks built from that same activity, and both boolean flags are
                // false.
                HomeScreen homeScreen = (HomeScreen) this.target;
                StartHomeActivity startHomeActivity = homeScreen.activity;
                AdController.showInterstitialAd(startHomeActivity, new FragmentCallbacks(startHomeActivity), false, false);
                return;
            case 1:
                BlendFragment blendFragment = (BlendFragment) this.target;
                EraserView eraserStickerView = blendFragment.eraserSticker;
                // Type 1 is redo on the eraser view. Example: with 3 paths and 5 history entries,
                // pathHistory[3] is added back and 4 paths remain; with 5 paths nothing changes.
                int size = eraserStickerView.paths.size();
                // Redo. The current number of paths is used as an index into pathHistory; with no
                // more entries than paths there is nothing to redo.
                if (size >= eraserStickerView.pathHistory.size()) {
                    return;
                }
                eraserStickerView.paths.add(eraserStickerView.pathHistory.get(size));
                // The bitmap is rebuilt from the longer path list before the history state is
                // updated and the view is invalidated, so the redraw includes the restored stroke.
                eraserStickerView.rebuildBitmap();
                eraserStickerView.updateHistoryState();
                eraserStickerView.invalidate();
                return;
            case 2:
                EffectAdapter.ItemViewHolder itemViewHolder = (EffectAdapter.ItemViewHolder) this.target;
                // Type 2 reads the holder's layout position at click time, not a position captured
                // at bind time, and reports it to the adapter's listener.
                itemViewHolder.adapter.listener.onItemSelected(itemViewHolder.getLayoutPosition());
                return;
            case 3:
                CropActivity cropActivity = (CropActivity) this.target;
                // Type 3 closes the crop screen through its own finishing method.
                cropActivity.finishWithAnimation();
                return;
            case 4:
                BackgroundFragment backgroundFragment = (BackgroundFragment) this.target;
                // Type 4 flattens the background and its stickers into one bitmap. When
                // isActivityValid rejects the host activity, nothing is built and only a toast is
                // shown.
                if (NetworkUtils.isActivityValid(backgroundFragment.getActivity())) {
                    // The result takes its size from the source bitmap but its config from the
                    // fragment's separate bitmap field.
                    Bitmap resultBitmap = Bitmap.createBitmap(backgroundFragment.stickerView.getSrcBitmap().getWidth(), backgroundFragment.stickerView.getSrcBitmap().getHeight(), backgroundFragment.bitmap.getConfig());
                    Canvas canvas = new Canvas(resultBitmap);
                    canvas.drawBitmap(backgroundFragment.stickerView.getSrcBitmap(), 0.0f, 0.0f, null);
                    Matrix canvasMatrix = backgroundFragment.stickerView.getCanvasMatrix();
                    float[] values = new float[9];
                    // getValues fills the 3x3 matrix row by row, so indexes 0 and 4 hold the x and
                    // y scale and indexes 2 and 5 hold the x and y translation.
                    canvasMatrix.getValues(values);
                    float translateX = values[2];
                    float translateY = values[5];
                    float scaleX = values[0];
                    float scaleY = values[4];
                    // Stickers are drawn in child order, so a later child covers an earlier one
                    // where they overlap; children that are not StickerView are skipped.
                    for (int i = 0; i < backgroundFragment.editLayout.getChildCount(); i++) {
                        View child = backgroundFragment.editLayout.getChildAt(i);
                        if (child instanceof StickerView) {
                            StickerView stickerView = (StickerView) child;
                            Matrix stickerMatrix = stickerView.getCanvasMatrix();
                            // This reverses the background's on-screen placement: subtracting its
                            // translation and then dividing by its scale maps view coordinates to
                            // source-bitmap pixels. Example: with translation 50 and scale 2, a
                            // sticker point at view x 150 lands at bitmap x (150 - 50) / 2 = 50.
                            stickerMatrix.postTranslate(-translateX, -translateY);
                            stickerMatrix.postScale(1.0f / scaleX, 1.0f / scaleY);
                            // setMatrix replaces the canvas matrix instead of combining with the
                            // previous sticker's matrix, so each sticker is placed on its own.
                            canvas.setMatrix(stickerMatrix);
                            canvas.drawBitmap(stickerView.getSavedStickerBitmap(), 0.0f, 0.0f, null);
                        }
                    }
                    ((EditActivity) backgroundFragment.getActivity()).applyBitmap(resultBitmap);
                    backgroundFragment.returnToEditor();
                    return;
                }
                Toast.makeText(backgroundFragment.getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                return;
            case 5:
                PerspectiveFragment perspectiveFragment = (PerspectiveFragment) this.target;
                // Type 5 applies the perspective view's bitmap and pops the back stack. If the
                // activity is rejected, only a toast is shown.
                if (NetworkUtils.isActivityValid(perspectiveFragment.getActivity())) {
                    ((EditActivity) perspectiveFragment.getActivity()).applyBitmap(perspectiveFragment.perspectiveView.getBitmap());
                    perspectiveFragment.getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
                Toast.makeText(perspectiveFragment.getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                return;
            case 6:
                AdRequestState adRequestState = (AdRequestState) this.target;
                // Type 6 switches to erase mode. The draw button is dimmed to alpha 127, about
                // half of full opacity, while the erase button shows its selected icon at 255.
                adRequestState.drawButton.setImageResource(R.drawable.ic_redraw);
                adRequestState.drawButton.setAlpha(127);
                adRequestState.eraseButton.setImageResource(R.drawable.ic_erase_sel);
                adRequestState.eraseButton.setAlpha(255);
                adRequestState.colorButton.setImageResource(R.drawable.ic_color_slimbody);
                adRequestState.mode = adRequestState.eraseMode;
                // INVISIBLE hides the colour panel but keeps its layout space, so the surrounding
                // views do not shift.
                adRequestState.colorPanel.setVisibility(View.INVISIBLE);
                // Throws NullPointerException here if callback was never set.
                Objects.requireNonNull(adRequestState.callback);
                return;
            case 7:
                DrawImageFragment drawFragment = (DrawImageFragment) this.target;
                // Type 7 switches the drawing view to the eraser and turns off shape and text
                // modes, then syncs the size and hardness controls with the eraser's current
                // values. brushSize is set to 21 whatever those values are.
                drawFragment.brushSize = 21;
                drawFragment.drawView.setErasering(true);
                drawFragment.drawView.setIsShape(false);
                drawFragment.drawView.setTexting(false);
                drawFragment.llSb.setVisibility(View.VISIBLE);
                drawFragment.resetTabColors();
                TintHelper.setTintSelected(drawFragment.activity, drawFragment.imvEraser);
                drawFragment.tvEraser.setTextColor(drawFragment.getResources().getColor(R.color.text_select_main));
                // The seek bars get the eraser size mapped by toPercent over 0 to 128 and the
                // hardness mapped over 0 to 100. The labels show the raw values, with the size
                // truncated to whole pixels.
                drawFragment.sbSize.setProgress((int) drawFragment.toPercent(drawFragment.drawView.getSizeEraser(), 0.0f, 128.0f));
                TextView sizeLabel = drawFragment.tvAmount;
                StringBuilder sizeText = new StringBuilder();
                sizeText.append((int) drawFragment.drawView.getSizeEraser());
                sizeText.append(" px");
                sizeLabel.setText(sizeText.toString());
                drawFragment.sbHardness.setProgress((int) drawFragment.toPercent(drawFragment.drawView.getHardnessEraser(), 0.0f, 100.0f));
                TextView hardnessLabel = drawFragment.tvAmountHardness;
                StringBuilder hardnessText = new StringBuilder();
                hardnessText.append(drawFragment.drawView.getHardnessEraser());
                hardnessText.append(" %");
                hardnessLabel.setText(hardnessText.toString());
                drawFragment.rootImage.removeView(drawFragment.copedImageView);
                return;
            case 8:
                SeekBar seekBar = (SeekBar) this.target;
                // Type 8 moves the seek bar forward by 2 per click. Example: 40 becomes 42; at
                // exactly 100 the click does nothing.
                int progress = seekBar.getProgress();
                if (progress != 100) {
                    seekBar.setProgress(progress + 2);
                    return;
                }
                return;
            case 9:
                CloneImageActivity cloneImageActivity = (CloneImageActivity) this.target;
                // Type 9 finishes the activity first; overridePendingTransition called right after
                // finish applies the fade animations to this exit in place of the default
                // transition.
                cloneImageActivity.finish();
                cloneImageActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            case 10:
                StretchActivity stretchActivity = (StretchActivity) this.target;
                // Type 10 asks the stretch screen's ad helper to show an ad, passing true and a
                // StretchCallback built from that activity.
                stretchActivity.adHelper.showAd(true, new StretchCallback(stretchActivity));
                return;
            case 11:
                TextDrawFragment textDrawFragment = (TextDrawFragment) this.target;
                // Type 11 sets the selection to index 0 before calling updateSelection.
                textDrawFragment.selectedIndex = 0;
                textDrawFragment.updateSelection();
                return;
            case 12:
                EditActivity editActivity = (EditActivity) this.target;
                // Type 12 is undo. The top bitmap is removed only when the stack does not hold
                // exactly one entry, so a single remaining bitmap stays. Example: 3 entries drop
                // to 2 before the visibility updates and useLastHistoryBitmap run.
                if (editActivity.undoStack.size() - 1 != 0) {
                    List<Bitmap> historyBitmaps = editActivity.undoStack;
                    historyBitmaps.remove(historyBitmaps.size() - 1);
                    editActivity.updateRedoVisibility();
                    editActivity.updateUndoVisibility();
                    editActivity.useLastHistoryBitmap();
                    return;
                }
                return;
            case 13:
                TextInputFragment textInputFragment = (TextInputFragment) this.target;
                // Type 13 saves the typed text. Both tests accept only the empty string, which
                // shows a centred hint toast and returns without notifying the listener.
                String text = textInputFragment.textData.text;
                if (text.compareToIgnoreCase("") == 0 || text.length() == 0) {
                    // The activity field is filled from getActivity when it is null, so the toast
                    // has a context.
                    if (textInputFragment.activity == null) {
                        textInputFragment.activity = textInputFragment.getActivity();
                    }
                    Toast toast = Toast.makeText(textInputFragment.activity, textInputFragment.getString(R.string.canvas_text_enter_text), Toast.LENGTH_LONG);
                    // Centred, with the default offsets halved.
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                    return;
                }
                if (text.length() == 0) {
                    textInputFragment.textData.text = "";
                } else {
                    textInputFragment.textData.text = text;
                }
                // The listener receives the whole textData object. With no listener set, a
                // non-empty text changes nothing visible.
                TextInputFragment.TextInputListener textInputListener = textInputFragment.listener;
                if (textInputListener != null) {
                    textInputListener.onTextSaved(textInputFragment.textData);
                    return;
                }
                return;
            default:
                // Type 14 reaches the default branch: it applies the overlay view's background
                // bitmap and closes the fragment. If the activity is rejected, only a toast is
                // shown.
                OverlayFragment overlayFragment = (OverlayFragment) this.target;
                if (NetworkUtils.isActivityValid(overlayFragment.getActivity())) {
                    ((EditActivity) overlayFragment.getActivity()).applyBitmap(overlayFragment.overlayView.getBgBitmap());
                    overlayFragment.closeFragment();
                    return;
                }
                Toast.makeText(overlayFragment.getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                return;
        }
    }

    /**
     * Each constructor pairs one target class with one type code, so Java overload resolution
     * picks the branch at the call site.
     */
    public ActionClickListener2(SeekBar seekBar) {
        this.type = 8;
        this.target = seekBar;
    }

    public ActionClickListener2(CropActivity cropActivity) {
        this.type = 3;
        this.target = cropActivity;
    }

    public ActionClickListener2(PerspectiveFragment perspectiveFragment) {
        this.type = 5;
        this.target = perspectiveFragment;
    }

    public ActionClickListener2(DrawImageFragment drawImageFragment) {
        this.type = 7;
        this.target = drawImageFragment;
    }

    public ActionClickListener2(CloneImageActivity cloneImageActivity) {
        this.type = 9;
        this.target = cloneImageActivity;
    }

    public ActionClickListener2(StretchActivity stretchActivity) {
        this.type = 10;
        this.target = stretchActivity;
    }

    public ActionClickListener2(EditActivity editActivity) {
        this.type = 12;
        this.target = editActivity;
    }

    public ActionClickListener2(OverlayFragment overlayFragment) {
        this.type = 14;
        this.target = overlayFragment;
    }

    public ActionClickListener2(TextDrawFragment textDrawFragment) {
        this.type = 11;
        this.target = textDrawFragment;
    }

    public ActionClickListener2(TextInputFragment textInputFragment) {
        this.type = 13;
        this.target = textInputFragment;
    }

    public ActionClickListener2(HomeScreen homeScreen) {
        this.type = 0;
        this.target = homeScreen;
    }

    public ActionClickListener2(BlendFragment blendFragment) {
        this.type = 1;
        this.target = blendFragment;
    }

    public ActionClickListener2(EffectAdapter.ItemViewHolder itemViewHolder) {
        this.type = 2;
        this.target = itemViewHolder;
    }

    public ActionClickListener2(BackgroundFragment backgroundFragment) {
        this.type = 4;
        this.target = backgroundFragment;
    }

    public ActionClickListener2(AdRequestState adRequestState) {
        this.type = 6;
        this.target = adRequestState;
    }
}

/*
 * Routes clicks from many screens through one listener class. Each constructor stores a kind
 * number and the object to act on, and onClick switches on that number, casts the object back to
 * its type and runs that screen's action. The actions include showing an interstitial ad, toggling
 * the border mode buttons, and forwarding list item and color picks to adapter listeners. Others
 * load background thumbnails or open the system image picker, step a SeekBar down, and undo or
 * redo over bitmap history lists. Kind and target are final, so an instance keeps doing the same
 * action for its whole life.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import app.blend.TintHelper;
import app.sticker.ui.ColorPickerAdapter;
import app.sticker.ui2.UiTaskRunnable;
import adapter.BackgroundThumbAdapter;
import app.ui.BackgroundFragment;

import com.bramerel.frame.ads.AdController;
import com.live.face.sticker.check.build.inter.ads.BorderFragment;
import com.live.face.sticker.check.build.utils.beaut.AlbumActivity;
import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import com.live.face.sticker.check.fragment.CloneImageActivity;
import com.live.face.sticker.check.fragment.StretchActivity;
import com.live.face.sticker.check.utility.EditActivity;
import com.live.face.sticker.check.utility.StartHomeActivity;
import com.safedk.android.utils.Logger;

import textdraw.TextDrawFragment;
import app.items.ItemAdapter;
import app.selection.ItemClickListener;
import app.skincolor.AdRequestState;
import drawing.DrawCanvasView;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick. Only the constructors set it, to a value from 0 to 12, and 12
     * lands in the default branch.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on. Its runtime type must match kind, or the cast in
     * onClick throws ClassCastException.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                StartHomeActivity activity = ((HomeScreen) target).activity;
                // Shows an interstitial through AdController, passing a ColorCallbackListener
                // built for the home activity. What runs after the ad is up to that callback.
                AdController.showInterstitialAd(activity, new ColorCallbackListener(activity), false, false);
                return;
            case 1:
                BorderFragment borderFragment = (BorderFragment) target;
                // Puts the border view in mode -1 and marks the outside button selected and the
                // inside one not, so only one of the pair looks selected.
                borderFragment.borderView.setMode(-1);
                borderFragment.tvRadius.setText("Radius");
                borderFragment.buttonOutside.setSelected(true);
                borderFragment.buttonInside.setSelected(false);
                return;
            case 2:
                ItemAdapter.ItemViewHolder itemViewHolder = (ItemAdapter.ItemViewHolder) target;
                ((ItemClickListener) itemViewHolder.owner.listener).onItemClick(itemViewHolder.getAdapterPosition());
                return;
            case 3:
                BackgroundFragment backgroundFragment = (BackgroundFragment) target;
                // Clears the thumbnail selection first, on every path through this branch.
                backgroundFragment.thumbnailAdapter.selectPosition(-1);
                // With more than one asset folder, the first tap fills the thumbnail list and
                // firstSelection stops that from happening again, so later taps open the picker.
                // With one folder or none, every tap opens the picker.
                if (backgroundFragment.folderNames.size() > 1) {
                    if (!backgroundFragment.firstSelection) {
                        backgroundFragment.firstSelection = true;
                        if (backgroundFragment.folderNames.size() > 1) {
                            backgroundFragment.galleryButton.setImageResource(R.drawable.ic_gallery);
                        }
                        // Rebuilds imagePaths with one entry per folder: the folder name, a slash,
                        // and the first name the asset manager lists in it. For example, folders a
                        // and b whose first assets are x.png and y.png give a/x.png and b/y.png.
                        backgroundFragment.imagePaths.clear();
                        for (int i = 0; i < backgroundFragment.folderNames.size(); i++) {
                            String[] assetNames = new String[0];
                            try {
                                assetNames = backgroundFragment.getContext().getAssets().list(backgroundFragment.folderNames.get(i));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            backgroundFragment.imagePaths.add(backgroundFragment.folderNames.get(i) + "/" + assetNames[0]);
                        }
                        BackgroundThumbAdapter backgroundThumbAdapter = backgroundFragment.thumbnailAdapter;
                        // The adapter gets the same list object, not a copy, and
                        // notifyDataSetChanged makes it rebind every thumbnail from it.
                        backgroundThumbAdapter.paths = backgroundFragment.imagePaths;
                        backgroundThumbAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Asks the system for any image through ACTION_GET_CONTENT. The chosen image
                    // comes back to the host activity's onActivityResult under request code 835.
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("image/*");
                    FragmentActivity hostActivity = backgroundFragment.getActivity();
                    safeStartActivityForResult(hostActivity, intent, 835);
                    return;
                }
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                FragmentActivity hostActivity = backgroundFragment.getActivity();
                safeStartActivityForResult(hostActivity, intent, 835);
                return;
            case 4:
                AlbumActivity albumActivity = (AlbumActivity) target;
                // Closes the album screen, which returns to the activity below it in the back
                // stack.
                albumActivity.finish();
                return;
            case 5:
                AdRequestState adRequestState = (AdRequestState) target;
                // Records the color panel as shown, highlights the color button and makes the
                // panel visible. DispatchClickListener kind 6 hides the panel again.
                adRequestState.colorPanelShown = true;
                adRequestState.colorButton.setImageResource(R.drawable.ic_color_sel);
                adRequestState.colorPanel.setVisibility(View.VISIBLE);
                Objects.requireNonNull(adRequestState.callback);
                return;
            case 6:
                DrawImageFragment drawImageFragment = (DrawImageFragment) target;
                // Sets brushSize to 32, which is not 22. A later DispatchClickListener kind 7
                // click therefore resets to draw mode instead of opening the brush dialog, unless
                // something sets 22 in between.
                drawImageFragment.brushSize = 32;
                drawImageFragment.llSb.setVisibility(View.INVISIBLE);
                drawImageFragment.resetTabColors();
                TintHelper.setTintSelected(drawImageFragment.activity, drawImageFragment.imvText);
                drawImageFragment.tvText.setTextColor(drawImageFragment.getResources().getColor(R.color.text_select_main));
                EditActivity editActivity = (EditActivity) drawImageFragment.getActivity();
                // Looks the text fragment up by its tag before creating one, so repeated taps
                // reuse the attached instance instead of building another.
                editActivity.textDrawFragment = (TextDrawFragment) editActivity.getSupportFragmentManager().findFragmentByTag("textDrawFragment");
                if (editActivity.textDrawFragment == null) {
                    editActivity.textDrawFragment = new TextDrawFragment();
                }
                editActivity.showFragment(editActivity.textDrawFragment, "textDrawFragment");
                // The Handler is created on the click thread, so UiTaskRunnable runs on that
                // thread's looper 200 ms after the fragment has been asked to show.
                new Handler().postDelayed(new UiTaskRunnable(drawImageFragment), 200);
                return;
            case 7:
                SeekBar seekBar = (SeekBar) target;
                int progress = seekBar.getProgress();
                // Steps progress down by 2 while it is above zero. From 10 it goes to 8. From 1 it
                // requests -1, which SeekBar clamps to its minimum of 0. At 0 nothing changes.
                if (progress != 0) {
                    seekBar.setProgress(progress - 2);
                    return;
                }
                return;
            case 8:
                DrawCanvasView drawCanvasView = ((CloneImageActivity) target).drawView;
                // Undo needs at least two snapshots, so the first one is never removed. The last
                // snapshot is dropped and the one before becomes current: with 3 entries, index 2
                // is removed and index 1 is shown.
                if (!drawCanvasView.historyBitmaps.isEmpty() && drawCanvasView.historyBitmaps.size() != 1) {
                    drawCanvasView.historyBitmaps.remove(drawCanvasView.historyBitmaps.size() - 1);
                    // Only in mode -3 is the canvas cleared and repainted from the new last
                    // snapshot at the origin. In other modes the view is only invalidated and
                    // notified.
                    if (drawCanvasView.mode == -3) {
                        drawCanvasView.clearCanvas();
                        Canvas canvas = drawCanvasView.canvas;
                        List<Bitmap> list = drawCanvasView.historyBitmaps;
                        canvas.drawBitmap(list.get(list.size() - 1), 0.0f, 0.0f, null);
                        drawCanvasView.commitCanvas();
                    }
                    drawCanvasView.invalidate();
                    drawCanvasView.notifyChanged();
                    // Keeps a fresh copy of resultBitmap as lastBitmap once the undo has been
                    // applied.
                    drawCanvasView.lastBitmap = Bitmap.createBitmap(drawCanvasView.resultBitmap);
                    return;
                }
                return;
            case 9:
                StretchActivity stretchActivity = (StretchActivity) target;
                // Runs the stretch processor with true and a StretchListener bound to this
                // activity. DispatchClickListener kind 8 makes the same call with a
                // StretchCallback.
                stretchActivity.processor.process(true, new StretchActivity.StretchListener(stretchActivity));
                return;
            case 10:
                TextDrawFragment textDrawFragment = (TextDrawFragment) target;
                // Switches the text fragment to mode 1, and refreshMode updates the fragment for
                // that mode.
                textDrawFragment.mode = 1;
                textDrawFragment.refreshMode();
                return;
            case 11:
                ColorPickerAdapter.ColorViewHolder colorViewHolder = (ColorPickerAdapter.ColorViewHolder) target;
                ColorPickerAdapter colorPickerAdapter = colorViewHolder.adapter;
                // Reports the holder's adapter position together with the color of the item at
                // that position in the adapter's items list.
                colorPickerAdapter.listener.onColorSelected(colorViewHolder.getAdapterPosition(), colorPickerAdapter.items.get(colorViewHolder.getAdapterPosition()).color);
                return;
            default:
                EditActivity editorActivity = (EditActivity) target;
                // Redo treats undoStack as a prefix of redoStack, so its size is the index
                // of the next saved bitmap. With 2 undo and 4 redo entries, redoStack[2] is
                // appended; when the sizes match there is nothing to redo.
                int size = editorActivity.undoStack.size();
                if (size != editorActivity.redoStack.size()) {
                    editorActivity.undoStack.add(editorActivity.redoStack.get(size));
                    // Button visibility is refreshed first, then the newly appended history bitmap
                    // is applied and the crop view is updated.
                    editorActivity.updateRedoVisibility();
                    editorActivity.updateUndoVisibility();
                    editorActivity.useLastHistoryBitmap();
                    editorActivity.updateCropView();
                    return;
                }
                return;
        }
    }

    /**
     * Each constructor pairs one kind with the single target type its branch casts to.
     * EditActivity gets kind 12, which the default branch handles as redo.
     */
    public ActionClickListener(HomeScreen homeScreen) {
        kind = 0;
        this.target = homeScreen;
    }

    public ActionClickListener(BorderFragment borderFragment) {
        kind = 1;
        this.target = borderFragment;
    }

    public ActionClickListener(ItemAdapter.ItemViewHolder itemViewHolder) {
        kind = 2;
        this.target = itemViewHolder;
    }

    public ActionClickListener(BackgroundFragment backgroundFragment) {
        kind = 3;
        this.target = backgroundFragment;
    }

    public ActionClickListener(AlbumActivity albumActivity) {
        kind = 4;
        this.target = albumActivity;
    }

    public ActionClickListener(AdRequestState adRequestState) {
        kind = 5;
        this.target = adRequestState;
    }

    public ActionClickListener(DrawImageFragment drawImageFragment) {
        kind = 6;
        this.target = drawImageFragment;
    }

    public ActionClickListener(SeekBar seekBar) {
        kind = 7;
        this.target = seekBar;
    }

    public ActionClickListener(CloneImageActivity cloneImageActivity) {
        kind = 8;
        this.target = cloneImageActivity;
    }

    public ActionClickListener(StretchActivity stretchActivity) {
        kind = 9;
        this.target = stretchActivity;
    }

    public ActionClickListener(TextDrawFragment textDrawFragment) {
        kind = 10;
        this.target = textDrawFragment;
    }

    public ActionClickListener(ColorPickerAdapter.ColorViewHolder colorViewHolder) {
        kind = 11;
        this.target = colorViewHolder;
    }

    public ActionClickListener(EditActivity editActivity) {
        kind = 12;
        this.target = editActivity;
    }

    public static void safeStartActivityForResult(FragmentActivity fragmentActivity, Intent intent, int requestCode) {
        // Logs a fixed trace line before the call. A null intent returns quietly; otherwise the
        // activity starts the intent for a result under the given request code.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragmentActivity.startActivityForResult(intent, requestCode);
    }
}

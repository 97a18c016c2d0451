/*
 * Routes clicks for a second set of screens in the same way. A constructor records the target and
 * a caseId, and onClick casts the target back to that type and runs the matching branch. The cast
 * throws if the two do not match. The branches share the app link, pick a border color, turn the
 * crop by 90 degrees, preview an image, select a tool or the eraser, redo on an animated mask
 * view, undo a drawn path, reset text colors, invert tilt-shift, leave the editor and toggle the
 * keyboard. Activities are started through safeStartActivity, which skips a null intent.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.live.face.sticker.check.build.SettingsActivity;
import com.live.face.sticker.check.build.inter.TouchImageView;
import com.live.face.sticker.check.build.inter.ads.BorderFragment;
import com.live.face.sticker.check.build.pesenter.custom.CropActivity;
import com.live.face.sticker.check.build.pesenter.custom.ShareActivity;
import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import com.live.face.sticker.check.fragment.CalloutFragment;
import com.live.face.sticker.check.pack.gesture.TiltShiftFragment;
import com.live.face.sticker.check.utility.EditActivity;
import com.mopub.mobileads.FullscreenAdController;
import com.safedk.android.utils.Logger;

import app.ads.ui.BorderInnerColorListener;
import app.ads.ui.BorderInnerDialogClickListener;
import app.ads.ui.BorderOuterColorCancelListener;
import app.animation.AnimatedImageView;
import app.animation.AnimationCallback;
import app.animation.AnimationController;
import imaging.BitmapUtils;
import app.blend.TintHelper;
import app.colorpicker.ColorPickerDialogBuilder;
import app.colorpicker.ColorPickerOkListener;
import textdraw.TextDrawFragment;
import common.AnimationHolderFragment;
import app.sticker.ui.TextInputFragment;
import app.tools.ToolMenuAdapter;
import app.ui.CutEraserFragment;
import y3.BrushSettings;
import views.TiltShiftView;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.Objects;

public final class ClickRouter implements View.OnClickListener {
    // Selects which click action runs; set by the constructor that matches the target's type
    public final int caseId;
    /**
     * The subject of the click; caseId decides which type onClick casts it to.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                Objects.requireNonNull(settingsActivity);
                // The shared text is a store listing link built from this app's package name, so
                // it follows whatever package the app is built as.
                String shareText = "Link app: " + ("https://play.google.com/store/apps/details?id=" + settingsActivity.getPackageName());
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                // The subject extra is an empty string, so receiving apps that read it get a blank
                // subject.
                shareIntent.putExtra("android.intent.extra.SUBJECT", "");
                shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                // Wrapping the intent in a chooser makes the system offer the list of share
                // targets, titled Share:.
                safeStartActivity(settingsActivity, Intent.createChooser(shareIntent, "Share:"));
                return;
            case 1:
                BorderFragment borderFragment = (BorderFragment) this.target;
                // The picker is built on the fragment's host activity and starts at white.
                ColorPickerDialogBuilder colorPickerDialogBuilder = new ColorPickerDialogBuilder(borderFragment.getActivity());
                colorPickerDialogBuilder.builder.setTitle("Choose color");
                colorPickerDialogBuilder.initialColor(Color.WHITE);
                colorPickerDialogBuilder.wheelType(1);
                colorPickerDialogBuilder.colorPickerView.setDensity(12);
                BorderOuterColorCancelListener borderOuterColorCancelListener = new BorderOuterColorCancelListener(borderFragment);
                // A third listener goes onto the picker view's colorChangedListeners list,
                // separate from the OK and cancel buttons; all three are built around the same
                // fragment.
                colorPickerDialogBuilder.colorPickerView.colorChangedListeners.add(borderOuterColorCancelListener);
                BorderInnerColorListener borderInnerColorListener = new BorderInnerColorListener(borderFragment);
                colorPickerDialogBuilder.builder.setPositiveButton("ok", new ColorPickerOkListener(colorPickerDialogBuilder, borderInnerColorListener));
                BorderInnerDialogClickListener borderInnerDialogClickListener = new BorderInnerDialogClickListener(borderFragment);
                colorPickerDialogBuilder.builder.setNegativeButton("cancel", borderInnerDialogClickListener);
                colorPickerDialogBuilder.build().show();
                return;
            case 2:
                CropActivity cropActivity = (CropActivity) this.target;
                // Each click adds a quarter turn to the current angle: from 30 degrees the image
                // goes to 120.
                cropActivity.gestureCropImageView.postRotate(90.0f);
                cropActivity.gestureCropImageView.setImageToWrapCropBounds(true);
                cropActivity.setAngleText(cropActivity.gestureCropImageView.getCurrentAngle());
                cropActivity.onRotationChanged();
                return;
            case 3:
                ShareActivity shareActivity = (ShareActivity) this.target;
                // The preview layout is inflated with the root view's context, and the dialog uses
                // the same context with its own theme.
                Context context = shareActivity.rootView.getContext();
                View previewView = LayoutInflater.from(context).inflate(R.layout.dialog_view_image_previewer, null);
                AppCompatImageView previewImage = (TouchImageView) previewView.findViewById(R.id.imvPreviewer);
                ImageView closeButton = previewView.findViewById(R.id.imvClose);
                // If the bitmap cannot be loaded, the dialog still opens, just with an empty
                // previewer.
                Bitmap bitmap = BitmapUtils.loadBitmap(shareActivity, shareActivity.imagePath, 0.0f, 1400);
                if (bitmap != null) {
                    previewImage.setImageBitmap(bitmap);
                }
                Dialog dialog = new Dialog(context, R.style.ImagePreviewerTheme);
                dialog.setContentView(previewView);
                dialog.show();
                // The close button gets a listener that holds this dialog, and it is raised above
                // its siblings so the image cannot cover it.
                closeButton.setOnClickListener(new DispatchClickListener(dialog));
                closeButton.bringToFront();
                return;
            case 4:
                ToolMenuAdapter.ToolMenuViewHolder toolMenuViewHolder = (ToolMenuAdapter.ToolMenuViewHolder) this.target;
                ToolMenuAdapter toolMenuAdapter = toolMenuViewHolder.adapter;
                // The adapter position is used directly as an index into items, so the listener
                // receives the item at the tapped row.
                toolMenuAdapter.listener.onToolSelected(toolMenuAdapter.items.get(toolMenuViewHolder.getAdapterPosition()));
                return;
            case 5:
                CutEraserFragment cutEraserFragment = (CutEraserFragment) this.target;
                // The other tools are reset first; then the eraser's button, icon tint and label
                // are marked selected.
                cutEraserFragment.resetTools();
                cutEraserFragment.eraserButton.setSelected(true);
                TintHelper.setTintSelected(cutEraserFragment.getActivity(), cutEraserFragment.eraserIcon);
                cutEraserFragment.eraserLabel.setSelected(true);
                // The listener turns off restore mode, so strokes on the eraser view erase.
                cutEraserFragment.listener.onEraserSelected();
                return;
            case 6:
                // Nothing happens when the fragment has no callback; a callback that is set is
                // cast to AnimationController.
                AnimationCallback animationCallback = ((AnimationHolderFragment) this.target).callback;
                if (animationCallback != null) {
                    AnimationController animationController = (AnimationController) animationCallback;
                    AnimatedImageView animatedImageView = animationController.view;
                    // Mask mode steps through the mask history, and any other mode steps through
                    // the bitmap history; an empty history returns before any state changes.
                    if (animatedImageView.maskMode) {
                        if (animatedImageView.maskHistory.size() > 0) {
                            // The index advances by one, but if it already pointed at the last
                            // entry it is pulled back: with 4 entries and index 3, it becomes 4
                            // and is reset to 3, so redo at the end reloads the newest entry.
                            if (animatedImageView.maskHistory.size() - 1 == animatedImageView.maskHistoryIndex++) {
                                animatedImageView.maskHistoryIndex = animatedImageView.maskHistory.size() - 1;
                            }
                            // Mode 1 writes the foreground mask; any other mode writes the
                            // background mask.
                            if (animatedImageView.mode == 1) {
                                animatedImageView.foregroundMask = Bitmap.createBitmap(animatedImageView.maskHistory.get(animatedImageView.maskHistoryIndex));
                            } else {
                                animatedImageView.backgroundMask = Bitmap.createBitmap(animatedImageView.maskHistory.get(animatedImageView.maskHistoryIndex));
                            }
                        } else {
                            return;
                        }
                    } else if (animatedImageView.bitmapHistory.size() > 0) {
                        // Uses the same step-and-clamp as the mask branch: with 2 entries and
                        // index 0 the index becomes 1, and a further click keeps it at 1.
                        if (animatedImageView.bitmapHistory.size() - 1 == animatedImageView.historyIndex++) {
                            animatedImageView.historyIndex = animatedImageView.bitmapHistory.size() - 1;
                        }
                        // Mode 1 replaces the foreground bitmap; any other mode replaces the
                        // background bitmap.
                        if (animatedImageView.mode == 1) {
                            animatedImageView.foregroundBitmap = Bitmap.createBitmap(animatedImageView.bitmapHistory.get(animatedImageView.historyIndex));
                        } else {
                            animatedImageView.backgroundBitmap = Bitmap.createBitmap(animatedImageView.bitmapHistory.get(animatedImageView.historyIndex));
                        }
                    } else {
                        return;
                    }
                    // Both caches are cleared before invalidate, because they were built from the
                    // image that was just replaced.
                    animatedImageView.drawCache = null;
                    animatedImageView.overlayCache = null;
                    animatedImageView.invalidate();
                    return;
                }
                return;
            case 7:
                BrushSettings brushSettings = ((DrawImageFragment) this.target).drawView;
                // size is the index of the last path, and zero means only one remains: with 3
                // paths, index 2 is removed and 2 remain, while a single path is never removed.
                int size = brushSettings.paths.size() - 1;
                if (size != 0) {
                    brushSettings.paths.remove(size);
                    // Only in erase or restore mode is the in-progress path reset as well.
                    if (brushSettings.eraseMode || brushSettings.restoreMode) {
                        brushSettings.path.reset();
                    }
                    // The same refresh sequence as redo runs after the removal: paths, bitmap,
                    // both buttons, then a redraw.
                    brushSettings.updatePaths();
                    brushSettings.updateBitmap();
                    brushSettings.updateUndoButton();
                    brushSettings.updateRedoButton();
                    brushSettings.invalidate();
                    return;
                }
                return;
            // This branch only sets the flag. ClickHandler reads initialized as keyboard-shown, so
            // its next click on this fragment hides the keyboard instead of showing it.
            case 8:
                ((CalloutFragment) this.target).initialized = true;
                return;
            case 9:
                TextDrawFragment textDrawFragment = (TextDrawFragment) this.target;
                // Both swatches and the text are reset to opaque black.
                textDrawFragment.textColorView.setBackgroundColor(Color.BLACK);
                textDrawFragment.strokeColorView.setBackgroundColor(Color.BLACK);
                // On Lollipop and later the stroked text view gets a black fill and stroke; older
                // versions set only the plain preview text, and the early return keeps the two
                // paths apart.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textDrawFragment.strokeTextView.setTextColor(Color.BLACK);
                    textDrawFragment.strokeTextView.setStrokeColor(Color.BLACK);
                    return;
                }
                textDrawFragment.previewTextView.setTextColor(Color.BLACK);
                return;
            case 10:
                TiltShiftView tiltShiftView = ((TiltShiftFragment) this.target).view;
                Bitmap blurredCopy = Bitmap.createBitmap(tiltShiftView.blurredBitmap);
                Bitmap originalCopy = Bitmap.createBitmap(tiltShiftView.originalBitmap);
                // The two bitmaps trade places and inverted flips, so each click toggles the
                // effect and a second click restores the first arrangement.
                tiltShiftView.originalBitmap = blurredCopy;
                tiltShiftView.blurredBitmap = originalCopy;
                tiltShiftView.inverted = !tiltShiftView.inverted;
                tiltShiftView.invalidate();
                return;
            case 11:
                EditActivity editActivity = (EditActivity) this.target;
                // Leaving the editor goes through the activity's own discard confirmation rather
                // than finishing it directly.
                editActivity.confirmDiscardAndFinish();
                return;
            case 12:
                TextInputFragment textInputFragment = (TextInputFragment) this.target;
                // The fragment decides whether the keyboard opens or closes.
                textInputFragment.toggleKeyboard();
                return;
            default:
                FullscreenAdController fullscreenAdController = (FullscreenAdController) this.target;
                // Reached only by caseId 13, the value set by the ad-controller constructor.
                fullscreenAdController.b(fullscreenAdController.a, fullscreenAdController.d);
                return;
        }
    }

    /**
     * Each constructor pairs one target type with one caseId; the numbers are not declared in
     * order, so check the switch before adding a case.
     */
    public ClickRouter(SettingsActivity settingsActivity) {
        this.caseId = 0;
        this.target = settingsActivity;
    }

    public ClickRouter(BorderFragment borderFragment) {
        this.caseId = 1;
        this.target = borderFragment;
    }

    public ClickRouter(CropActivity cropActivity) {
        this.caseId = 2;
        this.target = cropActivity;
    }

    public ClickRouter(ShareActivity shareActivity) {
        this.caseId = 3;
        this.target = shareActivity;
    }

    public ClickRouter(DrawImageFragment drawImageFragment) {
        this.caseId = 7;
        this.target = drawImageFragment;
    }

    public ClickRouter(CalloutFragment calloutFragment) {
        this.caseId = 8;
        this.target = calloutFragment;
    }

    public ClickRouter(TiltShiftFragment tiltShiftFragment) {
        this.caseId = 10;
        this.target = tiltShiftFragment;
    }

    public ClickRouter(EditActivity editActivity) {
        this.caseId = 11;
        this.target = editActivity;
    }

    public ClickRouter(FullscreenAdController fullscreenAdController) {
        this.caseId = 13;
        this.target = fullscreenAdController;
    }

    public ClickRouter(TextDrawFragment textDrawFragment) {
        this.caseId = 9;
        this.target = textDrawFragment;
    }

    public ClickRouter(TextInputFragment textInputFragment) {
        this.caseId = 12;
        this.target = textInputFragment;
    }

    public ClickRouter(ToolMenuAdapter.ToolMenuViewHolder toolMenuViewHolder) {
        this.caseId = 4;
        this.target = toolMenuViewHolder;
    }

    public ClickRouter(CutEraserFragment cutEraserFragment) {
        this.caseId = 5;
        this.target = cutEraserFragment;
    }

    public ClickRouter(AnimationHolderFragment animationHolderFragment) {
        this.caseId = 6;
        this.target = animationHolderFragment;
    }

    /**
     * Starts the given intent from the activity; a fixed marker line is logged first, even when
     * the intent is null and nothing starts.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}

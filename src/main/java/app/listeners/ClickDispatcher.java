/*
 * Routes a click to one of fifteen unrelated handlers, picked by the type code that each
 * constructor sets together with its matching target. onClick casts target back to the class its
 * constructor took, so the pairing of code and class in the constructors is what keeps each cast
 * valid. Adding a handler therefore needs both a new constructor and a new case. The handlers open
 * color-picker or confirm dialogs, move a list selection, start crop, clone or result-launching
 * work, undo an edit step, or call back into the owning screen or adapter.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.ads.ui.BorderDialogClickListener;
import app.ads.ui.BorderInnerColorCancelListener;
import app.ads.ui.BorderOuterColorListener;
import app.sticker.ui.MvpActivity;
import app.sticker.ui2.EffectAdapter;
import app.ui.CalloutAdapter;
import com.live.face.sticker.check.build.inter.ads.BorderFragment;
import com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragment;
import com.live.face.sticker.check.build.pesenter.custom.CropActivity;
import com.live.face.sticker.check.fragment.CalloutFragment;
import com.live.face.sticker.check.fragment.CloneImageActivity;
import com.live.face.sticker.check.fragment.StretchActivity;
import com.live.face.sticker.check.pack.TextFragment;
import com.live.face.sticker.check.utility.StartHomeActivity;
import com.mopub.mobileads.FullscreenAdController;
import com.yalantis.ucrop.view.GestureCropImageView;

import app.animation.AnimatedImageView;
import app.animation.AnimationCallback;
import app.animation.AnimationController;
import listeners.DismissClickListener;
import editor.CloneApplyRunnable;
import editor.SkinEditorHolder;
import slider.SlideFragment;
import frame.art.master.live.face.sticker.sweet.camera.R;
import common.AnimationHolderFragment;
import sticker.edit.FilterAdapter;
import textdraw.TextDrawFragment;
import callbacks.CalloutListener;
import helpers.DialogUtils;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Case selector for onClick. Each constructor sets it to one fixed value from 0 to 14, and it
     * never changes afterwards.
     */
    public final int type;
    /**
     * The object the chosen case acts on. It is held as Object and cast in onClick, so its class
     * must be the one its constructor's type code expects.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch(type){
            case 0:
                HomeScreen homeScreen = (HomeScreen) target;
                StartHomeActivity context = homeScreen.activity;
                // The dialog's answer goes to a MoreAppsDialogListener built from the home
                // activity and the value 1. Both boolean flags are passed as true.
                DialogUtils.showConfirmDialog(context, "Would you like to try more apps?", "This action will take you to the google play store", "Ok", true, true, new MoreAppsDialogListener(context, 1));
                break;
            case 1:
                BorderFragment fragment = (BorderFragment) target;
                FragmentActivity activity = fragment.getActivity();
                // The picker starts at red, uses wheel type 1 and density 12. Live color changes
                // go to BorderInnerColorCancelListener. OK hands the builder and
                // BorderOuterColorListener to ColorPickerOkListener, and cancel goes to
                // BorderDialogClickListener.
                app.colorpicker.ColorPickerDialogBuilder builder = new app.colorpicker.ColorPickerDialogBuilder(activity);
                builder.builder.setTitle("Choose color");
                builder.initialColor(Color.RED);
                builder.wheelType(1);
                builder.colorPickerView.setDensity(12);
                BorderInnerColorCancelListener colorChangeListener = new BorderInnerColorCancelListener(fragment);
                builder.colorPickerView.colorChangedListeners.add(colorChangeListener);
                BorderOuterColorListener colorListener = new BorderOuterColorListener(fragment);
                app.colorpicker.ColorPickerOkListener okListener = new app.colorpicker.ColorPickerOkListener(builder, colorListener);
                builder.builder.setPositiveButton("ok", okListener);
                BorderDialogClickListener cancelListener = new BorderDialogClickListener(fragment);
                builder.builder.setNegativeButton("cancel", cancelListener);
                builder.build().show();
                break;
            case 2:
                EffectAdapter.EffectViewHolder holder = (EffectAdapter.EffectViewHolder) target;
                // The adapter's style is written before the listener runs, so onItemClick and the
                // selection update below both read the tapped position.
                holder.adapter.style = holder.getAdapterPosition();
                EffectAdapter adapter = holder.adapter;
                EffectAdapter.OnItemClickListener itemListener = adapter.listener;
                // With no listener, style still changes but the highlight does not move. For
                // example, with the previous position 2 and a tap on 5, items 2 and 5 are redrawn
                // and selectedPosition becomes 5.
                if (itemListener != null) {
                    itemListener.onItemClick(adapter.style);
                    int position = adapter.style;
                    int previousPosition = adapter.selectedPosition;
                    if (previousPosition >= 0) {
                        adapter.notifyItemChanged(previousPosition);
                    }
                    // getAdapterPosition gives -1 for a holder that is no longer bound. In that
                    // case onItemClick still receives -1, but selectedPosition is left unchanged.
                    if (position >= 0) {
                        adapter.selectedPosition = position;
                        adapter.notifyItemChanged(position);
                    }
                }
                break;
            case 3:
                CalloutDetailsFragment detailsFragment = (CalloutDetailsFragment) target;
                Context detailsContext = detailsFragment.getContext();
                // Same picker setup as the border case, but it starts at white. Live changes go to
                // a listener that ignores them, only OK reports a color to ColorCallbackListener,
                // and Cancel just dismisses.
                app.colorpicker.ColorPickerDialogBuilder detailsBuilder = new app.colorpicker.ColorPickerDialogBuilder(detailsContext);
                detailsBuilder.builder.setTitle("Color Picker");
                detailsBuilder.initialColor(Color.WHITE);
                detailsBuilder.wheelType(1);
                detailsBuilder.colorPickerView.setDensity(12);
                NoOpIntListener noOpListener = NoOpIntListener.INSTANCE;
                detailsBuilder.colorPickerView.colorChangedListeners.add(noOpListener);
                ColorCallbackListener colorCallbackListener = new ColorCallbackListener(detailsFragment);
                app.colorpicker.ColorPickerOkListener detailsOkListener = new app.colorpicker.ColorPickerOkListener(detailsBuilder, colorCallbackListener);
                detailsBuilder.builder.setPositiveButton("OK", detailsOkListener);
                DismissClickListener dismissListener = DismissClickListener.INSTANCE;
                detailsBuilder.builder.setNegativeButton("Cancel", dismissListener);
                detailsBuilder.build().show();
                break;
            case 4:
                CropActivity cropActivity = (CropActivity) target;
                // While the save runs, the progress view is shown and the save button is hidden.
                cropActivity.findViewById(R.id.progressSave).setVisibility(View.VISIBLE);
                cropActivity.saveButton.setVisibility(View.INVISIBLE);
                GestureCropImageView gestureCropImageView = cropActivity.gestureCropImageView;
                Bitmap.CompressFormat saveFormat = Bitmap.CompressFormat.PNG;
                SkinEditorHolder skinEditorHolder = new SkinEditorHolder(cropActivity);
                // Running animations are stopped, and the image is snapped into the crop bounds
                // without animation, before cropping. This way the crop reads a settled image
                // position. The result is saved as PNG at quality 100 and reported to
                // SkinEditorHolder.
                gestureCropImageView.cancelAllAnimations();
                gestureCropImageView.setImageToWrapCropBounds(false);
                gestureCropImageView.cropAndSaveImage(saveFormat, 100, skinEditorHolder);
                break;
            case 5:
                SlideFragment slideFragment = (SlideFragment) target;
                // The slide fragment's listener must be the HomeScreen, or this cast throws.
                HomeScreen home = (HomeScreen) slideFragment.listener;
                StartHomeActivity homeActivity = home.activity;
                int currentItem = home.pager.getCurrentItem();
                // Only pager pages 0 through 4 launch with request code 102. Any other page leaves
                // the click with no effect.
                if (currentItem == 0 || currentItem == 1 || currentItem == 2 || currentItem == 3 || currentItem == 4) {
                    home.launchForResult(102, homeActivity);
                    break;
                }
                break;
            case 6:
                CalloutAdapter.CalloutViewHolder calloutViewHolder = (CalloutAdapter.CalloutViewHolder) target;
                CalloutAdapter.CalloutListener calloutListener = calloutViewHolder.adapter.listener;
                int layoutPosition = calloutViewHolder.getLayoutPosition();
                // The adapter's listener must be a CalloutListener, or this cast throws.
                CalloutListener fragmentListener = (CalloutListener) calloutListener;
                CalloutFragment calloutFragment = fragmentListener.fragment;
                TextView textView = calloutFragment.resizeTextView;
                FragmentActivity calloutActivity = calloutFragment.activity;
                int[] drawables = CalloutFragment.calloutDrawables;
                // layoutPosition indexes calloutDrawables directly, so a position outside the
                // array throws. The same resource is both drawn as the text background and stored
                // as the fragment's selection.
                int selectedDrawable = drawables[layoutPosition];
                Drawable background = ContextCompat.getDrawable(calloutActivity, selectedDrawable);
                textView.setBackground(background);
                fragmentListener.fragment.selectedDrawableRes = drawables[layoutPosition];
                break;
            case 7:
                // Undo: step back in the active history and restore that bitmap.
                AnimatedImageView imageView;
                AnimatedImageView maskView;
                // If the callback is null, nothing happens. A non-null callback must be an
                // AnimationController.
                AnimationCallback callback = ((AnimationHolderFragment) target).callback;
                if (callback != null) {
                    AnimationController animationController = (AnimationController) callback;
                    // maskMode picks which history is stepped: bitmapHistory with historyIndex, or
                    // maskHistory with maskHistoryIndex. An empty history returns at once, with no
                    // redraw.
                    if (!animationController.view.maskMode) {
                        if (animationController.view.bitmapHistory.size() <= 0) {
                            return;
                        }
                        imageView = animationController.view;
                        // The index is clamped at 0, so undoing past the first entry keeps
                        // reloading entry 0. For example, index 2 becomes 1 and restores entry 1,
                        // while index 0 becomes -1, is reset to 0, and restores entry 0.
                        imageView.historyIndex = imageView.historyIndex - 1;
                        if (imageView.historyIndex < 0) {
                            imageView.historyIndex = 0;
                        }

                        // Mode 1 writes the restored bitmap to foregroundBitmap, and any other
                        // mode writes it to backgroundBitmap.
                        if (animationController.view.mode == 1) {

                            AnimatedImageView bitmapView = animationController.view;
                            bitmapView.foregroundBitmap = Bitmap.createBitmap(bitmapView.bitmapHistory.get(bitmapView.historyIndex));
                        } else {

                            AnimatedImageView bitmapView = animationController.view;
                            bitmapView.backgroundBitmap = Bitmap.createBitmap(bitmapView.bitmapHistory.get(bitmapView.historyIndex));
                        }
                    } else {
                        if (animationController.view.maskHistory.size() <= 0) {
                            return;
                        }
                        imageView = animationController.view;
                        imageView.maskHistoryIndex = imageView.maskHistoryIndex - 1;
                        if (imageView.maskHistoryIndex < 0) {
                            imageView.maskHistoryIndex = 0;
                        }
                        // Same rule as the base history: mode 1 writes foregroundMask, and
                        // other modes write backgroundMask.
                        if (!(animationController.view.mode == 1)) {

                            maskView = animationController.view;
                            maskView.backgroundMask = Bitmap.createBitmap(maskView.maskHistory.get(maskView.maskHistoryIndex));
                        } else {

                            maskView = animationController.view;
                            maskView.foregroundMask = Bitmap.createBitmap(maskView.maskHistory.get(maskView.maskHistoryIndex));
                        }
                    }
                    // After either history is restored, the in-progress path and point are cleared
                    // and the view is redrawn.
                    imageView = animationController.view;
                    imageView.currentPath = null;
                    imageView.currentPoint = null;
                    imageView.invalidate();
                    break;
                }
                break;
            case 8:
                CloneImageActivity cloneActivity = (CloneImageActivity) target;
                // The apply button is hidden and the progress view is shown before the work
                // starts.
                cloneActivity.buttonApply.setVisibility(View.INVISIBLE);
                cloneActivity.progressSave.setVisibility(View.VISIBLE);
                // The Handler uses the clicking thread's looper. The 100 ms delay lets onClick
                // return first, so these layout changes can be drawn before CloneApplyRunnable
                // runs on that thread.
                new Handler().postDelayed(new CloneApplyRunnable(cloneActivity), 100L);
                break;
            case 9:
                // The target was stored as a StretchActivity and is used here through its
                // MvpActivity type to finish with an animation.
                MvpActivity mvpActivity= (StretchActivity) target;
                mvpActivity.finishWithAnimation();
                break;
            case 10:
                FilterAdapter.FilterViewHolder filterHolder = (FilterAdapter.FilterViewHolder) target;
                // pendingIndex is set first because both the listener and clickListener.onClick read
                // it.
                filterHolder.adapter.pendingIndex = filterHolder.getAdapterPosition();
                FilterAdapter filterAdapter = filterHolder.adapter;
                // Unlike the effect list, there is no null check here, so the adapter's listener
                // and the holder's clickListener must both be set.
                filterAdapter.listener.onSelect(filterAdapter.pendingIndex);
                filterHolder.clickListener.onClick(filterHolder.adapter.pendingIndex);
                break;
            case 11:
                TextFragment textFragment = (TextFragment) target;
                // Selects menu item 5 of the text fragment.
                textFragment.selectMenuItem(5);
                break;
            case 12:
                TextDrawFragment textDrawFragment = (TextDrawFragment) target;
                textDrawFragment.showTypingPage();
                break;
            case 13:
                app.sticker.effect.CalloutAdapter.CalloutHolder calloutHolder = (app.sticker.effect.CalloutAdapter.CalloutHolder) target;
                // Passes the holder's layout position to the adapter's clickListener. No check is
                // made for a holder that is no longer bound.
                calloutHolder.adapter.clickListener.onItemSelected(calloutHolder.getLayoutPosition());
                break;
            default:
                // Only code 14, set by the FullscreenAdController constructor, reaches this
                // branch. It passes the controller's own fields a and d to its method b.
                FullscreenAdController controller = (FullscreenAdController) target;
                controller.b(controller.a, controller.d);
                break;
        }
    }






    /**
     * Codes are not assigned in constructor order. Each constructor's value must match the case in
     * onClick that casts to its parameter's type.
     */
    public ClickDispatcher(FilterAdapter.FilterViewHolder filterViewHolder) {
        this.type = 10;

        this.target = filterViewHolder;
    }

    public ClickDispatcher(BorderFragment borderFragment) {
        this.type = 1;

        this.target = borderFragment;
    }

    public ClickDispatcher(CalloutDetailsFragment calloutDetailsFragment) {
        this.type = 3;

        this.target = calloutDetailsFragment;
    }

    public ClickDispatcher(CropActivity cropActivity) {
        this.type = 4;

        this.target = cropActivity;
    }
    public ClickDispatcher(CloneImageActivity cloneImageActivity) {
        this.type = 8;

        this.target = cloneImageActivity;
    }

    public ClickDispatcher(StretchActivity stretchActivity) {
        this.type = 9;

        this.target = stretchActivity;
    }

    public ClickDispatcher(TextFragment textFragment) {
        this.type = 11;

        this.target = textFragment;
    }

    public ClickDispatcher(FullscreenAdController fullscreenAdController) {
        // 14 has no case of its own and is handled by the default branch.
        this.type = 14;

        this.target = fullscreenAdController;
    }

    public ClickDispatcher(TextDrawFragment textDrawFragment) {
        this.type = 12;

        this.target = textDrawFragment;
    }
    public ClickDispatcher(app.sticker.effect.CalloutAdapter.CalloutHolder calloutHolder) {
        this.type = 13;

        this.target = calloutHolder;
    }

    public ClickDispatcher(HomeScreen homeScreen) {
        this.type = 0;

        this.target = homeScreen;
    }

    public ClickDispatcher(EffectAdapter.EffectViewHolder effectViewHolder) {
        this.type = 2;

        this.target = effectViewHolder;
    }
    public ClickDispatcher(SlideFragment slideFragment) {
        this.type = 5;

        this.target = slideFragment;
    }

    public ClickDispatcher(CalloutAdapter.CalloutViewHolder calloutViewHolder) {
        this.type = 6;

        this.target = calloutViewHolder;
    }
    public ClickDispatcher(AnimationHolderFragment animationHolderFragment) {
        this.type = 7;

        this.target = animationHolderFragment;
    }


}

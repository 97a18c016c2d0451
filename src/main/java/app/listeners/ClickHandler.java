/*
 * Routes clicks from several unrelated screens through one listener class. Each constructor stores
 * its argument as target and fixes caseId, and onClick casts target back to that type and runs the
 * matching branch. The two fields must stay paired exactly as the constructors set them, or the
 * cast throws ClassCastException. The branches cover a policy dialog, a color picker, resetting
 * the crop angle, bottom-menu selection, redoing a drawn path, toggling the keyboard, saving, and
 * choosing a frame page. Every branch ends in a return, so no case falls through into the next.
 */
package app.listeners;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.live.face.sticker.check.build.SettingsActivity;
import com.live.face.sticker.check.build.pesenter.custom.CropActivity;
import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import com.live.face.sticker.check.fragment.CalloutFragment;
import com.live.face.sticker.check.utility.EditActivity;
import com.mopub.mobileads.FullscreenAdController;
import com.yalantis.ucrop.view.GestureCropImageView;

import app.ads.ui.ColorAdapter;
import app.ads.ui.FragmentCallbacks;
import app.ads.ui.SingletonDialogListener;
import app.colorpicker.ColorPickerDialogBuilder;
import app.colorpicker.ColorPickerOkListener;
import utils.NetworkUtils;
import app.sticker.effect.FrameAdapter;
import app.ui.BottomMenuAdapter;
import y3.BrushSettings;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    // Selects which click action runs; set by the constructor that matches the target's type
    public final int caseId;
    /**
     * The object the click acts on; its real type follows from caseId and is restored by a cast in
     * onClick.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                Objects.requireNonNull(settingsActivity);
                // With no network the policy page cannot load, so the user gets a short toast and
                // no dialog opens.
                if (!NetworkUtils.isNetworkAvailable(settingsActivity)) {
                    Toast.makeText(settingsActivity, settingsActivity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity);
                View policyView = settingsActivity.getLayoutInflater().inflate(R.layout.policy_view, null, false);
                WebView webView = policyView.findViewById(R.id.webview);
                // JavaScript is enabled before loadUrl, so the setting is already in place when
                // the page renders.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl("https://policy.example/privacy.html");
                builder.setView(policyView);
                // A null listener still dismisses the dialog when tapped, so Agree only closes it
                // and records nothing here.
                builder.setNegativeButton("Agree", null);
                builder.show();
                return;
            case 1:
                ColorAdapter.ColorViewHolder colorViewHolder = (ColorAdapter.ColorViewHolder) this.target;
                // The picker is built on the owning adapter's context, because the holder itself
                // is not a Context, and it starts at white.
                ColorPickerDialogBuilder colorPickerDialogBuilder = new ColorPickerDialogBuilder(colorViewHolder.adapter.context);
                colorPickerDialogBuilder.builder.setTitle("Color Picker");
                colorPickerDialogBuilder.initialColor(Color.WHITE);
                colorPickerDialogBuilder.wheelType(1);
                colorPickerDialogBuilder.colorPickerView.setDensity(12);
                // The OK listener receives both the builder and a callback that wraps this holder,
                // which ties the picked color back to the row that opened the picker.
                FragmentCallbacks fragmentCallbacks = new FragmentCallbacks(colorViewHolder);
                colorPickerDialogBuilder.builder.setPositiveButton("OK", new ColorPickerOkListener(colorPickerDialogBuilder, fragmentCallbacks));
                SingletonDialogListener singletonDialogListener = SingletonDialogListener.INSTANCE;
                // Cancel uses one shared listener instance rather than a new object for each
                // dialog.
                colorPickerDialogBuilder.builder.setNegativeButton("Cancel", singletonDialogListener);
                colorPickerDialogBuilder.build().show();
                return;
            case 2:
                CropActivity cropActivity = (CropActivity) this.target;
                GestureCropImageView gestureCropImageView = cropActivity.gestureCropImageView;
                // Rotating by the negative of the current angle brings the image back to zero: at
                // 35 degrees it turns by -35.
                gestureCropImageView.postRotate(-gestureCropImageView.getCurrentAngle());
                // The image is fitted back inside the crop bounds after the turn, and then the
                // angle label and the rotation callback read the new angle.
                cropActivity.gestureCropImageView.setImageToWrapCropBounds(true);
                cropActivity.setAngleText(cropActivity.gestureCropImageView.getCurrentAngle());
                cropActivity.onRotationChanged();
                return;
            case 3:
                BottomMenuAdapter.MenuViewHolder menuViewHolder = (BottomMenuAdapter.MenuViewHolder) this.target;
                // The tapped position is stored on the adapter first, because the listener call
                // and the selection checks below read clickedIndex, not the holder.
                menuViewHolder.adapter.clickedIndex = menuViewHolder.getAdapterPosition();
                Objects.requireNonNull(menuViewHolder.adapter);
                BottomMenuAdapter bottomMenuAdapter = menuViewHolder.adapter;
                BottomMenuAdapter.MenuItemListener menuItemListener = bottomMenuAdapter.listener;
                // The listener is optional; with none set, the click still updates the selection.
                if (menuItemListener != null) {
                    menuItemListener.onMenuItemSelected(bottomMenuAdapter.clickedIndex);
                }
                // Tapping the row that is already selected clears the selection, so a second tap
                // toggles the highlight off.
                if (bottomMenuAdapter.clickedIndex == bottomMenuAdapter.selectedPosition) {
                    bottomMenuAdapter.clearSelection();
                    return;
                } else if (!bottomMenuAdapter.title.equals("editMain") || menuViewHolder.adapter.items.get(menuViewHolder.adapter.clickedIndex).title.equals(menuViewHolder.adapter.context.getResources().getString(R.string.tools))) {
                    bottomMenuAdapter.setSelectedPosition(bottomMenuAdapter.clickedIndex);
                    return;
                } else {
                    return;
                }
            case 4:
                BrushSettings brushSettings = ((DrawImageFragment) this.target).drawView;
                // When paths is shorter than allPaths, the entry of allPaths at index paths.size()
                // is appended: with 3 shown and 5 stored, allPaths[3] is added and 4 are shown.
                // Equal sizes mean there is nothing to redo.
                int size = brushSettings.paths.size();
                if (size != brushSettings.allPaths.size()) {
                    brushSettings.paths.add(brushSettings.allPaths.get(size));
                    // The refresh steps run after the list changes, so the bitmap, both buttons
                    // and the screen all reflect the new path count.
                    brushSettings.updatePaths();
                    brushSettings.updateBitmap();
                    brushSettings.updateUndoButton();
                    brushSettings.updateRedoButton();
                    brushSettings.invalidate();
                    return;
                }
                return;
            case 5:
                CalloutFragment calloutFragment = (CalloutFragment) this.target;
                InputMethodManager inputMethodManager = (InputMethodManager) calloutFragment.getContext().getSystemService("input_method");
                // initialized acts as the keyboard-shown flag: when it is true the keyboard is
                // hidden and the flag cleared; otherwise the input takes focus and the keyboard is
                // shown.
                if (calloutFragment.initialized) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    calloutFragment.initialized = false;
                    return;
                }
                // Focus is requested before showSoftInput because the input method attaches to the
                // focused view.
                calloutFragment.inputText.requestFocus();
                calloutFragment.initialized = true;
                inputMethodManager.showSoftInput(calloutFragment.inputText, 0);
                return;
            case 6:
                EditActivity editActivity = (EditActivity) this.target;
                // Saves on a background task. The false argument is passed to SaveImageTask as given.
                editActivity.new SaveImageTask(false).execute(new Void[0]);
                return;
            case 7:
                FrameAdapter.FrameViewHolder frameViewHolder = (FrameAdapter.FrameViewHolder) this.target;
                // The adapter position of the tapped frame becomes the current page of the
                // adapter's frame style.
                frameViewHolder.adapter.frameStyle.setCurrentPage(frameViewHolder.getAdapterPosition());
                return;
            default:
                // Reached only by caseId 8, the value set by the ad-controller constructor.
                FullscreenAdController fullscreenAdController = (FullscreenAdController) this.target;
                fullscreenAdController.b(fullscreenAdController.a, fullscreenAdController.d);
                return;
        }
    }

    /**
     * Each constructor pairs one target type with one caseId, and the numbers are not declared in
     * order, so check the switch before adding a case.
     */
    public ClickHandler(SettingsActivity settingsActivity) {
        this.caseId = 0;
        this.target = settingsActivity;
    }

    public ClickHandler(CropActivity cropActivity) {
        this.caseId = 2;
        this.target = cropActivity;
    }

    public ClickHandler(DrawImageFragment drawImageFragment) {
        this.caseId = 4;
        this.target = drawImageFragment;
    }

    public ClickHandler(CalloutFragment calloutFragment) {
        this.caseId = 5;
        this.target = calloutFragment;
    }

    public ClickHandler(EditActivity editActivity) {
        this.caseId = 6;
        this.target = editActivity;
    }

    public ClickHandler(FullscreenAdController fullscreenAdController) {
        this.caseId = 8;
        this.target = fullscreenAdController;
    }

    public ClickHandler(FrameAdapter.FrameViewHolder frameViewHolder) {
        this.caseId = 7;
        this.target = frameViewHolder;
    }

    public ClickHandler(ColorAdapter.ColorViewHolder colorViewHolder) {
        this.caseId = 1;
        this.target = colorViewHolder;
    }

    public ClickHandler(BottomMenuAdapter.MenuViewHolder menuViewHolder) {
        this.caseId = 3;
        this.target = menuViewHolder;
    }
}

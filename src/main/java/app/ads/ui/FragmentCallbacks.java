/*
 * Routes four kinds of callback to the object passed at construction, and each method casts owner
 * to the one type it needs. An instance built from a holder handles picker results for
 * ColorAdapter. One built from a CalloutDetailsFragment recolors the current sticker and moves the
 * ColorPickerAdapter selection. One built from an OnCalloutResetListener restores a callout's
 * default text, and one built from a CameraBaseActivity opens the camera after a permission check.
 * Calling a method on an instance built for another owner type throws ClassCastException.
 */
package app.ads.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.CloseCallback;
import app.sticker.ui.CameraBaseActivity;
import app.sticker.ui.ColorPickerAdapter;
import app.sticker.ui.PermissionHolder;
import callout.OnCalloutResetListener;
import colorpickerdialog.ColorPickCallback;
import permissions.PermissionUtils;

import com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragment;
import com.live.face.sticker.check.fragment.CalloutFragment;
import com.live.face.sticker.check.pack.data.activity.AutoResizeTextView;

/**
 * Shared callback implementation for several fragment/activity listener interfaces.
 * <p>
 * Each implementation represents a distinct callback role; the {@code owner} field
 * provides access to the enclosing context.
 */
public final class FragmentCallbacks implements
        ColorPickCallback,
        ColorPickerAdapter.ColorSelectListener,
        AutoResizeTextView.ActionListener,
        CloseCallback {

    /**
     * Reference to the enclosing instance (fragment, activity, or adapter holder).
     * The concrete type depends on the constructor used.
     */
    public final Object owner;

    /**
     * Wrap a {@link OnCalloutResetListener} host.
     */
    public FragmentCallbacks(OnCalloutResetListener host) {
        owner = host;
    }

    /**
     * Wrap a {@link CalloutDetailsFragment}.
     */
    public FragmentCallbacks(CalloutDetailsFragment fragment) {
        owner = fragment;
    }

    /**
     * Wrap a {@link CameraBaseActivity}.
     */
    public FragmentCallbacks(CameraBaseActivity activity) {
        owner = activity;
    }

    /**
     * Wrap a {@link ColorAdapter.ColorViewHolder}.
     */
    public FragmentCallbacks(ColorAdapter.ColorViewHolder holder) {
        owner = holder;
    }

    @Override
    public void onColorSelected(DialogInterface dialog, int color, Integer[] selectedColors) {
        // Valid only when owner is a ColorViewHolder. The listener is told the picked color before
        // the old selection stroke is cleared.
        ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) this.owner;
        ColorAdapter adapter = holder.outerAdapter();
        if (adapter.listener != null) {
            adapter.listener.onColorPicked(color);
        }
        ColorAdapter colorAdapter = holder.outerAdapter();
        RecyclerView recyclerView = colorAdapter.recyclerView;
        // The old row's holder is null when that row is scrolled off. Binding then uses the
        // updated selectedPosition.
        ColorAdapter.ColorViewHolder previousHolder = (ColorAdapter.ColorViewHolder) recyclerView.findViewHolderForAdapterPosition(colorAdapter.selectedPosition);
        if (previousHolder != null) {
            previousHolder.selectedStroke.setVisibility(View.GONE);
        }
        // The selection moves to the picker slot, so a later swatch click reports 0 as the old
        // position.
        holder.outerAdapter().selectedPosition = ColorAdapter.ColorViewHolder.PICKER_POSITION;
    }

    @Override
    public void onAction() {
        // Valid only when owner is an OnCalloutResetListener. It rewrites the callout text with
        // its fragment's default text.
        CalloutFragment fragment = ((OnCalloutResetListener) this.owner).fragment;
        fragment.applyTextToView(fragment.defaultText);
    }

    @Override
    public void onColorSelected(int index, String colorTag) {
        CalloutDetailsFragment detailFragment = (CalloutDetailsFragment) this.owner;
        // Without a current sticker nothing changes, including the adapter selection.
        if (detailFragment.currentSticker == null) {
            return;
        }
        int activeTab = detailFragment.activeTab;
        // Tab 4 sets the sticker fill. Tab 3 sets the text color and redraws both the text view
        // and the sticker. Any other tab returns before the selection moves.
        if (activeTab == 4) {
            // "none" maps to opaque white. Any other tag goes through
            // Color.parseColor, which throws on strings it cannot parse.
            if (colorTag.equals("none")) {
                detailFragment.currentSticker.setColorFill(Color.WHITE);
            } else {
                detailFragment.currentSticker.setColorFill(Color.parseColor(colorTag));
            }
        } else if (activeTab == 3) {
            if (colorTag.equals("none")) {
                detailFragment.currentSticker.getAutoResizeTextView().setTextColor(Color.WHITE);
            } else {
                detailFragment.currentSticker.getAutoResizeTextView().setTextColor(Color.parseColor(colorTag));
            }
            detailFragment.currentSticker.getAutoResizeTextView().invalidate();
            detailFragment.currentSticker.invalidate();
        } else {
            return;
        }
        ColorPickerAdapter adapter = detailFragment.colorAdapter;
        // The old index is saved before selectedIndex is replaced, and both rows are refreshed.
        // Moving from 2 to 5 redraws rows 5 and 2, and picking the same index again redraws that
        // row twice.
        adapter.previousIndex = adapter.selectedIndex;
        adapter.selectedIndex = index;
        adapter.notifyItemChanged(adapter.selectedIndex);
        adapter.notifyItemChanged(adapter.previousIndex);
    }

    @Override
    public void onClose() {
        CameraBaseActivity activity = (CameraBaseActivity) this.owner;

        // From Android Q, the read-access permission set and request code 11 are used. Earlier
        // versions use the storage set and request code 10. In both branches, the camera starts at
        // once when the permissions are already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] permissions = PermissionHolder.readAccessPermission;
            if (PermissionUtils.hasPermissions(activity, permissions)) {
                activity.launchCamera(509, activity);
            } else {
                // The pending action is stored in PermissionHolder before the permission request
                // is sent.
                PermissionHolder.pendingPhotoGrant =
                        new PermissionHolder.CameraGrantAction(activity, 509, activity);
                ActivityCompat.requestPermissions(activity, permissions, 11);
            }
        } else {
            String[] permissions = PermissionHolder.storageAccessPermissions;
            if (PermissionUtils.hasPermissions(activity, permissions)) {
                activity.launchCamera(509, activity);
            } else {
                PermissionHolder.pendingFileGrant =
                        new PermissionHolder.CameraRetryAction(activity, 509, activity);
                ActivityCompat.requestPermissions(activity, permissions, 10);
            }
        }
    }
}

/*
 * One listener type with two callbacks, each tied to one constructor. onColorSelected casts the
 * owner to a TextFragment, and onClose casts it to a CameraBaseActivity, so each callback only
 * works on an instance built with the matching constructor. The colour path uses the request code
 * to choose whether the picked colour becomes the outline, text or shadow colour. The close path
 * opens the image picker if the needed read permission is granted; otherwise it stores a pending
 * action and requests the permission.
 */
package sticker.edit;

import android.content.DialogInterface;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import app.ads.CloseCallback;
import app.sticker.ui.CameraBaseActivity;
import app.sticker.ui.PermissionHolder;

import com.live.face.sticker.check.pack.TextFragment;

import frame.art.master.live.face.sticker.sweet.camera.R;

import imaging.BitmapUtils;

import permissions.PermissionUtils;

import app.textsticker.TextStickerView;

public final class PermissionDialogListener implements colorpickerdialog.ColorPickCallback, CloseCallback {
    public final Object owner;
    public final int requestCode;
    
    @Override public void onColorSelected(DialogInterface dialog, int color, Integer[] values) {
        TextFragment textFragment = (TextFragment) owner;
        // The request code is compared with the fragment's fontMode, colorMode and strokeMode in
        // that order; a code that matches none of them changes nothing.
        int mode = requestCode;
        TextStickerView textStickerView = textFragment.selectedText;
        if (textStickerView != null) {
            if (mode == textFragment.fontMode) {
                textStickerView.getTextData().outlineColor = color;
                textFragment.selectedText.invalidate();
                // After a custom outline colour is set, -1 is passed to the stroke colour
                // adapter's selectPosition.
                textFragment.strokeColorAdapter.selectPosition(-1);
            } else if (mode == textFragment.colorMode) {
                textStickerView.getTextData().setTextColor(color);
                textFragment.selectedText.invalidate();
            } else if (mode == textFragment.strokeMode) {
                textStickerView.getTextData().shadowColor = color;
                textFragment.selectedText.invalidate();
            }
        }
    }
    
    @Override public void onClose() {
        CameraBaseActivity cameraBaseActivity = (CameraBaseActivity) owner;
        int requestID = requestCode;
        // From Android Q on, the check uses readPermission with request code 8; below Q, it uses
        // storagePermissions with request code 7.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] readPermission = PermissionHolder.readPermission;
            if (PermissionUtils.hasPermissions(cameraBaseActivity, readPermission)) {
                cameraBaseActivity.getString(R.string.file_provider_name);
                BitmapUtils.openImagePicker(cameraBaseActivity, requestID);
            } else {
                // The action is built from the activity and the requestID and stored in a static
                // PermissionHolder field before the permission request is made.
                PermissionHolder.pendingCameraGrant = new PermissionHolder.
                        FileProviderGrantAction(cameraBaseActivity, requestID,
                        cameraBaseActivity);
                ActivityCompat.requestPermissions(cameraBaseActivity, readPermission, 8);
            }
        } else {
            String[] storagePermissions = PermissionHolder.storagePermissions;
            if (PermissionUtils.hasPermissions(cameraBaseActivity, storagePermissions)) {
                cameraBaseActivity.getString(R.string.file_provider_name);
                BitmapUtils.openImagePicker(cameraBaseActivity, requestID);
            } else {
                PermissionHolder.pendingStorageGrant = new PermissionHolder.
                        FileProviderRetryAction(cameraBaseActivity, requestID,
                        cameraBaseActivity);
                ActivityCompat.requestPermissions(cameraBaseActivity, storagePermissions, 7);
            }
        }
    }
    
    public PermissionDialogListener(TextFragment textFragment, int requestCode) {
        this.owner = textFragment;
        this.requestCode = requestCode;
    }
    
    public PermissionDialogListener(CameraBaseActivity cameraBaseActivity, int requestCode) {
        this.owner = cameraBaseActivity;
        this.requestCode = requestCode;
    }
}

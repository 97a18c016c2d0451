/*
 * Holds callbacks that wait for a runtime permission result, and the permission arrays to request.
 * Each static pending slot stores at most one callback, which
 * CameraBaseActivity.onRequestPermissionsResult runs when every permission was granted and then
 * clears. The four callback classes resume the interrupted action: two launch the camera and two
 * open the image picker. They reach CameraBaseActivity through a WeakReference and do nothing once
 * it has been collected.
 */
package app.sticker.ui;

import android.Manifest;
import android.app.Activity;

import frame.art.master.live.face.sticker.sweet.camera.R;
import imaging.BitmapUtils;
import permissions.PermissionCallback;

import java.lang.ref.WeakReference;

public final class PermissionHolder {

    /**
     * Run for request code 7 and cleared after the result; assigning a new callback before then
     * replaces the earlier one.
     */
    public static PermissionCallback pendingStorageGrant;
    /**
     * Run and cleared for request code 8.
     */
    public static PermissionCallback pendingCameraGrant;
    /**
     * Run and cleared for request code 10.
     */
    public static PermissionCallback pendingFileGrant;
    /**
     * Run and cleared for request code 11.
     */
    public static PermissionCallback pendingPhotoGrant;

    /**
     * Read and write external storage, requested together.
     */
    public static final String[] storagePermissions = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Read access alone.
     */
    public static final String[] readPermission = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE };

    public static final String[] storageAccessPermissions = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] readAccessPermission = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE };

    public static final class CameraGrantAction implements PermissionCallback {
        public final WeakReference<CameraBaseActivity> activityRef;
        public final int requestCode;
        public final Activity activity;

        public CameraGrantAction(CameraBaseActivity activity, int requestCode, Activity host) {
            this.activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
            this.activity = host;
        }

        @Override
        public void onPermissionGranted() {
            // The weak reference is cleared once the activity is garbage-collected, and then the
            // grant is ignored.
            CameraBaseActivity host = activityRef.get();
            if (host == null) {
                return;
            }
            // The stored host activity, not the weakly held one, is passed to launchCamera as the
            // activity that starts the capture and receives its result.
            host.launchCamera(requestCode, activity);
        }
    }

    public static final class CameraRetryAction implements PermissionCallback {
        public final WeakReference<CameraBaseActivity> activityRef;
        public final int requestCode;
        public final Activity activity;

        public CameraRetryAction(CameraBaseActivity activity, int requestCode, Activity host) {
            this.activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
            this.activity = host;
        }

        @Override
        public void onPermissionGranted() {
            CameraBaseActivity host = activityRef.get();
            if (host == null) {
                return;
            }
            // Behaves the same as CameraGrantAction: the host receives the capture result under
            // requestCode.
            host.launchCamera(requestCode, activity);
        }
    }

    public static final class FileProviderRetryAction implements PermissionCallback {
        public final WeakReference<CameraBaseActivity> activityRef;
        public final int requestCode;
        public final Activity activity;

        public FileProviderRetryAction(CameraBaseActivity activity, int requestCode, Activity host) {
            this.activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
            this.activity = host;
        }

        @Override
        public void onPermissionGranted() {
            CameraBaseActivity host = activityRef.get();
            if (host == null) {
                return;
            }
            host.getString(R.string.file_provider_name);
            // Hands the stored host activity and requestCode to BitmapUtils.openImagePicker.
            BitmapUtils.openImagePicker(activity, requestCode);
        }
    }

    public static final class FileProviderGrantAction implements PermissionCallback {
        public final WeakReference<CameraBaseActivity> activityRef;
        public final int requestCode;
        public final Activity activity;

        public FileProviderGrantAction(CameraBaseActivity activity, int requestCode, Activity host) {
            this.activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
            this.activity = host;
        }

        @Override
        public void onPermissionGranted() {
            CameraBaseActivity host = activityRef.get();
            if (host == null) {
                return;
            }
            host.getString(R.string.file_provider_name);
            // Behaves exactly like FileProviderRetryAction.
            BitmapUtils.openImagePicker(activity, requestCode);
        }
    }
}

package permissions;

/**
 * Work that waits for a permission request; run once when every permission is granted.
 */
public interface PermissionCallback {
    void onPermissionGranted();
}

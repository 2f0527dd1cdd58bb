package callback;

/**
 * Told by BaseActivity.checkCameraPermission whether the storage permission is held, was just
 * granted, or was refused.
 */
public interface AccountCallback {
    /**
     * The permission was held before any request was made.
     */
    void onPermissionReady();

    void onPermissionGranted();

    void onPermissionNotGranted();
}

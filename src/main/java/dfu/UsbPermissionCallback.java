package dfu;

/**
 * Result of a USB permission request.
 */
public interface UsbPermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}

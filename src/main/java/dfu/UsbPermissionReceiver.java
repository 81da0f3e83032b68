/*
 * Receives the USB permission broadcast and reports the result to a UsbPermissionCallback. It
 * calls onPermissionGranted() only when permission is granted and a device is attached to the
 * intent. It calls onPermissionDenied() when the grant flag is false or missing, and ignores
 * broadcasts with any other action.
 */
package dfu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import lib.sdk.core.util.logger.Logger;

public class UsbPermissionReceiver extends BroadcastReceiver {
    public final UsbPermissionCallback listener;

    public UsbPermissionReceiver(UsbPermissionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.android.example.USB_PERMISSION".equals(action)) {
            synchronized (this) {
                // A granted intent whose device extra is missing, or throws when read, calls
                // neither callback.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    UsbDevice device = null;
                    try {
                        device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    } catch (Exception e) {
                        Logger.w(e.toString());
                    }

                    if (device != null) {
                        Logger.i("permission granted for device " + device);
                        listener.onPermissionGranted();
                    }
                } else {
                    Logger.e("usb permission denied");
                    listener.onPermissionDenied();
                }
            }
        }
    }
}

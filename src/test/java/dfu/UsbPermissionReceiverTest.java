/*
 * Checks that UsbPermissionReceiver calls onPermissionGranted for a USB_PERMISSION intent with
 * EXTRA_PERMISSION_GRANTED true, onPermissionDenied for one without that extra, and nothing for
 * any other action.
 */
package dfu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UsbPermissionReceiverTest {

    @Test
    public void reportsAGrantAndADenial() {
        final List<String> results = new ArrayList<>();
        UsbPermissionReceiver receiver = new UsbPermissionReceiver(new UsbPermissionCallback() {
            @Override
            public void onPermissionGranted() {
                results.add("granted");
            }

            @Override
            public void onPermissionDenied() {
                results.add("denied");
            }
        });

        // UsbDevice is built through Robolectric without running its constructor; the empty
        // configurations array keeps that field non-null for any code that reads it.
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(device, "mConfigurations", new UsbConfiguration[0]);
        Intent grant = new Intent("com.android.example.USB_PERMISSION")
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true)
                .putExtra(UsbManager.EXTRA_DEVICE, device);
        receiver.onReceive(RuntimeEnvironment.getApplication(), grant);
        // This intent has no granted extra, so it counts as a denial.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("com.android.example.USB_PERMISSION"));
        // A different action is ignored, leaving exactly two results.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other.ACTION"));

        assertEquals("[granted, denied]", results.toString());
    }
}

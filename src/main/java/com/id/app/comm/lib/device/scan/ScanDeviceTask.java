/*
 * start posts to the main looper, so the setup, the scan callbacks and the finish timer all run on
 * one thread and share mDevices, mScanner and mListener without locks. startScan first stops any
 * earlier scan. It then checks the adapter, the scan permission, the Bluetooth state and, on API
 * 23 to 30, the location permission and provider, reporting the first problem and returning. When
 * all checks pass, it starts the scan and posts mFinishRunnable after SCAN_TIME. Results are
 * merged by address, and stop cancels both the timer and the scan.
 */
package com.id.app.comm.lib.device.scan;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.bluetooth.device.BLEDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans for bands with Android's BLE scanner. Checks Bluetooth, permissions and location first,
 * then reports each new device and, after SCAN_TIME ms, the whole list. Callbacks run on the main thread.
 */
public class ScanDeviceTask {

    /**
     * 10 * 1000 = 10000 ms, the delay before mFinishRunnable ends the scan.
     */
    public static final long SCAN_TIME = 10 * 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BLEDevice> mDevices = new ArrayList<>();
    private BluetoothLeScanner mScanner;
    private IScanDeviceListener mListener;

    /**
     * Each result and failure is posted to mHandler, so it runs on the same main-thread queue as
     * startScan and the timer.
     */
    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFound(result);
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // stop clears mScanner and cancels the timer, so results still queued are
                    // dropped and no onFinished follows onFailed.
                    stop();
                    if (mListener != null) {
                        mListener.onFailed();
                    }
                }
            });
        }
    };

    private final Runnable mFinishRunnable = new Runnable() {
        @Override
        public void run() {
            stop();
            if (mListener != null) {
                // The listener gets a copy, so a later start clearing mDevices does not change the
                // list it received.
                mListener.onFinished(new ArrayList<>(mDevices));
            }
        }
    };

    public void start(final IScanDeviceListener listener) {
        // Posted even when called from the main thread, so the scan starts on a later loop turn
        // and never inside the caller.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                startScan(listener);
            }
        });
    }

    private void startScan(IScanDeviceListener listener) {
        // Ends any running scan and cancels its pending finish before the listener and the device
        // list are reset.
        stop();
        mListener = listener;
        mDevices.clear();
        Context context = IdoApp.getAppContext();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            listener.onFailed();
            return;
        }
        // From API 31 the runtime scan permission is checked before the Bluetooth state; lower
        // levels skip this check.
        if (Build.VERSION.SDK_INT >= 31 && !granted(context, Manifest.permission.BLUETOOTH_SCAN)) {
            listener.onNeedBluetoothPermission();
            return;
        }
        if (!adapter.isEnabled()) {
            listener.onNeedOpenBluetooth();
            return;
        }
        // Only API 23 to 30 check for a location permission (fine or coarse) and an enabled GPS or
        // network provider.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 31) {
            if (!granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    && !granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                listener.onNeedOpenLocation();
                return;
            }
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // A null LocationManager lets the scan go ahead.
            if (lm != null && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                listener.onNeedOpenGPS();
                return;
            }
        }
        mScanner = adapter.getBluetoothLeScanner();
        // getBluetoothLeScanner returns null when Bluetooth is off, for example if it was turned
        // off just after the isEnabled check.
        if (mScanner == null) {
            listener.onFailed();
            return;
        }
        listener.onStart();
        mScanner.startScan(mScanCallback);
        // The timer is posted after the scan starts, so onFinished comes SCAN_TIME ms after
        // onStart unless stop cancels it first.
        mHandler.postDelayed(mFinishRunnable, SCAN_TIME);
    }

    private void onFound(ScanResult result) {
        // A result queued before stop but run after it sees a null mScanner and is ignored.
        if (mScanner == null || result.getDevice() == null) {
            return;
        }
        String address = result.getDevice().getAddress();
        // Linear search by address. A repeat only refreshes mRssi and is not reported to the
        // listener again.
        for (BLEDevice device : mDevices) {
            if (device.mDeviceAddress.equals(address)) {
                device.mRssi = result.getRssi();
                return;
            }
        }
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = address;
        // The advertised name is preferred over the device's cached name, which may be null.
        device.mDeviceName = result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null
                ? result.getScanRecord().getDeviceName() : result.getDevice().getName();
        device.mRssi = result.getRssi();
        // The band advertises its device id in the first two bytes of its manufacturer data, low byte first.
        SparseArray<byte[]> data = result.getScanRecord() != null ? result.getScanRecord().getManufacturerSpecificData() : null;
        // Only the first manufacturer entry is read, and it needs at least two bytes; otherwise
        // mDeviceId keeps its default. Example: bytes 0x34, 0x12 give 0x34 | 0x1200 = 0x1234 =
        // 4660. The & 0xff stops bytes above 0x7F from sign-extending.
        if (data != null && data.size() > 0 && data.valueAt(0).length >= 2) {
            device.mDeviceId = (data.valueAt(0)[0] & 0xff) | (data.valueAt(0)[1] & 0xff) << 8;
        }
        mDevices.add(device);
        mListener.onFindOne(device);
    }

    private void stop() {
        // Cancelling the timer here keeps a stale mFinishRunnable from ending a later scan early.
        mHandler.removeCallbacks(mFinishRunnable);
        if (mScanner != null) {
            try {
                mScanner.stopScan(mScanCallback);
            } catch (IllegalStateException e) {
                // Bluetooth was turned off meanwhile
            }
            // Cleared even when stopScan throws, so onFound ignores any later results.
            mScanner = null;
        }
    }

    private static boolean granted(Context context, String permission) {
        // checkSelfPermission needs API 23, and both callers reach it only on API 23 or higher.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}

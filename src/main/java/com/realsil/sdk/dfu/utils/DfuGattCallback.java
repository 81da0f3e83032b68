/*
 * Receives Android GATT events for a DfuBondHandler and drives its connection and
 * device-information reading sequence through the handler's shared state. A successful connect
 * schedules service discovery 1600 ms later on the handler's Handler. Service discovery looks up
 * the DFU, control, battery and device-information services, resets the read queue and error info,
 * initializes those services and starts reading. Each successful characteristic read stores parsed
 * data in the handler's OTA device info and calls readNextCharacteristic, so reads run as a chain;
 * one control-service notification also advances it. Descriptor writes wake any thread waiting on
 * the handler's callback lock, and failures either report an error while connecting or mark the
 * handler disconnected.
 */
package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.realsil.sdk.core.bluetooth.BluetoothUuidUtils;
import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.model.DfuErrorInfo;
import com.realsil.sdk.dfu.profile.gatt.GattUuids;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.UUID;

import sdk.core.common.support.logger.SdkLogger;
import sdk.core.common.support.utility.DataConverter;

public class DfuGattCallback extends BluetoothGattCallback {

    /**
     * Handler whose connection state, OTA device info, lock and queue every callback reads and
     * updates.
     */
    public final DfuBondHandler controller;

    public DfuGattCallback(DfuBondHandler controller) {
        this.controller = controller;
    }

    /**
     * Reports error code 0 only while the handler is still connecting; otherwise it just records
     * the disconnected state. Used for failed status, a null gatt on connect and a normal
     * disconnect.
     */
    public final void handleDisconnect() {
        if (controller.isConnecting()) {
            controller.notifyError(DfuException.create(0));
        } else {
            controller.setConnectionState(DfuBondHandler.STATE_DISCONNECTED);
        }
    }

    /**
     * Callback reporting the result of a characteristic read operation.
     *
     * @param gatt           GATT client invoked {@link BluetoothGatt#readCharacteristic}
     * @param characteristic Characteristic that was read from the associated
     *                       remote device.
     * @param status         {@link BluetoothGatt#GATT_SUCCESS} if the read operation
     *                       was completed successfully.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // characteristic read
        UUID uuid = characteristic.getUuid();
        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] value = characteristic.getValue();
            int size = 0;

            if (value != null) {
                size = value.length;
            }

            // The raw value, even when null, goes to the device-info parser unchanged.
            if (GattUuids.DfuService.DEVICE_INFO.equals(uuid)) {
                controller.getOtaDeviceInfo().parseDeviceInfo(value);
            } else if (GattUuids.DfuService.DEVICE_MAC.equals(uuid)) {
                if (size > 0) {
                    ByteBuffer bb = ByteBuffer.wrap(value);
                    bb.order(ByteOrder.LITTLE_ENDIAN);
                    // Only the first 6 bytes are kept as the address; values shorter than 6 bytes
                    // are ignored.
                    if (size >= 6) {
                        byte[] deviceAddress = new byte[6];
                        bb.get(deviceAddress, 0, 6);
                        controller.getOtaDeviceInfo().setDeviceMac(deviceAddress);
                    }
                }
            } else if (GattUuids.DfuService.APPEARANCE.equals(uuid)) {
                if (size > 0) {
                    ByteBuffer bb = ByteBuffer.wrap(value);
                    bb.order(ByteOrder.LITTLE_ENDIAN);
                    // Little-endian: a 2-byte value is read as an unsigned short, so bytes 34 12
                    // give 0x1234 = 4660. A value of 4 or more bytes is read as an int and masked
                    // to its low 16 bits. Lengths 1 and 3 leave appearance unset.
                    if (size == 2) {
                        controller.getOtaDeviceInfo().setAppearance(((int) bb.getShort(0)) & 0xFFFF);
                    } else if (size >= 4) {
                        int appearance = bb.getInt(0);
                        controller.getOtaDeviceInfo().setAppearance(appearance & 0xFFFF);
                    }
                }

            } else if (GattUuids.DfuService.APP_VERSION.equals(uuid)) {
                if (size > 0) {
                    ByteBuffer bb = ByteBuffer.wrap(value);
                    bb.order(ByteOrder.LITTLE_ENDIAN);
                    // Unlike appearance, a value of 4 or more bytes keeps the whole int, so bytes
                    // 01 00 02 00 give 0x00020001. A 2-byte value is read as unsigned.
                    if (size == 2) {
                        controller.getOtaDeviceInfo().setAppVersion(((int) bb.getShort(0)) & 0xFFFF);
                    } else if (size >= 4) {
                        controller.getOtaDeviceInfo().setAppVersion(bb.getInt(0));
                    }
                }
            } else if (GattUuids.DfuService.PATCH_VERSION.equals(uuid)) {
                ByteBuffer bb = ByteBuffer.wrap(value);
                bb.order(ByteOrder.LITTLE_ENDIAN);
                // Only 1-byte and 2-byte values are stored, both as unsigned; any other length
                // leaves the patch version unset.
                if (size == 1) {
                    controller.getOtaDeviceInfo().setPatchVersion(((int) bb.get(0)) & 0xFF);
                } else if (size == 2) {
                    controller.getOtaDeviceInfo().setPatchVersion(((int) bb.getShort(0)) & 0xFFFF);
                }
            } else if (GattUuids.BatteryService.BATTERY_LEVEL.equals(uuid)) { //Parsing battery information
                int battery = value[0] & 0xff;
                SdkLogger.debug("current battery: " + battery);
                controller.getOtaDeviceInfo().setBatteryLevel(battery);
                // Battery and PNP branches advance the chain themselves and return, so the shared
                // readNextCharacteristic below is not called a second time.
                DfuBondHandler.readNextCharacteristic(controller);
                return;
            } else if (GattUuids.DeviceInfoService.PNP_ID.equals(uuid)) {//Parsing PNP information
                SdkLogger.debug("PNP_ID: " + DataConverter.toHexString(value));
                controller.getOtaDeviceInfo().setPnpId(value);
                DfuBondHandler.readNextCharacteristic(controller);
                return;
            } else {
                // Other characteristics are matched by their 16-bit UUID. The upper range stores
                // the value as user data, and the lower range stores it as extra data keyed by
                // that UUID.
                int key = BluetoothUuidUtils.getUuid16(uuid);

                // 16-bit UUID ranges 0xFFE0-0xFFEF and 0xFFC0-0xFFCF
                if (key >= 65504 &&
                        key <= 65519) {
                    controller.getOtaDeviceInfo().setUserData(value);
                } else if (key >= 65472 &&
                        key <= 65487) {
                    controller.getOtaDeviceInfo().setExtraData(key, value);
                }
            }

            // Advancing here after every stored value keeps the read chain going until the queue
            // is exhausted.
            DfuBondHandler.readNextCharacteristic(controller);
        } else {
            // A failed read does not advance the chain. Only a failure on the DEVICE_INFO
            // characteristic while connecting is reported, as error code 5.
            if (GattUuids.DfuService.DEVICE_INFO.equals(uuid)) {
                if (controller.isConnecting()) {
                    controller.notifyError(DfuException.create(5));
                }
            } else {
                SdkLogger.verbose("ignore exctption when read other info");
            }
        }
    }

    /**
     * Callback indicating when GATT client has connected/disconnected to/from a remote GATT server.
     *
     * @param gatt     GATT client
     * @param status   Status of the connect or disconnect operation.
     * @param newState Returns the new connection state
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Any non-success status is treated as a disconnect, whatever newState says.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    // The remote device is refreshed from the Bluetooth manager using the stored
                    // address before discovery is scheduled.
                    DfuBondHandler.setRemoteDevice(controller,
                            DfuBondHandler.getBluetoothManager(controller).getRemoteDevice(controller.deviceAddress));

                    if (gatt != null) {
                        final int bondState = gatt.getDevice().getBondState();

                        // service discovery is only scheduled once per connection
                        if (controller.connectionState != DfuBondHandler.STATE_DISCOVER_SCHEDULED) {
                            controller.setConnectionState(DfuBondHandler.STATE_DISCOVER_SCHEDULED);
                            if (DfuBondHandler.getHandler(controller) != null) {
                                SdkLogger.verbose("delay to discover service for : " + 1600);
                                // The boolean returned by postDelayed is logged, and the discovery
                                // runnable runs after 1600 ms.
                                SdkLogger.verbose("postDelayed:" + DfuBondHandler.getHandler(controller).postDelayed(
                                        DfuBondHandler.getDiscoverServiceRunnable(controller), 1600));
                            } else {
                                SdkLogger.warning("mHandler == null");
                            }
                        }
                    } else {
                        handleDisconnect();
                    }
                    break;

                case BluetoothProfile.STATE_DISCONNECTED:
                    // The connection is closed before the state is updated or the error is
                    // reported. Other newState values fall through without action.
                    controller.closeConnection();
                    handleDisconnect();
                    break;
            }
        } else {
            handleDisconnect();
        }
    }

    /**
     * Callback indicating the result of a descriptor write operation.
     *
     * @param gatt       GATT client invoked {@link BluetoothGatt#writeDescriptor}
     * @param descriptor Descriptor that was writte to the associated
     *                   remote device.
     * @param status     The result of the write operation
     *                   {@link BluetoothGatt#GATT_SUCCESS} if the operation succeeds.
     */

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        //when we write to a descriptor, the callback of that with the result is this method
        super.onDescriptorWrite(gatt, descriptor, status);

        try {
            SdkLogger.debug("onDescriptorWrite: " + status);
            // The flag is set inside the lock before notifyAll, so a waiter that checks it after
            // waking sees the callback even if it arrived before the wait began. The write status
            // is only logged.
            synchronized (DfuBondHandler.getCallbackLock(controller)) {
                DfuBondHandler.setCallbackReceived(controller, true);
                DfuBondHandler.getCallbackLock(controller).notifyAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SdkLogger.error(e.toString());
        }
    }

    /**
     * Callback invoked when the list of remote services, characteristics and descriptors
     * for the remote device have been updated, ie new services have been discovered.
     *
     * @param gatt   GATT client invoked {@link BluetoothGatt#discoverServices}
     * @param status {@link BluetoothGatt#GATT_SUCCESS} if the remote device
     *               has been explored successfully.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Discovery results are ignored while the connection state is 513.
        if (controller.connectionState == 513) {
            SdkLogger.verbose("ignore, when it is ota processing");
            return;
        }

        if (status == BluetoothGatt.GATT_SUCCESS) {
            // After a reconnection the state is set to reading before onReconnected is called, so
            // the handler sees the new state.
            if (controller.connectionState == DfuBondHandler.STATE_RECONNECTING) {
                controller.setConnectionState(DfuBondHandler.STATE_READING);
                controller.onReconnected();
            } else {
                controller.setConnectionState(DfuBondHandler.STATE_READING);
            }

            BluetoothGattService dfuService = null, dfuControlPointService = null;
            BluetoothGattService batteryService = null;
            BluetoothGattService deviceInformationService = null;

            // A configured UUID set overrides the default DFU and control service UUIDs; battery
            // and device-info services always use the standard ones.
            if (controller.uuidConfig != null) {
                dfuService = gatt.getService(controller.uuidConfig.getDfuServiceUuid());
                dfuControlPointService = gatt.getService(controller.uuidConfig.getControlServiceUuid());
            } else {
                dfuService = gatt.getService(GattUuids.DfuService.DFU_SERVICE);
                dfuControlPointService = gatt.getService(GattUuids.ControlService.CONTROL_SERVICE);
            }
            batteryService = gatt.getService(GattUuids.BatteryService.BATTERY_SERVICE);
            deviceInformationService = gatt.getService(GattUuids.DeviceInfoService.DEVICE_INFO_SERVICE);


            // Each discovery starts from an empty read queue and a new error info.
            DfuBondHandler.setReadQueue(controller, new ArrayList<>());
            controller.errorInfo = new DfuErrorInfo(2);

            // Short-circuit: for the target name "BeeTgt02", initDfuService is never called.
            // Otherwise its boolean result decides whether the other services are initialized and
            // reading starts; if it is false, no read is issued.
            if ((controller.uuidConfig != null && "BeeTgt02".equals(controller.uuidConfig.getTargetName()))
                    || DfuBondHandler.initDfuService(controller, dfuService)) {
                DfuBondHandler.initControlService(controller, dfuControlPointService);
                DfuBondHandler.initBatteryService(controller, batteryService);
                DfuBondHandler.initDeviceInfoService(controller, deviceInformationService);

                DfuBondHandler.readNextCharacteristic(controller);
            }
        } else {
            SdkLogger.warning("service discovery failed !!!");
            // A discovery failure is reported as error code 1 only while connecting.
            if (controller.isConnecting()) {
                controller.notifyError(DfuException.create(1));
            }
        }
    }

    /**
     * Callback triggered as a result of a remote characteristic notification.
     *
     * @param gatt           GATT client the characteristic is associated with
     * @param characteristic Characteristic that has been updated as a result
     *                       of a remote notification event.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        byte[] data = characteristic.getValue();

        // Only notifications from the control service's NOTIFY characteristic are handled; at
        // least 3 bytes are needed for the header.
        if (GattUuids.ControlService.NOTIFY.equals(characteristic.getUuid())) {
            // response type, request opcode and status byte are read below
            if (data != null && data.length >= 3) {
                int responseType = data[0] & 0xFF;
                int requestCode = data[1] & 0xFF;
                // The status byte stays signed and only the value 1 counts as success.
                int status = data[2];

                SdkLogger.debug(String.format("responseType = %02X , requestOpCode = %02X",
                        responseType, requestCode));

                // Only response type 16 for request code 13 is handled. The payload after the
                // 3-byte header goes to setTempDeviceInfo, and the chain advances even when the
                // status is not 1.
                if (responseType == 16 &&
                        requestCode == 13) {
                    if (status == 1) {
                        controller.getOtaDeviceInfo().setTempDeviceInfo(data, 3);
                    } else {
                        SdkLogger.error("Get temp dev info failed");
                    }

                    DfuBondHandler.readNextCharacteristic(controller);
                }
            } else {
                SdkLogger.warning("notification data invalid");
            }
        }
    }
}

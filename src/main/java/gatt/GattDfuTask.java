package gatt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import base.BaseDfuThread;
import checksum.Crc16;
import com.realsil.sdk.core.bluetooth.g_2;
import com.realsil.sdk.core.bluetooth.scanner.k;
import com.realsil.sdk.dfu.c.e_2;
import com.realsil.sdk.dfu.c.l;
import sdk.support.core.base.logger.Logger;
import sdk.support.core.base.utils.HexUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * DFU thread that performs the firmware upload process over GATT.
 */
public class GattDfuTask extends BaseDfuThread implements com.realsil.sdk.dfu.a.a.a_2
{
    /**
     * initialize sets this from g_2.e(); when it is non-null, connect and closeGatt go through it,
     * and when it is null they fall back to BluetoothDevice.connectGatt and BluetoothGatt.close.
     */
    public g_2 connectionManager;
    /**
     * Handle of the current link. connect replaces it on every attempt and sets it to null when no
     * BluetoothDevice could be obtained; sendCommandOnGatt and all reads use it.
     */
    public BluetoothGatt gatt;
    /**
     * Set by loadDisService during service discovery; when it is missing the discovery result is
     * 263, and connect reports that code.
     */
    public BluetoothGattCharacteristic pnpIdCharacteristic;
    /**
     * This field and the characteristics below are looked up by discoverOtaService after each
     * discovery. Any of them may be null, and each reader checks for null before using it.
     */
    public BluetoothGattService otaService;
    public BluetoothGattCharacteristic enterOtaModeCharacteristic;
    public BluetoothGattCharacteristic macAddrCharacteristic;
    public BluetoothGattCharacteristic appVersionCharacteristic;
    public BluetoothGattCharacteristic patchVersionCharacteristic;
    public BluetoothGattCharacteristic patchExtensionVersionCharacteristic;
    public BluetoothGattCharacteristic deviceInfoCharacteristic;
    /**
     * Image version characteristics found in order from the 0xffe0 range. discoverOtaService stops
     * filling the list at the first gap, and readImageVersions concatenates their values in this
     * order.
     */
    public List<BluetoothGattCharacteristic> imageVersionCharacteristics;
    /**
     * Filled by loadDfuService; checkDfuService later turns missing entries into error codes
     * before any control point command is sent.
     */
    public BluetoothGattService dfuService;
    public BluetoothGattCharacteristic controlPointCharacteristic;
    public BluetoothGattCharacteristic dataCharacteristic;

    /**
     * Defaults from constants. initialize overwrites them from the DFU config in this order, so if
     * one config string fails to parse, the UUIDs before it are replaced and the rest keep these
     * defaults.
     */
    public UUID otaServiceUuid = com.realsil.sdk.dfu.a.a.a_2.d_2.b;
    public UUID dfuServiceUuid = com.realsil.sdk.dfu.a.a.a_2.b_2.a;
    public UUID dfuDataUuid = com.realsil.sdk.dfu.a.a.a_2.b_2.b;
    public UUID dfuControlPointUuid = com.realsil.sdk.dfu.a.a.a_2.b_2.c;

    /**
     * Only onCharacteristicChanged stores a value here, and only for control point notifications
     * of at least 2 bytes. sendCommand sets it to null before each write, so
     * readNotificationWithTimeout returns the reply to that write and not an older one.
     */
    public volatile byte[] notificationValue = null; // the last notification value
    /**
     * Set by onDescriptorWrite. setNotificationState clears it before writing the descriptor and
     * treats it as a failure (266) when it is still false after the wait.
     */
    public volatile boolean cccdWritten = false;
    /**
     * Handshake flag with readNotificationWithTimeout. It is set to false just before the wait and
     * back to true by onCharacteristicChanged, so a wake-up from any other notifyAll on
     * progressLock can be told apart from a real notification.
     */
    public volatile boolean notificationPending = false;
    /**
     * Cleared by requestMtu and set by onMtuChanged under progressLock; requestMtu counts the MTU
     * exchange as answered only when this is true.
     */
    public volatile boolean mtuChanged = false;

    /**
     * new Handler() binds to the Looper of the thread that constructs this task, so the task must
     * be built on a thread that has one. Service discovery then runs on that thread instead of on
     * the GATT callback thread.
     */
    public Handler handler = new Handler();

    /**
     * Despite its name, it only starts service discovery. onConnectionStateChange posts it after a
     * connection, and abort removes it so a discovery still queued is not started after abort.
     */
    public Runnable timeoutTask = new Runnable()
    {
        @Override
        public void run()
        {
            discoverServices();
        }
    };

    /**
     * Runs on the Bluetooth callback thread while the worker thread sits in a wait. Each callback
     * stores its result in shared fields and then calls notifyAll on the lock that the matching
     * request waits on.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback()
    {
        @Override
        public void onConnectionStateChange(final BluetoothGatt bluetoothGatt, final int status, final int newState)
        {
            Logger.verboseIf(debugMode, "onConnectionStateChange() - status: " + status + " , newState: " + newState);
            // Any non-success status goes to the error branch, whatever newState is.
            if (status == BluetoothGatt.GATT_SUCCESS)
            {
                if (newState == BluetoothProfile.STATE_CONNECTED)
                {
                    // service discovery is started from the handler thread
                    handler.post(timeoutTask);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED)
                {
                    // State 0 is one of the two states disconnectGatt treats as already
                    // disconnected. Waking all four locks lets a blocked connect, write, read or
                    // notification wait return at once and fail its own check, instead of sitting
                    // out its 15 s or 32 s timeout. For example, sendCommand with writeDone still
                    // false gives 261.
                    setConnectionState(0);
                    synchronized (connectLock)
                    {
                        connectLock.notifyAll();
                    }
                    synchronized (writeLock)
                    {
                        writeLock.notifyAll();
                    }
                    synchronized (readLock)
                    {
                        readLock.notifyAll();
                    }
                    synchronized (progressLock)
                    {
                        progressLock.notifyAll();
                    }
                }
            } else
            {
                // Example: status 133 is stored as 133 | 0x800 = 0x885 (2181), and
                // connectWithRetry masks 0x800 off again to recognise 133. Setting state 0 and
                // waking the locks lets connect and any pending read or write end early.
                Logger.warn("onConnectionStateChange: Error on connect with status: " + status);
                // 0x800 marks a connection error reported by the callback
                errorCode = status | 0x800;
                setConnectionState(0);
                synchronized (connectLock)
                {
                    connectLock.notifyAll();
                }
                synchronized (writeLock)
                {
                    writeLock.notifyAll();
                }
                synchronized (readLock)
                {
                    readLock.notifyAll();
                }
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt bluetoothGatt, int mtu, int status)
        {
            Logger.verboseIf(debugMode, "onMtuChanged(): mtu " + mtu + " status; " + status);
            // Example: a granted MTU of 256 gives packetSize 253, which sizes the packet buffers
            // of the upload loops. On a failed status packetSize keeps its old value, but
            // mtuChanged is still set, so requestMtu still reports the exchange as answered.
            if (status == BluetoothGatt.GATT_SUCCESS)
            {
                // ATT header takes 3 bytes
                packetSize = mtu - 3;
            }
            synchronized (progressLock)
            {
                mtuChanged = true;
                progressLock.notifyAll();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status)
        {
            // Only a missing Device Information service or PnP ID characteristic counts as a
            // discovery error here. The OTA and DFU lookups that follow store what they find and
            // leave the error checks to checkOtaService and checkDfuService. State 514 is set only
            // on this path; connect requires it, and the read, write and notification waits check
            // it before waiting.
            if (status == BluetoothGatt.GATT_SUCCESS)
            {
                int error = loadDisService(bluetoothGatt);
                if (error == 0)
                {
                    discoverOtaService(bluetoothGatt);
                    loadDfuService(bluetoothGatt);
                    setConnectionState(514);
                } else
                {
                    errorCode = error;
                }
            } else
            {
                Logger.warn(String.format(Locale.US, "GATT: error %d (0x%02X)", status, status));
                errorCode = status;
            }
            // connected is set even on failure, so connect stops waiting at once and picks up
            // errorCode. connect then tells success from failure by errorCode and connectionState,
            // not by this flag.
            synchronized (connectLock)
            {
                connected = true;
                connectLock.notifyAll();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status)
        {
            // After an abort the result is discarded: readValue becomes null, errorCode 0 and
            // readDone true.
            if (aborted)
            {
                errorCode = BluetoothGatt.GATT_SUCCESS;
                readDone = true;
                readValue = null;
                return;
            }

            Logger.verboseIf(debugMode,
                    "onCharacteristicRead() - uuid:" + characteristic.getUuid().toString()
                            + ", status:" + status);

            if (status == BluetoothGatt.GATT_SUCCESS)
            {
                // This array is what readCharacteristic returns. On failure errorCode carries the
                // GATT status, which readCharacteristic throws as the exception code.
                readValue = characteristic.getValue();
            } else
            {
                errorCode = status;
            }
            synchronized (readLock)
            {
                readDone = true;
                readLock.notifyAll();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status)
        {
            // After an abort the write counts as done with no error, and resendCommand is cleared
            // so the loop in sendCommand does not repeat.
            if (aborted)
            {
                errorCode = BluetoothGatt.GATT_SUCCESS;
                resendCommand = false;
                writeDone = true;
                return;
            }

            Logger.verboseIf(debugMode, "onCharacteristicWrite() - uuid:"
                    + characteristic.getUuid().toString() + ", status:" + status);
            if (status != BluetoothGatt.GATT_SUCCESS)
            {
                errorCode = status;
            }
            // Clearing resendCommand is what ends the loop in sendCommand after one write. A
            // non-success status left in errorCode makes sendCommand throw it as the exception
            // code.
            synchronized (writeLock)
            {
                resendCommand = false;
                writeDone = true;
                writeLock.notifyAll();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor, int status)
        {
            // errorCode takes the status unconditionally, so a failed descriptor write reaches
            // setNotificationState as its own GATT status and is thrown from there.
            errorCode = status;
            cccdWritten = true;
            Logger.verboseIf(debugMode, "onDescriptorWrite() , errorCode:" + errorCode);
            synchronized (progressLock)
            {
                progressLock.notifyAll();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic)
        {
            Logger.debugIf(debugMode, "onCharacteristicChanged()");
            // Only control point notifications are kept. Other notifications, and control point
            // values shorter than 2 bytes, are dropped, so a waiting readNotificationWithTimeout
            // times out with 767.
            if (controlPointCharacteristic != null
                    && characteristic.getUuid().equals(controlPointCharacteristic.getUuid()))
            {
                byte[] value = characteristic.getValue();

                if (debugMode)
                {
                    Logger.verboseIf(debugMode, "[RX]" + controlPointCharacteristic.getUuid()
                            + ","
                            + (value != null ? HexUtils.toHexString(value) : "null"));
                }
                if (value != null && value.length >= 2)
                {
                    // The value is stored before the flag is raised; the readers take the status
                    // byte at index 2 and the payload from index 3.
                    notificationValue = value;
                    synchronized (progressLock)
                    {
                        notificationPending = true;
                        progressLock.notifyAll();
                    }
                }
            }
        }
    };

    /**
     * The base constructor takes config before callback, the reverse of this constructor's
     * parameter order.
     */
    public GattDfuTask(Context context, com.realsil.sdk.dfu.a.b_2 callback, e_2 config)
    {
        super(context, config, callback);
    }

    /**
     * Runs on the handler thread after a successful connection. When there is no gatt or the stack
     * refuses to start discovery, errorCode becomes 258 and connectLock is woken with connected
     * true, so connect fails at once instead of waiting 32 s. Otherwise connect is woken later by
     * onServicesDiscovered. When the task is aborted, nothing is started and nothing is notified.
     */
    public final boolean discoverServices()
    {
        boolean ret = false;
        if (gatt == null)
        {
            Logger.warn("mBluetoothGatt == null");
            errorCode = 258;

            try
            {
                synchronized (connectLock)
                {
                    connected = true;
                    connectLock.notifyAll();
                }
            } catch (Exception e)
            {
                Logger.error(e.toString());
            }

        } else if (aborted)
        {
            Logger.warn("task already aborted, ignore");
        } else
        {
            Logger.debugIf(debugMode, "Attempting to start service discovery...");
            ret = gatt.discoverServices();
            Logger.debugIf(debugMode, "discoverServices " + (ret ? "succeed" : "failed"));
            if (!ret)
            {
                errorCode = 258;
                // notify to proceed further
                try
                {
                    synchronized (connectLock)
                    {
                        connected = true;
                        connectLock.notifyAll();
                    }
                } catch (Exception e)
                {
                    Logger.error(e.toString());
                }
            }
        }
        return ret;
    }

    /**
     * Sends the single-byte active image command, opcode 4; sendActiveImageCommand also tears the
     * link down afterwards.
     */
    public final void activeImageAndReset() throws com.realsil.sdk.dfu.b_2
    {
        sendActiveImageCommand(new byte[]{4});
    }

    /**
     * Reads only the fields that loadDfuService filled during the last discovery, so the result is
     * meaningful only after connect. Returns 262 when the service is missing, 263 when either
     * characteristic is missing, and 0 when both are present.
     */
    public final int checkDfuService()
    {
        int result = 263;
        if (dfuService == null)
        {
            Logger.warn("DFU_SERVICE not found:" + dfuServiceUuid.toString());
            result = 262;
        } else if (controlPointCharacteristic == null)
        {
            Logger.warn("not found DFU_CONTROL_POINT_UUID : " + dfuControlPointUuid.toString());
        } else
        {
            Logger.debugIf(debugMode, "find DFU_CONTROL_POINT_UUID: " + dfuControlPointUuid.toString());
            if (dataCharacteristic == null)
            {
                Logger.warn("not found DFU_DATA_UUID :" + dfuDataUuid.toString());
            } else
            {
                Logger.debugIf(debugMode, "find DFU_DATA_UUID: " + dfuDataUuid.toString());
                result = 0;
            }
        }
        return result;
    }

    /**
     * Only the OTA service and its enter-OTA-mode characteristic are required; the version, MAC
     * and device info characteristics are optional. Returns 262 when the service is missing, 263
     * when the characteristic is missing, and 0 otherwise.
     */
    public final int checkOtaService()
    {
        int result;
        if (otaService == null)
        {
            Logger.warn("OTA SERVICE not found:" + otaServiceUuid.toString());
            result = 262;
        } else if (enterOtaModeCharacteristic == null)
        {
            Logger.warn("not found OTA_CONTROL_ENTER_OTA_MODE_CHARACTERISTIC : "
                    + com.realsil.sdk.dfu.a.a.a_2.d_2.e.toString());
            result = 263;
        } else
        {
            result = 0;
        }
        return result;
    }

    /**
     * Brings the link into a state where the image can be sent. Returns false after reporting 4097
     * when no firmwareImage is available; connection and service failures are thrown as b_2 for
     * handleException. In otaWorkMode 0 the device is either already in OTA mode and is connected
     * directly, or it is connected normally, told to enter OTA mode, scanned for again and
     * reconnected. Every other mode connects once and needs only the DFU service.
     */
    public final boolean prepareConnection() throws com.realsil.sdk.dfu.b_2
    {
        if (otaWorkMode == 0)
        {
            if (inOtaMode)
            {
                // The scan runs only when no address is known, as after startOtaProcedure clears
                // otaDeviceAddress. Its 31000 ms matches the timeout set in createScanSettings.
                if (TextUtils.isEmpty(otaDeviceAddress))
                {
                    scanOtaDevice(31000L);
                }
                connectOtaRemoteDevice(otaDeviceAddress);
                // prepareOtaEnvironment sets otaEnvironmentPrepared only when it finishes, so
                // later passes that find the flag true call resumeOtaEnvironment instead of
                // preparing again.
                if (!otaEnvironmentPrepared)
                {
                    prepareOtaEnvironment();
                } else
                {
                    resumeOtaEnvironment();
                }
                if (firmwareImage == null)
                {
                    reportError(4097);
                    return false;
                }
            } else
            {
                connectRemoteDevice(otaDeviceAddress);
                // The normal-mode link must offer the OTA service so the enter-OTA command can be
                // sent. The code is thrown so that handleException can decide whether to retry.
                int result = checkOtaService();
                if (result != 0)
                {
                    throw new com.realsil.sdk.dfu.b_2("load ota service failed", result);
                }
                if (!otaEnvironmentPrepared)
                {
                    prepareOtaEnvironment();
                } else
                {
                    resumeOtaEnvironment();
                }
                if (firmwareImage == null)
                {
                    reportError(4097);
                    return false;
                }
                // enterOtaMode returns false when the enter-OTA characteristic is missing or its
                // write failed with 267; both cases end the run with 280.
                if (!enterOtaMode())
                {
                    reportError(280);
                    return false;
                }
                // After the reboot into OTA mode, the device is scanned for again and reconnected
                // at otaDeviceAddress.
                scanOtaDevice(31000L);
                connectOtaRemoteDevice(otaDeviceAddress);
            }
            // Both mode 0 paths end on the OTA-mode link, which must offer the DFU service.
            int result = checkDfuService();
            if (result != 0)
            {
                throw new com.realsil.sdk.dfu.b_2("load dfu service failed", result);
            }
            // From here on inOtaMode is true, so a retried pass in startOtaProcedure takes the
            // direct-connect path above.
            inOtaMode = true;
        } else
        {
            // Modes other than 0 connect straight to the device. The DFU service is checked before
            // the environment is prepared because readDeviceInfo in mode 18 sends its request
            // through the control point.
            connectRemoteDevice(otaDeviceAddress);
            int result = checkDfuService();
            if (result != 0)
            {
                throw new com.realsil.sdk.dfu.b_2("load dfu service failed", result);
            }
            if (!otaEnvironmentPrepared)
            {
                prepareOtaEnvironment();
            } else
            {
                resumeOtaEnvironment();
            }
            if (firmwareImage == null)
            {
                reportError(4097);
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the enter OTA mode command to the target device.
     */
    public final boolean enterOtaMode() throws com.realsil.sdk.dfu.b_2
    {
        // Returns true once the command was written, or when the write failed with any code but
        // 267. Returns false when the characteristic is missing or the write was refused.
        boolean shouldWaitForRemoteRcuReboot = false;
        if (aborted)
        {
            throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
        }

        if (enterOtaModeCharacteristic != null)
        {
            // State 518 is reported before the write.
            notifyProcessStateChanged(518);
            Logger.debug("<< OPCODE_ENTER_OTA_MODE(0x01), enable device to enter OTA mode");
            try
            {
                // p is written with the no-response write type that discoverOtaService set on this
                // characteristic.
                shouldWaitForRemoteRcuReboot = sendCommandOnGatt(enterOtaModeCharacteristic,
                        com.realsil.sdk.dfu.a.a.a_2.d_2.p, false);
            } catch (com.realsil.sdk.dfu.b_2 e)
            {
                // the device may reboot before the write completes, only a failed write counts
                shouldWaitForRemoteRcuReboot = (e.c() != 267);
                Logger.error("<< OPCODE_ENTER_OTA_MODE(0x01) failed, ignore it :" + e
                        .getMessage());
                // sendCommand does not clear errorCode, so without this reset the next command
                // would throw the swallowed code even after a good write.
                errorCode = 0;
            }

            try
            {
                // After a 1 s pause the code waits for the device to drop the link and closes the
                // handle, so the following connect starts from a fresh BluetoothGatt.
                Thread.sleep(1000L);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            waitUntilDisconnected();
            closeGatt(gatt);
        }

        return shouldWaitForRemoteRcuReboot;
    }

    /**
     * Each pass of the loop uploads one image: prepareConnection, then startImageTransfer, then a
     * decision on whether more images remain. Returns true only after the last image has been
     * handled. Returns false when a step reports failure, when handleException stops after an
     * exception, or after stopping with 4128 once isRunning turns false.
     */
    public final boolean startOtaProcedure()
    {
        boolean finished = false;
        int tries = 0;
        while (isRunning())
        {
            try
            {
                // Both methods report their own errors before returning false, so nothing more is
                // reported here.
                if (!prepareConnection() || !startImageTransfer())
                {
                    return false;
                }
                // bytesSentBuffer adds up getProgressInfo().c(), the count the code compares with
                // imageUpdateOffset as bytes sent, over the images sent since the buffer was last
                // reset to 0.
                bytesSentBuffer += getProgressInfo().c();
                // p() true means no image is left. The total is written back with
                // c(bytesSentBuffer) before the final state is reported.
                if (getProgressInfo().p())
                {
                    Logger.debug("no pendding image file to upload.");
                    getProgressInfo().c(bytesSentBuffer);

                    int statusCode;
                    // With activeImageEnabled false the run ends in state 523 without the active
                    // command. Otherwise the device gets the active image command and the run ends
                    // in state 258.
                    if (!activeImageEnabled)
                    {
                        statusCode = 523;
                    } else
                    {
                        activeImageAndReset();
                        statusCode = 258;
                    }
                    notifyProcessStateChanged(statusCode);

                    finished = true;

                } else
                {
                    Logger.debug("has pendding image file to upload");
                    // When o() returns 1, each image is activated before the next one is sent. The
                    // device is restarted, the target goes back to deviceAddress, inOtaMode is
                    // recomputed as in run, and mode 18 also forces prepareOtaEnvironment to run
                    // again.
                    if (getOtaDeviceInfo().o() == 1)
                    {
                        otaDeviceAddress = deviceAddress;
                        inOtaMode = otaWorkMode != 0;
                        bytesSentBuffer = 0;
                        if (otaWorkMode == 18)
                        {
                            otaEnvironmentPrepared = false;
                        }
                        activeImageAndReset();
                        restartUpdate();
                    } else if (getOtaDeviceInfo().o() == 3 && nextImage != null)
                    {
                        Logger.verbose(String.format(Locale.US,
                                "nextBinSize=%d, mBytesSentBuffer=%d, otaTempBufferSize=%d",
                                nextImage.o(),
                                bytesSentBuffer, getOtaDeviceInfo().I * 4096));
                        if (nextImage.o() + bytesSentBuffer > getOtaDeviceInfo().I * 4096)
                        {
                            Logger.info("make device to enter the ota advertiser mode, and let the " +
                                    "app continue update image");
                            otaDeviceAddress = null;
                            inOtaMode = true;
                            bytesSentBuffer = 0;
                            if (otaWorkMode == 18)
                            {
                                otaEnvironmentPrepared = false;
                            }
                            activeImageWithOption((byte) 1);
                            restartUpdate();
                        }
                    }
                }
            } catch (com.realsil.sdk.dfu.b_2 e)
            {
                // tries counts failed passes, and handleException allows a retry only for the
                // first failure in mode 0. When it returns true, the current finished flag is
                // returned.
                tries += 1;
                if (handleException(e, tries))
                {
                    return finished;
                }
            }

            // The 1 s pause runs after every pass, including the final one before returning.
            try
            {
                Thread.sleep(1000L);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            if (finished)
            {
                return finished;
            }
        }

        // Reached when isRunning turns false; the run is stopped with 4128 and a reset command.
        stopWithError(4128, true);
        return false;
    }

    public final void prepareOtaEnvironment() throws com.realsil.sdk.dfu.b_2
    {
        // Clearing the flag first means a failure part way through leaves it false, so the next
        // pass prepares again.
        otaEnvironmentPrepared = false;
        notifyProcessStateChanged(517);
        try
        {
            Thread.sleep(1500L);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        // After the pause a new l(2) becomes otaModeInfo. The device info, the MAC (for the v_2
        // values 4 to 9, the value logged as ICType) and the image versions are then read,
        // otaModeInfo is handed to the callback, the image files are reloaded and j() is called on
        // each reader.
        otaModeInfo = new l(2);
        readDeviceInfo();
        if (getOtaDeviceInfo().v_2 == 5 || getOtaDeviceInfo().v_2 == 9 || getOtaDeviceInfo().v_2 == 4
                || getOtaDeviceInfo().v_2 == 6 || getOtaDeviceInfo().v_2 == 7 || getOtaDeviceInfo().v_2 == 8)
        {
            readDeviceMac();
        }
        readImageVersions();
        Logger.debugIf(debugMode, getOtaDeviceInfo().toString());
        com.realsil.sdk.dfu.a.b_2 callback = this.dfuCallback;
        if (callback != null)
        {
            callback.a(otaModeInfo);
        }
        reloadImageFiles();
        List<com.realsil.sdk.dfu.b.a_2> readers = this.imageReaders;
        if (readers != null && readers.size() > 0)
        {
            for (com.realsil.sdk.dfu.b.a_2 reader : this.imageReaders)
            {
                reader.j();
            }
        }
        otaEnvironmentPrepared = true;
        Logger.debug("Ota Environment prepared.");
    }

    /**
     * Reads the version information of the images on the remote device.
     */
    public final void readImageVersions() throws com.realsil.sdk.dfu.b_2
    {
        // w() equal to 0 selects the fixed patch, app and patch extension characteristics; any
        // other value concatenates the numbered image version characteristics instead. Missing
        // characteristics are skipped without error.
        if (getOtaDeviceInfo().w == 0)
        {
            if (patchVersionCharacteristic != null)
            {
                Logger.verbose("read patch version");
                byte[] value = readCharacteristic(gatt, patchVersionCharacteristic);
                if (value != null)
                {
                    try
                    {
                        ByteBuffer buffer = ByteBuffer.wrap(value);
                        buffer.order(ByteOrder.LITTLE_ENDIAN);
                        int patchVersion;
                        // Versions are read as 4-byte little-endian for v_2 5 and 9, and as 2-byte
                        // unsigned otherwise. Example: bytes 34 12 give 0x1234 (4660), and bytes
                        // 34 12 00 00 read as an int also give 4660. A value too short for the
                        // read throws inside the try, which is logged, and f() is then not called.
                        if (getOtaDeviceInfo().v_2 > 3 && (getOtaDeviceInfo().v_2 == 5 || getOtaDeviceInfo().v_2 == 9))
                        {
                            patchVersion = buffer.getInt(0);
                        } else
                        {
                            patchVersion = buffer.getShort(0) & 0xFFFF;
                        }
                        getOtaDeviceInfo().f(patchVersion);
                    } catch (Exception e)
                    {
                        Logger.error(e.toString());
                    }
                }
            }

            if (appVersionCharacteristic != null)
            {
                Logger.verbose("read app version");
                byte[] value = readCharacteristic(gatt, appVersionCharacteristic);
                if (value != null)
                {
                    try
                    {
                        ByteBuffer buffer = ByteBuffer.wrap(value);
                        buffer.order(ByteOrder.LITTLE_ENDIAN);
                        int appVersion;
                        if (getOtaDeviceInfo().v_2 > 3 && (getOtaDeviceInfo().v_2 == 5 || getOtaDeviceInfo().v_2 == 9))
                        {
                            appVersion = buffer.getInt(0);
                        } else
                        {
                            appVersion = buffer.getShort(0) & 0xFFFF;
                        }
                        getOtaDeviceInfo().a(appVersion);
                    } catch (Exception e)
                    {
                        Logger.error(e.toString());
                    }
                }
            }

            if (patchExtensionVersionCharacteristic != null)
            {
                Logger.verbose("read patch extension version");
                byte[] value = readCharacteristic(gatt, patchExtensionVersionCharacteristic);
                if (value != null)
                {
                    ByteBuffer buffer = ByteBuffer.wrap(value);
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    // The patch extension version is read as 2-byte unsigned little-endian.
                    int extensionVersion = buffer.getShort(0) & 0xFFFF;
                    getOtaDeviceInfo().e(extensionVersion);
                }
            }
        } else
        {
            // Values are appended in list order and null reads are skipped. Example: two
            // characteristics returning 4 bytes each give one 8-byte array. If every read returns
            // null, d(null) is called, as when the list is empty.
            if (imageVersionCharacteristics != null && imageVersionCharacteristics.size() > 0)
            {
                byte[] imageVersion = null;
                for (BluetoothGattCharacteristic characteristic : imageVersionCharacteristics)
                {
                    Logger.verboseIf(debugMode, "read image version : " + characteristic.getUuid()
                            .toString());
                    byte[] value = readCharacteristic(gatt, characteristic);
                    if (value != null)
                    {
                        if (imageVersion != null)
                        {
                            byte[] result = new byte[imageVersion.length + value.length];
                            System.arraycopy(imageVersion, 0, result, 0, imageVersion.length);
                            System.arraycopy(value, 0, result, imageVersion.length, value.length);
                            imageVersion = result;
                        } else
                        {
                            imageVersion = value;
                        }
                    }
                }

                getOtaDeviceInfo().d(imageVersion);
            } else
            {
                getOtaDeviceInfo().d(null);
                Logger.warn("no ImageVersionCharacteristics to read");
            }
        }
    }

    /**
     * Waits up to 10 s for a control point reply.
     */
    public final byte[] readNotification() throws com.realsil.sdk.dfu.b_2
    {
        return readNotificationWithTimeout(10000);
    }

    /**
     * Get the Remote device system info
     */
    public final boolean readDeviceInfo() throws com.realsil.sdk.dfu.b_2
    {
        // Mode 18 asks for device info over the control point with opcode 13 and reads the
        // notification reply. Other modes read the device info characteristic and return false
        // without error when it is missing. Only the second path sets the maximum buffer size from
        // H.
        if (otaWorkMode == 18)
        {
            if (aborted)
            {
                throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
            }

            Logger.debug(
                    String.format(Locale.US, "<< OPCODE_DFU_DEVICE_INFO (0x%02X)",
                            (byte) 13));
            // Notifications must be enabled before the command is sent, because the reply arrives
            // only as a notification.
            setNotificationState(gatt, controlPointCharacteristic, true);
            sendCommandOnGatt(controlPointCharacteristic, new byte[]{13}, false);
            Logger.debugIf(debugMode, "... waiting OPCODE_DFU_DEVICE_INFO response");
            byte[] value = readNotification();
            // Every control point reply parsed here has a status byte at index 2, with 1 meaning
            // success, and its payload from index 3. Any other status is thrown as 270.
            if (value[2] == 1)
            {
                getOtaDeviceInfo().a(value, 3);
            } else
            {
                Logger.error("Get dev info failed");
                throw new com.realsil.sdk.dfu.b_2("get remote dev info failed", 270);
            }
        } else
        {
            if (deviceInfoCharacteristic == null)
            {
                return false;
            }
            Logger.verboseIf(debugMode, "start to read remote dev info");
            byte[] value = readCharacteristic(gatt, deviceInfoCharacteristic);
            if (value != null)
            {
                getOtaDeviceInfo().b(value);
            } else
            {
                Logger.error("Get dev info failed");
                throw new com.realsil.sdk.dfu.b_2("get remote dev info failed", 270);
            }

            // Later setMaxBufferSize calls in enableBufferCheck or reportCurrentBufferSize may set
            // this value again before the checked upload.
            setMaxBufferSize(getOtaDeviceInfo().H);
        }

        return true;
    }

    /**
     * Get the Remote device Mac Address
     */
    public final boolean readDeviceMac() throws com.realsil.sdk.dfu.b_2
    {
        // Only the first 6 bytes are kept and any extra bytes are dropped; a null or shorter value
        // is thrown as 277. Returns false without error when the characteristic is absent.
        if (macAddrCharacteristic != null)
        {
            Logger.verboseIf(debugMode, "start to read remote dev Mac Addr info");
            byte[] value = readCharacteristic(gatt, macAddrCharacteristic);
            if (value != null && value.length >= 6)
            {
                byte[] remoteAddress = new byte[6];
                System.arraycopy(value, 0, remoteAddress, 0, 6);
                getOtaDeviceInfo().c(remoteAddress);
                return true;
            } else
            {
                Logger.error("Get remote dev Mac Addr info failed, do nothing.");
                throw new com.realsil.sdk.dfu.b_2("remote dev Mac Addr info error", 277);
            }
        }

        return false;
    }

    /**
     * Get the Remote device buffer check size
     */
    public final void reportCurrentBufferSize() throws com.realsil.sdk.dfu.b_2
    {
        // Sends opcode 10 with no arguments; the reply payload is a 4-byte little-endian size at
        // index 3. Example: bytes 00 10 00 00 give 0x1000 (4096). A status other than 1 is thrown
        // as status | 0x200, so status 4 becomes 0x204 (516).
        if (aborted)
        {
            throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
        }
        Logger.debug("<<  OPCODE_DFU_REPORT_CURRENT_BUFFER_SIZE(0x0A)");
        sendCommandOnGatt(controlPointCharacteristic, new byte[]{10}, false);
        Logger.debugIf(debugMode, "... Reading OPCODE_DFU_REPORT_CURRENT_BUFFER_SIZE notification");
        byte[] value = readNotification();
        byte status = value[2];
        if (status == 1)
        {
            ByteBuffer buffer = ByteBuffer.wrap(value);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            int bufferCheckSize = buffer.getInt(3);
            Logger.debug(
                    String.format(Locale.US, "maxBufferCheckSize=(0x%04X, %d)", bufferCheckSize,
                            bufferCheckSize));

            setMaxBufferSize(bufferCheckSize);
        } else
        {
            Logger.error(
                    "Get remote buffer size info failed, status: " + status);
            throw new com.realsil.sdk.dfu.b_2("Get remote buffer size info failed",
                    status | 0x200);
        }
    }

    /**
     * Sends opcode 9 and waits only 1.6 s. The payload holds two little-endian 16-bit values: the
     * buffer size at 3..4 and the check MTU size at 5..6. Example: bytes 00 08 F4 00 give 2048 and
     * 244. Returns 1 only for status 1. A timeout or reply error is logged and cleared and yields
     * 0, which sends startImageTransfer to the unchecked upload. A failure of the write itself is
     * still thrown.
     */
    public final int enableBufferCheck() throws com.realsil.sdk.dfu.b_2
    {
        int result = 0;
        if (controlPointCharacteristic == null)
        {
            Logger.warn("no mControlPointCharacteristic found");
        } else
        {
            if (aborted)
            {
                throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
            }
            Logger.debug("<< OPCODE_DFU_ENABLE_BUFFER_CHECK_MODE(0x09)");
            sendCommandOnGatt(controlPointCharacteristic, new byte[]{9}, false);
            try
            {
                Logger.debugIf(debugMode, "... Reading OPCODE_DFU_ENABLE_BUFFER_CHECK_MODE notification");
                byte[] value = readNotificationWithTimeout(1600);
                if (value[2] == 1)
                {
                    ByteBuffer buffer = ByteBuffer.wrap(value);
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    int bufferSize = (short) (buffer.get(4) & 0xff) << 8 | (short) (buffer.get(3) & 0xff);
                    int highByte = (short) (buffer.get(6) & 0xff) << 8;
                    int checkMtuSize = (short) (buffer.get(5) & 0xff) | highByte;
                    Logger.verboseIf(debugMode,
                            "maxBufferSize=" + bufferSize + ", bufferCheckMtuSize=" + checkMtuSize);
                    setMaxBufferSize(bufferSize);
                    setBufferCheckMtuSize(checkMtuSize);
                    result = 1;
                }
            } catch (com.realsil.sdk.dfu.b_2 e)
            {
                Logger.error("Read DFU_REPORT_OTA_FUNCTION_VERSION failed, just think remote is normal function.");
                errorCode = 0;
            }
        }
        return result;
    }

    /**
     * Get the remote ota function version
     */
    public final int reportOtaFunctionVersion() throws com.realsil.sdk.dfu.b_2
    {
        // Returns 1 only for reply status 1. Any other status, a timeout or a reply error yields
        // 0, and startImageTransfer then skips reportCurrentBufferSize and uses the unchecked
        // upload. Errors of the write itself still propagate.
        int result = 0;
        if (controlPointCharacteristic == null)
        {
            Logger.warn("no mControlPointCharacteristic found");
        } else
        {
            if (aborted)
            {
                throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
            }
            Logger.debug("<< OPCODE_DFU_REPORT_OTA_FUNCTION_VERSION(0x09)");
            sendCommandOnGatt(controlPointCharacteristic, new byte[]{9}, false);
            try
            {
                Logger.debugIf(debugMode, "Reading OPCODE_DFU_REPORT_OTA_FUNCTION_VERSION notification");
                byte[] value = readNotificationWithTimeout(1600);
                byte status = value[2];
                if (status == 1)
                {
                    ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
                    result = 1;
                } else
                {
                    Logger.warn(
                            "reportOtaFunctionVersion failed, status: " + status);
                }
            } catch (com.realsil.sdk.dfu.b_2 e)
            {
                // ignore non-support exception, just for old ic
                Logger.error(
                        "Reading OPCODE_DFU_REPORT_OTA_FUNCTION_VERSION notification failed, " +
                                "just think remote is normal function.");
                // Reset so that the next sendCommand, which does not clear errorCode, does not
                // throw the swallowed code.
                errorCode = 0;
            }
        }

        return result;
    }

    /**
     * Sends opcode 5 with ignoreAbort true, so the command still goes out after an abort;
     * stopWithError and handleException call it on their way out. Any error is logged and
     * errorCode cleared, so a failed reset does not throw.
     */
    public final void resetSystem()
    {
        try
        {
            Logger.debug("<< OPCODE_DFU_RESET_SYSTEM (0x05)");
            sendCommandOnGatt(controlPointCharacteristic, new byte[]{5},
                    true);
        } catch (com.realsil.sdk.dfu.b_2 e)
        {
            Logger.error("Send OPCODE_DFU_RESET_SYSTEM failed, ignore it, errorcode= "
                    + e.c());
            errorCode = 0;
        }
    }

    /**
     * Makes up to maxTrytime connect attempts. After each failure the link is disconnected (unless
     * the error was GATT error 133) and closed, then the loop pauses 1.6 s. Returns 0 on success,
     * the last error after maxTrytime failures, and 4128 when isRunning turns false between
     * attempts. Example: with 3, a device that fails every time is tried three times and the third
     * code is returned.
     */
    public final int connectWithRetry(String address, int maxTrytime)
    {
        int tryConnectTime = 0;
        while (isRunning())
        {
            int connectErrorCode = connect(address);
            if (connectErrorCode == 0)
            {
                return 0;
            }
            // Example: 0x885 & ~0x800 = 133, so the disconnect step is skipped. Any other code
            // first disconnects and waits for the link to drop.
            if ((connectErrorCode & ~0x800) != 133)
            {
                disconnectGatt(gatt);
            } else
            {
                Logger.warn("connect fail with GATT_ERROR, do not need disconnect");
            }
            // The handle is closed after every failure, so each attempt gets a new BluetoothGatt.
            closeGatt(gatt);

            try
            {
                Thread.sleep(1600L);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            tryConnectTime++;
            Logger.debug("tryConnectTime=" + tryConnectTime);
            if (tryConnectTime >= maxTrytime)
            {
                return connectErrorCode;
            }
        }

        return 4128;
    }

    /**
     * Sends a two-byte active command: opcode 4 followed by the option byte.
     */
    public final void activeImageWithOption(byte option) throws com.realsil.sdk.dfu.b_2
    {
        sendActiveImageCommand(new byte[]{4, option});
    }

    /**
     * Builds a 17-byte command: opcode 1 followed by a 16-byte block whose first 12 bytes are the
     * image header from g() and whose last 4 bytes are zero. With r() true the block goes through
     * cipher.a first. Any reply status but 1 is thrown as 766.
     */
    public final void startDfu() throws com.realsil.sdk.dfu.b_2
    {
        if (aborted)
        {
            throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
        }

        Logger.verbose("<< OPCODE_DFU_START_DFU(0x01)");
        byte[] header = new byte[16];
        System.arraycopy(firmwareImage.g(), 0, header, 0, 12);
        byte[] command = new byte[1 + 16];
        command[0] = 1;
        if (getOtaDeviceInfo().r())
        {
            System.arraycopy(cipher.a(header, 0, 16), 0, command,
                    1, 16);
        } else
        {
            System.arraycopy(header, 0, command, 1, 16);
        }

        sendCommandOnGatt(controlPointCharacteristic, command, false);
        Logger.verboseIf(debugMode, "... Reading OPCODE_DFU_START_DFU(0x01) notification");
        byte status = readNotification()[2];
        if (status != 1)
        {
            Logger.error(
                    String.format("0x%02X(not supported), start dfu failed", status));
            throw new com.realsil.sdk.dfu.b_2("start dfu failed", 766);
        }
    }

    /**
     * Start sending the file
     */
    public final boolean startImageTransfer() throws com.realsil.sdk.dfu.b_2
    {
        // Runs one image transfer on an open link, in this order: notifications, MTU, buffer check
        // setup, connection parameters (mode 0 only), target image info with the resume offset, an
        // optional startDfu, the receive command, the data upload, the checksum store for mode 18,
        // and validation. Returns false after stopping when not running, or after reporting 4113
        // when the device needs encryption and no key is set. All later failures are thrown.
        boolean started = false;
        if (!isRunning())
        {
            stopWithError(4128, true);
        } else if (getOtaDeviceInfo().r() && !hasSecretKey())
        {
            reportError(4113);
        } else
        {
            notifyProcessStateChanged(521);

            Logger.debug(String.format("mOtaWorkMode=%s, ICType=%s",
                    com.realsil.sdk.dfu.a_2.e(otaWorkMode),
                    com.realsil.sdk.dfu.a_2.d(getOtaDeviceInfo().v_2)));
            if (debugMode)
            {
                Logger.verbose(getProgressInfo().toString());
            }

            // The control point replies of every later step arrive as notifications, so this step
            // has to come first.
            setNotificationState(gatt, controlPointCharacteristic, true);

            // The result is not checked; if no MTU change arrives, packetSize keeps its previous
            // value.
            if (Build.VERSION.SDK_INT >= 23)
            {
                requestMtu(gatt, 256);
            }

            // For v_2 up to 3, the function version query decides whether the checked upload is
            // used and supplies its buffer size. For higher values, t() decides and
            // enableBufferCheck supplies the sizes.
            if (getOtaDeviceInfo().v_2 <= 3)
            {
                remoteOtaFunctionInfo = reportOtaFunctionVersion();

                Logger.verboseIf(debugMode,
                        "mRemoteOtaFunctionInfo=" + remoteOtaFunctionInfo);
                if (remoteOtaFunctionInfo == 1)
                {
                    reportCurrentBufferSize();
                }
            } else
            {
                Logger.debug("isBufferCheckEnabled=" + getOtaDeviceInfo().t());
                if (!getOtaDeviceInfo().t())
                {
                    remoteOtaFunctionInfo = 0;
                } else
                {
                    remoteOtaFunctionInfo = enableBufferCheck();
                }
                Logger.verboseIf(debugMode,
                        "mRemoteOtaFunctionInfo=" + remoteOtaFunctionInfo);
            }

            // Only mode 0 sends the connection parameter update, and errors in its reply are
            // ignored.
            if (otaWorkMode == 0)
            {
                updateConnectionParameters();
            }

            // reportTargetImageInfo may set imageUpdateOffset from the device; that value is the
            // resume point for the rest of the method.
            getProgressInfo().r();
            reportTargetImageInfo(getProgressInfo().d());
            // With breakpoint resume off (y() false) the offset is forced to 0, so startDfu runs.
            if (!getDfuConfig().y())
            {
                imageUpdateOffset = 0;
                Logger.debug(
                        String.format(Locale.US,
                                "BreakpointResume disable: mImageUpdateOffset=0x%08X(%d)",
                                imageUpdateOffset,
                                imageUpdateOffset));
            }
            // startDfu is sent only on a fresh start; a resumed transfer continues from
            // imageUpdateOffset without it.
            if (imageUpdateOffset == 0)
            {
                startDfu();
            }

            // Pauses 10 s in mode 16 on v_2 up to 3 when z() is set and f() is above 0.
            if (otaWorkMode == 16 && getOtaDeviceInfo().v_2 <= 3 && getDfuConfig().z()
                    && getProgressInfo().f() > 0)
            {
                try
                {
                    Thread.sleep(10000L);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }

            // the first 12 bytes of the offset are the image header
            if (imageUpdateOffset - 12 >= getProgressInfo().g())
            {
                // Example: offset 1036 with g() 1024 gives 1036 - 12 = 1024 >= 1024, so nothing is
                // sent; validation below still runs.
                Logger.debug("Last send reach the bottom");
            } else if (getOtaDeviceInfo().v_2 <= 3)
            {
                // Mode 17 uses the no-resume receive command. The upload uses the buffer check
                // only when the function query returned 1.
                if (otaWorkMode == 17)
                {
                    sendReceiveFwImageNoResume(getProgressInfo().d());
                } else
                {
                    sendReceiveFwImage(getProgressInfo().d());
                }

                if (remoteOtaFunctionInfo == 1)
                {
                    updateImageWithCheckBuffer(gatt,
                            dataCharacteristic, firmwareImage);
                } else
                {
                    uploadFirmwareImage(gatt, dataCharacteristic,
                            firmwareImage);
                }
            } else if (getOtaDeviceInfo().v_2 != 4 && getOtaDeviceInfo().v_2 != 6
                    && getOtaDeviceInfo().v_2 != 7 && getOtaDeviceInfo().v_2 != 8
                    && getOtaDeviceInfo().v_2 != 5 && getOtaDeviceInfo().v_2 != 9)
            {
                sendReceiveFwImageForBee(getProgressInfo().d());
                if (remoteOtaFunctionInfo != 1)
                {
                    uploadFirmwareImageForBee(gatt, dataCharacteristic,
                            firmwareImage);
                } else
                {
                    updateImageWithCheckBufferForBee(gatt, dataCharacteristic,
                            firmwareImage);
                }
            } else
            {
                sendReceiveFwImageForBee(getProgressInfo().d());
                if (remoteOtaFunctionInfo != 1)
                {
                    uploadFirmwareImageForBee(gatt, dataCharacteristic,
                            firmwareImage);
                } else
                {
                    updateImageWithCheckBufferForBee(gatt, dataCharacteristic,
                            firmwareImage);
                }
            }

            // Mode 18 keeps i() of the image in checksums at index f().
            if (otaWorkMode == 18)
            {
                checksums[getProgressInfo().f()] = firmwareImage.i();
            }

            getProgressInfo().q();

            // In mode 17 a 30 ms pause comes before the validate command.
            if (otaWorkMode == 17)
            {
                try
                {
                    Thread.sleep(30L);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            // Validation failure throws, so started is returned as true only after validation
            // succeeds.
            validateFwImage(getProgressInfo().d());

            started = true;
        }

        return started;
    }

    /**
     * Sends opcode 7 with eight parameter bytes as they stand. The reply is awaited but its
     * content is not checked, and a missing reply is logged and cleared; a failed write still
     * throws.
     */
    public final void updateConnectionParameters() throws com.realsil.sdk.dfu.b_2
    {
        if (aborted)
        {
            throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
        }
        Logger.debug("<< OPCODE_DFU_CONNECTION_PARAMETER_UPDATE(0x07)");

        byte[] command = {7, 0x06, 0x00,
                0x11, 0x00, 0x00, 0x00, (byte) 0xF4, 0x01};
        sendCommandOnGatt(controlPointCharacteristic, command, false);
        try
        {
            Logger.debugIf(debugMode,
                    "... waiting OPCODE_DFU_CONNECTION_PARAMETER_UPDATE(0x07) response");
            readNotification();
        } catch (com.realsil.sdk.dfu.b_2 e)
        {
            Logger.warn("ignore connection parameters update exception: "
                    + e.getMessage());
            errorCode = 0;
        }
    }

    /**
     * Looks up the Device Information service and its PnP ID characteristic. Returns 262 when the
     * service is absent, 263 when the characteristic is absent, and 0 otherwise. A non-zero result
     * makes onServicesDiscovered skip the OTA and DFU lookups and not set state 514, so connect
     * fails with this code.
     */
    public final int loadDisService(BluetoothGatt gatt)
    {
        BluetoothGattService disService = gatt.getService(com.realsil.sdk.dfu.a.a.a_2.c_2.a);
        if (disService == null)
        {
            Logger.warn(
                    "DEVICE_INFORMATION_SERVICE not found:" + com.realsil.sdk.dfu.a.a.a_2.c_2.a);
            return 262;
        }
        Logger.debugIf(debugMode,
                "find DEVICE_INFORMATION_SERVICE: " + com.realsil.sdk.dfu.a.a.a_2.c_2.a.toString());

        pnpIdCharacteristic = disService.getCharacteristic(com.realsil.sdk.dfu.a.a.a_2.c_2.e);
        if (pnpIdCharacteristic == null)
        {
            Logger.warn(
                    "DIS_PNP_ID_CHARACTERISTIC not found:" + com.realsil.sdk.dfu.a.a.a_2.c_2.e);
            return 263;
        }

        Logger.debugIf(debugMode,
                "find DIS_PNP_ID_CHARACTERISTIC: " + com.realsil.sdk.dfu.a.a.a_2.c_2.e.toString());
        return 0;
    }

    /**
     * Stops the run without sending the reset command.
     */
    public final void reportError(int error)
    {
        stopWithError(error, false);
    }

    /**
     * An earlier abort replaces the code with 4128, and only other codes set process state 260.
     * The optional reset is sent before the link is torn down; then the status monitor, image
     * stream and connection are closed, the callback gets the code, and aborted is set. After
     * that, any later step throws 4128 and a later stopWithError reports 4128.
     */
    public final void stopWithError(int error, boolean reset)
    {
        if (aborted)
        {
            error = 4128;
        }
        if (error != 4128)
        {
            updateProcessState(260, true);
        }
        Logger.debug(String.format("error = 0x%04X, needReset=%b", error, reset));
        if (reset)
        {
            resetSystem();
        }

        statusMonitor.a(false);

        closeInputStream(firmwareImage);

        terminateDevice(error);
        if (dfuCallback != null)
        {
            dfuCallback.a(error);
        }

        aborted = true;
    }

    /**
     * Makes one connection attempt. Returns 0 only when onServicesDiscovered loaded the Device
     * Information service and set state 514 within 32 s. Otherwise returns 260 when nothing woke
     * the wait with connected true, 264 when woken but the state is not 514, 259 when interrupted,
     * or whatever a callback stored in errorCode, such as a GATT status with 0x800 set or 258 from
     * discoverServices.
     */
    public final int connect(String address)
    {
        BluetoothGatt bluetoothGatt = null;
        // State 256 is set and errorCode and connected are cleared before the request, because the
        // callbacks that write them can fire as soon as the request is made.
        setConnectionState(256);
        errorCode = 0;
        connected = false;

        Logger.debugIf(debugMode, "Connecting to device..." + address);

        BluetoothDevice remoteDevice;
        try
        {
            remoteDevice = bluetoothAdapter.getRemoteDevice(address);
        } catch (Exception e)
        {
            Logger.error(e.toString());
            remoteDevice = null;
        }

        if (connectionManager != null)
        {
            // The callback is handed to connectionManager and the handle is taken from
            // connectionManager.d(address); the wait below is the same as in the direct path.
            connectionManager.d(address, gattCallback);
            connectionManager.a(address, gattCallback);
            bluetoothGatt = connectionManager.d(address);
            gatt = bluetoothGatt;
            try
            {
                synchronized (connectLock)
                {
                    // The condition is checked under the same lock the callbacks take to set
                    // connected, so a result that arrived before this point is seen and no wait
                    // happens.
                    if (!connected && errorCode == 0)
                    {
                        Logger.debugIf(debugMode, "wait for connect gatt for 32000 ms");
                        connectLock.wait(32000L);
                    }
                }
            } catch (final InterruptedException e)
            {
                Logger.error("Sleeping interrupted : " + e.toString());
                errorCode = 259;
            }
        } else if (remoteDevice != null)
        {
            bluetoothGatt = remoteDevice.connectGatt(context, false, gattCallback);
            gatt = bluetoothGatt;
            try
            {
                synchronized (connectLock)
                {
                    if (!connected && errorCode == 0)
                    {
                        Logger.debugIf(debugMode, "wait for connect gatt for 32000 ms");
                        connectLock.wait(32000L);
                    }
                }
            } catch (final InterruptedException e)
            {
                Logger.error("Sleeping interrupted : " + e.toString());
                errorCode = 259;
            }
        } else
        {
            // Without a BluetoothDevice nothing is requested or awaited, and the checks below give
            // 260.
            gatt = null;
        }
        if (errorCode == 0)
        {
            // Example: a disconnect during the wait wakes connectLock with connected still false
            // and errorCode 0, which ends here as 260.
            if (!connected)
            {
                Logger.warn("wait for connect, but can not connect with no callback");
                errorCode = 260;
            } else if (bluetoothGatt == null || connectionState != 514)
            {
                Logger.warn("connect with some error, please check. mConnectionState=" + connectionState);
                errorCode = 264;
            }
        }

        if (errorCode != 0)
        {
            int state = connectionState;
        } else
        {
            Logger.verboseIf(debugMode, "connected the RCU which going to upgrade");
        }
        return errorCode;
    }

    /**
     * Fills the OTA service fields from a fresh discovery. Each characteristic is optional and
     * only logged when missing, and the enter-OTA characteristic is switched to write without
     * response. A missing service returns before any characteristic lookup.
     */
    public final void discoverOtaService(BluetoothGatt gatt)
    {
        otaService = gatt.getService(otaServiceUuid);
        if (otaService == null)
        {
            Logger.warn("OTA_SERVICE not found: " + otaServiceUuid.toString());
            return;
        } else
        {
            Logger.debugIf(debugMode, "find OTA_SERVICE: " + otaServiceUuid.toString());
        }

        enterOtaModeCharacteristic = otaService.getCharacteristic(com.realsil.sdk.dfu.a.a.a_2.d_2.e);
        if (enterOtaModeCharacteristic == null)
        {
            // The warning is logged only in mode 0, the only mode that sends the enter-OTA
            // command.
            if (otaWorkMode == 0)
            {
                Logger.warn("OTA_CONTROL_ENTER_OTA_MODE_CHARACTERISTIC not found: "
                        + com.realsil.sdk.dfu.a.a.a_2.d_2.e);
            }
        } else
        {
            if (debugMode)
            {
                Logger.debug(
                        "find OTA_CONTROL_ENTER_OTA_MODE_CHARACTERISTIC = " + com.realsil.sdk.dfu.a.a.a_2.d_2.e);
                Logger.debug(
                        com.realsil.sdk.core.bluetooth.b.g_2.f(enterOtaModeCharacteristic.getProperties()));
            }
            enterOtaModeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        }

        macAddrCharacteristic = otaService.getCharacteristic(com.realsil.sdk.dfu.a.a.a_2.d_2.f);
        if (macAddrCharacteristic == null)
        {
            Logger.warn("OTA_MAC_ADDR_CHARACTERISTIC_UUID not found:" + com.realsil.sdk.dfu.a.a.a_2.d_2.f);
        } else
        {
            if (debugMode)
            {
                Logger.debug(
                        "find OTA_MAC_ADDR_CHARACTERISTIC_UUID = " + com.realsil.sdk.dfu.a.a.a_2.d_2.f);
                Logger.debug(
                        com.realsil.sdk.core.bluetooth.b.g_2.f(macAddrCharacteristic.getProperties()));
            }
        }

        patchVersionCharacteristic = otaService.getCharacteristic(com.realsil.sdk.dfu.a.a.a_2.d_2.g);
        if (patchVersionCharacteristic == null)
        {
            Logger.warn("OTA_READ_PATCH_CHARACTERISTIC_UUID not found:" + com.realsil.sdk.dfu.a.a.a_2.d_2.g);
        } else
        {
            if (debugMode)
            {
                Logger.debug(
                        "find OTA_PATCH_VERSION_CHARACTERISTIC_UUID: " +
                                com.realsil.sdk.dfu.a.a.a_2.d_2.g.toString());
                Logger.debug(
                        com.realsil.sdk.core.bluetooth.b.g_2.f(patchVersionCharacteristic.getProperties()));
            }
        }

        appVersionCharacteristic = otaService.getCharacteristic(com.realsil.sdk.dfu.a.a.a_2.d_2.h);
        if (appVersionCharacteristic == null)
        {
            Logger.warn("OTA_READ_APP_CHARACTERISTIC_UUID not found: " + com.realsil.sdk.dfu.a.a.a_2.d_2.h);
        } else
        {
            if (debugMode)
            {
                Logger.debug(
                        "find OTA_APP_VERSION_CHARACTERISTIC_UUID: " + com.realsil.sdk.dfu.a.a.a_2.d_2.h
                                .toString());
                Logger.debug(
                        com.realsil.sdk.core.bluetooth.b.g_2.f(appVersionCharacteristic.getProperties()));
            }
        }

        patchExtensionVersionCharacteristic = otaService.getCharacteristic(com.realsil.sdk.dfu.a.a.a_2.d_2.i);
        if (patchExtensionVersionCharacteristic == null)
        {
            Logger.warn(
                    "OTA_PATCH_EXTENSION_VERSION_CHARACTERISTIC_UUID not found:" +
                            com.realsil.sdk.dfu.a.a.a_2.d_2.i);
        } else
        {
            if (debugMode)
            {
                Logger.debug(
                        "find OTA_PATCH_EXTENSION_VERSION_CHARACTERISTIC_UUID: " +
                                com.realsil.sdk.dfu.a.a.a_2.d_2.i.toString());
                Logger.debug(
                        com.realsil.sdk.core.bluetooth.b.g_2.f(patchExtensionVersionCharacteristic.getProperties()));
            }
        }

        deviceInfoCharacteristic = otaService.getCharacteristic(com.realsil.sdk.dfu.a.a.a_2.d_2.k);
        if (deviceInfoCharacteristic == null)
        {
            Logger.warn("OTA_DEVICE_INFO_CHARACTERISTIC_UUID not found:" + com.realsil.sdk.dfu.a.a.a_2.d_2.k);
        } else
        {
            if (debugMode)
            {
                Logger.debug(
                        "find OTA_DEVICE_INFO_CHARACTERISTIC_UUID: " + com.realsil.sdk.dfu.a.a.a_2.d_2.k);
                Logger.debug(
                        com.realsil.sdk.core.bluetooth.b.g_2.f(deviceInfoCharacteristic
                                .getProperties()));
            }
        }

        // The list is rebuilt on each discovery. Candidates run from 0xffe0 to 0xffee, 15 values,
        // each turned into a UUID by d_2.a. The loop returns at the first missing one, so a device
        // with 0xffe0 and 0xffe1 but not 0xffe2 yields two entries even if later ones exist.
        imageVersionCharacteristics = new ArrayList<BluetoothGattCharacteristic>();
        for (int i = 0xffe0; i < 0xffef; i++)
        {
            UUID uuid = com.realsil.sdk.core.bluetooth.d_2.a(i);
            BluetoothGattCharacteristic imageVersionCharacteristic = otaService
                    .getCharacteristic(uuid);
            if (imageVersionCharacteristic == null)
            {
                Logger.warnIf(debugMode, "not found image version characteristic:"
                        + uuid.toString());
                return;
            } else
            {
                Logger.debugIf(debugMode, "find image version characteristic: "
                        + uuid.toString());
                imageVersionCharacteristics.add(imageVersionCharacteristic);
            }
        }
    }

    /**
     * Tears down the link after a 1 s pause. disconnectGatt disconnects and waits unless the state
     * is already 0 or 1280; then closeGattIfNeeded runs with true, and closeGatt closes the
     * handle. The error code is only logged.
     */
    public final void terminateDevice(int error)
    {
        try
        {
            Thread.sleep(1000L);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        Logger.debug(String.format("terminateConnection, error = 0x%04X", error));
        BluetoothGatt bluetoothGatt = this.gatt;
        if (bluetoothGatt != null)
        {
            disconnectGatt(bluetoothGatt);
            closeGattIfNeeded(this.gatt, true);
            closeGatt(this.gatt);
        }
    }

    /**
     * Close the connection.
     */
    public final void closeGatt(BluetoothGatt gatt)
    {
        // Closes through connectionManager.b with the device address when a manager exists, and
        // through BluetoothGatt.close otherwise. State 1280 is set even when gatt is null, and
        // disconnectGatt treats 1280 like 0, as already disconnected.
        if (gatt != null)
        {
            final BluetoothDevice device = gatt.getDevice();
            Logger.debugIf(debugMode, "close gatt connection: " + device.getAddress());
            if (connectionManager != null)
            {
                connectionManager.b(device.getAddress());
            } else
            {
                gatt.close();
            }
        }
        setConnectionState(1280);
    }

    /**
     * Runs the local part only when super.activeImage agrees. If the state is not 514, the link is
     * re-established with three tries, and a failure stops the run with a reset and returns false.
     * With updateStorage the active command is sent and state 258 is reported; without it the
     * device is reset and the run ends with 274. Returns true in both of those cases.
     */
    @Override
    public boolean activeImage(boolean updateStorage)
    {
        boolean ret = false;
        if (super.activeImage(updateStorage))
        {
            if (connectionState != 514)
            {
                Logger.debugIf(debugMode,
                        "start to re-connect the RCU which going to active image, "
                                + "current state is: " + connectionState);

                int connectErrorCode = connectWithRetry(otaDeviceAddress, 3);
                if (connectErrorCode != 0)
                {
                    Logger.error("Something error in OTA process, errorCode: " + connectErrorCode +
                            "mProcessState" + processState);
                    stopWithError(connectErrorCode, true);
                    return false;
                }
            }

            if (updateStorage)
            {
                try
                {
                    activeImageAndReset();
                } catch (com.realsil.sdk.dfu.b_2 e)
                {
                    // A failed active command is only printed; state 258 is still reported.
                    e.printStackTrace();
                }

                notifyProcessStateChanged(258);
            } else
            {
                resetSystem();
                if (!isConnectionClosed())
                {
                    waitUntilDisconnected();
                }
                stopWithError(274, false);
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public k createScanSettings()
    {
        // Builds k(17) and passes 31000 ms to b(), the same value used by the scanOtaDevice calls
        // in prepareConnection.
        k policy = new k(17);
        policy.b(31000L);
        return policy;
    }

    @Override
    public boolean abort()
    {
        // Removes a queued service discovery so it cannot start after the abort.
        if (handler != null)
            handler.removeCallbacks(timeoutTask);
        return super.abort();
    }

    @Override
    public void initialize()
    {
        // The base initialisation runs first. initialized is set to true even when a UUID string
        // in the config fails to parse; that UUID and the ones after it keep their defaults.
        super.initialize();
        connectionManager = g_2.e();
        try
        {
            otaServiceUuid = UUID.fromString(getDfuConfig()
                    .o());
            dfuServiceUuid = UUID.fromString(getDfuConfig().h());
            dfuDataUuid = UUID.fromString(getDfuConfig().g());
            dfuControlPointUuid = UUID.fromString(getDfuConfig().f());
        } catch (Exception e)
        {
            e.printStackTrace();
            Logger.error(e.toString());
        }

        initialized = true;
    }

    @Override
    public void run()
    {
        // Runs in this order: preconditions, state 514, target set to deviceAddress with inOtaMode
        // true for every mode but 0, then the whole procedure. Any unexpected exception ends the
        // run through reportError(0). When processState ends as 525, state 259 is reported last.
        super.run();

        try
        {
            setName("GattDfuTask");
            Logger.info("GattDfuTask running.");
            int startErrorCode = checkPreconditions();
            if (startErrorCode != 0)
            {
                reportError(startErrorCode);
                return;
            }
            notifyProcessStateChanged(514);
            otaDeviceAddress = deviceAddress;
            inOtaMode = otaWorkMode != 0;

            startOtaProcedure();
            // close all file readers
            closeInputStream(firmwareImage);
        } catch (Exception e)
        {
            e.printStackTrace();
            Logger.error(e.toString());
            reportError(0);
        }

        Logger.debugIf(debugMode, "DfuThread stopped");
        if (processState == 525)
        {
            notifyProcessStateChanged(259);
        }
    }

    /**
     * Closes the GATT when the device is disconnected or not bonded.
     *
     * @param disconnected true if device is disconnected
     */
    public final void closeGattIfNeeded(BluetoothGatt gatt, boolean disconnected)
    {
        // terminateDevice passes true, so there the bond state is not consulted and the g_2.a call
        // always runs; the bond check applies only to callers that pass false.
        if (disconnected ||
                gatt.getDevice().getBondState() == BluetoothDevice.BOND_NONE)
        {
            com.realsil.sdk.core.bluetooth.b.g_2.a(gatt);
        }
    }

    public final void disconnectGatt(BluetoothGatt gatt)
    {
        // States 0 and 1280 count as already disconnected. Otherwise state 1024 is set, a
        // disconnect is requested and waitUntilDisconnected blocks; with no handle the state
        // simply becomes 0.
        int state = connectionState;
        if (state != 0 && state != 1280)
        {
            if (gatt != null)
            {
                setConnectionState(1024);
                Logger.verboseIf(debugMode, "disconnect()");
                gatt.disconnect();
                waitUntilDisconnected();
            } else
            {
                Logger.debugIf(debugMode, "gatt == null");
                setConnectionState(0);
            }
        } else
        {
            Logger.debugIf(debugMode, "already disconnect");
        }
    }

    /**
     * uploadImage to Remote Device
     */
    public final void uploadFirmwareImage(final BluetoothGatt gatt,
                                          final BluetoothGattCharacteristic dataCharacteristic,
                                          final com.realsil.sdk.dfu.b.a_2 reader) throws com.realsil.sdk.dfu.b_2
    {
        // Sends the image in packetSize pieces, one write per loop pass; each write waits for its
        // callback in sendCommand before progress is updated. The loop ends when uploadDone
        // becomes true, or when no bytes remain and o() confirms the image was sent. A read that
        // yields nothing before that is thrown as 257.
        Logger.debug(String.format(Locale.US, "uploadFirmwareImage: %s",
                com.realsil.sdk.dfu.a_2.e(otaWorkMode)));
        beginTransfer();
        errorCode = 0;
        uploadDone = false;
        // packetSize is read once here, so an MTU change during the loop does not resize the
        // packets.
        byte[] newChunck = new byte[packetSize];

        while (!uploadDone)
        {
            if (aborted)
            {
                throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
            }

            if (otaWorkMode != 17)
            {
                checkImageReader(reader);
            }

            Logger.verboseIf(debugMode, getProgressInfo().toString());
            beforeSendPacket();

            int bytesRead;
            try
            {
                if (otaWorkMode == 17)
                {
                    // Mode 17 realigns reads: at a position whose remainder modulo 256 is 240,
                    // only 16 bytes are read. Example: bytesSent 240 gives 240 % 256 = 240 and 240
                    // % 240 = 0, so 16 bytes follow and the next read starts at 256. bytesSent 496
                    // also gives 240, while 512 gives 0 and fails the first test.
                    int bytesSent = getProgressInfo().c();

                    // first packet: 12 bytes image header + image data
                    if (bytesSent == 0)
                    {
                        byte[] tmp = new byte[packetSize];
                        // Reads packetSize - 12 bytes so that the 12-byte header from g() plus the
                        // data fill one packet, and bytesRead is set to packetSize.
                        reader.a(tmp, packetSize - 12);
                        System.arraycopy(reader.g(), 0, newChunck, 0, 12);
                        System.arraycopy(tmp, 0, newChunck, 12, packetSize - 12);
                        bytesRead = packetSize;
                    } else if (bytesSent % 256 != 0 && bytesSent % 256 % 240 == 0)
                    {
                        bytesRead = reader.a(newChunck, 16);
                    } else
                    {
                        bytesRead = reader.b(newChunck);
                    }
                } else
                {
                    bytesRead = reader.a(newChunck, newChunck.length);
                }

                // l() is the number of bytes still to send, and near the end bytesRead is cut to
                // it. Example: 100 bytes left with packetSize 253 gives a 100-byte packet.
                if (getProgressInfo().l() < packetSize)
                {
                    Logger.debugIf(debugMode, "reach the end of the file, only read some");
                    bytesRead = getProgressInfo().l();
                }

                // Zero or fewer bytes ends the method only when o() confirms the image has been
                // sent; otherwise it is a read error, 257.
                if (bytesRead <= 0)
                {
                    if (!getProgressInfo().o())
                    {
                        Logger.error("Error while reading file with size: " + bytesRead);
                        throw new com.realsil.sdk.dfu.b_2("Error while reading file", 257);
                    }
                    Logger.info("image file has already been send over");
                    return;
                }
                // encrypt every complete 16-byte block
                if (getOtaDeviceInfo().r())
                {
                    // Example with a() not 0 and 40 bytes: the blocks at offsets 0 and 16 are
                    // encrypted and the last 8 bytes go out in clear. With a() equal to 0, only
                    // the block at offset 0 is encrypted.
                    for (int i = bytesRead; i > 0; i -= 16)
                    {
                        if (i >= 16)
                        {
                            System.arraycopy(cipher.a(newChunck, bytesRead - i, 16), 0, newChunck,
                                    bytesRead - i, 16);

                            if (getOtaDeviceInfo().a() == 0)
                            {
                                break;
                            }
                        }
                    }
                }
            } catch (final IOException e)
            {
                throw new com.realsil.sdk.dfu.b_2("Error while reading file", 257);
            }

            // writePacket trims the buffer to bytesRead before writing.
            sendCommand(gatt, dataCharacteristic,
                    newChunck, bytesRead, false);

            updateBytesSent();

            notifyProgress();
        }
    }

    /**
     * uploadImage to Remote Device
     */
    public final void uploadFirmwareImageForBee(final BluetoothGatt gatt,
                                                final BluetoothGattCharacteristic dataCharacteristic,
                                                final com.realsil.sdk.dfu.b.a_2 reader) throws com.realsil.sdk.dfu.b_2
    {
        // Same packet loop as uploadFirmwareImage, but without checkImageReader. Outside mode 17,
        // an imageUpdateOffset of 0 makes the first packet carry the 12-byte header from g(); any
        // other offset reads plain data.
        Logger.debug(String
                .format(Locale.US, "uploadFirmwareImageForBeeUpdate: %s",
                        com.realsil.sdk.dfu.a_2.e(otaWorkMode)));
        beginTransfer();
        errorCode = 0;
        uploadDone = false;
        byte[] newChunck = new byte[packetSize];

        while (!uploadDone)
        {
            if (aborted)
            {
                throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
            }

            beforeSendPacket();
            if (debugMode)
            {
                Logger.verbose(getProgressInfo().toString());
            }

            int bytesRead;
            try
            {
                if (otaWorkMode == 17)
                {
                    int bytesSent = getProgressInfo().c();

                    if (bytesSent != 0)
                    {
                        // Same 240/256 realignment as in uploadFirmwareImage.
                        if (bytesSent % 256 != 0 && bytesSent % 256 % 240 == 0)
                        {
                            bytesRead = reader.a(newChunck, 16);
                        } else
                        {
                            bytesRead = reader.b(newChunck);
                        }
                    } else
                    {
                        byte[] tmp = new byte[packetSize];
                        reader.a(tmp, packetSize - 12);
                        System.arraycopy(reader.g(), 0, newChunck, 0, 12);
                        System.arraycopy(tmp, 0, newChunck, 12, packetSize - 12);
                        bytesRead = packetSize;
                    }
                } else if (imageUpdateOffset != 0)
                {
                    bytesRead = reader.a(newChunck, newChunck.length);
                } else
                {
                    // first packet: 12 bytes image header + image data
                    byte[] tmp = new byte[packetSize];
                    reader.a(tmp, packetSize - 12);
                    System.arraycopy(reader.g(), 0, newChunck, 0, 12);
                    System.arraycopy(tmp, 0, newChunck, 12, packetSize - 12);
                    bytesRead = packetSize;
                }

                // Cut to the remaining count l() at the end, as in uploadFirmwareImage.
                if (getProgressInfo().l() < packetSize)
                {
                    Logger.debug("reach the end of the file, only read some");
                    bytesRead = getProgressInfo().l();
                }

                if (bytesRead <= 0)
                {
                    if (!getProgressInfo().o())
                    {
                        Logger.error("Error while reading file with size: " + bytesRead);
                        throw new com.realsil.sdk.dfu.b_2("Error while reading file", 257);
                    }
                    Logger.info("image file has already been send over");
                    return;
                }
                // encrypt every complete 16-byte block
                if (getOtaDeviceInfo().r())
                {
                    // Same block encryption rule as in uploadFirmwareImage.
                    for (int i = bytesRead; i > 0; i -= 16)
                    {
                        if (i >= 16)
                        {
                            System.arraycopy(cipher.a(newChunck, bytesRead - i, 16), 0, newChunck,
                                    bytesRead - i, 16);

                            if (getOtaDeviceInfo().a() == 0)
                            {
                                break;
                            }
                        }
                    }
                }
            } catch (final IOException e)
            {
                throw new com.realsil.sdk.dfu.b_2("Error while reading file", 257);
            }

            sendCommand(gatt, dataCharacteristic,
                    newChunck, bytesRead, false);
            updateBytesSent();

            notifyProgress();
        }
    }

    /**
     * Checked upload for v_2 above 3. Each pass reads one buffer, sends it in bufferCheckMtuSize
     * chunks, keeps the bytes actually written in sentBuffer, and asks the device to confirm their
     * CRC through checkBufferCrc, which also stores the device's offset in imageUpdateOffset.
     * After a failed check the stream is realigned to that offset and the buffer is sent again;
     * three failures in a row throw 275.
     */
    public final void updateImageWithCheckBufferForBee(final BluetoothGatt gatt,
                                                       final BluetoothGattCharacteristic dataCharacteristic,
                                                       final com.realsil.sdk.dfu.b.a_2 reader) throws com.realsil.sdk.dfu.b_2
    {
        Logger.verbose("updateImageWithCheckBufferForBeeUpdate");
        errorCode = 0;
        uploadDone = false;

        int retransTimes = 0;

        uploadLoop:
        while (!uploadDone)
        {
            if (aborted)
            {
                throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
            }

            // Allocated at maxBufferSize on each pass; chunks are copied out of it and never sent
            // from it directly.
            byte[] mDfuPkts = new byte[maxBufferSize];
            while (true)
            {
                Logger.verboseIf(debugMode,
                        String.format(Locale.US, "mCurrentMaxBufferSize=%d, mImageUpdateOffset=0x%08X(%d)",
                                maxBufferSize,
                                imageUpdateOffset, imageUpdateOffset));
                int bufferLength;
                try
                {
                    // Realignment happens after any failed check, or when the device's offset
                    // differs from c() + 12 and is not -1; the image is then reloaded and seeked
                    // to imageUpdateOffset. Example: c() 1000 with offset 1012 needs no reload,
                    // while offset 1500 causes a reload and a seek to 1500.
                    if (retransTimes > 0 || imageUpdateOffset != -1
                            && imageUpdateOffset != getProgressInfo().c() + 12)
                    {
                        Logger.debug("the last sent to remote may not alignment, reinstall input stream");
                        reloadImageFiles();
                        seekImage(imageUpdateOffset, true);
                    }
                    // Offset 0 is a fresh start: the buffer holds the header plus up to length -
                    // 12 image bytes, and progress is set with b(12) and d(0).
                    if (imageUpdateOffset == 0)
                    {
                        // the first buffer starts with the 12 bytes image header
                        System.arraycopy(firmwareImage.g(), 0, mDfuPkts,
                                0, 12);
                        int leftSize = mDfuPkts.length - 12;
                        byte[] content = new byte[leftSize];
                        int readLength = firmwareImage.a(content, leftSize);
                        if (readLength > 0)
                        {
                            System.arraycopy(content, 0, mDfuPkts, 12, readLength);
                            bufferLength = readLength + 12;
                        } else
                        {
                            bufferLength = 12;
                        }

                        getProgressInfo().b(12);
                        getProgressInfo().d(0);
                    } else if (imageUpdateOffset != 12)
                    {
                        int checkImageBufferSize = Math.min(maxBufferSize, firmwareImage.o());
                        bufferLength = firmwareImage.a(mDfuPkts, checkImageBufferSize);
                    } else
                    {
                        int leftSize = mDfuPkts.length - 12;
                        bufferLength = firmwareImage.a(mDfuPkts, leftSize);
                        getProgressInfo().d(0);
                    }
                    Logger.debugIf(debugMode, String.format(Locale.US, "checkImageBufferSize=%d",
                            bufferLength));
                    // l() caps the buffer at the number of bytes remaining.
                    if (getProgressInfo().l() < bufferLength)
                    {
                        bufferLength = getProgressInfo().l();
                        Logger.verboseIf(debugMode,
                                "reach bottom, only read some,  checkImageBufferSize: " + bufferLength);
                    }
                } catch (IOException e)
                {
                    throw new com.realsil.sdk.dfu.b_2("Error while reading file", 257);
                }
                Logger.debug(getProgressInfo().toString());
                // An empty read ends this buffer only when o() confirms the image was sent.
                // Control then returns to the outer loop, which runs until uploadDone is true.
                if (bufferLength <= 0)
                {
                    if (!getProgressInfo().o())
                    {
                        Logger.error("Error while reading file with size: " + bufferLength);
                        throw new com.realsil.sdk.dfu.b_2("Error while reading file", 257);
                    }
                    Logger.info("image file has already been send over");
                    continue uploadLoop;
                }

                byte[] sentBuffer = new byte[maxBufferSize];
                byte[] newChunck = new byte[bufferCheckMtuSize];
                int chunkSize;
                // Example: bufferLength 2048 with bufferCheckMtuSize 244 gives eight chunks of 244
                // bytes and one of 96.
                for (int pos = 0; pos < bufferLength; pos += chunkSize)
                {
                    chunkSize = Math.min(newChunck.length, bufferLength - pos);
                    System.arraycopy(mDfuPkts, pos, newChunck, 0, chunkSize);
                    if (getOtaDeviceInfo().r())
                    {
                        // Encrypts 16-byte blocks from the start of the chunk while a() is not 0.
                        // A tail shorter than 16 bytes is sent in clear, and with a() equal to 0
                        // only the first block is encrypted.
                        int encrypted = 0;
                        do
                        {
                            if (encrypted >= chunkSize)
                            {
                                break;
                            }
                            int encryptSize = Math.min(chunkSize - encrypted, 16);
                            if (encryptSize < 16)
                            {
                                Logger.debug("encryptSize < 16, no need to encrypt:" + encryptSize);
                                break;
                            }
                            System.arraycopy(cipher.a(newChunck, encrypted, 16), 0, newChunck, encrypted, 16);
                            encrypted += 16;
                        } while (getOtaDeviceInfo().a() != 0);
                    }
                    sendCommand(gatt, dataCharacteristic, newChunck, chunkSize, false);
                    // sentBuffer holds the bytes as written, encrypted where applicable, so the
                    // CRC below matches what the device received.
                    System.arraycopy(newChunck, 0, sentBuffer, pos, chunkSize);
                    updateBytesSent();
                }
                // The CRC covers bufferLength bytes of sentBuffer, and the reply also moves
                // imageUpdateOffset.
                boolean isCheckSucc = checkBufferCrc(sentBuffer, bufferLength);
                if (!isCheckSucc)
                {
                    // Progress is rolled back with a(-bufferLength) so that the resend counts the
                    // same bytes again.
                    getProgressInfo().a(0 - bufferLength);
                    retransTimes++;
                    Logger.warn("check failed, retransTimes: " + retransTimes);
                } else
                {
                    retransTimes = 0;
                }

                // retransTimes counts consecutive failures only, since a success resets it to 0.
                // At 3 the inner loop breaks and the method throws 275.
                if (retransTimes >= 3)
                {
                    break;
                }
                if (isCheckSucc)
                {
                    continue uploadLoop;
                }
            }
            Logger.error("Error while buffer check, reach max try times: "
                    + retransTimes + ", MAX_BUFFER_CHECK_RETRANS_TIME: 3");
            throw new com.realsil.sdk.dfu.b_2("Error while buffer check", 275);
        }
    }

    /**
     * Upload the image with a buffer check after every buffer.
     */
    public final void updateImageWithCheckBuffer(final BluetoothGatt gatt,
                                                 final BluetoothGattCharacteristic dataCharacteristic,
                                                 final com.realsil.sdk.dfu.b.a_2 reader) throws com.realsil.sdk.dfu.b_2
    {
        // Checked upload for v_2 up to 3. One buffer of up to maxBufferSize is read, sent in
        // packetSize chunks, and confirmed by checkCurrentBuffer against a CRC16 of the
        // unencrypted buffer; ensureCurrentBuffer then reports the outcome. On failure the same
        // bytes are sent again from mDfuPkts without rereading, and three failures for one buffer
        // throw 275.
        Logger.debugIf(debugMode,
                String.format(Locale.US,
                        "updateImageWithCheckBufferForBee1, packetSize=%d, mCurrentMaxBufferSize=%d",
                        packetSize, maxBufferSize));
        errorCode = 0;
        uploadDone = false;
        byte[] newChunck = new byte[packetSize];
        byte[] mDfuPkts = new byte[maxBufferSize];

        uploadLoop:
        while (!uploadDone)
        {
            if (aborted)
            {
                throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
            }

            if (otaWorkMode != 17)
            {
                checkImageReader(reader);
            }
            Logger.verboseIf(debugMode, getProgressInfo().toString());

            int bufferLength;
            try
            {
                // l() cuts the read at the bytes still to send, as in the other loops.
                bufferLength = reader.read(mDfuPkts);
                if (getProgressInfo().l() < bufferLength)
                {
                    bufferLength = getProgressInfo().l();
                    Logger.infoIf(debugMode,
                            "Reach the bottom of the image,  checkImageBufferSize: " + bufferLength);
                }
            } catch (IOException e)
            {
                throw new com.realsil.sdk.dfu.b_2("Error while reading file", 257);
            }

            byte[] sentBuffer = new byte[maxBufferSize];
            // The failure count restarts for every buffer.
            int retransBufferCheckTimes = 0;
            while (true)
            {
                int byteBufferSent;
                int chunkSize;
                for (byteBufferSent = 0; byteBufferSent < bufferLength; byteBufferSent += chunkSize)
                {
                    chunkSize = Math.min(newChunck.length, bufferLength - byteBufferSent);
                    System.arraycopy(mDfuPkts, byteBufferSent, newChunck, 0, chunkSize);
                    // Only the first 16 bytes of each packet are encrypted, and only when the
                    // packet has at least 16 bytes. mDfuPkts stays plain, so a resend encrypts
                    // again from the original bytes.
                    if (getOtaDeviceInfo().r() && chunkSize >= 16)
                    {
                        System.arraycopy(cipher.a(newChunck, 0, 16), 0, newChunck, 0, 16);
                    } else if (chunkSize <= 0)
                    {
                        Logger.error("Error while reading file with bufferSize= " + chunkSize);
                        throw new com.realsil.sdk.dfu.b_2("Error while reading file", 257);
                    }
                    System.arraycopy(newChunck, 0, sentBuffer, byteBufferSent, chunkSize);
                    sendCommand(gatt, dataCharacteristic, newChunck, chunkSize, false);
                    updateBytesSent();
                }
                Logger.verboseIf(debugMode, "pos: " + byteBufferSent + ", checkImageBufferSize: " + bufferLength);
                // The CRC is taken over the plain mDfuPkts, not over sentBuffer, unlike the Bee
                // variant.
                boolean isCheckSucc = checkCurrentBuffer(Crc16.calculate(mDfuPkts, 0, bufferLength));
                if (!isCheckSucc)
                {
                    getProgressInfo().a(0 - bufferLength);
                    retransBufferCheckTimes++;
                    Logger.warn("check failed, retransBufferCheckTimes: " + retransBufferCheckTimes);
                }
                // Sends byte 0 after a good check and 1 after a failed one, each time a check is
                // made.
                ensureCurrentBuffer(isCheckSucc);
                if (retransBufferCheckTimes >= 3)
                {
                    break;
                }
                if (isCheckSucc)
                {
                    continue uploadLoop;
                }
            }
            Logger.error("Error while buffer check, reach max try times: " + retransBufferCheckTimes
                    + ", MAX_BUFFER_CHECK_RETRANS_TIME: 3");
            throw new com.realsil.sdk.dfu.b_2("Error while buffer check", 275);
        }
    }

    /**
     * Turns control point notifications on or off and waits up to 15 s for onDescriptorWrite. A
     * characteristic without the notify property bit 0x10 is only logged, and the method returns
     * without error. When the cached descriptor value already matches the wanted state, nothing is
     * written. A missing descriptor, a refused write or a missing callback ends in 266; a callback
     * with a failed status is thrown with that status.
     */
    public final void setNotificationState(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enable)
            throws com.realsil.sdk.dfu.b_2
    {
        boolean cccdEnabled = true;
        int properties = characteristic.getProperties();
        if ((properties & 0x10) == 0)
        {
            Logger.warn("check properties failed: " + properties);
        } else
        {
            Logger.verboseIf(debugMode, "setCharacteristicNotification() - uuid: " + characteristic.getUuid()
                    + " enabled: " + enable);
            errorCode = 0;
            cccdWritten = false;
            gatt.setCharacteristicNotification(characteristic, enable);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(com.realsil.sdk.dfu.a.a.a_2.a);
            if (descriptor != null)
            {
                // the CCCD is enabled when its cached value is {>0, 0}
                if (descriptor.getValue() == null || descriptor.getValue().length != 2 || descriptor.getValue()[0] <= 0
                        || descriptor.getValue()[1] != 0)
                {
                    cccdEnabled = false;
                }
                Logger.debug("current cccd state: " + cccdEnabled);
                if (enable && cccdEnabled)
                {
                    Logger.warn("cccd already enabled");
                    return;
                }
                if (!enable && !cccdEnabled)
                {
                    Logger.warn("cccd already disable");
                    return;
                }
                // The standard values are 01 00 to enable and 00 00 to disable, so the cached
                // check above treats 01 00 as enabled.
                descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                if (gatt.writeDescriptor(descriptor))
                {
                    synchronized (progressLock)
                    {
                        // Checked under progressLock, so a callback that already arrived skips the
                        // wait.
                        if (errorCode == 0 && !cccdWritten)
                        {
                            Logger.debugIf(debugMode, "wait write Characteristic Notification 15000ms");
                            try
                            {
                                progressLock.wait(15000L);
                            } catch (InterruptedException e)
                            {
                                Logger.error("wait writeDescriptor interrupted: " + e.toString());
                            }
                        }
                    }
                }
            }
            if (errorCode == 0 && !cccdWritten)
            {
                Logger.error((enable ? "Enabling " : "Disabling") + " notifications failed");
                errorCode = 266;
            }
            if (errorCode != 0)
            {
                throw new com.realsil.sdk.dfu.b_2("Unable to set notifications state", errorCode);
            }
            Logger.verboseIf(debugMode, (enable ? "Enabe" : "Disable") + " notifications success");
        }
    }

    /**
     * Shared by activeImageAndReset and activeImageWithOption. Reports state 524, writes the
     * command, then tears the link down with terminateDevice(0) and closes the image stream. An
     * abort before the write throws 4128; an abort reported by the write stops the run with 4128
     * and a reset. Other write errors are logged and cleared, and the teardown still follows.
     */
    public final void sendActiveImageCommand(byte[] command) throws com.realsil.sdk.dfu.b_2
    {
        notifyProcessStateChanged(524);
        if (aborted)
        {
            throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
        }
        try
        {
            Logger.debug("<< OPCODE_DFU_ACTIVE_IMAGE_RESET(0x04)");
            sendCommandOnGatt(controlPointCharacteristic, command, false);
        } catch (com.realsil.sdk.dfu.b_2 e)
        {
            if (e.c() == 4128)
            {
                stopWithError(4128, true);
                return;
            }
            Logger.debug("Send the last command have some error, ignore it, " + e.c());
            errorCode = 0;
        }
        terminateDevice(0);
        closeInputStream(firmwareImage);
        Logger.info("image active success");
    }

    /**
     * Asks for an MTU and waits up to 15 s for onMtuChanged. Returns true when the callback
     * arrived, whatever its status, and false when the request was refused or no callback came.
     * packetSize changes only through the callback.
     */
    @TargetApi(23)
    public final boolean requestMtu(BluetoothGatt gatt, int mtu)
    {
        boolean changed = false;
        errorCode = 0;
        mtuChanged = false;
        Logger.debugIf(debugMode, "requestMtu: " + mtu);
        if (!gatt.requestMtu(mtu))
        {
            Logger.warn("requestMtu failed");
        } else
        {
            try
            {
                synchronized (progressLock)
                {
                    if (!mtuChanged && errorCode == 0)
                    {
                        Logger.infoIf(debugMode, "wait mtu request callback for 15000ms");
                        progressLock.wait(15000L);
                    }
                }
            } catch (InterruptedException e)
            {
                Logger.error("requestMtu: Sleeping interrupted, e = " + e);
            }
            if (!mtuChanged && errorCode == 0)
            {
                Logger.debugIf(debugMode, "requestMtu No CallBack");
            } else
            {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Example: a 253-byte buffer with size 100 is copied into a new 100-byte array before
     * setValue. Returns whether writeCharacteristic accepted the write; a null gatt or
     * characteristic gives false.
     */
    public final boolean writePacket(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int size)
    {
        boolean written;
        if (gatt == null)
        {
            Logger.warn("gatt == null");
            written = false;
        } else if (characteristic == null)
        {
            Logger.warn("characteristic == null");
            written = false;
        } else
        {
            if (value.length > size)
            {
                byte[] trimmed = new byte[size];
                System.arraycopy(value, 0, trimmed, 0, size);
                value = trimmed;
            }
            if (debugMode)
            {
                Logger.verbose(String.format(Locale.US, "[TX]%s >> (%d)%s", characteristic.getUuid(),
                        value.length, HexUtils.toHexString(value)));
            }
            characteristic.setValue(value);
            written = gatt.writeCharacteristic(characteristic);
        }
        return written;
    }

    /**
     * Writes one value and blocks until onCharacteristicWrite fires or 15 s pass, waiting only in
     * state 514. notificationValue is cleared first, so a reply read after this belongs to this
     * write. errorCode is not cleared here, so callers that swallow a failure set it back to 0
     * before the next command. Thrown codes are 259 (interrupted), 261 (no callback), 267 (write
     * refused), or the GATT status from the callback. A null value or a negative size returns
     * false without writing.
     */
    public final boolean sendCommand(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int size,
                                     boolean ignoreAbort) throws com.realsil.sdk.dfu.b_2
    {
        if (!ignoreAbort && aborted)
        {
            throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
        }
        boolean written;
        if (value != null && size >= 0)
        {
            notificationValue = null;
            resendCommand = true;
            written = false;
            int tries = 0;
            while (resendCommand)
            {
                writeDone = false;
                // Passes after the first wait 1 s and check the abort flag again before writing.
                if (tries > 0)
                {
                    try
                    {
                        Logger.debugIf(debugMode, "re-send command just wait a while");
                        Thread.sleep(1000L);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    if (!ignoreAbort && aborted)
                    {
                        throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
                    }
                }
                written = writePacket(gatt, characteristic, value, size);
                if (written)
                {
                    synchronized (writeLock)
                    {
                        try
                        {
                            // Outside state 514 there is no wait, so the missing callback shows up
                            // at once as 261 instead of after 15 s.
                            if (!writeDone && connectionState == 514)
                            {
                                writeLock.wait(15000L);
                            }
                        } catch (InterruptedException e)
                        {
                            Logger.error("mWriteLock Sleeping interrupted,e:" + e);
                            if (errorCode == 0)
                            {
                                errorCode = 259;
                            }
                        }
                    }
                    if (errorCode == 0 && !writeDone)
                    {
                        Logger.error("send command but no callback");
                        errorCode = 261;
                    }
                } else
                {
                    Logger.warn("writePacket failed");
                    errorCode = 267;
                    written = false;
                }
                if (errorCode == 0 && tries > 3)
                {
                    Logger.error("send command reach max try time");
                    errorCode = 268;
                } else
                {
                    tries++;
                }
                if (errorCode != 0)
                {
                    throw new com.realsil.sdk.dfu.b_2("Error while send command", errorCode);
                }
            }
        } else
        {
            Logger.warn("value == null || size < 0");
            written = false;
        }
        return written;
    }

    public final boolean sendCommandToGatt(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value,
                                           boolean ignoreAbort) throws com.realsil.sdk.dfu.b_2
    {
        // A null value maps to size -1, which sendCommand turns into a false return without
        // writing.
        return sendCommand(gatt, characteristic, value, value != null ? value.length : -1, ignoreAbort);
    }

    public final boolean sendCommandOnGatt(BluetoothGattCharacteristic characteristic, byte[] value, boolean ignoreAbort)
            throws com.realsil.sdk.dfu.b_2
    {
        // Uses the current gatt field.
        return sendCommandToGatt(gatt, characteristic, value, ignoreAbort);
    }

    /**
     * Handles an error of one OTA round.
     *
     * @return true if the procedure has to stop, false if it may be retried
     */
    public final boolean handleException(com.realsil.sdk.dfu.b_2 exception, int tries)
    {
        // Called after a failed pass in startOtaProcedure. Code 4128 stops the run with a reset,
        // and 4097 and 265 stop it without one. Other codes get a retry only in mode 0, on the
        // first failure (tries 1), and when isUnrecoverableError says no; the link is then torn
        // down and false is returned. Otherwise the device is reset, mode 0 waits for the
        // disconnect, and the run stops with the code.
        boolean stop = true;
        Logger.error(com.realsil.sdk.dfu.a_2.f(processState) + ", " + exception.toString());
        int code = exception.c();
        if (code == 4128)
        {
            stopWithError(code, true);
        } else if (code != 4097 && code != 265)
        {
            if (otaWorkMode == 0 && tries < 2 && !isUnrecoverableError(code))
            {
                terminateDevice(code);
                stop = false;
            } else
            {
                resetSystem();
                if (otaWorkMode == 0)
                {
                    waitUntilDisconnected();
                }
                stopWithError(code, false);
            }
        } else
        {
            stopWithError(code, false);
        }
        return stop;
    }

    /**
     * Reads one characteristic and blocks until onCharacteristicRead fires or 15 s pass, waiting
     * only in state 514. Returns null without error when gatt or the characteristic is null, or
     * when the characteristic lacks the read property bit 2. Failures throw 279 (read refused),
     * 261 (no callback), 259 (interrupted), or the GATT status from the callback.
     */
    public final byte[] readCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
            throws com.realsil.sdk.dfu.b_2
    {
        byte[] value = null;
        if (aborted)
        {
            throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
        }
        if (gatt == null)
        {
            Logger.warn("gatt == null");
        } else if (characteristic == null)
        {
            Logger.warn("characteristic == null");
        } else if ((characteristic.getProperties() & 2) == 0)
        {
            Logger.warn("characteristic not support PROPERTY_READ");
        } else
        {
            errorCode = 0;
            readValue = null;
            readDone = false;
            if (gatt.readCharacteristic(characteristic))
            {
                synchronized (readLock)
                {
                    try
                    {
                        if (errorCode == 0 && !readDone && connectionState == 514)
                        {
                            readLock.wait(15000L);
                        }
                    } catch (InterruptedException e)
                    {
                        Logger.error("mCharacteristicReadCalledLock Sleeping interrupted,e:" + e);
                        errorCode = 259;
                    }
                }
                if (errorCode == 0 && !readDone)
                {
                    Logger.warn("read value but no callback");
                    errorCode = 261;
                }
            } else
            {
                Logger.warn("readCharacteristic failed");
                errorCode = 279;
            }
            if (errorCode != 0)
            {
                throw new com.realsil.sdk.dfu.b_2("Error while send command", errorCode);
            }
            value = readValue;
        }
        return value;
    }

    public final void receiveFwImage(int imageId, int offset) throws com.realsil.sdk.dfu.b_2
    {
        if (aborted)
        {
            throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
        }
        // Opcode 2 followed by the image id as 16-bit and the offset as 32-bit, both
        // little-endian. Example: image id 0x0102 with offset 12 gives 02 02 01 0C 00 00 00. No
        // reply is read.
        byte[] command = {2, (byte) (imageId & 0xff), (byte) (imageId >> 8 & 0xff), (byte) (offset & 0xff),
                (byte) (offset >> 8 & 0xff), (byte) (offset >> 16 & 0xff), (byte) (offset >> 24 & 0xff)};
        Logger.debug("<< OPCODE_DFU_RECEIVE_FW_IMAGE (0x02)");
        sendCommandOnGatt(controlPointCharacteristic, command, false);
    }

    /**
     * Sends opcode 10 with the size as 16-bit and the CRC from calculateBufferCrc as 16-bit, both
     * little-endian. Example: size 2048 is sent as 00 08. imageUpdateOffset is taken from bytes
     * 3..6 of the reply before the status is judged, so even a rejected buffer moves the resume
     * point.
     */
    public final boolean checkBufferCrc(byte[] buffer, int size) throws com.realsil.sdk.dfu.b_2
    {
        boolean success = false;
        if (aborted)
        {
            throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
        }
        if (buffer == null)
        {
            Logger.warn("buffer == null");
        } else
        {
            if (debugMode)
            {
                Logger.verbose(String.format(Locale.US, "bufferCheck (%d) >> (%d) %s", size,
                        buffer.length, HexUtils.toHexString(buffer)));
            }
            short crc = calculateBufferCrc(buffer, size);
            Logger.debugIf(debugMode, "<< OPCODE_DFU_REPORT_BUFFER_CRC(0x0A)");
            byte[] command = {10, (byte) (size & 0xff), (byte) (size >> 8), (byte) (crc & 0xff), (byte) (crc >> 8 & 0xff)};
            sendCommandOnGatt(controlPointCharacteristic, command, false);
            Logger.debugIf(debugMode, "... waiting OPCODE_DFU_REPORT_BUFFER_CRC(0x0A) response");
            byte[] response = readNotification();
            byte status = response[2];
            ByteBuffer byteBuffer = ByteBuffer.wrap(response);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            imageUpdateOffset = byteBuffer.getInt(3);
            Logger.debugIf(debugMode,
                    String.format(Locale.US, "status:0x%04X, mImageUpdateOffset=0x%08X(%d)", status,
                            imageUpdateOffset, imageUpdateOffset));
            if (status != 1)
            {
                // Statuses 5, 6 and 7 return false, and the caller answers by resending. Status 8
                // is thrown as 8 | 0x200 = 0x208 (520), and any other status throws 766.
                switch (status)
                {
                    case 5:
                    case 6:
                    case 7:
                        break;
                    case 8:
                        throw new com.realsil.sdk.dfu.b_2("DFU_STATUS_FLASH_ERASE_ERROR", status | 0x200);
                    default:
                        throw new com.realsil.sdk.dfu.b_2("ERROR_OPCODE_RESPONSE_NOT_SUPPORTED", 766);
                }
            } else
            {
                success = true;
            }
        }
        return success;
    }

    public final void ensureCurrentBuffer(boolean checked) throws com.realsil.sdk.dfu.b_2
    {
        if (aborted)
        {
            throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
        }
        Logger.debug("<< OPCODE_DFU_ENSURE_CURRENT_BUFFER(0x0C)");
        // Opcode 12 with one flag byte: 0 when the check passed and 1 when it failed. No reply is
        // read.
        byte[] command = {12, !checked ? (byte) 1 : (byte) 0};
        sendCommandOnGatt(controlPointCharacteristic, command, false);
    }

    /**
     * The control point gets the default write type (with response) and the data characteristic
     * gets write without response. Returns 262 for a missing service, 263 for a missing
     * characteristic, and 0 when both exist. onServicesDiscovered ignores the result;
     * checkDfuService reads the fields later.
     */
    public final int loadDfuService(BluetoothGatt gatt)
    {
        int result = 263;
        dfuService = gatt.getService(dfuServiceUuid);
        if (dfuService == null)
        {
            Logger.warn("DFU_SERVICE not found:" + dfuServiceUuid);
            result = 262;
        } else
        {
            Logger.debugIf(debugMode, "find DFU_SERVICE: " + dfuServiceUuid.toString());
            controlPointCharacteristic = dfuService.getCharacteristic(dfuControlPointUuid);
            if (controlPointCharacteristic == null)
            {
                Logger.warn("not found DFU_CONTROL_POINT_UUID: " + dfuControlPointUuid.toString());
            } else
            {
                Logger.debugIf(debugMode, "find DFU_CONTROL_POINT_UUID: " + dfuControlPointUuid.toString());
                controlPointCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                dataCharacteristic = dfuService.getCharacteristic(dfuDataUuid);
                if (dataCharacteristic == null)
                {
                    Logger.warn("not found DFU_DATA_UUID: " + dfuDataUuid.toString());
                } else
                {
                    Logger.debugIf(debugMode, "find DFU_DATA_UUID: " + dfuDataUuid.toString());
                    dataCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    result = 0;
                }
            }
        }
        return result;
    }

    /**
     * Reports state 520, then makes up to three connect attempts. A failure is thrown with the
     * connect code, and 4128 gets its own message.
     */
    public final void connectOtaRemoteDevice(String address) throws com.realsil.sdk.dfu.b_2
    {
        if (aborted)
        {
            throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
        }
        notifyProcessStateChanged(520);
        int connectErrorCode = connectWithRetry(address, 3);
        if (connectErrorCode == 0)
        {
            return;
        }
        if (connectErrorCode == 4128)
        {
            throw new com.realsil.sdk.dfu.b_2("aborted, connectRemoteDevice failed", connectErrorCode);
        }
        throw new com.realsil.sdk.dfu.b_2("connectOtaRemoteDevice failed", connectErrorCode);
    }

    /**
     * Reports state 516 and makes up to three connect attempts, then calls recoverConnection and
     * makes up to three more. An abort code is thrown at once, without the second round.
     */
    public final void connectRemoteDevice(String address) throws com.realsil.sdk.dfu.b_2
    {
        if (aborted)
        {
            throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
        }
        notifyProcessStateChanged(516);
        int connectErrorCode = connectWithRetry(address, 3);
        if (connectErrorCode != 0)
        {
            if (connectErrorCode == 4128)
            {
                throw new com.realsil.sdk.dfu.b_2("aborted, connectRemoteDevice failed", connectErrorCode);
            }
            recoverConnection();
            int retryErrorCode = connectWithRetry(address, 3);
            if (retryErrorCode != 0)
            {
                if (retryErrorCode == 4128)
                {
                    throw new com.realsil.sdk.dfu.b_2("aborted, connectRemoteDevice failed", retryErrorCode);
                }
                throw new com.realsil.sdk.dfu.b_2("connectRemoteDevice failed", retryErrorCode);
            }
        }
    }

    /**
     * Sends opcode 11 alone; the reply carries a CRC at bytes 3..4, little-endian. Example: bytes
     * 34 12 give 0x1234. Returns true only when the reply status is 1 and that CRC equals the
     * local one; other results are logged and return false.
     */
    public final boolean checkCurrentBuffer(int crc) throws com.realsil.sdk.dfu.b_2
    {
        if (aborted)
        {
            throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
        }
        Logger.debug(String.format("<< OPCODE_DFU_CHECK_CURRENT_BUFFER(0x0B) , crc=0x%04X", crc));
        sendCommandOnGatt(controlPointCharacteristic, new byte[]{11}, false);
        Logger.debugIf(debugMode, "... waiting CHECK_CURRENT_BUFFER response");
        byte[] response = readNotification();
        byte status = response[2];
        if (status == 1)
        {
            int lowByte = response[3] & 0xff;
            int remoteCrc = response[4] << 8 & 0xff00 | lowByte;
            if (remoteCrc == crc)
            {
                return true;
            }
            Logger.warn("CRC check error, local: " + crc + ", remote : " + remoteCrc);
        } else
        {
            Logger.warn("check current buffer failed, status: " + status);
        }
        return false;
    }

    /**
     * Waits on progressLock up to timeout ms for a control point notification. A call with no
     * stored value in state 514 waits. A wake-up from another notifyAll on progressLock, such as
     * onDescriptorWrite, onMtuChanged or a disconnect, leaves notificationPending false and
     * becomes 767. The stored value is returned and is not cleared here.
     */
    public final byte[] readNotificationWithTimeout(int timeout) throws com.realsil.sdk.dfu.b_2
    {
        errorCode = 0;
        notificationPending = true;
        try
        {
            synchronized (progressLock)
            {
                // No wait happens when a response is already stored or the link is not in state
                // 514. In that case notificationPending stays true, and the stored value is
                // returned as it is, or 767 is reported when none is stored.
                if (errorCode == 0 && notificationValue == null && connectionState == 514)
                {
                    // Cleared just before waiting; only onCharacteristicChanged sets it back to
                    // true.
                    notificationPending = false;
                    Logger.verboseIf(debugMode, "wait for notification, wait for " + timeout + "ms");
                    progressLock.wait(timeout);
                }
                if (errorCode == 0 && (!notificationPending || notificationValue == null))
                {
                    Logger.error("wait for notification, but not come");
                    errorCode = 767;
                }
            }
        } catch (InterruptedException e)
        {
            Logger.error("readNotificationResponse interrupted, " + e.toString());
            errorCode = 259;
        }
        if (errorCode != 0)
        {
            throw new com.realsil.sdk.dfu.b_2("Unable to receive notification", errorCode);
        }
        return notificationValue;
    }

    /**
     * Sends opcode 6 with the image id as 16-bit little-endian. A reply shorter than 3 bytes, or
     * with a status other than 1, throws 766. A reply of 11 bytes or more carries the version at
     * 3..4 and the offset at 7..10; a 9- or 10-byte reply carries the offset at 5..8. Shorter
     * replies leave both fields unchanged.
     */
    public final void reportTargetImageInfo(int imageId) throws com.realsil.sdk.dfu.b_2
    {
        if (aborted)
        {
            throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
        }
        Logger.debugIf(debugMode, "<< OPCODE_DFU_REPORT_TARGET_IMAGE_INFO(0x06)");
        byte[] command = {6, (byte) (imageId & 0xff), (byte) (imageId >> 8 & 0xff)};
        sendCommandOnGatt(controlPointCharacteristic, command, false);
        Logger.debugIf(debugMode, "... Reading OPCODE_DFU_REPORT_TARGET_IMAGE_INFO(0x06) notification");
        byte[] response = readNotification();
        int length;
        if (response != null)
        {
            length = response.length;
        } else
        {
            length = 0;
        }
        if ((length > 2 ? response[2] : (byte) -2) != 1)
        {
            Logger.error(String.format("0x%02X, Get target image info failed", 766));
            throw new com.realsil.sdk.dfu.b_2("Get target image info failed", 766);
        }
        ByteBuffer buffer = ByteBuffer.wrap(response);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Example: an 11-byte reply with bytes 7..10 equal to 0C 00 00 00 sets imageUpdateOffset
        // to 12.
        if (length >= 11)
        {
            originalFwVersion = buffer.getShort(3) & 0xffff;
            imageUpdateOffset = buffer.getInt(7);
        } else if (length >= 9)
        {
            originalFwVersion = buffer.getShort(3) & 0xffff;
            imageUpdateOffset = buffer.getInt(5);
        }
        Logger.debug(String.format(Locale.US, "mOriginalFwVersion=%d, mImageUpdateOffset=0x%08X(%d)",
                originalFwVersion, imageUpdateOffset, imageUpdateOffset));
    }

    /**
     * A fresh start (offset 0) is moved to 12, past the header, before the receive command.
     * Afterwards the stream is reloaded and seeked to the offset whenever c() differs from it and
     * the offset is not -1. Example: a fresh start gives c() 0 against 12, so the stream is
     * reloaded and positioned with seekImage(12, false).
     */
    public final void sendReceiveFwImageForBee(int imageId) throws com.realsil.sdk.dfu.b_2
    {
        int offset = imageUpdateOffset;
        if (offset == 0)
        {
            // skip the 12 bytes image header
            imageUpdateOffset = 12;
            Logger.debugIf(debugMode,
                    String.format(Locale.US, "Fisrt Packet, mImageUpdateOffset=0x%08X(%d)", imageUpdateOffset,
                            imageUpdateOffset));
        } else
        {
            Logger.debugIf(debugMode,
                    String.format(Locale.US, "mImageUpdateOffset=0x%08X(%d)", offset, imageUpdateOffset));
        }
        receiveFwImage(imageId, imageUpdateOffset);
        int bytesSent = getProgressInfo().c();
        int updateOffset = imageUpdateOffset;
        if (bytesSent != updateOffset && updateOffset != -1)
        {
            Logger.debug("mBytesSent != mImageUpdateOffset, reload image bin file");
            streamPrepared = false;
            reloadImageFiles();
            seekImage(imageUpdateOffset, false);
        }
    }

    /**
     * Offset 0 tells the device 12 but leaves imageUpdateOffset at 0, so on a fresh start c() 0
     * matches it and no reload happens. Any other mismatch reloads and seeks, with no special case
     * for -1.
     */
    public final void sendReceiveFwImage(int imageId) throws com.realsil.sdk.dfu.b_2
    {
        int offset = imageUpdateOffset;
        if (offset == 0)
        {
            receiveFwImage(imageId, 12);
        } else
        {
            receiveFwImage(imageId, offset);
        }
        if (getProgressInfo().c() != imageUpdateOffset)
        {
            Logger.debug("mBytesSent != mImageUpdateOffset, reload image bin file");
            streamPrepared = false;
            reloadImageFiles();
            seekImage(imageUpdateOffset, false);
        }
        Logger.verbose(getProgressInfo().toString());
    }

    /**
     * The offset is sent as it is, without the 0-to-12 change. Progress then gets a(12) when c()
     * is not 0, and b(12) in every case.
     */
    public final void sendReceiveFwImageNoResume(int imageId) throws com.realsil.sdk.dfu.b_2
    {
        receiveFwImage(imageId, imageUpdateOffset);
        if (getProgressInfo().c() != imageUpdateOffset)
        {
            Logger.debug("mBytesSent != mImageUpdateOffset, reload image bin file");
            reloadImageFiles();
            seekImage(imageUpdateOffset, false);
        }
        if (getProgressInfo().c() != 0)
        {
            getProgressInfo().a(12);
        }
        getProgressInfo().b(12);
        Logger.debug(getProgressInfo().toString());
    }

    public final void validateFwImage(int imageId) throws com.realsil.sdk.dfu.b_2
    {
        if (aborted)
        {
            throw new com.realsil.sdk.dfu.b_2("user aborted", 4128);
        }
        // Opcode 3 with the image id as 16-bit little-endian. Status 1 returns, status 5 throws
        // 517, and any other status throws 766.
        byte[] command = {3, (byte) (imageId & 0xff), (byte) (imageId >> 8 & 0xff)};
        Logger.debug("<< OPCODE_DFU_VALIDATE_FW_IMAGE (0x03)");
        sendCommandOnGatt(controlPointCharacteristic, command, false);
        Logger.debugIf(debugMode, "... waiting DFU_VALIDATE_FW_IMAGE response");
        byte status = readNotification()[2];
        if (status == 1)
        {
            return;
        }
        if (status == 5)
        {
            Logger.error(String.format("0x%02X, Validate FW failed", status));
            throw new com.realsil.sdk.dfu.b_2("Validate FW failed", 517);
        }
        Logger.error(String.format("0x%02X(not supported), Validate FW failed", status));
        throw new com.realsil.sdk.dfu.b_2("Validate FW failed", 766);
    }
}

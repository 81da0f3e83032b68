/*
 * Drives one firmware upgrade session over a shared GattConnection. The constructor installs a
 * ResponseHandler and runs initialize(), which reads connection settings from the config and
 * fetches the connection. connect() blocks on connectionLock until the handler reports a state
 * change. sendCommand() and sendData() write to the device and throw b_2 with error codes.
 * loadImageFiles() builds the image streams and picks the current and next one through
 * selectUploadImage(). Progress is mirrored into two objects, and abort() wakes every thread
 * waiting on connectionLock or responseLock.
 */
package dfu;

import android.content.Context;
import android.text.TextUtils;

import base.BaseDfuThread;
import com.realsil.sdk.dfu.b_2;
import com.realsil.sdk.dfu.c.e_2;
import com.realsil.sdk.dfu.c.g_2;
import com.realsil.sdk.dfu.c.l;
import lib.sdk.core.util.file.FileUtils;
import lib.sdk.core.util.logger.Logger;

import java.io.IOException;
import java.io.InputStream;

public abstract class DfuThread extends BaseDfuThread {
    /**
     * ResponseHandler notifies this monitor for opcodes 0x03, 0x05 and 0x0A. abort() also notifies
     * it, so a waiter wakes when the session is aborted.
     */
    public Object responseLock = new Object();
    /**
     * Cleared to null at the start of each sendCommand() and sendData() call. It is volatile so a
     * value written by another thread is seen without locking.
     */
    public volatile byte[] responseData = null;

    public g_2 progress;
    public boolean responded;
    public GattConnection gatt;
    public GattCallback gattCallback;

    /**
     * These are defaults only: initialize(), run from the constructor, replaces both with
     * getConfig().t() and getConfig().u().
     */
    public int connectMtu = 130;
    public int connectRetries = 2;

    public DfuThread(Context context, e_2 params, com.realsil.sdk.dfu.a.b_2 callback) {
        super(context, params, callback);
        // This must be assigned before initialize(), because initialize() ends with getGatt(),
        // which registers gattCallback on the connection when it first creates it.
        gattCallback = new ResponseHandler(this);
        initialize();
    }

    /**
     * Returns 0 on success or an error code. If getGatt().connect() returns 1, the device counts
     * as connected at once with no wait. Otherwise it waits up to 32000 ms on connectionLock and
     * then requires connectionState to be 514, the value ResponseHandler sets on STATE_READY.
     */
    public int connect(String address) {
        int error = 0;
        int connectionTimeout = 32000;

        setConnectionState(256);
        errorState = 0;
        connectionStateChanged = false;
        Logger.i(debug, "Connecting to device..." + address);

        if (getGatt().connect(address, connectMtu, connectRetries) == 1) {
            Logger.i("already connected");
        } else {
            try {
                synchronized (connectionLock) {
                    // The wait is skipped if the callback already fired or an error was set before
                    // the lock was taken, since a notifyAll() sent before wait() would be missed.
                    if (!connectionStateChanged && errorState == 0) {
                        Logger.i(debug, "wait for connect gatt for " + connectionTimeout + " ms");
                        connectionLock.wait(connectionTimeout);
                    }
                }
            } catch (InterruptedException e) {
                Logger.w("Sleeping interrupted : " + e.toString());
                errorState = 259;
            }

            // Without an interrupt, no callback within the timeout gives 260. A callback that left
            // any other state, such as 0 from STATE_DISCONNECTED, gives 264.
            if (errorState == 0) {
                if (!connectionStateChanged) {
                    Logger.e("wait for connect, but can not connect with no callback");
                    errorState = 260;
                } else if (connectionState != 514) {
                    Logger.e("connect with some error, please check. mConnectionState=" + connectionState);
                    errorState = 264;
                }
            }

            if (errorState != 0) {
                error = errorState;
            } else {
                Logger.d(debug, "connected the RCU which going to upgrade");
                error = errorState;
            }
        }
        return error;
    }

    /**
     * A false write sets errorState to 267, and the check at the end of the pass then throws b_2
     * with that code, so the method either returns true or throws. An abort seen at entry or
     * before a repeated pass throws b_2 with 4128.
     */
    public boolean sendCommand(int op, byte[] data) throws b_2 {
        if (aborted) {
            throw new b_2("user aborted", 4128);
        }

        responseData = null;
        commandSent = false;

        int maxTrytime = 3;
        boolean ret = false;

        for (int i = 0; !commandSent; i++) {
            commandSent = false;

            if (i > 0) {
                try {
                    Logger.i(debug, "re-send command just wait a while");
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (aborted) {
                    throw new b_2("user aborted", 4128);
                }
            }
            ret = getGatt().writeCommand(op, data);
            if (ret == false) {
                Logger.e("writePacket failed");
                errorState = 267;
                ret = false;
                needResend = true;
            } else {
                commandSent = true;
                needResend = false;
            }

            // From the fifth pass onward (index above maxTrytime), 268 is set, but only if no
            // other error code is already present.
            if (errorState == 0 && i > maxTrytime) {
                Logger.w("send command reach max try time");
                errorState = 268;
            }

            if (errorState != 0) {
                throw new b_2("Error while send command", errorState);
            }
        }
        return ret;
    }

    /**
     * Follows the same write-and-throw pattern as sendCommand() but uses writePacket(value, size).
     * With abort true, the entry check of the aborted flag is skipped, though a repeated pass
     * still throws on it. A null value or a negative size returns false without writing or
     * throwing.
     */
    public boolean sendData(byte[] value, int size, boolean abort) throws b_2 {
        if (!abort && aborted) {
            throw new b_2("user aborted", 4128);
        }

        boolean ret = false;
        if (value == null || size < 0) {
            Logger.e("value == null || size < 0");
            return ret;
        }

        responseData = null;

        int maxTrytime = 3;

        needResend = true;

        for (int i = 0; needResend; i++) {
            commandSent = false;
            if (i > 0) {
                try {
                    Logger.i(debug, "re-send command just wait a while");
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (aborted) {
                    throw new b_2("user aborted", 4128);
                }
            }
            ret = getGatt().writePacket(value, size);
            if (ret == false) {
                Logger.e("writePacket failed");
                errorState = 267;
                ret = false;
                needResend = true;
            } else {
                commandSent = true;
                needResend = false;
            }

            if (errorState == 0 && i > maxTrytime) {
                Logger.w("send command reach max try time");
                errorState = 268;
            }

            if (errorState != 0) {
                throw new b_2("Error while send command", errorState);
            }
        }

        return ret;
    }

    /**
     * Reads into a buffer sized by getTransferProgress().g(), holding back 12 bytes of remaining,
     * and reports the count read to d(). For example, remaining 100 reads up to 88 bytes, while
     * remaining 8 or 0 reports 0. With crc true, the stream's a() read is used instead. An
     * IOException is logged and skips d().
     */
    public void uploadChunk(int remaining, boolean crc) {
        try {
            int bytesRead = 0;
            if (remaining != 0) {
                int bytesToRead = Math.max(remaining - 12, 0);
                byte[] buffer = new byte[getTransferProgress().g()];

                if (crc) {
                    bytesRead = curBinInputStream.a(buffer, bytesToRead);
                } else {
                    bytesRead = curBinInputStream.read(buffer, 0, bytesToRead);
                }
            }
            getTransferProgress().d(bytesRead);
        } catch (IOException e) {
            Logger.w(e.toString());
        }
    }

    /**
     * Returns true when bit 11 (0x800) is clear: 0x0801 gives false and 0x0001 gives true.
     */
    public boolean hasNoFlag(int flag) {
        return (flag & (1 << 11)) == 0;
    }

    public void onAbort() {

    }

    public g_2 getProgress() {
        if (progressInfo == null) {
            progress = new g_2();
        }
        return progress;
    }

    /**
     * ResponseHandler calls this after each 0x04 progress notification.
     */
    public void notifyProgress() {
        if (threadCallback != null) {
            threadCallback.a(getProgress());
        } else {
            Logger.i("no ThreadCallback registed ");
        }
    }

    public boolean isRunning() {
        return !aborted;
    }

    /**
     * Sets aborted and runs onAbort() only when not idle. In every case it stops the transfer,
     * wakes both locks, calls notifyAborted() and returns true. Afterwards sendCommand() throws
     * b_2 4128 and isRunning() returns false.
     */
    public boolean abort() {
        if (isIdle()) {
            Logger.i("already in idle state");
        } else {
            Logger.d("wait to abort");
            aborted = true;
            setProcessState(525, true);
            onAbort();
        }

        stopTransfer();

        synchronized (connectionLock) {
            connectionLock.notifyAll();
        }

        synchronized (responseLock) {
            responseLock.notifyAll();
        }
        notifyAborted();
        return true;
    }

    /**
     * Returns 0, or the code of the first failed check in this order: not initialized 4114, empty
     * path 4098, a suffix other than BIN in any case 4099 (so fw.bin passes), and a missing file
     * 4100. The callback is re-registered first, even when a check then fails.
     */
    public int validateImageFile() {
        int ret = 0;
        getGatt().setCallback(gattCallback);

        if (initialized == false) {
            Logger.e("DfuThread not initialized");
            ret = 4114;
            return ret;
        }

        if (TextUtils.isEmpty(filePath)) {
            Logger.e(debug, "the file path string is null");
            ret = 4098;
            return ret;
        }

        if (!"BIN".equalsIgnoreCase(FileUtils.getSuffix(filePath))) {
            Logger.e(debug, "the file suffix is not right");
            ret = 4099;
            return ret;
        }

        if (!FileUtils.exists(filePath)) {
            Logger.e(debug, "the bin file not exist, path: " + filePath);
            ret = 4100;
            return ret;
        }

        return ret;
    }

    @Override
    public void initialize() {
        super.initialize();
        progress = new g_2();
        responded = false;
        modeInfo = new l(2);

        connectMtu = getConfig().t();
        connectRetries = getConfig().u();
        getGatt();
    }

    /**
     * An index outside 0..count-1 falls back to 0. With 3 images, index 3 selects image 0 and
     * stages image 1. The last image leaves nextBinInputStream null, and a null current stream
     * leaves the image data in both progress objects unchanged.
     */
    public void selectUploadImage() {
        int imageCount = getTransferProgress().i();
        int currentIndex = getTransferProgress().j();

        if (currentIndex < 0 || currentIndex >= imageCount) {
            Logger.i("invalid mCurrentUploadImageFileIndex: " + currentIndex + ", reset to 0");
            currentIndex = 0;
        }

        getTransferProgress().e(currentIndex);
        getProgress().e(currentIndex);

        curBinInputStream = pendingImageInputStreams.get(currentIndex);

        if (curBinInputStream != null) {
            Logger.i(String.format("mCurBinInputStream's binId=0x%04X", curBinInputStream.d()));
            getTransferProgress().a(curBinInputStream.i(), curBinInputStream.k(), curBinInputStream.o(), getConfig().D());
            getProgress().a(curBinInputStream.i(), curBinInputStream.k(), curBinInputStream.o(), getConfig().D());
        } else {
            Logger.e("mCurBinInputStream == null");
        }

        int nextIndex = currentIndex + 1;
        if (nextIndex < imageCount) {
            nextBinInputStream = pendingImageInputStreams.get(nextIndex);
        } else {
            nextBinInputStream = null;
        }
    }

    /**
     * States 0 and 1280 count as already disconnected. With a gatt present, it sets 1024 and
     * blocks in waitForDisconnect(); with none, it only sets 0.
     */
    public void disconnectGatt() {
        if (connectionState == 0 || connectionState == 1280) {
            Logger.i(debug, "already disconnect");
        } else if (gatt != null) {
            setConnectionState(1024);
            Logger.i(debug, "disconnect()");

            gatt.disconnect();
            waitForDisconnect();
        } else {
            Logger.i(debug, "gatt == null");
            setConnectionState(0);
        }
    }

    /**
     * The shared connection is created lazily, and gattCallback is registered only at that first
     * creation.
     */
    public GattConnection getGatt() {
        if (gatt == null) {
            gatt = GattConnection.getInstance(context);
            gatt.setCallback(gattCallback);
        }
        return gatt;
    }

    /**
     * Throws b_2 4097 when no stream is built. The image counts are set on both progress objects
     * before selectUploadImage() uses them to clamp the index, and imageFileLoaded is set only
     * after all of that succeeds.
     */
    public void loadImageFiles() throws b_2 {
        closeInputStream((InputStream) curBinInputStream);

        pendingImageInputStreams = com.realsil.sdk.dfu.b.b_2.b(
                new com.realsil.sdk.dfu.b.f_2.a_2()
                        .b(getConfig().q())
                        .a(filePath)
                        .a(fileLocation)
                        .d(false)
                        .a(false)
                        .a());

        if (pendingImageInputStreams == null || pendingImageInputStreams.size() <= 0) {
            Logger.e("pendingImageInputStreams == null || pendingImageInputStreams.size() <= 0");
            throw new b_2("laod image file error", 4097);
        }

        getTransferProgress().h(pendingImageInputStreams.size());
        getProgress().h(pendingImageInputStreams.size());

        selectUploadImage();
        imageFileLoaded = true;
    }

    // Access to inherited state for ResponseHandler, which lives outside the base class package
    Object getConnectionLock() {
        return connectionLock;
    }

    void setConnectionStateChanged(boolean changed) {
        connectionStateChanged = changed;
    }

    Object getAckLock() {
        return ackLock;
    }

    void setAckReceived(boolean received) {
        ackReceived = received;
    }

    void setAckData(byte[] data) {
        ackData = data;
    }

    int getErrorState() {
        return errorState;
    }

    void setErrorState(int state) {
        errorState = state;
    }
}

// Stand-in for the firmware-update vendor's DFU thread base (outside code that can't be had): the shared
// state of a transfer (locks, flags, settings, images, progress) and the steps the tasks call.
package base;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;

import com.realsil.sdk.core.bluetooth.scanner.k;
import com.realsil.sdk.dfu.a.b_2;
import com.realsil.sdk.dfu.b.a_2;
import com.realsil.sdk.dfu.b.f_2;
import com.realsil.sdk.dfu.c.e_2;
import com.realsil.sdk.dfu.c.g_2;
import com.realsil.sdk.dfu.c.l;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import checksum.Crc16;
import lib.sdk.core.util.file.FileUtils;
import lib.sdk.core.util.logger.Logger;

public class BaseDfuThread extends Thread {
    public static final int PROCESS_IDLE = 257;

    public final Context context;
    public final e_2 config;
    public final b_2 dfuCallback;
    public final b_2 threadCallback;
    public final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    public final Object connectLock = new Object();
    public final Object connectionLock = new Object();
    public final Object ackLock = new Object();
    public final Object writeLock = new Object();
    public final Object readLock = new Object();
    public final Object progressLock = new Object();

    public boolean debug = true;
    public boolean debugMode = true;
    public volatile boolean aborted;
    public boolean initialized;
    public volatile boolean connected;
    public volatile boolean connectionStateChanged;
    public volatile boolean commandSent;
    public volatile boolean needResend;
    public volatile boolean resendCommand;
    public volatile boolean readDone;
    public volatile boolean writeDone;
    public volatile boolean uploadDone;
    public volatile boolean ackReceived;
    public volatile byte[] ackData;
    public volatile byte[] readValue;
    public volatile int errorCode;
    public volatile int errorState;
    public volatile int connectionState;
    public volatile int processState = PROCESS_IDLE;

    public String deviceAddress;
    public String otaDeviceAddress;
    public String filePath;
    public int fileLocation;
    public int otaWorkMode;
    public boolean inOtaMode;
    public boolean otaEnvironmentPrepared;
    public boolean activeImageEnabled = true;
    public boolean streamPrepared;
    public boolean imageFileLoaded;
    public int packetSize = 20;
    public int maxBufferSize = 4096;
    public int bufferCheckMtuSize = 20;
    public int bytesSentBuffer;
    public int imageUpdateOffset;
    public int remoteOtaFunctionInfo;
    public int originalFwVersion;
    public int[] checksums = new int[16];
    public l modeInfo;
    public l otaModeInfo;
    public AesCipher cipher;
    public final StatusMonitor statusMonitor = new StatusMonitor();

    public List<a_2> imageReaders;
    public List<a_2> pendingImageInputStreams;
    public a_2 firmwareImage;
    public a_2 nextImage;
    public a_2 curBinInputStream;
    public a_2 nextBinInputStream;
    public g_2 progressInfo = new g_2();
    private final OtaDeviceInfo otaDeviceInfo = new OtaDeviceInfo();

    public BaseDfuThread(Context context, e_2 config, b_2 callback) {
        this.context = context;
        this.config = config;
        this.dfuCallback = callback;
        this.threadCallback = callback;
    }

    public void initialize() {
        deviceAddress = config.address;
        filePath = config.filePath;
        otaWorkMode = config.workMode;
        aborted = false;
        processState = PROCESS_IDLE;
        initialized = true;
    }

    @Override
    public void run() {
        if (!initialized) {
            initialize();
        }
        statusMonitor.a(true);
    }

    public e_2 getConfig() {
        return config;
    }

    public e_2 getDfuConfig() {
        return config;
    }

    public OtaDeviceInfo getOtaDeviceInfo() {
        return otaDeviceInfo;
    }

    public g_2 getProgressInfo() {
        return progressInfo;
    }

    public g_2 getTransferProgress() {
        return progressInfo;
    }

    /** 0 when the settings allow a start, else the error code. */
    public int checkPreconditions() {
        if (!initialized) {
            return 4114;
        }
        if (TextUtils.isEmpty(filePath)) {
            return 4098;
        }
        if (!FileUtils.exists(filePath)) {
            return 4100;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
            return 4112;
        }
        return 0;
    }

    public boolean hasSecretKey() {
        return cipher != null;
    }

    public boolean isRunning() {
        return !aborted;
    }

    public boolean isIdle() {
        return processState == PROCESS_IDLE;
    }

    public boolean isConnectionClosed() {
        return connectionState == 0 || connectionState == 1280;
    }

    /** Errors that another round can't cure. */
    public boolean isUnrecoverableError(int error) {
        return error == 4097 || error == 4113 || error == 275 || error == 517;
    }

    public void setConnectionState(int state) {
        connectionState = state;
    }

    public void setMaxBufferSize(int size) {
        if (size > 0) {
            maxBufferSize = size;
        }
    }

    public void setBufferCheckMtuSize(int size) {
        if (size > 0) {
            bufferCheckMtuSize = size;
        }
    }

    public void setProcessState(int state, boolean notify) {
        processState = state;
        if (notify && dfuCallback != null) {
            dfuCallback.b(state);
        }
    }

    public void updateProcessState(int state, boolean notify) {
        setProcessState(state, notify);
    }

    public void notifyProcessStateChanged(int state) {
        setProcessState(state, true);
    }

    public void notifyProgress() {
        if (threadCallback != null) {
            threadCallback.a(getProgressInfo());
        }
    }

    public void notifyAborted() {
        Logger.i("aborted, process state " + processState);
        statusMonitor.a(false);
    }

    /** The target accepted every image; true when the task waits for the activate request. */
    public boolean activeImage(boolean updateStorage) {
        return processState == 523;
    }

    public boolean abort() {
        aborted = true;
        for (Object lock : new Object[]{connectLock, connectionLock, ackLock, writeLock, readLock, progressLock}) {
            synchronized (lock) {
                lock.notifyAll();
            }
        }
        return true;
    }

    public void stopTransfer() {
        uploadDone = true;
    }

    public k createScanSettings() {
        k settings = new k(0);
        settings.b(10000L);
        return settings;
    }

    /** This stand-in has no scanner: the target keeps its address in OTA mode. */
    public void scanOtaDevice(long timeout) {
        Logger.i("scan " + createScanSettings().timeout + " ms for the OTA device");
        otaDeviceAddress = deviceAddress;
    }

    public void recoverConnection() {
        setConnectionState(0);
    }

    public void waitForDisconnect() {
        waitUntilDisconnected();
    }

    public void waitUntilDisconnected() {
        long end = System.currentTimeMillis() + 5000;
        while (!isConnectionClosed() && System.currentTimeMillis() < end) {
            synchronized (connectLock) {
                try {
                    connectLock.wait(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Loads the images of the file; the one at the progress index becomes current. */
    public void reloadImageFiles() throws com.realsil.sdk.dfu.b_2 {
        imageReaders = com.realsil.sdk.dfu.b.b_2.b(new f_2.a_2().b(getConfig().q()).a(filePath).a(fileLocation)
                .d(false).a(false).a());
        if (imageReaders == null || imageReaders.isEmpty()) {
            throw new com.realsil.sdk.dfu.b_2("load image file error", 4097);
        }
        getProgressInfo().h(imageReaders.size());
        resumeOtaEnvironment();
    }

    /** Takes the image at the progress index as current and the one after as next. */
    public void resumeOtaEnvironment() {
        int index = getProgressInfo().f();
        firmwareImage = index < imageReaders.size() ? imageReaders.get(index) : null;
        nextImage = index + 1 < imageReaders.size() ? imageReaders.get(index + 1) : null;
        imageUpdateOffset = 0;
        if (firmwareImage != null) {
            firmwareImage.j();
            getProgressInfo().a(firmwareImage.i(), firmwareImage.k(), firmwareImage.o(), getConfig().D());
        }
    }

    public void restartUpdate() {
        imageUpdateOffset = 0;
        streamPrepared = false;
    }

    /** Moves the current image to the target's offset (which counts the 12-byte header). */
    public void seekImage(int offset, boolean withHeader) {
        int payloadOffset = Math.max(0, offset - 12);
        firmwareImage.j();
        firmwareImage.skip(payloadOffset);
        getProgressInfo().c(payloadOffset);
        streamPrepared = true;
    }

    public void checkImageReader(a_2 reader) throws com.realsil.sdk.dfu.b_2 {
        if (reader == null) {
            throw new com.realsil.sdk.dfu.b_2("no image reader", 4097);
        }
    }

    public void beginTransfer() {
        uploadDone = getProgressInfo().o();
    }

    public void beforeSendPacket() {
        uploadDone = getProgressInfo().o();
    }

    /** Counts one packet as sent; the upload is done when the image has no byte left. */
    public void updateBytesSent() {
        getProgressInfo().a(Math.min(packetSize, getProgressInfo().l()));
        uploadDone = getProgressInfo().o();
    }

    public short calculateBufferCrc(byte[] buffer, int size) {
        return (short) Crc16.calculate(buffer, 0, size);
    }

    public void closeInputStream(a_2 reader) {
        closeInputStream((InputStream) reader);
    }

    public void closeInputStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                Logger.w(e.toString());
            }
        }
    }

    /** The task runs: true from its start until it stops. */
    public static class StatusMonitor {
        public volatile boolean running;

        public void a(boolean running) {
            this.running = running;
        }
    }

    /** AES-128 of a 16-byte block with the target's key. */
    public static class AesCipher {
        private final javax.crypto.spec.SecretKeySpec key;

        public AesCipher(byte[] key) {
            this.key = new javax.crypto.spec.SecretKeySpec(key, "AES");
        }

        public byte[] a(byte[] data, int offset, int length) {
            try {
                javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/NoPadding");
                aes.init(javax.crypto.Cipher.ENCRYPT_MODE, key);
                return aes.doFinal(data, offset, length);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

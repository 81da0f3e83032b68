/*
 * Runs a firmware update over GATT on its own thread: check and load the image files, connect,
 * upload each image, then send the activate opcode. Each answer from the target is awaited on
 * ackLock or responseLock for at most RESPONSE_TIMEOUT, and the wait ends early when that lock is
 * notified after ackReceived, errorState or responded is set. Any b_2 skips every later step, and
 * the finally block closes the image stream and disconnects on every path.
 */
package dfu;

import android.content.Context;

import com.realsil.sdk.dfu.b_2;
import com.realsil.sdk.dfu.c.e_2;

import java.io.IOException;

import lib.sdk.core.util.logger.Logger;

/**
 * The DfuThread procedure: each image is started with its header (acked with 0x01), sent in
 * packets and validated (0x05 valid, 0x03 invalid, 0x0A the target's error); then the target is
 * told to activate the images. The first error ends the run and goes to the callback.
 */
public class GattDfuThread extends DfuThread {
    public static final int OPCODE_START_DFU = 0x01;
    public static final int OPCODE_VALIDATE_IMAGE = 0x03;
    public static final int OPCODE_ACTIVE_IMAGE = 0x04;

    /**
     * A wait that runs out leaves its flag unset, and checkWait then throws 767.
     */
    private static final int RESPONSE_TIMEOUT = 10000;

    public GattDfuThread(Context context, e_2 params, com.realsil.sdk.dfu.a.b_2 callback) {
        super(context, params, callback);
    }

    @Override
    public void run() {
        super.run();
        notifyProcessStateChanged(514);
        try {
            int error = validateImageFile();
            if (error != 0) {
                throw new b_2("invalid image file", error);
            }
            loadImageFiles();
            error = connect(deviceAddress);
            if (error != 0) {
                throw new b_2("connect failed", error);
            }
            notifyProcessStateChanged(521);
            // Loops until p() returns true after q(); otherwise selectUploadImage runs before the
            // next upload.
            while (true) {
                uploadImage();
                getTransferProgress().q();
                if (getTransferProgress().p()) {
                    break;
                }
                selectUploadImage();
            }
            sendCommand(OPCODE_ACTIVE_IMAGE, null);
            notifyProcessStateChanged(258);
        } catch (b_2 e) {
            Logger.e("dfu stopped: " + e);
            if (dfuCallback != null) {
                dfuCallback.a(e.c());
            }
        } finally {
            closeInputStream(curBinInputStream);
            disconnectGatt();
        }
    }

    private void uploadImage() throws b_2 {
        int imageId = curBinInputStream.i();
        ackReceived = false;
        sendCommand(OPCODE_START_DFU, curBinInputStream.g());
        synchronized (ackLock) {
            // Checked under the lock, so an ack that came before the wait began skips the wait
            // instead of being missed.
            if (!ackReceived && !aborted) {
                try {
                    ackLock.wait(RESPONSE_TIMEOUT);
                } catch (InterruptedException e) {
                    errorState = 259;
                }
            }
        }
        checkWait(ackReceived);

        // With an MTU of 23 each packet holds 20 bytes; 3 bytes of each write go to the ATT
        // header.
        byte[] packet = new byte[connectMtu - 3];
        try {
            int n;
            while ((n = curBinInputStream.b(packet)) > 0) {
                sendData(packet, n, false);
                getTransferProgress().d(n);
                notifyProgress();
            }
        } catch (IOException e) {
            throw new b_2("Error while reading file", 257);
        }

        // Image id, low byte first: id 0x0102 goes out as {0x02, 0x01}.
        sendCommand(OPCODE_VALIDATE_IMAGE, new byte[]{(byte) imageId, (byte) (imageId >> 8)});
        synchronized (responseLock) {
            // Needs errorState at 0, as the reset after each upload leaves it; a value still set
            // would skip the wait and count as an answer.
            if (errorState == 0 && !aborted) {
                try {
                    responseLock.wait(RESPONSE_TIMEOUT);
                } catch (InterruptedException e) {
                    errorState = 259;
                }
            }
        }
        // Any answer leaves errorState non-zero; responded tells acceptance, and a rejection
        // carries errorState as its code.
        checkWait(errorState != 0);
        if (!responded) {
            throw new b_2("image rejected", errorState);
        }
        // A positive response also leaves 517 behind.
        errorState = 0;
    }

    private void checkWait(boolean answered) throws b_2 {
        if (aborted) {
            throw new b_2("user aborted", 4128);
        }
        if (!answered) {
            throw new b_2("no response from the target", 767);
        }
    }
}

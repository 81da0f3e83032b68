/*
 * Turns GattConnection events into DfuThread state and wakes the matching waiter. Connection
 * changes release connectionLock, and acknowledgements fill ackData and release ackLock. Result
 * and error notifications set errorState and responded under responseLock. Each notification is
 * parsed once with NotifyPacket.parse(), and a null result is ignored.
 */
package dfu;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import lib.sdk.core.util.logger.Logger;

public class ResponseHandler extends GattCallback {
    public final DfuThread dfuThread;

    public ResponseHandler(DfuThread dfuThread) {
        this.dfuThread = dfuThread;
    }

    @Override
    public void onConnectionStateChange(int state) {
        super.onConnectionStateChange(state);
        // Only states 768 and 0 release the connect wait. connect() judges success from
        // connectionState, set here, not from this flag.
        if (state == GattConnection.STATE_READY) {
            // connectionState is written before the lock is taken, so connect() already sees 514
            // when it wakes.
            dfuThread.setConnectionState(514);
            synchronized (dfuThread.getConnectionLock()) {
                dfuThread.setConnectionStateChanged(true);
                dfuThread.getConnectionLock().notifyAll();
            }
        } else if (state == GattConnection.STATE_DISCONNECTED) {
            dfuThread.setConnectionState(0);
            synchronized (dfuThread.getConnectionLock()) {
                dfuThread.setConnectionStateChanged(true);
                dfuThread.getConnectionLock().notifyAll();
            }
        }
    }

    @Override
    public void onDataReceived(byte[] value) {
        super.onDataReceived(value);
        NotifyPacket packet = NotifyPacket.parse(value);
        if (packet != null) {
            // Opcode 0x02 is dropped, 0x01 and any unlisted opcode are both stored as ack data,
            // and 0x04 only updates progress.
            switch (packet.opcode) {
                case 0x01:
                    // ackData is stored before ackReceived is set under the lock, so a waiter
                    // woken by the flag finds the data already in place.
                    dfuThread.setAckData(value);
                    synchronized (dfuThread.getAckLock()) {
                        dfuThread.setAckReceived(true);
                        dfuThread.getAckLock().notifyAll();
                    }
                    break;

                case 0x02:
                    break;

                case 0x05:
                case 0x03:
                    // Both opcodes set errorState to 517, so even the positive 0x05 leaves a
                    // nonzero errorState.
                    dfuThread.setErrorState(517);
                    synchronized (dfuThread.responseLock) {
                        // only opcode 0x05 marks the response as positive
                        dfuThread.responded = packet.opcode == 0x05;
                        dfuThread.responseLock.notifyAll();
                    }
                    break;

                case 0x0A:
                    // error state reported by the device
                    ByteBuffer bb = ByteBuffer.wrap(packet.payload);
                    bb.order(ByteOrder.LITTLE_ENDIAN);
                    // A payload shorter than 4 bytes leaves errorState unchanged but still wakes
                    // the waiter with responded false. The bytes 01 02 00 00 read as 0x0201.
                    if (bb.remaining() >= 4) {
                        dfuThread.setErrorState(bb.getInt(0));
                    }
                    Logger.i(String.format("mErrorState=0x%04X", dfuThread.getErrorState()));
                    synchronized (dfuThread.responseLock) {
                        dfuThread.responded = false;
                        dfuThread.responseLock.notifyAll();
                    }
                    break;

                case 0x04:
                    ByteBuffer bb2 = ByteBuffer.wrap(packet.payload);
                    bb2.order(ByteOrder.LITTLE_ENDIAN);
                    // The first 4 payload bytes, read little-endian, give the received count; a
                    // shorter payload produces no progress update.
                    if (bb2.remaining() >= 4) {
                        int received = bb2.getInt(0);
                        dfuThread.getProgress().d(received);
                        dfuThread.notifyProgress();
                    }
                    break;

                default:
                    dfuThread.setAckData(value);
                    synchronized (dfuThread.getAckLock()) {
                        dfuThread.setAckReceived(true);
                        dfuThread.getAckLock().notifyAll();
                    }
                    break;
            }
        }
    }
}

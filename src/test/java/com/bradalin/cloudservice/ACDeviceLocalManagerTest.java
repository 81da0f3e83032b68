/*
 * Exercises ACDeviceLocalManager against a simulated WifiDevice sharing a 16-byte AES key: a
 * control command must reach the device intact and its reply come back decoded, and pushed reports
 * must reach a registered receiver while frames that fail their checks are dropped before it.
 */
package com.bradalin.cloudservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;

import com.bradalin.common.ACConstant;
import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACMessage;
import com.bradalin.service.ACMessageHead;
import com.bradalin.utils.AesUtil;
import com.bradalin.utils.Crc16Util;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wifidevice.WifiDevice;

@RunWith(RobolectricTestRunner.class)
public class ACDeviceLocalManagerTest {
    private static final String ID = "PLUG000000000002";
    private static final String KEY = "0123456789abcdef";
    private final WifiDevice device = new WifiDevice(930, 7, ID, KEY, "home", "secret");

    @Before
    public void setUp() {
        AC.init(RuntimeEnvironment.getApplication(), "i-doo", 930);
        AC.lanBroadcastIp = "127.0.0.1";
        device.powerOn();
        WifiDevice.onAir("home", "secret");
    }

    @After
    public void tearDown() {
        device.powerOff();
    }

    @Test
    public void aCommandGoesOutEncryptedAndTheReplyComesBackDecoded() throws Exception {
        byte[] command = "{\"switch\":1}".getBytes();
        // Sub-domain 7 and the loopback address match the simulated device.
        ACDeviceFind find = new ACDeviceFind(7, ID, "127.0.0.1", 2);
        Await.Result<ACDeviceMsg> reply = new Await.Result<>();
        ACDeviceLocalManager.controlDevice(find, KEY, new ACDeviceMsg(68, command), 3000, reply);
        Await.until(() -> reply.done, 3000);

        assertNull(reply.error);
        // The device saw code 68 and the exact bytes, and the reply echoes both.
        assertEquals(68, device.getLastCommand().getCode());
        assertArrayEquals(command, device.getLastCommand().getContent());
        assertEquals(68, reply.value.getCode());
        assertArrayEquals(command, reply.value.getContent());
    }

    @Test
    public void pushedDataReachesTheReceiverAndFramesItCannotReadAreDropped() throws Exception {
        // Discovery must fill ACConstant.deviceFinds first; its socket is closed once the device
        // is listed.
        DatagramSocket findSocket = ACDeviceLocalManager.findDevice(1000, 500, new Handler(Looper.getMainLooper()));
        Await.until(() -> !ACConstant.deviceFinds.isEmpty(), 2000);
        findSocket.close();

        final List<ACDeviceMsg> received = new CopyOnWriteArrayList<>();
        ACDeviceLocalManager manager = new ACDeviceLocalManager();
        AC.LocalDataReceiver receiver = (subDomainId, physicalId, msg) -> received.add(msg);
        manager.registerLocalDataReceiver(receiver);
        // Up to 20 reports, 300 ms apart, since one may go out before the receiver is listening;
        // the loop stops at the first delivery.
        for (int i = 0; i < 20 && received.isEmpty(); i++) {
            device.report(201, new byte[]{1});
            Await.until(() -> !received.isEmpty(), 300);
        }

        // Frames the phone can't read: a bad CRC, and a head stating more payload than follows (as a
        // device's frame reads when the phone lacks its key).
        byte[] payload = {2};
        DatagramSocket socket = new DatagramSocket();
        // The first head states the right length, 1, with an arbitrary CRC of 0x1234; the second
        // has the payload's real CRC but claims 9 bytes.
        for (ACMessageHead badHead : new ACMessageHead[]{new ACMessageHead((short) 0, (short) 0, (short) 202, (short) 0, 1, 0x1234),
                new ACMessageHead((short) 0, (short) 0, (short) 202, (short) 0, 9, Crc16Util.GetCrc16(payload, 1))}) {
            byte[] body = AesUtil.encrypt(new ACMessage(badHead, payload).getBytes(), KEY.getBytes());
            // Frame: the body length as a big-endian short (ByteBuffer's default order), the bytes
            // 2 and 0, then the encrypted body, so a 32-byte body gives a 36-byte frame starting
            // 0x00 0x20.
            byte[] frame = ByteBuffer.allocate(4 + body.length).putShort((short) body.length).put((byte) 2).put((byte) 0).put(body).array();
            socket.send(new DatagramPacket(frame, frame.length, InetAddress.getLoopbackAddress(), 6691));
        }
        socket.close();
        // A valid report after the bad frames; waiting for it gives them time to be handled before
        // the checks.
        device.report(203, new byte[]{3});
        Await.until(() -> received.size() > 1 && received.get(received.size() - 1).getCode() == 203, 2000);
        manager.unregisterLocalDataReceiver(receiver);

        for (ACDeviceMsg msg : received) {
            assertNotEquals(202, msg.getCode());
        }
        assertEquals(201, received.get(0).getCode());
        assertArrayEquals(new byte[]{3}, received.get(received.size() - 1).getContent());
    }
}

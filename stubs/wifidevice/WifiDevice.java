package wifidevice;

import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACMessage;
import com.bradalin.service.ACMessageHead;
import com.bradalin.service.ACSecHead;
import com.bradalin.utils.AesUtil;
import com.bradalin.utils.Crc16Util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a Wi-Fi device of the cloud (a smart plug or the like) on this machine's loopback.
 * Powered on, it listens for the network name and password that a smart-config library puts on
 * the air (onAir). With the network it was set up for, it joins: it tells the phone on UDP 8689
 * that it is linked, then answers discovery (7689), the link-status query (6689) and control
 * frames (6690), and reports data to the phone that subscribed by discovery (6691).
 */
public class WifiDevice {
    private static final int NOTICE_PORT = 8689, FIND_PORT = 7689, STATUS_PORT = 6689, CONTROL_PORT = 6690, REPORT_PORT = 6691;
    private static final int NOTICE_CODE = 27, FIND_CODE = 30, FIND_REPLY_CODE = 31, STATUS_CODE = 3, STATUS_REPLY_CODE = 4;
    private static final List<WifiDevice> POWERED = new CopyOnWriteArrayList<>();

    private final long majorDomainId;
    private final int subDomainId;
    private final String physicalId;
    private final String aesKey;
    private final String routerSsid;
    private final String routerPwd;
    private final List<DatagramSocket> sockets = new CopyOnWriteArrayList<>();
    private volatile String joinedSsid;
    private volatile InetAddress subscriber;
    private volatile ACDeviceMsg lastCommand;

    public WifiDevice(long majorDomainId, int subDomainId, String physicalId, String aesKey, String routerSsid, String routerPwd) {
        this.majorDomainId = majorDomainId;
        this.subDomainId = subDomainId;
        this.physicalId = physicalId;
        this.aesKey = aesKey;
        this.routerSsid = routerSsid;
        this.routerPwd = routerPwd;
    }

    public void powerOn() {
        POWERED.add(this);
    }

    public void powerOff() {
        POWERED.remove(this);
        for (DatagramSocket socket : sockets) {
            socket.close();
        }
        sockets.clear();
        joinedSsid = null;
        subscriber = null;
    }

    /** What a smart-config library transmits reaches every powered device still waiting for its network. */
    public static void onAir(String ssid, String pwd) {
        for (WifiDevice device : POWERED) {
            if (device.joinedSsid == null && device.routerSsid.equals(ssid) && device.routerPwd.equals(pwd)) {
                device.join();
            }
        }
    }

    /** The key the cloud holds for a device that has joined its network; null for one it doesn't know. */
    public static String cloudKey(String physicalId) {
        for (WifiDevice device : POWERED) {
            if (device.joinedSsid != null && device.physicalId.equals(physicalId)) {
                return device.aesKey;
            }
        }
        return null;
    }

    public String getJoinedSsid() {
        return joinedSsid;
    }

    public ACDeviceMsg getLastCommand() {
        return lastCommand;
    }

    /** Sends data to the subscribed phone; false while no phone has subscribed. */
    public boolean report(int code, byte[] content) throws IOException, GeneralSecurityException {
        InetAddress phone = subscriber;
        if (phone == null) {
            return false;
        }
        byte[] frame = secure(frame(code, content));
        DatagramSocket socket = new DatagramSocket();
        socket.send(new DatagramPacket(frame, frame.length, phone, REPORT_PORT));
        socket.close();
        return true;
    }

    private synchronized void join() {
        if (joinedSsid != null) {
            return;
        }
        joinedSsid = routerSsid;
        try {
            serve(FIND_PORT, this::answerFind);
            serve(STATUS_PORT, this::answerStatus);
            serve(CONTROL_PORT, this::answerControl);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        new Thread(() -> {
            byte[] payload = ByteBuffer.allocate(8 + physicalId.length()).put(domains()).put(physicalId.getBytes()).array();
            byte[] notice = frame(NOTICE_CODE, payload);
            try (DatagramSocket socket = new DatagramSocket()) {
                for (int i = 0; i < 10 && joinedSsid != null; i++) {
                    socket.send(new DatagramPacket(notice, notice.length, InetAddress.getLoopbackAddress(), NOTICE_PORT));
                    Thread.sleep(300);
                }
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    private interface Answer {
        void answer(DatagramSocket socket, DatagramPacket packet) throws Exception;
    }

    private void serve(int port, final Answer answer) throws IOException {
        final DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        sockets.add(socket);
        new Thread(() -> {
            byte[] buffer = new byte[1024];
            while (!socket.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                    answer.answer(socket, packet);
                } catch (Exception e) {
                    // a closed socket ends the loop; a bad frame is ignored
                }
            }
        }).start();
    }

    private void answerFind(DatagramSocket socket, DatagramPacket packet) throws IOException {
        ACMessage request = ACMessage.getZMessage(Arrays.copyOf(packet.getData(), packet.getLength()));
        if (request == null || request.getMessageHead().getMsgCode() != FIND_CODE) {
            return;
        }
        subscriber = packet.getAddress();
        byte[] payload = ByteBuffer.allocate(9 + physicalId.length()).put(domains())
                .put((byte) (aesKey != null ? 2 : 0)).put(physicalId.getBytes()).array();
        byte[] reply = frame(FIND_REPLY_CODE, payload);
        socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
    }

    private void answerStatus(DatagramSocket socket, DatagramPacket packet) throws IOException {
        ACMessage request = ACMessage.getZMessage(Arrays.copyOfRange(packet.getData(), ACSecHead.LENGTH, packet.getLength()));
        if (request == null || request.getMessageHead().getMsgCode() != STATUS_CODE) {
            return;
        }
        byte[] payload = ByteBuffer.allocate(5).put((byte) 6).put((byte) 80).put("1.0".getBytes()).array();
        byte[] reply = withSecHead(frame(STATUS_REPLY_CODE, payload), (byte) 0);
        socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
    }

    private void answerControl(DatagramSocket socket, DatagramPacket packet) throws Exception {
        byte[] body = Arrays.copyOfRange(packet.getData(), ACSecHead.LENGTH, packet.getLength());
        ACMessage request = ACMessage.getZMessage(aesKey != null ? AesUtil.decrypt(body, aesKey.getBytes()) : body);
        if (request == null) {
            return;
        }
        lastCommand = new ACDeviceMsg(request.getMessageHead().getMsgCode(), request.getMsgPayload());
        byte[] reply = secure(frame(lastCommand.getCode(), lastCommand.getContent()));
        socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
    }

    private byte[] domains() {
        return ByteBuffer.allocate(8).putShort((short) (majorDomainId >> 32)).putInt((int) majorDomainId)
                .putShort((short) subDomainId).array();
    }

    private static byte[] frame(int code, byte[] payload) {
        ACMessageHead head = new ACMessageHead((short) 0, (short) 0, (short) code, (short) 0,
                payload.length, Crc16Util.GetCrc16(payload, payload.length));
        return new ACMessage(head, payload).getBytes();
    }

    private byte[] secure(byte[] message) throws GeneralSecurityException {
        if (aesKey == null) {
            return withSecHead(message, (byte) 0);
        }
        return withSecHead(AesUtil.encrypt(message, aesKey.getBytes()), (byte) 2);
    }

    private static byte[] withSecHead(byte[] body, byte secType) {
        ACSecHead head = new ACSecHead();
        head.setTotalMsg(body.length);
        head.setSecType(secType);
        return ByteBuffer.allocate(ACSecHead.LENGTH + body.length).put(head.getBytes()).put(body).array();
    }
}

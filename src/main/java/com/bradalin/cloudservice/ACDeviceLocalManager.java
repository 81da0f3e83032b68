/*
 * Talks to devices on the local network without the cloud. It covers UDP discovery, single status
 * probes, single control commands over encrypted UDP or HTTP POST, and a subscription that
 * receives data pushed by devices. Discovery and status probes each start a reader thread and a
 * sender thread that share one DatagramSocket, and they report back only through Handler messages.
 * Control replies reach the caller on the main looper, where a tracking event is written before
 * success is called. The subscription runs a broadcaster and a listener, both looping while
 * subscribed is set and together sharing one retry counter.
 */
package com.bradalin.cloudservice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.bradalin.common.ACConstant;
import com.bradalin.inspire.clientservice.Inspire;
import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACDeviceSecurityMode;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMessage;
import com.bradalin.service.ACMessageHead;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACSecHead;
import com.bradalin.utils.ACUtils;
import com.bradalin.utils.AesUtil;
import com.bradalin.utils.Crc16Util;
import com.bradalin.utils.LogUtil;
import com.bradalin.utils.PreferencesUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ACDeviceLocalManager {

    public static final String TAG = ACDeviceLocalManager.class.getSimpleName();
    /**
     * Delay between scan broadcasts in renewSubscription; a third of it (1000 ms) is the
     * listener's receive timeout, so a cleared subscribed flag ends listening within about a
     * second.
     */
    public static final long DATA_PUSH_INTERVAL = TimeUnit.SECONDS.toMillis(3);
    public static final long DATA_REPORT_DURATION = TimeUnit.MINUTES.toMillis(1);

    /**
     * Volatile because register/unregister write it on the caller's thread while the listener and
     * broadcaster threads read it in their loop tests; clearing it ends both loops.
     */
    private volatile boolean subscribed;
    /**
     * Shared by both background loops, so after an I/O failure they get at most three restarts
     * between them until resetSubscription zeroes it.
     */
    private int retrySubscribe;
    /**
     * Copy-on-write so dispachLocalData can iterate on the listener thread while receivers are
     * added or removed elsewhere.
     */
    private List<AC.LocalDataReceiver> mDataReceivers = new CopyOnWriteArrayList<>();

    /**
     * Broadcasts a discovery frame (message code 30) and returns the socket its reader and sender
     * threads share, or null on failure after posting what=3 with an INTERNAL_ERROR to the
     * handler.
     */
    static DatagramSocket findDevice(final int timeout, final int timeInterval, final Handler handler) {
        byte[] payload = new byte[8];
        // The shift leaves the two low bytes zero, written big-endian below; e.g. majorDomainId 5
        // gives 0x50000, so payload[5] is 5 and payload[6] and payload[7] are 0, the same bytes
        // ByteBuffer.putLong produces in buildScanDeviceBroadcast.
        long majorDomainId = AC.majorDomainId << 16;
        payload[7] = (byte) (majorDomainId & 0xFF);
        payload[6] = (byte) (majorDomainId >> 8 & 0xFF);
        payload[5] = (byte) (majorDomainId >> 16 & 0xFF);
        payload[4] = (byte) (majorDomainId >> 24 & 0xFF);
        payload[3] = (byte) (majorDomainId >> 32 & 0xFF);
        payload[2] = (byte) (majorDomainId >> 40 & 0xFF);
        payload[1] = (byte) (majorDomainId >> 48 & 0xFF);
        payload[0] = (byte) (majorDomainId >> 56 & 0xFF);
        short msgCode = 30;
        short optNum = 0;
        short msgId = 0;
        ACMessageHead messageHead = new ACMessageHead();
        messageHead.setMsgCode(msgCode);
        messageHead.setMsgId(msgId);
        messageHead.setOptNum(optNum);
        messageHead.setPayloadLen(payload.length);
        // The CRC covers the 8-byte payload only, not the header.
        messageHead.setTotalMsgCrc(Crc16Util.GetCrc16(payload, payload.length));

        ACMessage zMessage = new ACMessage(messageHead, payload);
        DatagramSocket socket = null;
        try {
            //发送数据
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(8689));
            // The receive timeout is the smaller of the two, e.g. timeout 5000 and interval 1000
            // give 1000 ms.
            if (timeout > timeInterval) {
                socket.setSoTimeout(timeInterval);
            } else {
                socket.setSoTimeout(timeout);
            }

            Thread th1 = new Thread(new ACDeviceLocalFind(socket, timeout, handler));
            th1.start();
            Thread th2 = new Thread(new ACDeviceLocalSend(socket, zMessage, timeout, timeInterval));
            th2.start();
            return socket;
        } catch (Exception e) {
            // Only the socket is released here; any thread already started keeps its own
            // reference.
            if (socket != null) {
                socket.close();
            }
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.obj = new ACException(ACException.INTERNAL_ERROR, e.toString());
            handler.sendMessage(msg);
        }
        return null;
    }

    /**
     * Probes one device's IP with an unencrypted status request (message code 3, total length 8),
     * using a reader and a sender thread on an ephemeral-port socket and a fixed 2000 ms resend
     * interval; a setup failure posts what=6 with an INTERNAL_ERROR.
     */
    static void findDeviceStatus(ACDeviceFind deviceFind, final int TimeOut, final Handler handler) {
        ACSecHead zSecHead = new ACSecHead();
        zSecHead.setResver((byte) 0x00);
        zSecHead.setSecType(SecuritySession.SECURITY_TYPE_NONE);
        zSecHead.setTotalMsg(8);

        ACMessageHead msgHead = new ACMessageHead();
        msgHead.setMsgCode((short) 3);
        ACMessage zMessage = new ACMessage(zSecHead, msgHead, null, null);

        // With TimeOut 7000 the receive timeout becomes 2000 and the sender goes out four times;
        // with TimeOut 1500 it becomes 1500 and the sender goes out once.
        int timeInterval = 2000;
        try {
            // 发送数据
            DatagramSocket socket = new DatagramSocket();
            if (TimeOut > timeInterval) {
                socket.setSoTimeout(timeInterval);
            } else {
                socket.setSoTimeout(TimeOut);
            }

            Thread th1 = new Thread(new ACDeviceLocalFindStatus(socket, deviceFind, TimeOut, handler));
            th1.start();

            Thread th2 = new Thread(new ACDeviceLocalSendStatus(socket, deviceFind.getIp(), zMessage, TimeOut, timeInterval));
            th2.start();
        } catch (Exception e) {
            Message msg = handler.obtainMessage();
            msg.what = 6;

            msg.obj = new ACException(ACException.INTERNAL_ERROR, e.toString());
            handler.sendMessage(msg);
        }
    }

    /**
     * Sends one AES-secured control frame through ACDeviceLocalControl on a new thread; the
     * handler turns what=0 into error and what=1 into a tracking event followed by success with
     * the reply's code and payload.
     */
    static void controlDevice(final ACDeviceFind deviceFind, String aesKey, ACDeviceMsg deviceMsg, int TimeOut, PayloadCallback<ACDeviceMsg> callback) {
        final PayloadCallback<ACDeviceMsg> finalCallback = callback;
        final ACDeviceMsg finalDeviceMsg = deviceMsg;
        // Bound to the main looper so the callback runs on the main thread whichever thread posts
        // the message.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                switch (msg.what) {
                    case 0:
                        finalCallback.error((ACException) msg.obj);
                        return;
                    case 1:
                        // The event is built from the command that was sent, not from the device's
                        // reply.
                        writeLocalControlEvent(deviceFind.getPhysicalDeviceId(), finalDeviceMsg);
                        ACMessage message = (ACMessage) msg.obj;
                        LogUtil.d(TAG, message.toString());
                        finalCallback.success(new ACDeviceMsg(
                                message.getMessageHead().getMsgCode(), message.getMsgPayload()));
                    default:
                        break;
                }
            }
        };

        ACSecHead zSecHead = new ACSecHead();
        zSecHead.setResver((byte) 0x00);
        zSecHead.setSecType(SecuritySession.SECURITY_TYPE_AES);

        byte[] payload = deviceMsg.getContent();
        // A null content is sent as an empty payload: length 0 and a CRC over zero bytes.
        ACMessageHead zMessageHead = new ACMessageHead((short) 0, (short) 1, (short) deviceMsg.getCode(), (short) 0,
                payload != null ? payload.length : 0, Crc16Util.GetCrc16(payload, payload != null ? payload.length : 0));
        ACMessage zMessage = new ACMessage(zSecHead, zMessageHead, null, payload);

        Thread th = new Thread(new ACDeviceLocalControl(deviceFind, aesKey, zMessage, TimeOut, handler));
        th.start();
    }

    /**
     * Sends one command as an HTTP POST to the device's port 9200 at /appGetLanData and hands the
     * parsed reply to the callback on the main thread.
     */
    static void controlDeviceByHttp(final ACDeviceFind deviceFind, final String aesKey, final ACDeviceMsg deviceMsg, final int TimeOut, PayloadCallback<ACDeviceMsg> callback) {
        final PayloadCallback<ACDeviceMsg> finalCallback = callback;
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                switch (msg.what) {
                    case 0:
                        finalCallback.error((ACException) msg.obj);
                        return;
                    case 1:
                        writeLocalControlEvent(deviceFind.getPhysicalDeviceId(), deviceMsg);
                        finalCallback.success((ACDeviceMsg) msg.obj);
                    default:
                        break;
                }
            }
        };
        byte[] payload = deviceMsg.getContent();
        // The body is a 4-byte header, [1, command code, CRC high byte, CRC low byte], followed by
        // the payload; e.g. a 3-byte payload gives a 7-byte array, with the payload at indexes 4
        // to 6.
        byte[] r = new byte[4 + (payload != null ? payload.length : 0)];
        r[0] = 1; //appGetLanData 类型为1
        r[1] = (byte) deviceMsg.getCode(); //指令id
        int crc = Crc16Util.GetCrc16(payload, (payload != null ? payload.length : 0));
        r[2] = (byte) ((crc & 0xFF00) >> 8); //crc 高字节
        r[3] = (byte) (crc & 0xFF); //crc 低字节
        if (payload != null) {
            System.arraycopy(payload, 0, r, 4, payload.length);
        }
        final byte[] bytes = r;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL("http://" + deviceFind.getIp() + ":9200/appGetLanData");
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(TimeOut);
                    conn.setReadTimeout(TimeOut);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.connect();
                    OutputStream os = conn.getOutputStream();
                    // With a key the whole array, header included, is AES-encrypted using the key
                    // string's bytes; without one it is sent as is.
                    if (aesKey != null) {
                        os.write(AesUtil.encrypt(bytes, aesKey.getBytes()));
                    } else {
                        os.write(bytes);
                    }
                    os.flush();
                    os.close();

                    // Any status other than 200 becomes an ACException carrying the HTTP status
                    // code and message.
                    if (conn.getResponseCode() == 200) {
                        InputStream in = conn.getInputStream();

                        // The reply mirrors the request layout: a leading byte, the message code,
                        // a two-byte big-endian CRC, then the body up to the end of the stream.
                        byte resver = (byte) in.read();
                        byte msgCode = (byte) in.read();
                        int crc = ((in.read() & 0xFF) << 8) | (in.read() & 0xFF);
                        byte[] body = ACUtils.inToBytes(in);
                        in.close();
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        // Masking turns the signed byte into 0 to 255, e.g. 0xC8 read as -56
                        // becomes code 200.
                        msg.obj = new ACDeviceMsg(msgCode & 0xFF, body);
                        handler.sendMessage(msg);
                    } else {
                        LogUtil.d(TAG, "errorCode:" + conn.getResponseCode() + "  errorMessage:" + conn.getResponseMessage());
                        Message msg = handler.obtainMessage();
                        msg.what = 0;
                        msg.obj = new ACException(conn.getResponseCode(), conn.getResponseMessage());
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Timeouts, connection failures and encryption errors all end up here as an
                    // INTERNAL_ERROR.
                    Message msg = handler.obtainMessage();
                    msg.what = 0;

                    msg.obj = new ACException(ACException.INTERNAL_ERROR, e.toString());
                    handler.sendMessage(msg);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Records a "device_operate" event for a local command, naming it switchoff, switchon or
     * operation by the "switch" field of the sent content.
     */
    private static void writeLocalControlEvent(String physicalDeviceId, ACDeviceMsg deviceMsg) {
        String opCmd = "operation";
        try {
            ACObject payload = new ACObject();
            // If the content cannot be decoded or lacks an integer "switch", the event falls back
            // to "operation".
            ACObjectMarshaller.unmarshal(payload, deviceMsg.getContent());
            int switchStatus = -1;
            if (payload.contains("switch")) {
                switchStatus = payload.getInt("switch");
            }
            switch (switchStatus) {
                case 0:
                    opCmd = "switchoff";
                    break;
                case 1:
                    opCmd = "switchon";
                    break;
                default:
                    opCmd = "operation";
                    break;
            }
        } catch (Exception e) {
            opCmd = "operation";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("did", physicalDeviceId);
            // The user id comes from the app's preferences under a fixed key.
            jsonObject.put("uid", PreferencesUtils.getLong(AC.context, "ablecloud_private_userId"));
            JSONObject opObj = new JSONObject();
            opObj.put("type", "app");
            opObj.put("scenario", "local");
            opObj.put("cmd", opCmd);
            jsonObject.put("op", opObj);
            Inspire.getInstance(AC.context).track("device_operate", jsonObject);
        } catch (NoClassDefFoundError | JSONException | NullPointerException e) {

        }
    }

    /**
     * Builds the scan frame for the subscription: message code 30 with the same 8-byte payload as
     * findDevice, sent to AC.lanBroadcastIp on port 7689, the port ACDeviceLocalSend also uses.
     */
    private DatagramPacket buildScanDeviceBroadcast() throws UnknownHostException {
        byte[] payload = ByteBuffer.allocate(8).putLong(AC.majorDomainId << 16).array();
        byte[] messageByte = new LocalMessage((byte) 30, payload).toBytes();
        return new DatagramPacket(messageByte, messageByte.length,
                InetAddress.getByName(AC.lanBroadcastIp), 7689);
    }

    /**
     * Only the first receiver, or the first after a reset, starts the listener and broadcaster
     * threads; later ones are just added to the list.
     */
    public void registerLocalDataReceiver(AC.LocalDataReceiver receiver) {
        mDataReceivers.add(receiver);
        if (!subscribed) {
            subscribed = true;
            listenLocalData();
            renewSubscription();
        }
    }

    /**
     * Removing the last receiver clears the flag, which stops both threads at their next loop
     * test.
     */
    public void unregisterLocalDataReceiver(AC.LocalDataReceiver receiver) {
        mDataReceivers.remove(receiver);
        if (mDataReceivers.size() == 0) {
            resetSubscription();
        }
    }

    /**
     * Called on unregister and whenever a loop ends or gives up, so both threads stop and a later
     * registration starts again with three fresh retries.
     */
    private void resetSubscription() {
        subscribed = false;
        retrySubscribe = 0;
    }

    /**
     * Receives pushed frames on port 6691 and dispatches each one to the first known device whose
     * IP matches the sender; frames from other addresses are skipped.
     */
    private void listenLocalData() {
        new Thread() {
            @Override
            public void run() {
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket(6691);
                    // The timeout only wakes the loop so the subscribed flag is rechecked about
                    // once a second.
                    socket.setSoTimeout((int) (DATA_PUSH_INTERVAL / 3));
                    // One 512-byte buffer is reused for every receive; dispachLocalData copies the
                    // received bytes out before they can be overwritten.
                    byte[] buffer = new byte[512];
                    DatagramPacket responsePacket = new DatagramPacket(buffer, buffer.length);
                    while (subscribed) {
                        try {
                            socket.receive(responsePacket);
                        } catch (SocketTimeoutException e) {
                            continue;
                        }
                        String ip = responsePacket.getAddress().getHostAddress();
                        for (ACDeviceFind device : ACConstant.deviceFinds) {
                            if (device.getIp().equals(ip)) {
                                dispachLocalData(device, responsePacket);
                                break;
                            }
                        }
                    }
                    // Reached after the flag is cleared; resetting again also zeroes the retry
                    // counter.
                    resetSubscription();
                } catch (IOException e) {
                    if (socket != null) {
                        socket.close();
                    }
                    // On an I/O failure such as port 6691 being taken, a new listener thread is
                    // started while subscribed and fewer than three retries have been used;
                    // otherwise the subscription is cleared, which stops the broadcaster too.
                    if (subscribed && retrySubscribe++ < 3) {
                        listenLocalData();
                    } else {
                        resetSubscription();
                        e.printStackTrace();
                    }
                } finally {
                    // A second close after the one in the catch is harmless.
                    if (socket != null) {
                        socket.close();
                    }
                }
            }

        }.start();
    }

    /**
     * Repeats the scan broadcast every DATA_PUSH_INTERVAL while subscribed, with the same retry
     * rule as the listener.
     */
    private void renewSubscription() {
        new Thread() {
            @Override
            public void run() {
                DatagramSocket broadcastSocket = null;
                try {
                    DatagramPacket packet = buildScanDeviceBroadcast();
                    // The unbound socket gets an ephemeral local port on its first send.
                    broadcastSocket = new DatagramSocket(null);
                    while (subscribed) {
                        broadcastSocket.send(packet);
                        Thread.sleep(DATA_PUSH_INTERVAL);
                    }
                    resetSubscription();
                } catch (IOException | InterruptedException e) {
                    if (subscribed && retrySubscribe++ < 3) {
                        renewSubscription();
                    } else {
                        resetSubscription();
                        e.printStackTrace();
                    }
                } finally {
                    if (broadcastSocket != null) {
                        broadcastSocket.close();
                    }
                }
            }
        }.start();
    }

    /**
     * Copies the frame to an exact-length array, decrypts it with the bound AES key for the
     * device's physical id and security mode, and passes it to every receiver.
     */
    private void dispachLocalData(ACDeviceFind device, DatagramPacket responsePacket) {
        try {
            byte[] packetBuf = ByteBuffer.allocate(responsePacket.getLength())
                    .put(responsePacket.getData(), 0, responsePacket.getLength())
                    .array();
            String aesKey = AC.bindMgr()
                    .getAESKey(device.getPhysicalDeviceId(), ACDeviceSecurityMode.values()[device.getSecurityMode()]);
            SecuritySession securitySession = new SecuritySession(aesKey);
            ACDeviceMsg deviceMessage = securitySession.decrypt(packetBuf);
            // Only message codes of 200 and above are delivered; e.g. a frame with code 199 is
            // decoded and then dropped.
            if (deviceMessage.getCode() >= 200) {
                for (AC.LocalDataReceiver receiver : mDataReceivers) {
                    receiver.onDataReceive(
                            device.getSubDomainId(), device.getPhysicalDeviceId(), deviceMessage);
                }
            }
        } catch (ACException | RuntimeException error) {
            // A frame it can't read (one cut short, or a device's whose key the phone lacks) is
            // dropped; the listener goes on with the next.
            Log.d(TAG, String.valueOf(error));
        } catch (GeneralSecurityException e) {
            // Printed rather than rethrown, so the listener loop goes on with the next frame.
            e.printStackTrace();
        }
    }
}

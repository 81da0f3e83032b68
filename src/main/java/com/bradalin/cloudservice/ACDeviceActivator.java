/*
 * Sends a Wi-Fi SSID and password to a device through one of several vendor provisioning
 * libraries, chosen by deviceType, then waits for the device to show up on the local network and
 * reports the outcome through a PayloadCallback. The constructor builds the library object for the
 * type. startAbleLink or startApLink resets the shared run flags and installs a new Handler,
 * starts ACDeviceLocalManager.findDevice, and runs an AbleLink worker that starts the library and
 * listens on UDP port 8689 for an announcement. The worker, the local manager and ACDeviceApLink
 * all report by posting numbered messages to that Handler, which turns them into success, error
 * and onFinish calls and tracks begin and find events. stopAbleLink closes the sockets and stops
 * the library; it acts only while isAbleLink is true, so a run must be started before it has any
 * effect.
 */
package com.bradalin.cloudservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import cn.com.broadlink.bleasyconfig.BLEasyConfig;

import com.AI6060H.SendUdpThread;
import com.MARVELL.xmitterTask;
import com.MURATA.UdpCallBackIf;
import com.MURATA.smartConfig;
import com.bradalin.inspire.clientservice.Inspire;
import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACDeviceFindDetail;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMessage;
import com.bradalin.service.ACMessageHead;
import com.bradalin.service.ACWifiInfo;
import com.bradalin.utils.LogUtil;
import com.bradalin.utils.PreferencesUtils;
import com.broadcom.cooee.Cooee;
import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;
import com.integrity_project.smartconfiglib.SmartConfig;
import com.integrity_project.smartconfiglib.SmartConfigListener;
import com.mxchip.easylink.EasyLinkAPI;
import com.mxchip.easylink.FTCListener;
import com.realtek.simpleconfiglib.SCLibrary;
import com.winnermicro.smartconfig.ConfigType;
import com.winnermicro.smartconfig.ISmartConfig;
import com.winnermicro.smartconfig.SmartConfigFactory;
import com.wukoon.api.Sniffer;
import com.xlwtech.util.XlwDevice;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.zip.CRC32;

import mediatek.android.IoTManager.IoTManagerNative;

import org.json.JSONException;
import org.json.JSONObject;

import yhq.jad.easysdk.EasySdk;

public class ACDeviceActivator {
    public static final String TAG = "ACDeviceActivator";

    /* ableLink use */
    DatagramSocket findSocket;
    /**
     * Replaced by every start or search method. AbleLink reads this field each time it posts,
     * while findDevice and findDeviceStatus get the Handler as an argument. Because a Handler
     * built with no arguments binds to the calling thread's Looper, the start methods must be
     * called on a thread that has one.
     */
    Handler handler;
    /**
     * Worker of the current run. stopAbleLink closes its socket and clears the field, and the AP
     * tick replaces it when the phone is back on the router.
     */
    AbleLink ableLink;
    /**
     * Once an error, or a finish in list mode, has been delivered, this flag makes later status
     * and timeout messages of the same run report nothing further.
     */
    private boolean hasCallbackError;
    /**
     * Set when a message 7 arrives. In the single-device and AP modes this stops the deadline
     * message 0 from reporting a failure after a device has answered the status query.
     */
    private boolean hasFindDeviceStatus;
    /**
     * Set by the first message 1. Single-device and AP modes ignore any later success. Every mode
     * skips status-query errors once this is set.
     */
    private boolean isAbleLinkSuc;

    /* apLink use */
    ACDeviceApLink apLink;
    /**
     * Fetched in the constructor for every deviceType, including -2. It supplies the SSID and
     * BSSID, scan results, configured networks, DHCP gateway, IP address and link speed used
     * below.
     */
    private WifiManager mWifiManager;
    /**
     * AP-mode budget in milliseconds. It starts at the caller's timeout and loses 1000 on each
     * message 10 tick; it is also what the status query and the late AbleLink receive as their
     * timeout.
     */
    private int remainApLinkTime;
    /**
     * Last SSID read by getSSID. It is returned unchanged, and may still be null, while Wi-Fi is
     * off.
     */
    private String ssid;
    private String bssid;
    /**
     * Kept between getAuthMode calls. If no scan result carries the requested SSID, the previous
     * value is returned; the first time, that is 0, the same as the open code.
     */
    private byte mAuthMode;
    /**
     * Text label written in step with mAuthMode for the same scan result.
     */
    private String mAuthString;
    /**
     * Codes 0 to 7 are declared here and codes 8 and 9 after getAuthMode. getAuthMode picks one of
     * them, and it is passed as the last argument of StartSmartConnection for type 0.
     */
    private byte AuthModeOpen = 0;
    private byte AuthModeShared = 1;
    private byte AuthModeAutoSwitch = 2;
    private byte AuthModeWPA = 3;
    private byte AuthModeWPAPSK = 4;
    private byte AuthModeWPANone = 5;
    private byte AuthModeWPA2 = 6;
    private byte AuthModeWPA2PSK = 7;

    /* apWifi use */
    ACDeviceApWifi apWifi;

    /*SmartConfig*/
    SmartConfig SmartConfig;

    /*SmartLink*/
    ISmartLinker mSnifferSmartLinker;

    /*EasyLinkAp*/
    EasyLinkAPI elapi;

    /*MRVL*/
    xmitterTask xmitter;

    /*Sniffer*/
    Sniffer sniffer;

    /*smartConfig*/
    ISmartConfig iSmartConfig;

    /**
     * Library object for type 7. It is created only when the constructor receives 7, and that is
     * why start and stop both check it for null.
     */
    EasySdk sdk;

    /* Realtek use */
    SCLibrary SCLib;
    /**
     * Ends the first sending phase of type 10 and also makes it skip the second phase. It is set
     * either by TreadMsgHandler on message 0 or by the phase-one timer reaching TimeOut.
     */
    boolean TimesupFlag_cfg;

    /* Esptouch use */
    IEsptouchTask mEsptouchTask;

    /* UDP use */
    SendUdpThread sendUdpThread;

    /**
     * Singleton for type 12, taken in the constructor. Its listener is set and its
     * SmartConfigStart is called in AbleLink.run.
     */
    XlwDevice xlwDevice;

    /**
     * Type-13 object. It is created in the constructor, started with SSID, password and TimeOut in
     * run, and stopped in stopAbleLink.
     */
    BLEasyConfig easyConfig;

    /**
     * Picks the library branch in the constructor, in AbleLink.run and in stopAbleLink. -2, which
     * the no-argument constructor uses, matches no branch, so only the UDP listener and local
     * discovery run.
     */
    private int deviceType;
    /**
     * Type-0 object. It is initialised once here, and StartSmartConnection later receives the
     * broadcast MAC string and the scanned auth mode.
     */
    IoTManagerNative IoTManager;

    /**
     * Only the listed types get an object here. Types 5, 8, 9, 11, 14 and any other number leave
     * these fields null; where such a type needs an object, AbleLink.run creates it per run.
     */
    ACDeviceActivator(int deviceType) {
        this.deviceType = deviceType;
        switch (deviceType) {
            case 0: // MTK
                IoTManager = new IoTManagerNative();
                // Initialisation is done once per activator. Each later run only calls Start and
                // Stop on the same object.
                IoTManager.InitSmartConnection();
                break;
            case 1: // SmartLink
                mSnifferSmartLinker = MulticastSmartLinker.getInstance();
                break;
            case 2: // EasyLink
                elapi = new EasyLinkAPI(AC.context);
                break;
            case 3: // MRVL
                xmitter = new xmitterTask();
                break;
            case 4: // Sniffer
                sniffer = Sniffer.getInstance();
                break;
            case 6: // winnermicro smartConfig
                SmartConfigFactory factory = new SmartConfigFactory();
                iSmartConfig = factory.createSmartConfig(ConfigType.UDP, AC.context);
                break;
            case 7: // EasySdk
                sdk = new EasySdk();
                break;
            case 10: // Realtek simple config
                // The native library is loaded before SCLibrary is constructed so that its native
                // methods can bind. It then needs rtk_sc_init and WifiInit with the app context
                // before any profile can be built.
                System.loadLibrary("simpleconfiglib");
                SCLib = new SCLibrary();
                SCLib.rtk_sc_init();
                SCLib.WifiInit(AC.context);
                // The library posts status codes here. Code 0 stops sending and sets
                // TimesupFlag_cfg, so the timer loops in AbleLink.run end early. Code -1 stops
                // sending without setting the flag. The other listed codes are only logged.
                SCLib.TreadMsgHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                SCLib.rtk_sc_stop();
                                TimesupFlag_cfg = true;
                                break;
                            case -1:
                                SCLib.rtk_sc_stop();
                                break;
                            case -2:
                                LogUtil.d(TAG, "Discovery timeout.");
                                break;
                            case 1:
                                LogUtil.d(TAG, "DiscoverACK");
                                break;
                            case 3:
                                LogUtil.d(TAG, "Del Profile ACK");
                                break;
                            case 4:
                                LogUtil.d(TAG, "Rename Device ACK");
                                break;
                            default:
                                break;
                        }

                    }
                };
                break;
            case 12: // xlwtech
                xlwDevice = XlwDevice.getInstance();
                break;
            case 13: // Broadlink
                easyConfig = new BLEasyConfig();
                break;
        }
        // Requested after the switch so every type, including those with no library object, can
        // read Wi-Fi state.
        mWifiManager = (WifiManager) (AC.context.getSystemService(Context.WIFI_SERVICE));
    }

    /**
     * Delegates with -2, a value no switch handles, which gives plain UDP discovery with no
     * provisioning library.
     */
    ACDeviceActivator() {
        this(-2);
    }

    /**
     * Reads the current connection only while Wi-Fi is enabled; otherwise it returns the cached
     * field. The AP tick compares the result with the target SSID to detect that the phone has
     * rejoined the router.
     */
    public String getSSID() {
        if (mWifiManager == null ||
                !mWifiManager.isWifiEnabled()) {
            return ssid;
        }
        WifiInfo info = mWifiManager.getConnectionInfo();
        if (info != null) {
            int len;
            ssid = info.getSSID();
            len = ssid.length();
            // The platform returns a readable SSID wrapped in double quotes. For example
            // "\"Home\"" (length 6) becomes substring(1, 5) = Home, and an unquoted name passes
            // through unchanged.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, len - 1);
            }
        }
        return ssid;
    }

    /**
     * Returns the raw BSSID with no trimming, or the cached value when Wi-Fi is off. Type 9 passes
     * it to EsptouchTask.
     */
    public String getBssid() {
        if (mWifiManager == null ||
                !mWifiManager.isWifiEnabled()) {
            return bssid;
        }
        WifiInfo info = mWifiManager.getConnectionInfo();
        if (info != null) {
            bssid = info.getBSSID();
        }
        return bssid;
    }

    /*---- auth mode ----*/
    private byte getAuthMode(String SSID) {
        // Uses the last scan results, so the SSID must have appeared in a previous scan for its
        // security to be read.
        List<ScanResult> results = mWifiManager.getScanResults();
        // Every matching branch breaks except the open one, so an open entry can still be
        // overridden by a later entry with the same SSID.
        for (ScanResult result : results) {
            if (result.SSID.equals(SSID)) {
                boolean wpa = result.capabilities.contains("WPA-PSK");
                boolean wpa2 = result.capabilities.contains("WPA2-PSK");
                boolean eap = result.capabilities.contains("WPA-EAP");
                boolean eap2 = result.capabilities.contains("WPA2-EAP");
                // WEP is tested first. A capability string holding both WEP and WPA therefore maps
                // to code 0 with label OPEN-WEP.
                if (result.capabilities.contains("WEP")) {
                    mAuthString = "OPEN-WEP";
                    mAuthMode = AuthModeOpen;
                    break;
                } else if (wpa && wpa2) {
                    mAuthString = "WPA-PSK WPA2-PSK";
                    mAuthMode = AuthModeWPA1PSKWPA2PSK;
                    break;
                } else if (wpa2) {
                    mAuthString = "WPA2-PSK";
                    mAuthMode = AuthModeWPA2PSK;
                    break;
                } else if (wpa) {
                    mAuthString = "WPA-PSK";
                    mAuthMode = AuthModeWPAPSK;
                    break;
                } else if (eap && eap2) {
                    mAuthString = "WPA-EAP WPA2-EAP";
                    mAuthMode = AuthModeWPA1WPA2;
                    break;
                } else if (eap2) {
                    mAuthString = "WPA2-EAP";
                    mAuthMode = AuthModeWPA2;
                    break;
                } else if (!eap) {
                    mAuthString = "OPEN";
                    mAuthMode = AuthModeOpen;
                } else {
                    mAuthString = "WPA-EAP";
                    mAuthMode = AuthModeWPA;
                    break;
                }
            }
        }
        return mAuthMode;
    }

    /**
     * The mixed modes WPA/WPA2 EAP (8) and WPA/WPA2 PSK (9) are only ever chosen in getAuthMode.
     */
    private byte AuthModeWPA1WPA2 = 8;
    private byte AuthModeWPA1PSKWPA2PSK = 9;

    /*---- abeLink ----*/
    private boolean isAbleLink = false;

    /**
     * True from any start method until stopAbleLink runs. stopAbleLink uses it to act only once
     * per run.
     */
    public boolean isAbleLink() {
        return isAbleLink;
    }

    /**
     * 配置设备，目标设备是已激活设备
     *
     * @param SSID        wifi名称
     * @param Password    wifi密码
     * @param physicalId  设备物理id
     * @param timeout     超时时间
     * @param callback    结果callback(ACDeviceBind)
     */
    public void startAbleLink(final String SSID,
                              final String Password,
                              final String physicalId,
                              final int timeout,
                              final PayloadCallback<ACDeviceBind> callback) {
        // The password is masked in the log; only the SSID appears in clear.
        LogUtil.d(TAG, "startAbleLink with SSID[" + SSID + "], Password[******]");
        // These four flags are shared by every handler this class creates. Resetting them here
        // starts a fresh run, which means only one run can be tracked at a time.
        isAbleLink = true;
        hasCallbackError = false;
        isAbleLinkSuc = false;
        hasFindDeviceStatus = false;
        // Start instant used to give each status query only what is left of the caller's timeout.
        final long timestamp = System.currentTimeMillis();
        // startTime and traceId are fixed for the run and go into every link-status event written
        // while it lasts.
        final String startTime = getTime();
        final String traceId = getTraceId();
        // Wraps the caller's callback so each outcome is also tracked: a FindDeviceEvent with
        // count 1 on success, or count 0 plus the exception on error, before the call is
        // forwarded.
        PayloadCallback<ACDeviceBind> innerCallback = new PayloadCallback<ACDeviceBind>() {
            @Override
            public void success(ACDeviceBind ACDeviceBind) {
                AC.sEventManager.track(new FindDeviceEvent(SSID, Password, 1));
                callback.success(ACDeviceBind);
            }

            @Override
            public void error(ACException e) {
                AC.sEventManager.track(new FindDeviceEvent(SSID, Password, 0, e));
                callback.error(e);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        };
        // Message codes, as the inline notes say: 4 device found, 6 status query result list, 7
        // status detail, 1 success, 0 not found. AbleLink and message 7 both post 1, so a device
        // can succeed either through its UDP announcement or through a status of 6.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4:  //找到设备
                        ACDeviceFind device = (ACDeviceFind) msg.obj;
                        // Accepts the target device, and also a device whose id is still empty.
                        // Devices with any other id are ignored.
                        if (device.getPhysicalDeviceId().equals(physicalId) || device.getPhysicalDeviceId().length() == 0) {
                            // Remaining budget. For example, with a timeout of 60000 and 12000 ms
                            // elapsed, the status query gets 48000.
                            int remainTimeout = (int) (timeout - (System.currentTimeMillis() - timestamp));
                            ACDeviceLocalManager.findDeviceStatus(device, remainTimeout, handler);
                        }
                        break;
                    case 6: {     //找到设备，status查询返回结果
                        // If a success (message 1) is already queued, this status result is
                        // dropped, so the success is reported instead of an error.
                        if (!hasMessages(1)) {
                            // The run is stopped before any reporting, so a status result ends the
                            // run even when an earlier report makes it silent.
                            stopAbleLink();
                            List<ACDeviceFindDetail> findDeviceDetailList = (List<ACDeviceFindDetail>) msg.obj;
                            if (!hasCallbackError && !isAbleLinkSuc && findDeviceDetailList.size() > 0) {
                                hasCallbackError = true;
                                // Only the last entry of the list decides the outcome.
                                ACDeviceFindDetail findDeviceDetail = findDeviceDetailList.get(findDeviceDetailList.size() - 1);
                                // Mapping used: 0 gives ERROR1; 1 gives ERROR2 when the id is
                                // empty and ERROR3 otherwise; 2 and 8 give ERROR3; 3, 4 and 5 give
                                // ERROR4; any other value, 6 included, gives INTERNAL_ERROR.
                                int linkStatus = findDeviceDetail.getLinkStatus();
                                if (linkStatus == 0) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR1, "ableLink error"));
                                } else if (linkStatus == 1) {
                                    if (findDeviceDetail.getPhysicalDeviceId().length() == 0) {
                                        innerCallback.error(new ACException(ACException.ABLELINK_ERROR2, "mcu not register"));
                                    } else {
                                        innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection " +
                                                "establishment timeout, please retry!"));
                                    }
                                } else if (linkStatus == 2) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection " +
                                            "establishment failed"));
                                } else if (linkStatus == 3) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no send msg1"));
                                } else if (linkStatus == 4) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no receive msg2"));
                                } else if (linkStatus == 5) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no receive msg4"));
                                } else if (linkStatus == 8) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection " +
                                            "establishment failed"));
                                } else {
                                    innerCallback.error(new ACException(ACException.INTERNAL_ERROR, "unknown error"));
                                }
                                innerCallback.onFinish();
                            }
                        }
                        break;
                    }
                    case 7: {  //找到设备，并且status正常
                        // Recorded before anything else, so a later deadline message 0 stays
                        // silent even if this detail does not lead to success.
                        hasFindDeviceStatus = true;
                        ACDeviceFindDetail findDeviceDetail = (ACDeviceFindDetail) msg.obj;
                        // A link-status event is written only for details that carry a device id.
                        if (findDeviceDetail.getPhysicalDeviceId().length() > 0){
                            writeAbleLinkEvent(traceId, startTime, findDeviceDetail);
                        }
                        // Status 6 is treated as success. It re-posts as message 1 with the
                        // detail's sub-domain and id, so both success paths end in the same case.
                        if (findDeviceDetail.getLinkStatus() == 6) {
                            Message msg1 = handler.obtainMessage();
                            msg1.what = 1;
                            msg1.obj = new ACDeviceBind(findDeviceDetail.getSubDomainId(), findDeviceDetail.getPhysicalDeviceId());
                            sendMessage(msg1);
                        }
                        break;
                    }
                    // Only the first success counts. It calls success, then onFinish, then stops
                    // the run, which closes the sockets and the library.
                    case 1:  //所有流程OK，不延时
                        if (!isAbleLinkSuc) {
                            isAbleLinkSuc = true;
                            ACDeviceBind findDevice = (ACDeviceBind) msg.obj;
                            LogUtil.d(TAG, findDevice.toString());
                            innerCallback.success(findDevice);
                            innerCallback.onFinish();
                            stopAbleLink();
                        }
                        break;
                    case 0:  //没找到设备

                        // Reports the "ableLink error" failure only when nothing has been reported
                        // yet and no status detail arrived. The run is stopped in every case.
                        if (!hasCallbackError && !hasFindDeviceStatus) {
                            hasCallbackError = true;
                            innerCallback.error(new ACException(ACException.ABLELINK_ERROR1, "ableLink error"));
                            innerCallback.onFinish();
                        }
                        stopAbleLink();
                        break;
                }
            }
        };
        // Starts local discovery with this run's Handler. The socket it returns is kept so
        // stopAbleLink can close it.
        findSocket = ACDeviceLocalManager.findDevice(timeout, 2000, handler);
        // Matching mode: the worker succeeds only on an announcement whose id equals physicalId.
        ableLink = new AbleLink(physicalId, timeout, SSID, Password);
        new Thread(ableLink).start();
        // The begin event is tracked after both discovery and the worker have been started.
        AC.sEventManager.track(new BeginLinkEvent(SSID, Password));
    }

    /**
     * 配置设备，发现所有未激活设备
     * @param SSID        wifi名称
     * @param Password    wifi密码
     * @param callback    结果callback(List<ACDeviceBind> ACDeviceBinds)
     * @param timeout    超时时间
     **/
    public void startAbleLink(final String SSID,
                              final String Password,
                              final int timeout,
                              final PayloadCallback<List<ACDeviceBind>> callback) {
        LogUtil.d(TAG, "startAbleLink with SSID[" + SSID + "], Password[******]");
        isAbleLink = true;
        hasCallbackError = false;
        isAbleLinkSuc = false;
        hasFindDeviceStatus = false;
        final long timestamp = System.currentTimeMillis();
        final String startTime = getTime();
        final String traceId = getTraceId();
        // The list collects devices in the order they are found. The set rejects a device equal,
        // by ACDeviceBind's equality, to one already listed, so duplicate announcements do not
        // call success again.
        final List<ACDeviceBind> findDeviceList = new ArrayList<>();
        final HashSet<ACDeviceBind> findDeviceSet = new HashSet<>();
        // Unlike the single-device wrapper, the success event records how many devices the list
        // holds at that moment.
        PayloadCallback<List<ACDeviceBind>> innerCallback = new PayloadCallback<List<ACDeviceBind>>() {
            @Override
            public void success(List<ACDeviceBind> ACDeviceBinds) {
                AC.sEventManager.track(new FindDeviceEvent(SSID, Password, ACDeviceBinds.size()));
                callback.success(ACDeviceBinds);
            }

            @Override
            public void error(ACException e) {
                AC.sEventManager.track(new FindDeviceEvent(SSID, Password, 0, e));
                callback.error(e);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        };
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // No id filter in this mode. Every discovered device gets a status query with
                    // the remaining budget.
                    case 4:  //找到设备
                        ACDeviceFind device = (ACDeviceFind) msg.obj;
                        int remainTimeout = (int) (timeout - (System.currentTimeMillis() - timestamp));
                        ACDeviceLocalManager.findDeviceStatus(device, remainTimeout, handler);
                        break;
                    case 6: {     //找到设备，status查询返回结果
                        // Unlike single mode, the run is stopped after the check, and it is
                        // stopped even when a device has already succeeded and no error is
                        // reported.
                        if (!hasMessages(1)) {
                            List<ACDeviceFindDetail> findDeviceDetailList = (List<ACDeviceFindDetail>) msg.obj;
                            if (!hasCallbackError && !isAbleLinkSuc && findDeviceDetailList.size() > 0) {
                                hasCallbackError = true;
                                ACDeviceFindDetail findDeviceDetail = findDeviceDetailList.get(findDeviceDetailList.size() - 1);
                                int linkStatus = findDeviceDetail.getLinkStatus();
                                if (linkStatus == 0) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR1, "ableLink error"));
                                } else if (linkStatus == 1) {
                                    if (findDeviceDetail.getPhysicalDeviceId().length() == 0) {
                                        innerCallback.error(new ACException(ACException.ABLELINK_ERROR2, "mcu not register"));
                                    } else {
                                        innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection " +
                                                "establishment timeout, please retry!"));
                                    }
                                } else if (linkStatus == 2) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection " +
                                            "establishment failed"));
                                } else if (linkStatus == 3) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no send msg1"));
                                } else if (linkStatus == 4) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no receive msg2"));
                                } else if (linkStatus == 5) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no receive msg4"));
                                } else if (linkStatus == 8) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection " +
                                            "establishment failed"));
                                } else {
                                    innerCallback.error(new ACException(ACException.INTERNAL_ERROR, "unknown error"));
                                }
                                innerCallback.onFinish();
                            }
                            stopAbleLink();
                        }
                        break;
                    }
                    case 7: {  //找到设备，并且status正常
                        hasFindDeviceStatus = true;
                        ACDeviceFindDetail findDeviceDetail = (ACDeviceFindDetail) msg.obj;
                        if (findDeviceDetail.getPhysicalDeviceId().length() > 0){
                            writeAbleLinkEvent(traceId, startTime, findDeviceDetail);
                        }
                        if (findDeviceDetail.getLinkStatus() == 6) {
                            Message msg1 = handler.obtainMessage();
                            msg1.what = 1;
                            msg1.obj = new ACDeviceBind(findDeviceDetail.getSubDomainId(), findDeviceDetail.getPhysicalDeviceId());
                            sendMessage(msg1);
                        }
                        break;
                    }
                    case 1:  //所有流程OK，不延时
                        // Each new device clears isNewDevice on the earlier entries, marks itself
                        // new and is appended. Then the same list object is passed to success
                        // again. For example, after A and then B the second call sees [A false, B
                        // true]. No onFinish is sent here.
                        isAbleLinkSuc = true;
                        ACDeviceBind findDevice = (ACDeviceBind) msg.obj;
                        if (findDeviceSet.add(findDevice)) {
                            LogUtil.d(TAG, "findDevice:" + findDevice.toString());
                            for (ACDeviceBind aFindDeviceList : findDeviceList) {
                                aFindDeviceList.setIsNewDevice(false);
                            }
                            findDevice.setIsNewDevice(true);
                            findDeviceList.add(findDevice);
                            innerCallback.success(findDeviceList);
                        }
                        break;
                    case 0:  //没找到设备
                        // With nothing found and no status seen, this sends an error and then
                        // onFinish. Otherwise, the first time this message arrives it ends the run
                        // with onFinish only and no error.
                        if (!hasCallbackError && !hasFindDeviceStatus) {
                            hasCallbackError = true;
                            innerCallback.error(new ACException(ACException.ABLELINK_ERROR1, "ableLink error"));
                            innerCallback.onFinish();
                            stopAbleLink();
                        } else if (!hasCallbackError) {
                            hasCallbackError = true;
                            stopAbleLink();
                            innerCallback.onFinish();
                        }
                        break;
                    // Posted by AbleLink when its deadline passes after at least one announcement.
                    // The run finishes without an error.
                    case 2: //主动停止
                        stopAbleLink();
                        innerCallback.onFinish();
                        break;
                }
            }
        };
        findSocket = ACDeviceLocalManager.findDevice(timeout, 2000, handler);
        // Three-argument worker: it listens in list mode and keeps posting every matching
        // announcement until the deadline.
        ableLink = new AbleLink(timeout, SSID, Password);
        new Thread(ableLink).start();
        AC.sEventManager.track(new BeginLinkEvent(SSID, Password));
    }

    /*---- ap方式绑定设备 ----*/
    public void startApLink(final String SSID,
                            final String Password,
                            final int timeout,
                            final PayloadCallback<Boolean> linkCallback,
                            final PayloadCallback<ACDeviceBind> callback) {
        LogUtil.d(TAG, "AP connection with : ssid = " + SSID + " Password = ******");
        // Used by the message 10 tick to see whether the phone's Wi-Fi is connected again.
        final ConnectivityManager connectManager = (ConnectivityManager) AC.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        isAbleLink = true;
        hasCallbackError = false;
        isAbleLinkSuc = false;
        hasFindDeviceStatus = false;
        // The whole AP flow shares this one budget. It counts down by ticks rather than by elapsed
        // wall time.
        remainApLinkTime = timeout;
        // Same tracking wrapper as single-device mode. This mode has no trace id, and message 7
        // writes no link-status event.
        PayloadCallback<ACDeviceBind> innerCallback = new PayloadCallback<ACDeviceBind>() {
            @Override
            public void success(ACDeviceBind ACDeviceBind) {
                AC.sEventManager.track(new FindDeviceEvent(SSID, Password, 1));
                callback.success(ACDeviceBind);
            }

            @Override
            public void error(ACException e) {
                AC.sEventManager.track(new FindDeviceEvent(SSID, Password, 0, e));
                callback.error(e);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        };
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4:  //找到设备
                        ACDeviceFind device = (ACDeviceFind) msg.obj;
                        // The status query gets the current tick budget, not a value computed from
                        // a timestamp.
                        ACDeviceLocalManager.findDeviceStatus(device, remainApLinkTime, handler);
                        break;
                    case 6: {     //找到设备，status查询返回结果
                        if (!hasMessages(1)) {
                            stopAbleLink();
                            List<ACDeviceFindDetail> findDeviceDetailList = (List<ACDeviceFindDetail>) msg.obj;
                            if (!hasCallbackError && !isAbleLinkSuc && findDeviceDetailList.size() > 0) {
                                hasCallbackError = true;
                                ACDeviceFindDetail findDeviceDetail = findDeviceDetailList.get(findDeviceDetailList.size() - 1);
                                int linkStatus = findDeviceDetail.getLinkStatus();
                                if (linkStatus == 0) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR1, "ableLink error"));
                                } else if (linkStatus == 1) {
                                    if (findDeviceDetail.getPhysicalDeviceId().length() == 0) {
                                        innerCallback.error(new ACException(ACException.ABLELINK_ERROR2, "mcu not register"));
                                    } else {
                                        innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection " +
                                                "establishment timeout, please retry!"));
                                    }
                                } else if (linkStatus == 2) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection " +
                                            "establishment failed"));
                                } else if (linkStatus == 3) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no send msg1"));
                                } else if (linkStatus == 4) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no receive msg2"));
                                } else if (linkStatus == 5) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no receive msg4"));
                                } else if (linkStatus == 8) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection " +
                                            "establishment failed"));
                                } else {
                                    innerCallback.error(new ACException(ACException.INTERNAL_ERROR, "unknown error"));
                                }
                                innerCallback.onFinish();
                            }
                        }
                        break;
                    }
                    case 7: {  //找到设备，并且status正常
                        hasFindDeviceStatus = true;
                        ACDeviceFindDetail findDeviceDetail = (ACDeviceFindDetail) msg.obj;
                        if (findDeviceDetail.getLinkStatus() == 6) {
                            Message msg1 = handler.obtainMessage();
                            msg1.what = 1;
                            msg1.obj = new ACDeviceBind(findDeviceDetail.getSubDomainId(), findDeviceDetail.getPhysicalDeviceId());
                            sendMessage(msg1);
                        }
                        break;
                    }
                    case 1:
                        if (!isAbleLinkSuc) {
                            isAbleLinkSuc = true;
                            innerCallback.success((ACDeviceBind) msg.obj);
                            innerCallback.onFinish();
                            stopAbleLink();
                        }
                        break;
                    // Unlike the other modes, the error sent is the ACException carried in the
                    // message: the tick's TIMEOUT, AbleLink's timeout or internal error, or
                    // whatever else posts 0 to this Handler.
                    case 0:
                        if (!hasCallbackError && !hasFindDeviceStatus) {
                            hasCallbackError = true;
                            innerCallback.error((ACException) msg.obj);
                            innerCallback.onFinish();
                            stopAbleLink();
                        }
                        break;
                    // Reports the AP connection step to linkCallback, which may be null. A state
                    // of 0 gives success(true); any other byte gives success(false). The run
                    // itself continues either way.
                    case 9: {
                        byte state = (byte) msg.obj;
                        if (linkCallback != null) {
                            if (state == 0) {
                                linkCallback.success(true);
                            } else {
                                linkCallback.success(false);
                            }
                        }
                        break;
                    }
                    // A failure of the AP connection step goes to linkCallback only. It neither
                    // ends the run nor calls onFinish.
                    case 8: {
                        if (linkCallback != null) {
                            linkCallback.error((ACException) msg.obj);
                        }
                        break;
                    }
                    /*ap模式定时检查连接路由器*/
                    case 10:  //连接Ap后延时定时检查连接路由器
                        // One tick per second. For example, a timeout of 30000 allows at most 30
                        // ticks, and the tick that brings the budget to 0 or below posts message 0
                        // with TIMEOUT.
                        remainApLinkTime = remainApLinkTime - 1000;
                        if (remainApLinkTime <= 0) {
                            LogUtil.d(TAG, "C: time out");
                            Message message = new Message();
                            message.what = 0;
                            message.obj = new ACException(ACException.TIMEOUT, "timeout");
                            sendMessage(message);
                        } else {
                            // Once Wi-Fi is connected and the SSID equals the target again,
                            // discovery starts with what is left of the budget and no further tick
                            // is scheduled. Until then, the check repeats every second.
                            if (connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED
                                    && getSSID().equals(SSID)) {
                                // First-found mode: the worker accepts the first announcement with
                                // the right major domain, whatever its id.
                                ableLink = new AbleLink(remainApLinkTime);
                                new Thread(ableLink).start();
                                findSocket = ACDeviceLocalManager.findDevice(remainApLinkTime, 2000, handler);
                            } else {
                                handler.sendEmptyMessageDelayed(10, 1000);
                            }
                        }
                        break;
                }
            }
        };
        // ACDeviceApLink gets the credentials and this Handler and runs on its own thread while
        // the ticks count down.
        apLink = new ACDeviceApLink(timeout, SSID, Password, handler);
        new Thread(apLink).start();
        AC.sEventManager.track(new BeginLinkEvent(SSID, Password));
        // The first check comes one second after the AP worker starts. Each later tick is
        // scheduled by the previous one.
        handler.sendEmptyMessageDelayed(10, 1000);
    }

    /*---- 搜索可用wifi列表 ----*/
    public void searchAvailableWifi(final int timeout, final PayloadCallback<List<ACWifiInfo>> callback) {
        // Replaces the shared Handler. ACDeviceApWifi posts 1 with the list or 0 with an
        // exception. This path never calls onFinish.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        List<ACWifiInfo> list = (List<ACWifiInfo>) msg.obj;
                        callback.success(list);
                        break;
                    }
                    case 0: {
                        callback.error((ACException) msg.obj);
                        break;
                    }
                }
            }
        };
        // This search does not set isAbleLink, so stopAbleLink closes apWifi only when a link run
        // is also active.
        apWifi = new ACDeviceApWifi(timeout, handler);
        new Thread(apWifi).start();
    }

    /*---- 停止配置 ----*/
    public void stopAbleLink() {
        LogUtil.d(TAG, "stopAbleLink---current ableLink status[" + isAbleLink + "]");
        // A second call, such as case 1 stopping after case 6 has already stopped, returns here
        // without touching anything.
        if (!isAbleLink) {
            return;
        }
        // Cleared before teardown, so calls made from handler cases while this one is running also
        // return early.
        isAbleLink = false;
        // An exception from any step is logged and skips the remaining steps. The flag above stays
        // cleared, so later calls will not retry them.
        try{
            if (findSocket != null) {
                findSocket.close();
                findSocket = null;
            }
            if (ableLink != null) {
                // Closing the worker's socket makes its pending or next receive throw
                // SocketException. AbleLink.run only logs that, so a stopped worker posts no
                // timeout message.
                ableLink.closeSocket();
                ableLink = null;
            }
            if (apLink != null) {
                apLink.closeSocket();
                apLink = null;
            }
            if (apWifi != null) {
                apWifi.closeSocket();
                apWifi = null;
            }
            // Stops the same library that AbleLink.run started for this deviceType. Types with no
            // stop step, such as -2, fall through.
            switch (deviceType) {
                case 0:
                    if (IoTManager != null) {
                        IoTManager.StopSmartConnection();
                    }
                    break;
                case 1:
                    if (mSnifferSmartLinker != null) {
                        // The listener is removed before stopping, so no callback from the stopped
                        // linker reaches the old listener.
                        mSnifferSmartLinker.setOnSmartLinkListener(null);
                        mSnifferSmartLinker.stop();
                    }
                    break;
                case 2:
                    elapi.stopEasyLink();
                    break;
                case 3:
                    xmitter.cancel(true);
                    break;
                case 4:
                    if (sniffer != null) {
                        sniffer.stopSniffer();
                    }
                    break;
                case 5:
                    smartConfig.stopConfig();
                    break;
                case 6:
                    if (iSmartConfig != null) {
                        iSmartConfig.stopConfig();
                    }
                    break;
                case 7:
                    if (sdk != null) {
                        sdk.Stop();
                    }
                    break;
                case 8:
                    SmartConfig.stopTransmitting();
                    break;
                case 9:
                    if (mEsptouchTask != null) {
                        mEsptouchTask.interrupt();
                    }
                    break;
                case 10:
                    SCLib.rtk_sc_stop();
                    SCLib.rtk_sc_exit();
                    break;
                case 11:
                    if (sendUdpThread != null) {
                        // Sets the exit flag and interrupts the thread. Nulling the field lets the
                        // next run's null check in AbleLink.run create a new thread.
                        sendUdpThread.setExitProcess(true);
                        sendUdpThread.interrupt();
                        sendUdpThread = null;
                    }
                    break;
                case 12:
                    xlwDevice.SmartConfigStop();
                    break;
                case 13:
                    easyConfig.stop();
                    break;
                case 14:
                    // Clearing mDone ends the send loop of the type-14 thread. The field is nulled
                    // because a finished Thread cannot be started again, so the next run builds a
                    // new one.
                    mDone = false;
                    mCooeeThread = null;
                    break;
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "stopAbleLink exception:" + e.toString());
        }
    }

    /**
     * One worker runs per run. It starts the library for deviceType, then listens on the UDP port
     * until a matching announcement or the deadline. It reports by posting 1, 0 or 2 to the
     * activator's current Handler.
     */
    private class AbleLink implements Runnable {
        /**
         * Fixed local port that announcements are received on. Every worker binds the same port
         * with address reuse enabled.
         */
        private int SERVERPORT = 8689;
        /**
         * Set only in list mode. It makes the deadline post message 2 (finish) instead of a
         * TIMEOUT error.
         */
        private boolean deviceFound = false;
        /**
         * First-found mode, used by the AP flow: the first announcement with the right major
         * domain ends the worker.
         */
        private boolean getFirst = false;  //单独为了不wait设计
        /**
         * Created on the first pass of run. closeSocket closes it but leaves the field set.
         */
        DatagramSocket dataSocket = null;

        private boolean isMatching;
        private String physicalId;
        private String SSID;
        private String Password;
        private int TimeOut;

        /**
         * AP mode: there are no credentials, because the device has already received them through
         * ACDeviceApLink.
         */
        AbleLink(int TimeOut) {
            this.TimeOut = TimeOut;
            getFirst = true;
            isMatching = false;
        }

        AbleLink(int TimeOut, String SSID, String Password) {
            this.TimeOut = TimeOut;
            this.SSID = SSID;
            this.Password = Password;
            getFirst = false;
            isMatching = false;
        }
        /**
         * Matching mode: isMatching makes run compare each announced id with physicalId.
         */
        AbleLink(String physicalId, int TimeOut, String SSID, String Password) {
            this.TimeOut = TimeOut;
            this.physicalId = physicalId;
            this.SSID = SSID;
            this.Password = Password;
            getFirst = false;
            isMatching = true;
        }

        @Override
        public void run() {
            try {
                // deviceType -2 skips both the log and every library branch and goes straight to
                // listening.
                if (deviceType >= 0) {
                    LogUtil.d(TAG, "startAbleLink...");
                }
                switch (deviceType) {
                    case 0:
                        // Type 0 passes the all-ones MAC string and the auth mode that getAuthMode
                        // reads from the last scan results.
                        if (IoTManager != null) {
                            //mtk
                            IoTManager.StartSmartConnection( 
                            SSID,Password,"FF:FF:FF:FF:FF:FF",getAuthMode(SSID));
                        }
                        break;
                    case 1:
                        //smartlink
                        mSnifferSmartLinker.start(AC.context, Password, SSID);//传入参数wifi密码
                        mSnifferSmartLinker.setOnSmartLinkListener(new OnSmartLinkListener() {

                            @Override
                            public void onLinked(SmartLinkedModule module) {
                                LogUtil.d(TAG, "C: 发现设备-->mac:" + module.getMac() + "  ip:" + module.getIp());
                            }

                            @Override
                            public void onCompleted() {
                                LogUtil.d(TAG, "C: 配置完成");
                            }

                            @Override
                            public void onTimeOut() {
                                LogUtil.d(TAG, "C: 配置超时");
                            }
                        });
                        break;
                    case 2:
                        //elap
                        elapi.startFTC(SSID, Password, new FTCListener() {
                            public void onFTCfinished(String ip, String TCPClientInfo) {
                                LogUtil.d(TAG, ip + " " + TCPClientInfo);
                            }

                            public void isSmallMTU(int mtu) {
                            }
                        });
                        break;
                    case 3:
                        //mrvl
                        xmitter = new xmitterTask();
                        CRC32 passwordCRC = new CRC32();
                        passwordCRC.reset();
                        passwordCRC.update(Password.getBytes());
                        // The CRC32 value is a long in the range 0 to 2^32-1. The cast keeps its
                        // low 32 bits, so for example 0xFFFFFFFF becomes -1.
                        xmitter.passCRC = (int) passwordCRC.getValue();
                        xmitter.passphrase = Password.getBytes(); //密码
                        // passLen and ssidLen count chars, while the CRCs cover default-charset
                        // bytes, so they describe the same data only for one-byte characters, as
                        // the inline notes advise.
                        xmitter.passLen = Password.length(); //密码长度
                        xmitter.ssid = SSID; //SSID ， 尽量不用中文或全角
                        xmitter.ssidLen = SSID.length(); //SSID 长度，尽量不用中文或全角
                        CRC32 ssidCRC = new CRC32();
                        ssidCRC.reset();
                        ssidCRC.update(xmitter.ssid.getBytes());
                        xmitter.ssidCRC = (int) ssidCRC.getValue();   //计算SSID的crc32值
                        // The six BSSID parts are parsed as hex, so "aa:bb:cc:01:02:03" gives the
                        // char values 170, 187, 204, 1, 2, 3.
                        xmitter.mac = new char[6];
                        xmitter.preamble = new char[6];
                        xmitter.preamble[0] = 0x45;
                        xmitter.preamble[1] = 0x5a;
                        xmitter.preamble[2] = 0x50;
                        xmitter.preamble[3] = 0x52;
                        xmitter.preamble[4] = 0x32;
                        xmitter.preamble[5] = 0x32;
                        WifiInfo wifiinfoMrvl = mWifiManager.getConnectionInfo();
                        String[] strBssidMrvl = wifiinfoMrvl.getBSSID().split(":");
                        LogUtil.d("MRVL", wifiinfoMrvl.getBSSID());
                        for (int i = 0; i < 6; i++){
                            xmitter.mac[i] = (char) Integer.parseInt(strBssidMrvl[i], 16);
                        }
                        // The state machine is reset before execute so the new task starts sending
                        // from its initial state.
                        xmitter.resetStateMachine();
                        xmitter.execute("");
                        break;
                    case 4:
                        //sniffer
                        if (sniffer != null) {
                            sniffer.startSniffer(SSID, Password);
                        }
                        break;
                    case 5:
                        // Configuration acknowledgements are only logged. A positive value is
                        // logged as complete and anything else as a timeout.
                        smartConfig.startConfig(AC.context, SSID, Password, new UdpCallBackIf() {
                            @Override
                            public void udp_appConfigAck(int receiveData) {
                                if (receiveData > 0) {
                                    LogUtil.d(TAG, "C: 配置完成");
                                } else {
                                    LogUtil.d(TAG, "C: 配置超时");
                                }
                            }
                        });
                        break;
                    case 6:
                        if (iSmartConfig != null) {
                            // Before sending, this re-enables the saved network whose quoted SSID
                            // matches, for example "\"Home\"". enableNetwork with true also
                            // disables the other saved networks. If no saved entry matches, nId
                            // stays -1 and nothing changes.
                            if (mWifiManager.isWifiEnabled() && Password != null) {
                                String ssidFormat = "\"%s\"";
                                String ssidf = String.format(ssidFormat, SSID);
                                int nId = -1;
                                List<WifiConfiguration> wifiConfigureList = mWifiManager.getConfiguredNetworks();
                                for (WifiConfiguration wifiConf : wifiConfigureList) {
                                    if (wifiConf.SSID.equals(ssidf)) {
                                        nId = wifiConf.networkId;
                                        break;
                                    }
                                }
                                if (nId >= 0) {
                                    mWifiManager.enableNetwork(nId, true);
                                }
                            }
                            // Only the password is passed to this library; the SSID is used just
                            // for the network lookup above.
                            iSmartConfig.startConfig(Password);
                        }
                        break;
                    case 7:
                        if (sdk != null) {
                            // "0" is a placeholder that is then overwritten with a zero byte at
                            // index Password.length(). For example, "abc" and "Net" give the bytes
                            // a b c 0 N e t, length 7. The zero lands on the separator only when
                            // the password encodes to one byte per char.
                            String Pass = Password + "0" + SSID;
                            byte[] psk_data = Pass.getBytes();
                            psk_data[Password.length()] = 0;
                            sdk.Start(psk_data, psk_data.length);
                        }
                        break;
                    case 8:
                        DhcpInfo ap_dhcpInfo = mWifiManager.getDhcpInfo();
                        // The gateway int holds the address low byte first, so 0x0101A8C0 is
                        // printed as 192.168.1.1. The result is passed to the transmitter as its
                        // IP argument.
                        String ip = new String(((ap_dhcpInfo.gateway) & 255) + "." + ((ap_dhcpInfo.gateway >> 8) & 255) + "." + ((ap_dhcpInfo.gateway >> 16) & 255) + "." + ((ap_dhcpInfo.gateway >> 24) & 255));
                        SmartConfig = new SmartConfig(new SmartConfigListener() {
                            @Override
                            public void onSmartConfigEvent(SmtCfgEvent event, final Exception e) {

                            }
                        }, new byte[3], Password, null, ip, SSID, (byte) (0), "");
                        // Events from the transmitter are ignored. Success is still decided by the
                        // UDP announcement.
                        SmartConfig.transmitSettings();
                        break;
                    case 9:
                        // The Esptouch task is created and executed on a separate thread, so this
                        // worker can go on to the UDP listener while it runs.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mEsptouchTask = new EsptouchTask(SSID, getBssid(), Password, false, AC.context);
                                mEsptouchTask.executeForResults(0);
                            }
                        }).start();
                        break;
                    case 10:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Asks for the phone's IP up to 201 times with no pause and
                                // returns silently if it is still 0. In that case no profile is
                                // sent, but the outer worker still listens until its deadline.
                                int wifiIP = SCLib.WifiGetIpInt();
                                int ipCounter = 200;
                                while(ipCounter > 0 && wifiIP == 0){
                                    wifiIP = SCLib.WifiGetIpInt();
                                    ipCounter  --;
                                }
                                if(wifiIP == 0){
                                    return;
                                }
                                // The profile is rebuilt from scratch on each run: reset, clear
                                // both pins, then set SSID, password and phone IP.
                                SCLib.rtk_sc_reset();
                                SCLib.rtk_sc_set_default_pin("");
                                SCLib.rtk_sc_set_pin(null);
                                SCLib.rtk_sc_set_ssid(SSID);
                                SCLib.rtk_sc_set_password(Password);
                                SCLib.rtk_sc_set_ip(wifiIP);
                                SCLib.rtk_sc_build_profile();

                                // The timing fields are static on SCLibrary, so the values set
                                // here, and the overrides in exception_action, apply to the whole
                                // library.
                                SCLibrary.ProfileSendTimeMillis = 120000;
                                SCLibrary.ProfileSendTimeIntervalMs = 50;
                                SCLibrary.PacketSendTimeIntervalMs = 0;
                                SCLibrary.EachPacketSendCounts = 1;

                                // The flag is cleared before the per-model tuning and before
                                // sending starts, so a code 0 from an earlier run cannot end this
                                // one early.
                                TimesupFlag_cfg = false;
                                exception_action();

                                SCLib.rtk_sc_start();
                                // Phase one checks every second and stops at TimeOut, at 30
                                // seconds, on a code 0, or on interrupt. For example, TimeOut
                                // 20000 sets the flag at 20 s, and phase two is skipped.
                                int timer = 0;
                                do {
                                    try {
                                        Thread.sleep(1000);
                                        timer = timer + 1000;
                                        if (timer >= TimeOut)
                                           TimesupFlag_cfg = true;
                                        if((TimesupFlag_cfg) || (timer >= 30 * 1000))
                                            break;
                                    } catch (InterruptedException e) {
                                        break;
                                    }
                                } while (!TimesupFlag_cfg);
                                // Phase two resends with slower timings. For example, TimeOut
                                // 90000 gives a condition of 60 - timer >= 0, so it sleeps 61
                                // times before rtk_sc_stop. A code 0 arriving now does not end
                                // this loop early.
                                if(!TimesupFlag_cfg) {
                                    SCLibrary.ProfileSendTimeIntervalMs = 200;
                                    SCLibrary.PacketSendTimeIntervalMs = 10;
                                    SCLibrary.EachPacketSendCounts = 1;
                                    timer = 0;
                                    do {
                                        try {
                                            Thread.sleep(1000);
                                            timer = timer + 1;
                                        } catch (InterruptedException e) {
                                            break;
                                        }
                                    } while (((TimeOut - 30 * 1000) / 1000 - timer) >= 0);
                                    SCLib.rtk_sc_stop();
                                }
                            }
                        }).start();
                        break;
                    case 11:
                        // The thread is created only when none exists, with the phone IP as an
                        // int. stopAbleLink clears it, so every run gets a fresh thread.
                        if(sendUdpThread == null ) {
                            sendUdpThread = new SendUdpThread(SSID, Password, mWifiManager.getConnectionInfo().getIpAddress());
                            sendUdpThread.setExitProcess(false);
                            sendUdpThread.start();
                        }
                        break;
                    case 12:
                        // Every callback only logs. Send errors -1, -10, -2, -11, -3 and -4 get
                        // readable text, with -3 and -4 logged the same way. The return value true
                        // is passed back to the library unchanged.
                        xlwDevice.SetXlwDeviceListener( new XlwDevice.XlwDeviceListener()
                        {
                            @Override
                            public boolean onSmartFound(String macAddr, String ip, String version, String capability, String extend)
                            {
                                LogUtil.d("ACDeviceActivatorMILL", String.format("onSmartFound(),mac=%s, ip=%s, ver=%s, cap=%s, ext=%s", macAddr, ip, version, capability, extend) );
                                return true;
                            }

                            @Override
                            public boolean onSearchFound(String macAddr, String ip, String version, String capability, String extend)
                            {
                                LogUtil.d("ACDeviceActivatorMILL", String.format("onSearchFound(), mac=%s, ip=%s, version=%s, capability=%s, ext=%s", macAddr, ip,version, capability, extend) );
                                return true;
                            }

                            @Override
                            public void onStatusChange(String macAddr, int status)
                            {
                            }

                            @Override
                            public void onReceive(String mac, byte[] data, int length)
                            {
                                String rsp = new String(data, 0, length);
                                LogUtil.d("ACDeviceActivatorMILL", String.format("Main onReceive(): mac=%s, length=%d, rsp=%s",mac, length, rsp ) );

                            }

                            @Override
                            public void onSendError(String mac, int sn, int err)
                            {
                                if( err == -1 ) {
                                    LogUtil.d("ACDeviceActivatorMILL", String.format("onSendError(): mac=%s, sn=%d, send busy", mac, sn) );
                                }else if( err == -10 ) {
                                    LogUtil.d("ACDeviceActivatorMILL", String.format("onSendError(): mac=%s, sn=%d, send time out", mac, sn) );
                                }else if( err == -2 ) {
                                    LogUtil.d("ACDeviceActivatorMILL", String.format("onSendError(): mac=%s, sn=%d, device mac invalid", mac, sn) );
                                }else if( err == -11 ) {
                                    LogUtil.d("ACDeviceActivatorMILL", String.format("onSendError(): mac=%s, sn=%d, device offline", mac, sn) );
                                }else if( err == -3 ) {
                                    LogUtil.d("ACDeviceActivatorMILL", String.format("onSendError(): mac=%s, sn=%d, device not in local network", mac, sn) );
                                }else if( err == -4 ) {
                                    LogUtil.d("ACDeviceActivatorMILL", String.format("onSendError(): mac=%s, sn=%d, device not in local network", mac, sn) );
                                }else{
                                    LogUtil.d("ACDeviceActivatorMILL", String.format("onSendError(): mac=%s, sn=%d, err=%d", mac, sn, err) );
                                }
                            }
                        });
                        // The library receives the same TimeOut that the UDP listener below uses
                        // as its deadline.
                        xlwDevice.SmartConfigStart(SSID, Password, TimeOut); // 发起配网事件
                        break;
                    case 13:
                        easyConfig.start(SSID , Password , TimeOut, AC.context);
                        break;
                    case 14:
                        //cooee smartconfig
                        if(mDone){
                            break;
                        }
                        mDone = true;
                        // Read once and captured, so the loop keeps sending the same IP for its
                        // whole life.
                        final int mLocalIp = mWifiManager.getConnectionInfo().getIpAddress();
                        if (mCooeeThread == null) {
                            mCooeeThread = new Thread() {
                                public void run() {
                                    // Sends back-to-back for as long as mDone stays true. Only
                                    // stopAbleLink clears it.
                                    while(mDone){
                                        Cooee.send(SSID, Password, mLocalIp);
                                    }
                                }
                            };
                        }
                        mCooeeThread.start();
                        break;
                }
                // Every type, including -2, reaches this listener once its library has been
                // started or handed to a thread.
                LogUtil.d(TAG, "C: Connecting...");
                // Address reuse is set before bind, as it must be, so a new worker can bind the
                // port while another worker's socket on it is still open.
                if (dataSocket == null) {
                    dataSocket = new DatagramSocket(null);
                    dataSocket.setReuseAddress(true);
                    dataSocket.bind(new InetSocketAddress(SERVERPORT));
                }
                // A one-second receive timeout lets the loop recheck the deadline at least once a
                // second.
                dataSocket.setSoTimeout(1000);
                // Datagrams longer than 80 bytes are truncated to fit, so only the header and
                // first payload bytes are parsed.
                byte[] headBuffer = new byte[80];  //magic num
                DatagramPacket headPacket = new DatagramPacket(headBuffer,
                        headBuffer.length);

                // The deadline is counted from here, after the library has started, not from the
                // start call.
                long timestamp = System.currentTimeMillis();
                LogUtil.d(TAG, "C: Receiving...");

                //time loop
                while (System.currentTimeMillis() - timestamp <= TimeOut) {
                    try {
                        // A receive timeout is swallowed so the loop returns to its deadline
                        // check.
                        dataSocket.receive(headPacket);
                    } catch (SocketTimeoutException e) {
                    }
                    ACMessage zMessage = ACMessage.getZMessage(headBuffer);
                    if (zMessage == null) {
                        continue;
                    }
                    ACMessageHead messageHead = zMessage.getMessageHead();
                    // Only message code 27 with a payload of at least 16 bytes is treated as a
                    // device announcement.
                    if (messageHead.getPayloadLen() >= 16 && messageHead.getMsgCode() == 27) {
                        byte[] payload = zMessage.getMsgPayload();
                        // Version 1 uses a fixed 16-byte id. Other versions take the payload
                        // length minus the 8 domain bytes, so a 40-byte payload gives a 32-byte
                        // id. Shorter payloads are skipped.
                        int physicalIdLen = messageHead.getVersion() == 1 ? 16 : messageHead.getPayloadLen() - 8;
                        if (payload == null || payload.length < 8 + physicalIdLen) {
                            continue;
                        }
                        // 6字节majorDomainId + 2字节subDomainId
                        long MajorDomainId = ((long) (payload[0] & 255) << 40) + ((long) (payload[1] & 255) << 32)
                                + ((long) (payload[2] & 255) << 24) + ((payload[3] & 255) << 16)
                                + ((payload[4] & 255) << 8) + (payload[5] & 255);
                        // Bytes 0 to 5 above form majorDomainId and bytes 6 to 7 form subDomainId,
                        // both big-endian. For example, 0x01 0x02 gives 258.
                        long SubDomainId = ((payload[6] & 255) << 8) + (payload[7] & 255);
                        String physicalDeviceId;
                        if (messageHead.getVersion() == 1){
                            physicalDeviceId = new String(payload, 8, 16);
                        } else {
                            physicalDeviceId = new String(payload, 8, physicalIdLen);
                        }
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        // Announcements whose major domain differs from AC.majorDomainId are
                        // ignored.
                        if (MajorDomainId == AC.majorDomainId) {
                            // First-found and matching modes post a single success and return.
                            // That ends the thread without a deadline message, and its socket
                            // stays open until stopAbleLink.
                            if (getFirst) {
                                msg.obj = new ACDeviceBind(SubDomainId, physicalDeviceId);
                                handler.sendMessage(msg);
                                return;
                            } else if (isMatching && physicalDeviceId.equals(physicalId)) {
                                msg.obj = new ACDeviceBind(SubDomainId, physicalDeviceId);
                                handler.sendMessage(msg);
                                return;
                            } else if (!isMatching) {
                                // List mode keeps listening for more devices. deviceFound records that at
                                // least one was seen, so the deadline ends with message 2 rather
                                // than a timeout error.
                                deviceFound = true;
                                msg.obj = new ACDeviceBind(SubDomainId, physicalDeviceId);
                                handler.sendMessage(msg);
                            }
                        }
                    }
                }
                // Reaching the deadline goes through the same catch as a timeout, so there is one
                // exit path for both.
                throw new SocketTimeoutException();
            } catch (SocketTimeoutException e) {
                LogUtil.d(TAG, "C: time out");
                // Single, matching and AP modes never set deviceFound, so their deadline always
                // posts message 0 with TIMEOUT. The handler may ignore it if a status was seen.
                if (!deviceFound) {
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = new ACException(ACException.TIMEOUT, "time out");
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (SocketException e) {
                LogUtil.d(TAG, e.toString());
            } catch (Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = new ACException(ACException.INTERNAL_ERROR, e.toString());
                handler.sendMessage(msg);
            }
        }

        /**
         * Closing the socket is how stopAbleLink ends a worker that is blocked in receive.
         */
        void closeSocket() {
            if (dataSocket != null) {
                LogUtil.d(TAG, "C: Socket close.");
                dataSocket.close();
            }
        }

    }

    /**
     * Lowers the static type-10 packet interval for a few specific manufacturer and model names,
     * by exact match or substring. It then overrides both intervals when the link speed is above
     * 78 Mbps, so the speed rule wins over the model values.
     */
    private void exception_action(){
        if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Samsung")){
            if (android.os.Build.MODEL.equalsIgnoreCase("G9008")){
                SCLibrary.PacketSendTimeIntervalMs = 10;
            }
            else if (android.os.Build.MODEL.contains("SM-G9208")){
                SCLibrary.PacketSendTimeIntervalMs = 10;
            }
            else if (android.os.Build.MODEL.contains("N900")){
                SCLibrary.PacketSendTimeIntervalMs = 5;
            }
            else if (android.os.Build.MODEL.contains("SM-N910U")){
                SCLibrary.PacketSendTimeIntervalMs = 5;
            }
        }
        else if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")){
            if (android.os.Build.MODEL.equalsIgnoreCase("MI 4W")){
                SCLibrary.PacketSendTimeIntervalMs = 5;
            }
        }
        else if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Sony")){
            if (android.os.Build.MODEL.indexOf("Xperia") >= 0){
                SCLibrary.PacketSendTimeIntervalMs = 5;
            }
        }

        WifiInfo wifiinfo = mWifiManager.getConnectionInfo();
        if (wifiinfo.getLinkSpeed() > 78){
            //configuration sending period to 100ms
            SCLibrary.ProfileSendTimeIntervalMs = 100;
            SCLibrary.PacketSendTimeIntervalMs = 15;
        }
    }

    /**
     * Subtracting the zone and DST offsets shifts the time so that formatting in the default zone
     * shows UTC. For example, 10:15:30.123 in a +8 h zone becomes "…02:15:30.123000+0000", with
     * the date first.
     */
    private String getTime(){
        Calendar cal = Calendar.getInstance();
        //先转换到UTC再转换格式
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return s.format(new Date(cal.getTimeInMillis())) + "000+0000";
    }

    /**
     * Turns 16 random bytes into 32 lowercase hex characters. Each byte is zero-padded, so 0x0A
     * gives "0a" and -1 gives "ff".
     */
    private String getTraceId(){
        byte[] bytes = new byte[16];
        Random random = new Random();
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes){
            String hex = Integer.toHexString(b & 0xff);
            if (hex.length() < 2){
                sb.append(0);
            }
            sb.append(hex.toLowerCase());
        }
        return sb.toString();
    }

    /**
     * Builds the link-status event: user id from preferences (0 when absent), device id, run start
     * time, trace id, link status, link quality and module version. A JSON error, a null pointer
     * or an Inspire class that cannot load at runtime is caught and drops the event without
     * stopping the run.
     */
    private void writeAbleLinkEvent(String traceId, String startTime, ACDeviceFindDetail device){
        //配网状态采集
        try {
            JSONObject extras = new JSONObject();
            extras.put("uid", PreferencesUtils.getLong(AC.context, "ablecloud_private_userId", 0L));
            extras.put("did", device.getPhysicalDeviceId());
            extras.put("start_time", startTime);
            extras.put("trace_id", traceId);
            extras.put("dev_link_status", device.getLinkStatus());
            extras.put("lqi", device.getLinkQuality());
            extras.put("mod_version", device.getWifiVersion());
            extras.put("apm_type", "apm_device_link_status");
            Inspire.getInstance(AC.context).track("apm_device_link_status", extras);
        }catch (NoClassDefFoundError | JSONException | NullPointerException e) {
            return;
        }
    }

    /*---- 行为事件 ----*/
    private class FindDeviceEvent extends ACEvent{
        /**
         * Count-only form: it passes no exception and is used on success.
         */
        private FindDeviceEvent(String ssid, String password, int count) {
            this(ssid, password, count, null);
        }
        private FindDeviceEvent(String ssid, String password, int count, ACException e) {
            super("apm_app_dist_network", "find", e);
            try {
                data.put("ssid", ssid);
                String protectedPassword;
                if (password == null || password.length() == 0){
                    protectedPassword = "";
                }else{
                    // Keeps the first and last characters around six asterisks, so "abcdef"
                    // becomes "a******f" and a one-character "x" becomes "x******x". A null or
                    // empty password is stored as "".
                    protectedPassword = password.charAt(0) + "******" + password.charAt(password.length() - 1);
                }
                data.put("password", protectedPassword);
                data.put("count", count);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

    }
    /**
     * Tracked once when a run starts. It carries the SSID and the password masked the same way as
     * in FindDeviceEvent, with no count.
     */
    private class BeginLinkEvent extends ACEvent{
        private BeginLinkEvent(String ssid, String password){
            super("apm_app_dist_network", "begin", null);
            try {
                data.put("ssid", ssid);
                String protectedPassword;
                if (password == null || password.length() == 0){
                    protectedPassword = "";
                }else{
                    protectedPassword = password.charAt(0) + "******" + password.charAt(password.length() - 1);
                }
                data.put("password", protectedPassword);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*Cooee Use*/
    Thread mCooeeThread = null;
    /**
     * volatile so that the type-14 send thread sees stopAbleLink clearing it and leaves its loop.
     */
    volatile boolean mDone = false;


}

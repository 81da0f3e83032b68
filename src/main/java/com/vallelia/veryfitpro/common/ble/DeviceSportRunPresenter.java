/*
 * Runs one workout session, either on the phone alone or kept in step with a connected BLE band.
 * startRun records the start time and builds the session record; in band mode it sends a start
 * command and waits for the band's reply, otherwise it starts at once. While running, a
 * self-reposting Handler task adds elapsed seconds, recomputes calories when the band is not
 * supplying them, reports to the UI, and every second tick sends progress to the band. Pause,
 * resume and stop can come from the app or from the band, and all end in shared success methods
 * that set sportState and start or stop the timer. Location events from the event bus add track
 * points and distance, and stopping saves the record with its heart-rate list and GPS trace when
 * saving is requested.
 */
package com.vallelia.veryfitpro.common.ble;

import android.os.Handler;
import android.text.format.Time;

import com.google.gson.Gson;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.protocol.model.AppExchangeDataIngDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataIngPara;
import com.vallelia.ble.protocol.model.AppExchangeDataPauseDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataResumeDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataStartDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataStartPara;
import com.vallelia.ble.protocol.model.AppExchangeDataStopDeviceReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataPauseAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataPausePara;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataResumeAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataResumePara;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopPara;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.location.LocationMessage;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSportRunPresenter {

    /**
     * Delay in milliseconds from the first connection break to disConnRun, used only when
     * setConTimeOut is true.
     */
    private static final int TIME_OUT_CONNECT = 15000;
    /**
     * Lazily created single instance handed out by getDefault.
     */
    static DeviceSportRunPresenter defaultInstance;
    private int type;          //运动的类型
    private ISportRunCallBack sportRunCallBack; //运动过程中的回调
    /**
     * Session record, created in sportStartSuccess and filled by timer ticks, band replies and
     * location updates. It stays null until the first start, so endCmd, completeCalorie and the
     * band handlers need a started session.
     */
    private ProHealthActivity trainDomain;
    private LatLngBean currentLatLng;
    /**
     * Latest current heart rate from a band progress reply, passed to sportRunning on each tick.
     */
    private int heartRate;
    /**
     * Running ticks since start. Even values allow changeCmd, so progress goes to the band on
     * every second tick.
     */
    private long changeIndex;
    private ISportStartCallBack iSportStart;
    private ISportConnectCallBack connectCallBack;
    private String fileName;
    /**
     * True when the phone tracks alone: no band commands are sent, calories are computed locally
     * and GPS distance goes straight into the record. startRun and the disConnRun timeout set it,
     * and onInitCompleted clears it.
     */
    private boolean isAppComplete;
    /**
     * Whether a connection break schedules the disConnRun timeout.
     */
    private boolean setConTimeOut;


    /**
     * sportState holds one of these values. initSportValue writes the literal 0, which is
     * SPORT_STATE_NONE.
     */
    private  final int SPORT_STATE_NONE =0 ;
    private  final int SPORT_STATE_RUNNING =1 ;
    private  final int SPORT_STATE_STOP =2 ;
    private  final int SPORT_STATE_PAUSE =3 ;

    private  final int UPDATE_DATA_INTEVALE =1000 ;
    /**
     * Track points added by locationChange, cleared on start and written out by saveSportRunData.
     */
    public List<LatLngBean> latLngDomainList = new ArrayList<>();

    /**
     * Although it extends TimerTask, it is only posted as a Runnable to updateHandler and never
     * scheduled on a Timer.
     */
    RunTimerTask runTimerTask = new RunTimerTask();
    private int target_type;
    private int target_value;

    /**
     * Start packet. The day, hour, minute and second set by initSwithchData identify the session
     * in the pause, restore and end commands, and they also give the record its start time.
     */
    private AppExchangeDataStartPara switchDataAppStart = new AppExchangeDataStartPara();
    /**
     * Progress packet. Its time fields are copied from the start packet, and changeCmd fills in
     * the rest.
     */
    private AppExchangeDataIngPara switchDataAppIng = new AppExchangeDataIngPara();
    private int sportState=SPORT_STATE_NONE;
    /**
     * GPS accuracy status from the latest location message, sent as the progress packet's status
     * and reset to 1 on each start.
     */
    private int gpsSignValue = 1; //gps信号，默认情况设置1
    /**
     * Heart-rate arrays from band replies, keyed by their serial number; cleared on each start.
     */
    private LinkedHashMap<Integer, int[]> serialHeartRate = new LinkedHashMap<>();
    /**
     * Built with the looper of the thread that creates the singleton; timer ticks run on that
     * looper.
     */
    private Handler updateHandler = new Handler();
    /**
     * Every heart-rate sample from band replies, in arrival order. The average and maximum are
     * computed from it, and it is saved as JSON.
     */
    private List<Integer> heartRateList = new ArrayList<>();
    /**
     * Time of the last tick in whole seconds, not milliseconds, because it is
     * System.currentTimeMillis() / 1000.
     */
    private long lastCurrentTimeMillis = 0;
    private Handler handler = new Handler();
    private boolean isSaveData = true;
    /**
     * Makes only the first break in a series report bleDisconnect and schedule the timeout. It is
     * cleared by onInitCompleted and disConnectRunning.
     */
    private boolean isFirstDisConnt = false;
    /**
     * When false, locationState posts nothing.
     */
    private boolean isLocation = false;
    protected boolean isRunning = false;
    protected boolean isCompleteRun = true;
    /**
     * Fires TIME_OUT_CONNECT after the first break unless onInitCompleted or
     * unRegisterConnectCallBcak removes it first. Setting isAppComplete here means later pause,
     * resume and stop calls skip the band and finish locally.
     */
    private Runnable disConnRun = new Runnable() {
        @Override
        public void run() {
            DebugLog.d("超时了........");
            isAppComplete = true;
            if (connectCallBack != null)
                connectCallBack.connecetTimeOut();
        }
    };

    public boolean isAppComplete() {
        return isAppComplete;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public boolean isCompleteRun() {
        return isCompleteRun;
    }

    public boolean isSetConTimeOut() {
        return setConTimeOut;
    }

    public void setSetConTimeOut(boolean setConTimeOut) {
        this.setConTimeOut = setConTimeOut;
    }

    /**
     * Double-checked locking under the class lock, so concurrent first calls create only one
     * instance.
     */
    public static DeviceSportRunPresenter getDefault() {
        if (defaultInstance == null) {
            synchronized (DeviceSportRunPresenter.class) {
                if (defaultInstance == null) {
                    defaultInstance = new DeviceSportRunPresenter();
                }
            }
        }
        return defaultInstance;
    }


    /**
     * initSwithchData captures the current time as the session's identity before anything else
     * runs. In band mode the session does not begin here; it begins when the band's start reply
     * reaches handlerReplay with code 0. In phone mode it begins immediately. maxHeartRate is
     * reset here rather than in sportStartSuccess.
     */
    public void startRun(int type, int target_type, int target_value, boolean isApp,ISportStartCallBack iSportStart) {
        isAppComplete = isApp;
        this.type = type;
        initSportValue(type, target_type, target_value);
        initSwithchData(type, target_type, target_value, AppExchangeDataStartPara.FORCE_START_INVALID);
        this.iSportStart = iSportStart;
        maxHeartRate = 0;
        if (!isApp) {
            startCmd(AppExchangeDataStartPara.FORCE_START_INVALID);
            BleSdkWrapper.registerAppExchangeDataCallBack(changCallBack);
            BleSdkWrapper.registerConnectCallBack(connCallBack);
        }else {
            sportStartSuccess();
        }
    }

    public void removeSportStartCallback(){
        iSportStart = null;
    }

    /**
     * Posts the integer event 200 when state is true and 201 otherwise, but only while isLocation
     * is set.
     */
    private void locationState(boolean state) {
        if (isLocation) {
            EventBusHelper.post(state ? 200 : 201);
        }
    }

    /**
     * isSendCmd is set to true, which turns progress packets back on. In band mode the local pause
     * is applied before the command is sent, so the UI pauses at once. The band's reply then
     * either repeats pauseSuccess or reports sportPause(false).
     */
    public void pauserRun() {
        isSendCmd = true;
        if (!isAppComplete && BleSdkWrapper.isConnected()) {
            LogUtil.d("*************************pauserRun");
            pauseSuccess();
            BleSdkWrapper.appSwitchPause(switchDataAppStart.day, switchDataAppStart.hour, switchDataAppStart.minute, switchDataAppStart.second);
        } else {
            pauseSuccess();
        }
    }

    /**
     * Acts as a toggle. When paused it resumes; in any other state, including RUNNING, it pauses.
     */
    public void continueOnPauseRun(){
        isSendCmd = true;
        if (sportState==SPORT_STATE_PAUSE){
            resumeRun();
        }else {
            pauserRun();
        }
    }
    /**
     * Shared end of the app-initiated pause, the band's pause reply and the band's pause notice.
     * Stopping the timer here also breaks RunTimerTask's repost chain.
     */
    private void pauseSuccess(){
        this.sportState = SPORT_STATE_PAUSE;
        LogUtil.d("*************************pauseSuccess");
        stopUpdateTimer();
        locationState(false);
        if (sportRunCallBack != null)
            sportRunCallBack.sportPause(true);
    }

    /**
     * With isDelay true, the first tick waits one interval; with false, it runs at once.
     * App-initiated resumes pass true, and resumes confirmed or announced by the band pass false.
     */
    private void resumeSuccess(boolean isDelay){
        sportState = SPORT_STATE_RUNNING;
        startUpdateTimer(isDelay);
        locationState(true);
        if (sportRunCallBack != null)
            sportRunCallBack.sportResume(true);
    }

    /**
     * In band mode it resumes locally first and then sends restore. A successful reply calls
     * resumeSuccess(false), which restarts the timer and resets the tick baseline again.
     */
    public void resumeRun() {
        isSendCmd = true;
        if (!isAppComplete && BleSdkWrapper.isConnected()) {
            resumeSuccess(true);
            BleSdkWrapper.appSwitchRestore(switchDataAppStart.day, switchDataAppStart.hour, switchDataAppStart.minute, switchDataAppStart.second);
        } else {
            resumeSuccess(true);
        }
    }



    public void setSportRunCallBack(ISportRunCallBack sportRunCallBack) {
        this.sportRunCallBack = sportRunCallBack;
    }

    /**
     * isSaveData is stored before posting, because the band's stop reply later finishes with
     * isSaveData rather than this parameter. In band mode the session ends only when
     * onReplyExchangeDateStop reports errCode 0; otherwise it finishes right away on the main
     * thread.
     */
    public void stopRun(final boolean isSave) {
        DebugLog.d("结束运动------isAppComplete:" + isAppComplete + ",isConnected:" + BleSdkWrapper.isConnected());
        this.isSaveData = isSave;
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isAppComplete && BleSdkWrapper.isConnected()) {
                    endCmd(isSave ? 1 : 0);
                } else {
                    stopSuccess(isSave);
                }
            }
        });

    }

    /**
     * Sends the session identity, sport type and current totals to the band. is_save is 1 to keep
     * the session and 0 to discard it.
     */
    public void endCmd(int is_save) {
        int durations = trainDomain.getDurations();
        int calories = trainDomain.getCalories();
        int distance = trainDomain.getDistance();
        BleSdkWrapper.appSwitchDataEnd(switchDataAppStart.day, switchDataAppStart.hour, switchDataAppStart.minute, switchDataAppStart.second, type, durations, calories, distance, is_save);
    }

    /**
     * Event bus updates, the timer and the band callbacks are stopped before saving, so no update
     * can change trainDomain while it is written. The UI's sportStop runs last, after the data is
     * stored. Every shown caller passes a value equal to isSaveData, so the refresh flag and the
     * save agree.
     */
    private void stopSuccess(boolean isSave) {
        LogUtil.d("stopSuccess");
        EventBusHelper.unregister(this);
        isCompleteRun = true;
        CacheHelper.getInstance().setNeedRefreshTimeLineData(isSaveData);
        sportState=SPORT_STATE_STOP;
        this.isSaveData = isSave;
        stopUpdateTimer();
        locationState(false);
        BleSdkWrapper.unregisterConnectCallBack(connCallBack);
        BleSdkWrapper.unregisterAppExchangeDataCallBack(changCallBack);
        saveSportRunData();
        if (sportRunCallBack != null) {
            sportRunCallBack.sportStop(true);
        }
    }

    /**
     * Only message type 202, a location update, is handled; any other type is ignored. The
     * presenter is subscribed from sportStartSuccess until stopSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(LocationMessage message) {
        switch (message.getType()) {
            case 202:
                locationChange(message);
                break;
        }
    }


    /**
     * Each track point is stored as its own trace row tied to the session's start time, and the
     * activity record is stored last. Nothing is written when isSaveData is false.
     */
    private void saveSportRunData() {
        DebugLog.d("----saveSportRunData---" + isSaveData);
        if (isSaveData) {
            trainDomain.setHr_data_vlaue_json(new Gson().toJson(heartRateList));
            DebugLog.d("----经纬度---" + latLngDomainList.size());
            for (LatLngBean latLngBean : latLngDomainList) {
                ProAppGpsTrace proAppGpsTrace = new ProAppGpsTrace();
                proAppGpsTrace.setStartDate(trainDomain.getDate().getTime());
                proAppGpsTrace.setLatitude(latLngBean.latitude);
                proAppGpsTrace.setLongitude(latLngBean.longitude);
                proAppGpsTrace.setCreateTimeString(latLngBean.currentTimeMillis);
                ProHealthDataManager.addProAppGpsTraceData(proAppGpsTrace);
            }
            ProHealthDataManager.addDataFromApp(trainDomain);
        }
    }

    /**
     * Detaches the UI callbacks, the pending timeout, the timer and the band callbacks. It does
     * not change sportState or the event bus registration.
     */
    public void close() {
        sportRunCallBack = null;
        connectCallBack = null;
        unRegisterConnectCallBcak();
        stopUpdateTimer();
        BleSdkWrapper.unregisterAppExchangeDataCallBack(changCallBack);
    }

    public void savePicImg(String path) {

    }


    /**
     * Resends the start packet from the last startRun, with force_start set to 1.
     */
    public void forceStartRun() {
        startCmd(1);
    }

    /**
     * Sets sportState to NONE, where it stays until a start succeeds.
     */
    private void initSportValue(int type, int target_type, int target_value) {
        this.type = type;
        this.target_type = target_type;
        this.target_value = target_value;
        this.type = type;
        this.sportState = 0;
    }

    public void setConnectCallBack(ISportConnectCallBack connectCallBack) {
        this.connectCallBack = connectCallBack;
    }

    public void unRegisterConnectCallBcak() {
        handler.removeCallbacks(disConnRun);
        BleSdkWrapper.unregisterConnectCallBack(connCallBack);
    }

    /**
     * Re-enables disconnect handling, so the next break again reports bleDisconnect and can
     * schedule the timeout.
     */
    public void disConnectRunning() {
        isFirstDisConnt = false;
        BleSdkWrapper.registerConnectCallBack(connCallBack);
    }

    private BaseConnCallBack connCallBack = new BaseConnCallBack() {
        @Override
        public void onInitCompleted() {
            super.onInitCompleted();
            DebugLog.d("onInitCompleted....");
            isFirstDisConnt = false;
            isAppComplete = false;
            handler.removeCallbacks(disConnRun);
            if (connectCallBack != null)
                connectCallBack.bleConnect();
        }

        @Override
        public void onConnectBreak() {
            DebugLog.d("断线了....:" + setConTimeOut);
            if (!isFirstDisConnt) {
                isFirstDisConnt = true;
                if (connectCallBack != null)
                    connectCallBack.bleDisconnect();
                if (setConTimeOut) {
                    handler.postDelayed(disConnRun, TIME_OUT_CONNECT);
                }
            }
        }

    };

    /**
     * Code 0 starts the session, 1 reports a general failure and 2 reports low power. Any other
     * code is ignored, which leaves the session unstarted with no callback.
     */
    private void handlerReplay(int startRelayCode){
        switch (startRelayCode) {
            case 0:
                sportStartSuccess();
                break;
            case 1: //未知原因
                if (iSportStart != null) iSportStart.sportStartFaild();
                break;
            case 2: //电量过低
                if (iSportStart != null) iSportStart.sportStartFaildByLowPower();
                break;

        }
    }

    /**
     * Starts the session locally without waiting for a band reply.
     */
    public void sportStart() {
        sportStartSuccess();
    }

    /**
     * Resets all per-session state and subscribes to location events. stopUpdateTimer runs before
     * the delayed start so only one tick chain is ever pending. Types up to 4 turn on location
     * tracking, the same threshold completeCalorie uses to choose distance-based calories.
     */
    private void  sportStartSuccess() {
        DebugLog.d("sportStartSuccess");
        sportState =  SPORT_STATE_RUNNING;
        isCompleteRun = false;
        initTrainDomain();
        EventBusHelper.register(this);
        changeIndex = 0;
        heartRate = 0;
        gpsSignValue = 1;
        latLngDomainList.clear();
        heartRateList.clear();
        serialHeartRate.clear();
        stopUpdateTimer();
        startUpdateTimer(true);
        if (type <= 4)
            locationState(true);  //只有type小于等于4才开始
        if (iSportStart != null)
            iSportStart.sportStartSuccess();
    }

    /**
     * The start time comes from the start packet's hour, minute and second, and the year, month
     * and day come from today's date.
     */
    private void initTrainDomain() {
        trainDomain = new ProHealthActivity();
        trainDomain.setType(type);
        trainDomain.setDate(DateUtil.getDateByHMS(switchDataAppStart.hour, switchDataAppStart.minute, switchDataAppStart.second));
        trainDomain.setDataFrom(1);
        int[] yms = DateUtil.todayYearMonthDay();
        trainDomain.setYear(yms[0]);
        trainDomain.setMonth(yms[1]);
        trainDomain.setDay(yms[2]);
        trainDomain.setHour(switchDataAppStart.hour);
        trainDomain.setMinute(switchDataAppStart.minute);
        trainDomain.setSecond(switchDataAppStart.second);
        trainDomain.setMacAddress(BleSdkWrapper.getBindMac());
    }


    /**
     * Highest heart-rate sample in the session; reset only in startRun.
     */
    private int maxHeartRate = 0;
    /**
     * Each handler reposts its work to the main thread before it touches session state.
     */
    private AppExchangeDataCallBackWrapper changCallBack = new AppExchangeDataCallBackWrapper() {

        @Override
        public void onReplyExchangeDataStart(final AppExchangeDataStartDeviceReplyData appExchangeDataStartDeviceReplyData) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    handlerReplay(appExchangeDataStartDeviceReplyData.ret_code);
                }
            });

        }

        @Override
        public void onReplyExchangeDateIng(final AppExchangeDataIngDeviceReplyData data) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    String log = "onReplyExchangeDateIng----code=" + data.toString();
                    DebugLog.d(log);
                    if (data.status == 1) {
                        int[] hrs = data.hr_value;
                        if (null != hrs && hrs.length > 0 && data.interval_second > 0) {
                            serialHeartRate.put(data.hr_value_serial, hrs);
                            for (int j = 0; j < hrs.length; j++) {
                                heartRateList.add(hrs[j]);
                            }
                            int sum = 0;
                            int size = heartRateList.size();
                            for (int j = 0; j < size; j++) {
                                sum += heartRateList.get(j);
                                maxHeartRate = Math.max(maxHeartRate, heartRateList.get(j));
                            }

                            trainDomain.setAvg_hr_value(sum / size);
                            trainDomain.setMax_hr_value(maxHeartRate);
                        }
                        trainDomain.setCalories(data.calories);
                        trainDomain.setStep(data.step);
                        trainDomain.setDistance(data.distance);
                        heartRate = data.cur_hr_value;
                    }
                }
            });
        }

        @Override
        public void onReplyExchangeDateStop(final AppExchangeDataStopDeviceReplyData data) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    String log = "onReplyExchangeDateStop----code=" + data.toString();
                    DebugLog.d(log);
                    if (data.errCode == 0) {
                        stopSuccess(isSaveData);
                    } else {
                        DebugLog.d("onSysEvt_SWITCH_APP_PAUSE");
                        if (sportRunCallBack != null)
                            sportRunCallBack.sportStop(false);
                    }
                }
            });

        }

        @Override
        public void onReplyExchangeDatePause(final AppExchangeDataPauseDeviceReplyData data) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("*************************onReplyExchangeDatePause :"+data.toString());
                    if (data.err_code == 0) {
                        pauseSuccess();
                    } else {
                        DebugLog.d("onSysEvt_SWITCH_APP_PAUSE");
                        if (sportRunCallBack != null)
                            sportRunCallBack.sportPause(false);
                    }
                }
            });

        }

        @Override
        public void onReplyExchangeDateResume(final AppExchangeDataResumeDeviceReplyData data) {
            DebugLog.d("onReplyExchangeDateResume:" + toString());
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    String log = "onReplyExchangeDateResume----code=" + data.toString();
                    DebugLog.d(log);
                    if (data.err_code == 0) {
                        resumeSuccess(false);
                    } else {
                        DebugLog.d("onSysEvt_SWITCH_APP_PAUSE");
                        if (sportRunCallBack != null)
                            sportRunCallBack.sportResume(false);
                    }
                }
            });

        }

        @Override
        public void onDeviceNoticeAppStop(final DeviceNoticeAppExchangeDataStopPara data) {

            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    String log = "onDeviceNoticeAppStop----code=" + data.toString();
                    DebugLog.d(log);
                    DeviceNoticeAppExchangeDataStopAppReplyData d = new DeviceNoticeAppExchangeDataStopAppReplyData();
                    d.err_code = 0;
                    d.calories = trainDomain.getCalories();
                    d.duration = trainDomain.getDurations();
                    d.distance = trainDomain.getDistance();
                    BleSdkWrapper.replyDeviceNoticeAppExchangeDataStop(d);
                    isSaveData = data.is_save == 1;
                    stopSuccess(isSaveData);
                }
            });

        }

        @Override
        public void onDeviceNoticeAppPause(final DeviceNoticeAppExchangeDataPausePara deviceNoticeAppExchangeDataPausePara) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    String log = "onDeviceNoticeAppPause----code=" + deviceNoticeAppExchangeDataPausePara.toString();
                    DebugLog.d(log);
                    DeviceNoticeAppExchangeDataPauseAppReplyData data = new DeviceNoticeAppExchangeDataPauseAppReplyData();
                    data.err_code = 0;
                    BleSdkWrapper.replyDeviceNoticeAppExchangeDataPause(data);
                    pauseSuccess();
                }
            });

        }

        @Override
        public void onDeviceNoticeAppResume(final DeviceNoticeAppExchangeDataResumePara deviceNoticeAppExchangeDataResumePara) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    String log = "onDeviceNoticeAppResume----code=" + deviceNoticeAppExchangeDataResumePara.toString();
                    DebugLog.d(log);
                    DeviceNoticeAppExchangeDataResumeAppReplyData data = new DeviceNoticeAppExchangeDataResumeAppReplyData();
                    data.err_code = 0;
                    BleSdkWrapper.replyDeviceNoticeAppExchangeDataResume(data);
                    resumeSuccess(false);
                }
            });

        }
    };

    /**
     * In band mode the band's calorie value is kept. Otherwise types up to 4 use distance divided
     * by 1000.0, so 2500 becomes 2.5, and the other types use the duration in seconds.
     */
    private void completeCalorie() {
        int calorie = trainDomain.getCalories();
        if (isAppComplete || !BleSdkWrapper.isConnected()) {
            if (type <= 4) {
                calorie = SportDataHelper.getSportGpsCarloy(type, trainDomain.getDistance() / 1000.0);
            } else {
                calorie = SportDataHelper.getSportCarloy(type, trainDomain.getDurations());
            }
        }
        trainDomain.setCalories(calorie);
    }

    /**
     * The baseline is reset, so time spent paused is never counted. Removing the pending task
     * first ensures only one tick chain runs.
     */
    public void startUpdateTimer(boolean isDelay) {
        lastCurrentTimeMillis = System.currentTimeMillis() / 1000;
        updateHandler.removeCallbacks(runTimerTask);
        if (isDelay) {
            updateHandler.postDelayed(runTimerTask, UPDATE_DATA_INTEVALE);
        } else {
            updateHandler.post(runTimerTask);
        }
    }

    /**
     * Distance comes from sendDistance, the GPS total, because in band mode the record's distance
     * is overwritten by the band's own value.
     */
    private void changeCmd() {
        int duration = trainDomain.getDurations();
        int calories = trainDomain.getCalories();
        switchDataAppIng.status = gpsSignValue;
        switchDataAppIng.duration = duration;
        switchDataAppIng.calories = calories;
        switchDataAppIng.distance = sendDistance;
        BleSdkWrapper.appSwitchDataIng(switchDataAppIng);
    }

    private void stopUpdateTimer() {
        updateHandler.removeCallbacks(runTimerTask);
    }

    private void startCmd(int force_start) {
        switchDataAppStart.force_start = force_start;
        DebugLog.d("发送开始命令:" + switchDataAppStart.toString());
        BleSdkWrapper.appSwitchDataStart(switchDataAppStart);
    }


    /**
     * Only the day of the month and the local time of day are captured. The progress packet gets
     * the same time fields, so both packets name the same session.
     */
    public void initSwithchData(int sportType, int target_type, int target_value, int force_start) {
        Time t = new Time(Time.getCurrentTimezone());
        t.setToNow(); // 取得系统时间。
        switchDataAppStart.day = t.monthDay;
        switchDataAppStart.hour = t.hour;
        switchDataAppStart.minute = t.minute;
        switchDataAppStart.second = t.second;
        switchDataAppStart.sportType = sportType;
        switchDataAppStart.target_type = target_type;
        switchDataAppStart.target_value = target_value;
        switchDataAppStart.force_start = force_start;

        switchDataAppIng.day = switchDataAppStart.day;
        switchDataAppIng.hour = switchDataAppStart.hour;
        switchDataAppIng.minute = switchDataAppStart.minute;
        switchDataAppIng.second = switchDataAppStart.second;

    }
    /**
     * Latest GPS total distance in band mode; it is only sent to the band.
     */
    private int sendDistance = 0;

    /**
     * In band mode GPS distance goes only to the band, and in phone mode it becomes the record's
     * distance. Points that are null are not added to the track.
     */
    private void locationChange(LocationMessage locationMessage) {
        gpsSignValue = locationMessage.gpsAccuracyStatus;
        if (!isAppComplete && BleSdkWrapper.isConnected()) {
            sendDistance = locationMessage.totalDistance;
        } else {
            trainDomain.setDistance(locationMessage.totalDistance);
        }
        currentLatLng = locationMessage.getData();
        if (currentLatLng != null)
            latLngDomainList.add(currentLatLng);

    }

    /**
     * Each tick adds the whole seconds since the last tick, with a minimum of 1. With a last tick
     * at 100 and a late tick at 103, it adds 3; two ticks in the same second still add 1. It
     * reposts itself only while running, so a pause or stop ends the chain.
     */
    private class RunTimerTask extends TimerTask {

        @Override
        public void run() {
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            if (sportState==SPORT_STATE_RUNNING) {
                int dtime = (int) (currentTimeMillis - lastCurrentTimeMillis);
                dtime = Math.max(1, dtime);
                trainDomain.setDurations(trainDomain.getDurations() + dtime);
                lastCurrentTimeMillis = currentTimeMillis;
                completeCalorie();
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sportRunCallBack != null) {
                            sportRunCallBack.sportRunning(trainDomain, heartRate, currentLatLng, gpsSignValue);
                        }
                    }
                });
                // Counting only running ticks keeps progress packets about two intervals apart.
                // They also need band mode, a live connection and isSendCmd.
                ++changeIndex;
                if ((changeIndex % 2 == 0) && !isAppComplete && BleSdkWrapper.isConnected() && isSendCmd)
                    changeCmd();
                updateHandler.postDelayed(this, UPDATE_DATA_INTEVALE);
            }
        }
    }

    /**
     * A false isSuccess means the band rejected the pause, resume or stop.
     */
    public interface ISportRunCallBack {
        void sportRunning(ProHealthActivity trainDomain, int heartRate, LatLngBean latLngDomain, int gpsSignValue);

        void sportPause(boolean isSuccess);

        void sportResume(boolean isSuccess);

        void sportStop(boolean isSuccess);
    }

    public interface ISportStartCallBack {
        void sportStartSuccess();

        void sportStartFaild();

        void sportStartFaildByLowPower();
    }

    /**
     * bleDisconnect fires once per series of breaks, and connecetTimeOut fires after
     * TIME_OUT_CONNECT if no reconnect happens.
     */
    public interface ISportConnectCallBack {

        void bleConnect();

        void bleDisconnect();

        void connecetTimeOut();
    }

    /**
     * Gates the periodic progress packets. pauserRun, resumeRun and continueOnPauseRun set it back
     * to true.
     */
    private boolean isSendCmd = true;

    public void setSendCmd(boolean sendCmd) {
        isSendCmd = sendCmd;
    }
}

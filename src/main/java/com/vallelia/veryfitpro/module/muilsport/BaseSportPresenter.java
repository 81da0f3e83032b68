/*
 * Sits between a running-workout screen and DeviceSportRunPresenter. Commands such as start,
 * pause, resume and stop are passed on to the device presenter, which reports back through the
 * three callback interfaces this class implements. attachView must run first: it registers this
 * object as the run and connect callback, turns on the connection timeout and loads the user's
 * target from preferences. Each sportRunning update replaces the stored ProHealthActivity, turns
 * distance, pace and progress into display strings in one reused SportRunningBean, and pushes it
 * to the view. Every view call is skipped while no view is attached.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.SportRunningBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSportRunPresenter;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.text.DecimalFormat;

public class BaseSportPresenter extends BasePresenter<ISportRunView> implements DeviceSportRunPresenter.ISportRunCallBack, DeviceSportRunPresenter.ISportConnectCallBack, DeviceSportRunPresenter.ISportStartCallBack {

    /**
     * Result codes that the three start callbacks below pass to the view's startRun.
     */
    public final static int SPORT_START_SUCCESS = 0;
    public final static int SPORT_START_FAILD_LOW_POWER = 1;
    public final static int SPORT_START_FAILD = 2;
    private int sportType;
    /**
     * Distance of the latest update in kilometres and in miles. setTargetPrecent reads these, so
     * they must be refreshed before it runs.
     */
    private float kmDistance;
    private float mileDistance;
    /**
     * Replaced on every sportRunning call, so getDuration and getStartTime always read the latest
     * update.
     */
    ProHealthActivity proHealthActivity = new ProHealthActivity();
    /**
     * One instance is reused for every update, so fields that an update does not set keep their
     * earlier values.
     */
    SportRunningBean sportRunningBean = new SportRunningBean();

    public int getDuration(){
       return proHealthActivity.getDurations();
    }


    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Becomes true on start success or resume success, and false on pause success or stop success.
     */
    protected boolean isRunning = false;
    protected DeviceSportRunPresenter deviceSportRunPresenter = DeviceSportRunPresenter.getDefault();

    public BaseSportPresenter() {
    }

    public void close() {
        deviceSportRunPresenter.close();
    }

    @Override
    public void attachView(ISportRunView mRootView) {
        super.attachView(mRootView);
        // Registers this presenter as the run and connect callback; startRun later passes it as
        // the start callback too.
        deviceSportRunPresenter.setSportRunCallBack(this);
        deviceSportRunPresenter.setConnectCallBack(this);
        deviceSportRunPresenter.setSetConTimeOut(true);
        initData();
    }

    public long getStartTime() {
        return proHealthActivity.getDate().getTime();
    }

    /**
     * Converts the saved target into the unit the progress math uses. Distance is kept as typed,
     * using the imperial value when the device unit is not km. Time is turned from minutes into
     * seconds, e.g. "30" becomes 1800. Calories are kept as typed. Any other type leaves
     * targetValue at 0, which setTargetPrecent treats as having no target.
     */
    private void initData() {
        int type = share.getTargetSettingType();
        switch (type) {
            case 0://距离
                if (!BleSdkWrapper.isDistUnitKm()) {   //1mile = 1.609km
                    targetValue = NumUtil.parseFloat(share.getBritishTargetSettingValue());
                } else {
                    targetValue = NumUtil.parseFloat(share.getTargetSettingValue());
                }
                break;
            case 1://时间
            {
                targetValue = NumUtil.parseFloat(share.getTargetSettingValue()) * 60; //分钟转化为s
                if (UnitUtil.getMode() == 2) {
                    targetValue = NumUtil.parseFloat(share.getBritishTargetSettingValue()) * 60;
                }
            }
            break;
            case 2://燃脂
                targetValue = NumUtil.parseFloat(share.getTargetSettingValue());
                if (UnitUtil.getMode() == 2) {
                    targetValue = NumUtil.parseFloat(share.getBritishTargetSettingValue());
                }
                break;
        }
    }

    public void setLocation(boolean cur_location) {
        deviceSportRunPresenter.setLocation(cur_location);
    }

    public void startRun(int type, int targetType, int targetValue, boolean open_location) {
        this.sportType = type;
        deviceSportRunPresenter.startRun(type, targetType, targetValue, open_location, this);
    }

    /**
     * Starts a run with no target and location off, and turns off the connection timeout first.
     */
    public void startMuilSport(int type) {
        deviceSportRunPresenter.setSetConTimeOut(false);
        startRun(type, 0, 0, false);
    }

    public void startSportByApp() {
        deviceSportRunPresenter.sportStart();
    }

    public void forceStartRun() {
        deviceSportRunPresenter.forceStartRun();
    }

    public void continueOnPauseRun() {
        deviceSportRunPresenter.continueOnPauseRun();
    }


    public void startTime() {
        deviceSportRunPresenter.setSendCmd(false);
        deviceSportRunPresenter.startUpdateTimer(false);
    }

    public void pauseRun() {
        deviceSportRunPresenter.pauserRun();
    }

    //是否保存数据
    private boolean isSaveData;

    public boolean isSaveData() {
        return isSaveData;
    }

    /**
     * Remembers the save choice so that isSaveData can report it after the stop completes.
     */
    public void stopRun(boolean isSave) {
        isSaveData = isSave;
        deviceSportRunPresenter.stopRun(isSave);
    }

    /**
     * Ends the run locally and tells the view to stop with saving, whatever choice was passed to
     * stopRun.
     */
    private void stopRunNow() {
        isRunning = false;
        if (isAttachView()) {
            mWeak.get().stopRun(true);
        }
    }

    /**
     * isRunning changes only when isSuccess is true, but the view always receives isSuccess.
     */
    @Override
    public void sportPause(boolean isSuccess) {
        if (isSuccess) {
            isRunning = false;
        }
        if (isAttachView()) {
            mWeak.get().pauseRun(isSuccess);
        }
    }

    @Override
    public void sportResume(boolean isSuccess) {
        if (isSuccess) {
            isRunning = true;
        }
        if (isAttachView()) {
            mWeak.get().continueRun(isSuccess);
        }
    }

    @Override
    public void sportStop(boolean isSuccess) {
        // When isSuccess is false, the view is told to stop without saving.
        if (isSuccess) { //立刻停止
            stopRunNow();
        } else if (isAttachView()) {
            mWeak.get().stopRun(false);
        }
    }

    /**
     * Formats to two decimals, e.g. 2.5 becomes "2.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void sportRunning(ProHealthActivity healthActivity, int hr, LatLngBean latLngBean, int gpsSignalValue) {
        proHealthActivity = healthActivity;
        sportRunningBean.duration = DateUtil.computeTimeHMS(proHealthActivity.getDurations());
        // Device distance is divided by 1000, so 2500 becomes 2.5 km. The shown distance follows
        // the device's km flag, while pace and progress follow UnitUtil's mode.
        kmDistance = healthActivity.getDistance() / 1000f;
        mileDistance = UnitUtil.getKm2mile(kmDistance);
        sportRunningBean.calorie = String.valueOf(healthActivity.getCalories());
        if (BleSdkWrapper.isDistUnitKm()) {
            sportRunningBean.distance = df.format(kmDistance);
        } else {
            sportRunningBean.distance = df.format(mileDistance);
        }
        sportRunningBean.heartRate = String.valueOf(hr);
        sportRunningBean.signalValue = gpsSignalValue;

        //格式化00'00"
        String pace; //配速
        // Pace is minutes per distance unit: 900 s over 2.5 km gives 900/60/2.5 = 6.00, which
        // computeTimePace then formats. Below 10 raw units (before the divide by 1000) the pace
        // stays at 0.00, which avoids dividing by a zero or very small distance.
        if (healthActivity.getDistance() >= 10) {
            pace = StringUtil.format("%.2f", healthActivity.getDurations() / 60f / kmDistance);
            if (UnitUtil.getMode() == 2) {
                pace = StringUtil.format("%.2f", healthActivity.getDurations() / 60f / mileDistance);
            }
        } else {
            pace = StringUtil.format("%.2f", 0f);
        }

        pace = DateUtil.computeTimePace(pace);
        sportRunningBean.pace = pace;
        sportRunningBean.latLngBean = latLngBean;
        // Must run after distance and calorie are updated, because it reads them.
        setTargetPrecent(); //设置百分比
        if (isAttachView()) {
            mWeak.get().getRunData(sportRunningBean);
        }
    }

    //计算进度
    private void setTargetPrecent() {
        int type = share.getTargetSettingType();
        float precent = 0.0f;
        String precentText = "0%";
        // With a zero target, the bean's percent fields are left as they were.
        if (targetValue != 0) {//不是空闲运动
            switch (type) {
                case 0:
                    if (UnitUtil.getMode() == 1) {
                        precent = kmDistance / targetValue;
                        precentText = ((int) (kmDistance / targetValue * 100) + "%");
                    } else {
                        precent = mileDistance / targetValue;
                        precentText = ((int) (mileDistance / targetValue * 100) + "%");
                    }
                    break;
                case 1:
                    DebugLog.i("getDurations:" + proHealthActivity.getDurations() + "     targetValue:" + targetValue);
                    precent = proHealthActivity.getDurations() / targetValue;
                    precentText = ((int) (proHealthActivity.getDurations() / targetValue * 100) + "%");
                    break;
                case 2:
                    precent = Integer.parseInt(sportRunningBean.calorie) / targetValue;
                    precentText = ((int) (Integer.parseInt(sportRunningBean.calorie) / targetValue * 100) + "%");
                    break;
            }
            sportRunningBean.percent = precent;
            sportRunningBean.precentText = precentText;
        }
    }

    @Override
    public void connecetTimeOut() {
        if (isAttachView()) {
            mWeak.get().connecetTimeOut();
        }
    }

    @Override
    public void bleDisconnect() {
        if (isAttachView()) {
            mWeak.get().bleDisconnect();
        }
    }

    @Override
    public void bleConnect() {
        if (isAttachView()) {
            mWeak.get().bleConnect();
        }
    }

    public boolean isCompleteRun() {
        return deviceSportRunPresenter.isCompleteRun();
    }

    /**
     * Field initializers run during construction, so share is ready before attachView calls
     * initData, even though it is declared down here.
     */
    private AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
    private boolean isTarget=false;

    @Override
    public void sportStartSuccess() {
        isRunning = true;
        if (isAttachView()) {
            mWeak.get().startRun(SPORT_START_SUCCESS);
        }
    }

    @Override
    public void sportStartFaildByLowPower() {
        if (isAttachView()) {
            mWeak.get().startRun(SPORT_START_FAILD_LOW_POWER);
        }
    }

    @Override
    public void sportStartFaild() {
        if (isAttachView()) {
            mWeak.get().startRun(SPORT_START_FAILD);
        }
    }


    private int targetType;//目标类型
    private float targetValue;//目标值

}

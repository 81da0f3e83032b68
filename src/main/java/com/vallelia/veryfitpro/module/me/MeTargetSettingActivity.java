/*
 * Screen where the user sets daily step, sleep and weight goals and, on devices that support them,
 * calorie and distance goals. initData loads the device goal from LocalDataManager and today's
 * ProDailyGoal from the database, copying the latest stored record or defaults when today has
 * none, and fills the rulers in the unit the settings select. Tapping the title-bar action reads
 * the rulers, arms a 60-second timeout and sends step and sleep through DeviceSetPresenter. On
 * success the daily record is saved, and the screen either closes or sends the calorie/distance
 * goal through BLEManager, whose result reaches mCallBack. initCalorieAndDistanceGoal must run
 * first, because it creates mGoal, sets mIsMetric and registers mCallBack.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;

import butterknife.Bind;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.RulerView;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.module.NormalToast;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.LanguageUtil;
import com.vallelia.veryfitpro.util.UnitFormat;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.List;

/**
 * @description 每日目标设置界面
 */
public class MeTargetSettingActivity extends BaseActivity {
    /**
     * Holds this activity so the anonymous callbacks can use it as a context and finish it.
     */
    private Activity activity;
    @Bind(R.id.person_info_sport)
    RulerView personInfoSport;
    @Bind(R.id.person_info_sleep)
    RulerView personInfoSleep;
    @Bind(R.id.person_info_weight)
    RulerView personInfoWeight;
    @Bind(R.id.person_info_calorie)
    RulerView mPersonInfoCalorie;   //卡路里设置
    @Bind(R.id.person_info_distance)
    RulerView mPersonInfoDistance;  //距离设置
    /**
     * Step and sleep values shown on their rulers; these defaults are replaced by the daily record
     * in initData.
     */
    private int sportGoal = 10000;
    private int sleepGoal = 480;
    /**
     * Start value of the weight ruler in the unit chosen by weightUnit; for pounds it is raised to
     * at least 55.
     */
    private int weightGoal;
    /**
     * Weight read from the ruler on save; it is written only to the local daily record and is
     * never put into goal.
     */
    private int weightData;
    private Resources res;
    private Goal goal;
    /**
     * Unit flag read from shared preferences under WEIGHT_UNIT, defaulting to 1, while weightUnit
     * comes from BleSdkWrapper and selects the ruler scale.
     */
    private int unitType;
    private DeviceSetPresenter devicePresenter;
    int weightUnit;
    /**
     * Runs the 60-second save timeout; onDestroy clears the pending runnable and sets this to
     * null.
     */
    private Handler mHandler = new Handler();
    private SupportFunctionInfo mFunctionInfo;
    /**
     * Calorie and distance goal, created only in initCalorieAndDistanceGoal, so
     * setCalorieAndDistanceGoal relies on that method having run under the same support flags.
     */
    private CalorieAndDistanceGoal mGoal;
    /**
     * True when distance is shown in kilometres and false for miles; it decides how the ruler
     * value is converted to metres on save.
     */
    private boolean mIsMetric;
    private ProDailyGoal dailyGoal;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_me_target_settings;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(res.getString(R.string.target_setting)).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection nothing is sent: a disconnected toast is shown and the
                // screen closes.
                if (devicePresenter.isDeviceConnected()) {
                    goal.sport_step = personInfoSport.getCenterData();
                    goal.sleep_time = personInfoSleep.getCenterData();
                    weightData = personInfoWeight.getCenterData();
                    // Any earlier timeout is removed before a fresh 60-second one is armed, so
                    // repeated taps never leave two pending; if no result arrives in time, the
                    // runnable shows a failure toast and closes the screen.
                    mHandler.removeCallbacks(mTimeoutRunnable);
                    mHandler.postDelayed(mTimeoutRunnable, 60 * 1000);
                    devicePresenter.setTartgetValue(goal, new IDeviceSetView() {
                        @Override
                        public void success(Object data) {
                            DebugLog.d("每日目标设置成功");
                            AppSharedPreferencesUtils.getInstance().setIsFlashData(true);
                            if (unitType == 1) {
                                dailyGoal.setMetricWeight(weightData);
                                dailyGoal.setInchWeight(Math.round(UnitUtil.getKg2Pound(weightData)));
                            } else {
                                dailyGoal.setMetricWeight(Math.round(UnitUtil.getPound2Kg(weightData)));
                                dailyGoal.setInchWeight(weightData);
                            }

                            // For weightUnit 1 the ruler holds kilograms and pounds are derived;
                            // for 2 it holds pounds and kilograms are derived; for 3 it holds
                            // stones and both stored values are converted from it. These
                            // assignments come after the unitType branch, so they set the stored
                            // weights for those three units.
                            if (weightUnit == 1) {
                                dailyGoal.setMetricWeight(weightData);
                                dailyGoal.setInchWeight(Math.round(UnitUtil.getKg2Pound(weightData)));
                            } else if (weightUnit == 2) {
                                dailyGoal.setMetricWeight(Math.round(UnitUtil.lb2kg(weightData)));
                                dailyGoal.setInchWeight(weightData);
                            } else if (weightUnit == 3) {
                                dailyGoal.setMetricWeight(Math.round(UnitUtil.st2kg(weightData)));
                                dailyGoal.setInchWeight(Math.round(UnitUtil.st2lb(weightData)));
                            }
                            dailyGoal.setStep(goal.sport_step);
                            dailyGoal.setSleep(goal.sleep_time);
                            // The local record is saved only after the device confirms the step
                            // and sleep goal.
                            ProHealthDataManager.addOrUpdateProDailyGoal(dailyGoal);
                            // When the device supports a calorie or distance goal, closing waits
                            // for mCallBack to report the second write; otherwise the screen
                            // closes right away.
                            if (mFunctionInfo != null && (mFunctionInfo.ex_main3_distance_goal || mFunctionInfo.ex_main3_calorie_goal)) {
                                setCalorieAndDistanceGoal();
                            } else {
                                showToast(R.string.set_success);
                                activity.finish();
                            }
                        }

                        @Override
                        public void error(Exception data) {
                            showToast(getResources().getString(R.string.set_fail));
                            finish();
                        }
                    });
                } else {
                    showToast(getResources().getString(R.string.disConnected));
                    activity.finish();
                }
            }
        }, true, true);

        // Falls back to 10000 steps and 480 sleep when no goal is stored locally, so the click
        // handler always has a Goal to fill.
        goal = LocalDataManager.getGoal();
        if (goal == null) {
            goal = new Goal();
            goal.sport_step = 10000;
            goal.sleep_time = 480;
        }

        mFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        // The weight ruler is hidden only when support info exists and lacks timeLine; with no
        // support info it stays visible.
        if (null != mFunctionInfo && !mFunctionInfo.timeLine) {
            personInfoWeight.setVisibility(View.GONE);
        } else
            personInfoWeight.setVisibility(View.VISIBLE);

        unitType = (int) SPUtils.get("WEIGHT_UNIT", 1);

        //获取当天的每日目标,没有则取最近一条
        dailyGoal = ProHealthDataManager.getProDailyGoalByDay(TimeUtil.getYear(), TimeUtil.getMonth(), TimeUtil.getDay());
        List<ProDailyGoal> list = ProHealthDataManager.getProDailyGoalAllData();
        // If today has no record, the values of the last stored one are copied into a new record
        // that gets today's date.
        if (dailyGoal == null) {
            // With no stored records at all, fixed defaults are used: 10000 steps, 480 sleep, 132
            // as inch weight and 60 as metric weight.
            if (list != null && list.size() > 0) {
                ProDailyGoal lastGoal = list.get(list.size() - 1);
                dailyGoal = new ProDailyGoal();
                dailyGoal.setStep(lastGoal.getStep());
                dailyGoal.setSleep(lastGoal.getSleep());
                dailyGoal.setInchWeight(lastGoal.getInchWeight());
                dailyGoal.setMetricWeight(lastGoal.getMetricWeight());
                dailyGoal.setYear(TimeUtil.getYear());
                dailyGoal.setMonth(TimeUtil.getMonth());
                dailyGoal.setDay(TimeUtil.getDay());

            } else {
                dailyGoal = new ProDailyGoal();
                dailyGoal.setStep(10000);
                dailyGoal.setSleep(480);
                dailyGoal.setInchWeight(132);
                dailyGoal.setMetricWeight(60);
                dailyGoal.setYear(TimeUtil.getYear());
                dailyGoal.setMonth(TimeUtil.getMonth());
                dailyGoal.setDay(TimeUtil.getDay());
            }

        }
        // The rulers start from the daily record rather than from goal; goal's step and sleep
        // values are overwritten from the rulers on save.
        sportGoal = dailyGoal.getStep();
        sleepGoal = dailyGoal.getSleep();

        personInfoSport.setData(sportGoal);
        personInfoSleep.setData(sleepGoal);

        weightUnit = BleSdkWrapper.getWeightUnit();
        if (weightUnit == 1) {
            personInfoWeight.initData(res.getString(R.string.unit_kg), "", 205, 25, 10, 5);
            weightGoal = (int) dailyGoal.metricWeight;
        } else if (weightUnit == 2) {
            personInfoWeight.initData(res.getString(R.string.unit_lbs), "", 452, 55, 10, 5);
            weightGoal = (int) dailyGoal.inchWeight;
            // Pound values below 55 are raised to 55, the same figure passed to the pound ruler's
            // initData; for example, a stored inch weight of 40 shows as 55.
            if (weightGoal < 55) {
                weightGoal = 55;
            }
        } else {
            personInfoWeight.initData(res.getString(R.string.unit_st), "", 32, 4, 10, 5);
            // The stone ruler is filled by converting the stored metric weight, since the record
            // keeps no stone value.
            weightGoal = UnitFormat.kg2st((int) dailyGoal.metricWeight);
        }
        personInfoWeight.setData(weightGoal);
        // Extra goal rulers are set up only when support info exists and reports at least one of
        // the two flags.
        if (mFunctionInfo != null) {
            if (mFunctionInfo.ex_main3_calorie_goal || mFunctionInfo.ex_main3_distance_goal) {
                initCalorieAndDistanceGoal(mFunctionInfo);
            }
        }
    }

    private void setCalorieAndDistanceGoal() {
        // Only the fields the device supports are copied from the rulers; the others keep the
        // values loaded in initCalorieAndDistanceGoal.
        if (mFunctionInfo.ex_main3_calorie_goal) {
            mGoal.calorie = mPersonInfoCalorie.getCenterData();
        }
        if (mFunctionInfo.ex_main3_distance_goal) {
            int value = mPersonInfoDistance.getCenterData();
            // The ruler shows whole kilometres or miles, but the goal is stored in metres, so 5 km
            // gives 5000; miles are first converted to kilometres, then multiplied by 1000 and
            // rounded.
            if (mIsMetric) {
                value *= 1000;
            } else {
                value = Math.round(UnitFormat.mile2km(value) * 1000);
            }
            mGoal.distance = value;
        }
        // The result arrives asynchronously through mCallBack, which shows the toast and finishes
        // the screen.
        BLEManager.setCalorieAndDistanceGoal(mGoal);
    }

    private void initCalorieAndDistanceGoal(SupportFunctionInfo supportFunctionInfo) {
        // The callback registered here receives the result of the later calorie/distance write;
        // onDestroy unregisters it.
        BLEManager.registerOtherProtocolCallBack(mCallBack);
        mGoal = LocalDataManager.getCalorieAndDistanceGoal();
        // Without a stored goal, defaults of 1000 calories and 10000 metres are created and handed
        // to setCalorieAndDistanceGoalPending.
        if (mGoal == null) {
            mGoal = new CalorieAndDistanceGoal();
            mGoal.calorie = 1000;
            mGoal.distance = 10000;
            BLEManager.setCalorieAndDistanceGoalPending(mGoal);
        }
        if (supportFunctionInfo != null && supportFunctionInfo.ex_main3_calorie_goal) {
            mPersonInfoCalorie.setVisibility(View.VISIBLE);
            mPersonInfoCalorie.setData(mGoal.calorie);
        } else {
            mPersonInfoCalorie.setVisibility(View.GONE);
        }
        if (supportFunctionInfo != null && supportFunctionInfo.ex_main3_distance_goal) {
            mPersonInfoDistance.setVisibility(View.VISIBLE);
            // The IS_CM preference defaults to metric when the language is Chinese and to miles
            // otherwise.
            if (LanguageUtil.isZh()) {
                mIsMetric = (boolean) SPUtils.get("IS_CM", true);
            } else {
                mIsMetric = (boolean) SPUtils.get("IS_CM", false);
            }
            int value;
            if (mIsMetric) {
                mPersonInfoDistance.initData(res.getString(R.string.unit_km), "", 50, 3, 10, 5);
                // Stored metres become whole kilometres: 10000 gives 10.0 and stays 10, while
                // 10600 gives 10.6 and rounds to 11.
                value = Math.round(mGoal.distance / 1000.f);
            } else {
                mPersonInfoDistance.initData(res.getString(R.string.unit_mi), "", 31, 2, 10, 5);
                // The miles path converts metres to kilometres, then to miles, and rounds to a
                // whole mile for the ruler.
                value = Math.round(UnitFormat.km2mile(mGoal.distance / 1000.f));
            }
            mPersonInfoDistance.setData(value);
        } else {
            mPersonInfoDistance.setVisibility(View.GONE);
        }
    }

    /**
     * Posted for 60 seconds on each save; onDestroy removes it, so it runs only if the screen is
     * still alive at that point.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            NormalToast.showToast(activity, getResources().getString(R.string.set_fail), 1000);
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending timeout is removed before the handler reference is dropped, so it cannot
        // call finish on a destroyed activity.
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimeoutRunnable);
            mHandler = null;
        }
        BLEManager.unregisterOtherProtocolCallBack(mCallBack);
    }

    private OtherProtocolCallBack.ICallBack mCallBack = new OtherProtocolCallBack.ICallBack() {

        @Override
        public void onSuccess(OtherProtocolCallBack.SettingType settingType) {
            // Only the CALORIE_DISTANCE_GOAL result closes the screen with a success toast; other
            // setting types are ignored here.
            switch (settingType) {
                case CALORIE_DISTANCE_GOAL:
                    showToast(getResources().getString(R.string.set_success));
                    finish();
                    break;
            }
        }

        @Override
        public void onFailed(OtherProtocolCallBack.SettingType settingType) {
            // A failure for any setting type closes the screen with a failure toast.
            showToast(getResources().getString(R.string.set_fail));
            finish();
        }
    };
}

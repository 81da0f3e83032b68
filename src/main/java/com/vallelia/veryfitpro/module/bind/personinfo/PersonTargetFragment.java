/*
 * Wizard page that collects daily step, sleep and weight goals, plus calorie and distance goals
 * when the device supports them, through RulerView pickers; it then queues the goals for the band
 * and saves them locally. onCreateView binds the views, and initData sets up the rulers and their
 * visibility from LocalDataManager's SupportFunctionInfo. onResume refills the rulers from the
 * stored goals and unit preferences each time the page returns. onClick reads every ruler back.
 * The calorie and distance goal is queued on either button, while the step and sleep goal, the
 * dated ProDailyGoal row, the first-run flags and the user profile are written only when moving
 * forward.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.customview.RulerView;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.LanguageUtil;
import com.vallelia.veryfitpro.util.UnitFormat;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.io.File;

/**
 * 运动、睡眠目标
 */
@SuppressLint("ValidFragment")
public class PersonTargetFragment extends PersonBaseFragment implements
        View.OnClickListener {

    /**
     * Weight ruler bounds for each unit; initSetTarget picks one pair according to the WEIGHT_UNIT
     * preference.
     */
    private static final int MAX_LB = 452;
    private static final int MIN_LB = 55;
    private static final int MAX_KG = 205;
    private static final int MIN_KG = 25;

    /**
     * Stone bounds, used when WEIGHT_UNIT is 3.
     */
    private static final int MAX_ST = 32;
    private static final int MIN_ST = 4;

    @Bind(R.id.person_target_previous)
    RelativeLayout personTargetPrevious;
    @Bind(R.id.person_target_next)
    RelativeLayout personTargetNext;
    @Bind(R.id.person_info_sport)
    RulerView personInfoSport;
    @Bind(R.id.person_info_sleep)
    RulerView personInfoSleep;
    @Bind(R.id.person_info_weight)
    RulerView personInfoWeight;
    @Bind(R.id.person_info_calorie)
    RulerView mPersonInfoCalorie;
    @Bind(R.id.person_info_distance)
    RulerView mPersonInfoDistance;

    private Resources res;
    private boolean isPrepared = false;
    /**
     * Updated only by the ruler listeners set in initData, so they stay -1 until the user moves
     * the matching ruler, and onClick sends whatever they hold.
     */
    private int sportData = -1;
    private int sleepData = -1;
    private int weightData;
    /**
     * Set from the WEIGHT_UNIT preference in initSetTarget; onClick works with its own local
     * unitType taken from Units instead.
     */
    private int unitType = -1;
    private SupportFunctionInfo mFunctionInfo;
    private CalorieAndDistanceGoal mGoal;

    /**
     * Chosen in initSetTarget and reused in onClick, so the distance value is converted back with
     * the same unit it was shown in.
     */
    private boolean mIsMetric;
    private ProDailyGoal dailyGoal;

    public PersonTargetFragment() {
    }

    @SuppressLint("ValidFragment")
    public PersonTargetFragment(OnPagerChangedListener listener) {
        super(listener);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info_target;
    }

    @Override
    public void initData() {
        res = getResources();
        personTargetPrevious.setOnClickListener(this);
        personTargetNext.setOnClickListener(this);
        // Arguments follow the same order as the weight rulers below, where MAX comes before MIN,
        // so steps span 1000 to 80000.
        personInfoSport.initData(
                getResources().getString(R.string.unit_step),
                "", 80000, 1000, 1000, 5);

        // Sleep is picked in minutes from 120 to 720, with hours as the second unit label; the 480
        // default in initSetTarget falls inside this range.
        personInfoSleep
                .initData(
                        res.getString(R.string.unit_minute),
                        res.getString(R.string.unit_hour), 720,
                        120, 60, 3);


        mFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        // The weight ruler is hidden only when function info exists and lacks timeLine, so it
        // stays visible when there is no info. The calorie and distance rulers below appear only
        // when the info exists and sets their flag.
        if (mFunctionInfo != null && !mFunctionInfo.timeLine) {
            personInfoWeight.setVisibility(View.GONE);
        } else {
            personInfoWeight.setVisibility(View.VISIBLE);
        }

        if (mFunctionInfo != null && mFunctionInfo.ex_main3_calorie_goal) {
            mPersonInfoCalorie.setVisibility(View.VISIBLE);
        } else {
            mPersonInfoCalorie.setVisibility(View.GONE);
        }

        if (mFunctionInfo != null && mFunctionInfo.ex_main3_distance_goal) {
            mPersonInfoDistance.setVisibility(View.VISIBLE);
        } else {
            mPersonInfoDistance.setVisibility(View.GONE);
        }

        // Listeners keep sportData and sleepData current, whereas weight, calorie and distance are
        // read with getCenterData when a button is clicked.
        personInfoSport.setListener(new RulerView.OnDataSelectedListener() {

            @Override
            public void OnDataSelected(int data) {
                sportData = data;
            }
        });
        personInfoSleep.setListener(new RulerView.OnDataSelectedListener() {

            @Override
            public void OnDataSelected(int data) {
                sleepData = data;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refilling on every resume picks up goals and unit settings that changed while the page
        // was away.
        initSetTarget();
    }

    /**
     * A missing goal, or a step or sleep value of zero, falls back to 10000 steps and 480 minutes.
     */
    private void initSetTarget() {
        Goal goal = LocalDataManager.getGoal();
        if (goal != null) {
            personInfoSport
                    .setData(goal.sport_step == 0 ? 10000 : goal.sport_step);
            personInfoSleep
                    .setData(goal.sleep_time == 0 ? 480 : goal.sleep_time);
        } else {
            personInfoSport.setData(10000);
            personInfoSleep.setData(480);
        }
        // Unit 1 is kg, 2 is lbs and 3 is stones, each with a fixed starting weight (60, 132 or 9)
        // rather than the user's saved weight. Any other value leaves the weight ruler
        // unconfigured and shows the previous weightData.
        unitType = (Integer) SPUtils.get("WEIGHT_UNIT", 1);
        if (unitType == 1) {
            weightData = 60;
            personInfoWeight.initData(res.getString(R.string.unit_kg),
                    "", MAX_KG, MIN_KG, 10, 5);
        } else if (unitType == 2) {
            weightData = 132;
            personInfoWeight.initData(res.getString(R.string.unit_lbs),
                    "", MAX_LB, MIN_LB, 10, 5);
        } else if (unitType == 3) {
            weightData = 9;
            personInfoWeight.initData(res.getString(R.string.unit_st),
                    "", MAX_ST, MIN_ST, 10, 5);
        }
        personInfoWeight.setData(weightData);

        // mGoal is reloaded on every resume, and onClick later changes it and queues it, so it has
        // to be loaded before any click.
        mGoal = LocalDataManager.getCalorieAndDistanceGoal();
        if (mFunctionInfo != null && mFunctionInfo.ex_main3_calorie_goal) {
            mPersonInfoCalorie.setData(mGoal.calorie);
        }

        if (mFunctionInfo != null && mFunctionInfo.ex_main3_distance_goal) {
            //判断初始单位
            if (LanguageUtil.isZh()) {
                mIsMetric = (boolean) SPUtils.get("IS_CM", true);
            } else {
                mIsMetric = (boolean) SPUtils.get("IS_CM", false);
            }
            int distance;
            if (mIsMetric) {
                mPersonInfoDistance.initData(res.getString(R.string.unit_km), "", 50, 3, 10, 5);
                // The stored distance is divided by 1000 and rounded to whole km, so 7600 becomes
                // 8. The imperial branch converts that km figure to miles before rounding.
                distance = Math.round(((float) mGoal.distance) / 1000F);
            } else {
                mPersonInfoDistance.initData(res.getString(R.string.unit_mi), "", 31, 2, 10, 5);
                distance = Math.round(UnitFormat.km2mile(((float) mGoal.distance) / 1000F));
            }
            mPersonInfoDistance.setData(distance);
        }
    }

    @Override
    public void onClick(View v) {
        Goal goal = new Goal();

        dailyGoal = new ProDailyGoal();
        // These date fields are replaced with TimeUtil values before the row is saved in the
        // forward branch.
        int[] ymd = DateUtil.todayYearMonthDay();
        dailyGoal.setYear(ymd[0]);
        dailyGoal.setMonth(ymd[1]);
        dailyGoal.setDay(ymd[2]);
        Units units = LocalDataManager.getUnits();
        if (units == null) {
            units = new Units();
        }
        // The unit comes from the device Units, or from a fresh Units when none is stored, and
        // shadows the unitType field read from WEIGHT_UNIT. The ruler value is read in this unit
        // even if the ruler was set up for another.
        int unitType = units.weight;
        weightData = personInfoWeight.getCenterData();
        DebugLog.d("weightData:" + weightData);
        // Both a metric and an imperial weight are stored: the ruler value is kept in its own unit
        // and converted for the other, and stones are converted to both. Any other unit leaves
        // both unset.
        if (unitType == 1) {
            DebugLog.d("weightData:" + weightData + ",w2:" + UnitUtil.getWeight(String.valueOf(UnitUtil.getKg2Pound(weightData)))
                    + ",w3:" + UnitFormat.kg2st(weightData));
            dailyGoal.setMetricWeight(weightData);//公制
            dailyGoal.setInchWeight(UnitUtil.getKg2Pound(weightData));//英制
        } else if (unitType == 2) {
            DebugLog.d("weightData:" + weightData + ",w2:" + UnitUtil.getWeight(String.valueOf(UnitUtil.getPound2Kg(weightData)))
                    + ",w3:" + UnitFormat.lb2st(weightData));
            dailyGoal.setMetricWeight(UnitUtil.getPound2Kg(weightData));//公制
            dailyGoal.setInchWeight(weightData);//英制
        } else if (unitType == 3) {
            DebugLog.d("weightData:" + weightData + ",w2:" + UnitUtil.getWeight(String.valueOf(UnitFormat.st2lb(weightData)))
                    + ",w3:" + UnitFormat.st2kg(weightData));
            dailyGoal.setMetricWeight(UnitFormat.st2kg(weightData));//公制
            dailyGoal.setInchWeight(UnitFormat.st2lb(weightData));//英制
        }

        // Rewritten and queued only when the device reports at least one of the two goals. Each
        // value is replaced only if its own flag is set; the other keeps what initSetTarget
        // loaded.
        if (mFunctionInfo != null && (mFunctionInfo.ex_main3_distance_goal || mFunctionInfo.ex_main3_calorie_goal)) {
            if (mFunctionInfo != null && mFunctionInfo.ex_main3_calorie_goal) {
                mGoal.calorie = mPersonInfoCalorie.getCenterData();
            }
            if (mFunctionInfo != null && mFunctionInfo.ex_main3_distance_goal) {
                int distance = mPersonInfoDistance.getCenterData();
                if (mIsMetric) {
                    // The ruler shows whole km, so 8 becomes 8000. Miles go through mile2km and
                    // are rounded to whole thousandths of a km, which can differ slightly from the
                    // original stored value.
                    distance = distance * 1000;
                } else {
                    distance = Math.round(UnitFormat.mile2km(distance) * 1000F);
                }
                mGoal.distance = distance;
            }
            BLEManager.setCalorieAndDistanceGoalPending(mGoal);
        }
        DebugLog.d("设置运动目标和睡眠目标unitType=" + unitType + ",公制=" + dailyGoal.getMetricWeight() + ",英制=" + dailyGoal.getInchWeight());

        switch (v.getId()) {
            case R.id.person_target_previous:
                // Going back moves to pager index 3 without saving the step, sleep or daily goal.
                setPagerIndex(3);
                break;
            case R.id.person_target_next:
                //设置运动目标和睡眠目标
                goal.sport_step = sportData;
                goal.sleep_time = sleepData;
                BLEManager.setGoalPending(goal);
                DebugLog.d("设置goal数据，步数：" + goal.sport_step + "  ；睡眠：" + goal.sleep_time);
                //将运动和睡眠目标存储到数据库
                dailyGoal.setSleep(sleepData);
                dailyGoal.setStep(sportData);
                dailyGoal.setYear(TimeUtil.getYear());
                dailyGoal.setMonth(TimeUtil.getMonth());
                dailyGoal.setDay(TimeUtil.getDay());
                // Saves the row for today's date, together with the weights computed above.
                ProHealthDataManager.addOrUpdateProDailyGoal(dailyGoal);

                // 设置是否需要进行旧数据迁移，所有定制版本都不需要
                if (GlobalParas.isCustomization) {
                    ProSpDataManager.setOldLocalDataHasMigrated(true);
                }
                // Clears the first-start flag and marks binding as done.
                SPUtils.put("first_start_app", false);
                SPUtils.put("FIRST_BIND", true);

                // Copies the device-side UserInfo into the app's user bean. The bean's gender is
                // offset by one from UserInfo's, and the pound and stone weights are rounded to
                // whole numbers.
                UserInfo userInfo = LocalDataManager.getUserInfo();
                UserBean userBean = MineInfoHelper.getCurrentUserBean();
                userBean.gender = userInfo.gender + 1;
                userBean.year = userInfo.year;
                userBean.height = userInfo.height;
                userBean.heightLb = UnitUtil.cm2inchs(userInfo.height);
                userBean.weight = userInfo.weight;
                userBean.weightLb = Math.round(UnitUtil.kg2lb(userBean.weight));
                userBean.weightSt = Math.round(UnitUtil.kg2st(userBean.weight));
                MineInfoHelper.saveUserInfo(userBean);

                // The boolean result of delete is ignored, so a missing file is not treated as an
                // error.
                File header = new File(Constants.PIC_PATH + PhotoHelper.photoPath);
                header.delete();

                //跳转到下一步
                if (getActivity() != null) {
                    ((PersonInfoActivity) getActivity()).jumpNext();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container,
                savedInstanceState);

        // Fills the @Bind fields through PersonTargetFragment$$ViewBinder. They are null before
        // this call and again after onDestroyView, so code that touches the rulers must run
        // between the two.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so the fragment keeps no views from the destroyed
        // layout.
        ButterKnife.unbind(this);
    }
}

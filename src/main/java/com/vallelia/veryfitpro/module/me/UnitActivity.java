/*
 * Lets the user pick length (cm or mile row), weight (kg, lb, st) and temperature (Celsius,
 * Fahrenheit) units. Row taps only change the pending fields and the check marks. Nothing is saved
 * until the title bar's right action sends the choice to the device through DeviceSetPresenter. On
 * success the choice is written to preferences. If the device supports a distance goal, the stored
 * goal is rounded to the new unit and sent, and mCallBack later closes the screen; otherwise the
 * screen closes at once.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.util.UnitFormat;

//单位设置
public class UnitActivity extends BaseActivity implements View.OnClickListener {
    private Activity activity;
    private Resources res;
    @Bind(R.id.ivCm)
    ImageView ivCm;
    @Bind(R.id.rlCm)
    RelativeLayout rlCm;
    @Bind(R.id.ivMile)
    ImageView ivMile;
    @Bind(R.id.rlMile)
    RelativeLayout rlMile;
    @Bind(R.id.ivKg)
    ImageView ivKg;
    @Bind(R.id.rlKg)
    RelativeLayout rlKg;
    @Bind(R.id.ivLb)
    ImageView ivLb;
    @Bind(R.id.rlLb)
    RelativeLayout rlLb;
    @Bind(R.id.ivSt)
    ImageView ivSt;
    @Bind(R.id.rlSt)
    RelativeLayout rlSt;
    @Bind(R.id.ivCelsius)
    ImageView ivCelsius;
    @Bind(R.id.rlCelsius)
    RelativeLayout rlCelsius;
    @Bind(R.id.ivFahrenheit)
    ImageView ivFahrenheit;
    @Bind(R.id.rlFahrenheit)
    RelativeLayout rlFahrenheit;
    @Bind(R.id.layout_unit_temperature)
    LinearLayout mLayoutUnitTemperature;

    private DeviceSetPresenter systemSetPresenter;
    /**
     * The pending choices are seeded from preferences in initData and changed by onClick. Their
     * codes feed the Units fields: dist 1 for cm, 2 for mile; weight 1 kg, 2 lb, 3 st; temp 1
     * Celsius, 2 Fahrenheit.
     */
    private boolean tempIsCm = true;
    private int tempWeight = 1;
    private int tempIsCelsius = 1;
    /**
     * Read once in initData; a null value is treated as no weather and no goal support.
     */
    private SupportFunctionInfo mFunctionInfo;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_unit;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        systemSetPresenter = new DeviceSetPresenter();

        mFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        // Without capability info, the temperature section stays hidden, as if the device had no
        // weather support.
        if (mFunctionInfo != null) {
            mLayoutUnitTemperature.setVisibility(mFunctionInfo.weather ? View.VISIBLE : View.GONE);
        } else {
            mLayoutUnitTemperature.setVisibility(View.GONE);
        }

        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(res.getString(R.string.sys_unit_set)).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts from the Units that getUnits returns, so any other fields keep those
                // values when sent.
                Units unit = BleSdkWrapper.getUnits();
                unit.dist = tempIsCm ? 1 : 2;
                unit.temp = tempIsCelsius;
                unit.weight = tempWeight;

                systemSetPresenter.setUnitMethod(unit, new IDeviceSetView() {
                    @Override
                    public void success(Object data) {
                        // Preferences are written only after the device accepts the units, so a
                        // failed send leaves the stored choice as before.
                        SPUtils.put("IS_CM", tempIsCm);
                        SPUtils.put("TEMPERATURE_UNIT", tempIsCelsius);
                        SPUtils.put("WEIGHT_UNIT", tempWeight);
                        if(mFunctionInfo != null && mFunctionInfo.ex_main3_distance_goal){
                            CalorieAndDistanceGoal goal = LocalDataManager.getCalorieAndDistanceGoal();
                            int distance;
                            if(tempIsCm){
                                // For cm, the expression reduces to the stored value, e.g. 5000 →
                                // 5000000 / 1000.0 = 5000.
                                distance = Math.round(goal.distance*1000 / 1000.0F);
                            }else {
                                // For mile, goal.distance / 1000 is converted to miles, rounded to
                                // a whole mile, converted back and scaled by 1000, so the goal
                                // lands on a whole-mile value.
                                distance = Math.round(UnitFormat.mile2km(Math.round(UnitFormat.km2mile(goal.distance / 1000.0F))) * 1000.0F);
                            }
                            goal.distance = distance;
                            // The screen stays open here. mCallBack, registered in initEvent
                            // because the distance goal is supported, shows the result and
                            // finishes.
                            BLEManager.setCalorieAndDistanceGoal(goal);
                        }else {
                            // With no goal to adjust, the unit change alone completes the flow.
                            showToast(getResources().getString(R.string.set_success));
                            finish();
                        }
                    }

                    @Override
                    public void error(Exception error) {
                        // On a send error nothing is saved and the screen closes.
                        showToast(getResources().getString(R.string.set_fail));
                        finish();
                    }
                });
            }
        }, true, true);

        //here show default values..
        boolean isCm;
        int weightValue;
        int tempValue;
        // In China the unset defaults are cm, kg and Celsius (true, 1, 1); elsewhere they are
        // mile, lb and Fahrenheit (false, 2, 2). Stored preferences override both.
        if (AppUtil.isInChina()) {
            isCm = (boolean) SPUtils.get("IS_CM", true);
            weightValue = (int) SPUtils.get("WEIGHT_UNIT", 1);
            tempValue = (int) SPUtils.get("TEMPERATURE_UNIT", 1);
            setTemperatureUnit(tempValue);
        } else {
            isCm = (boolean) SPUtils.get("IS_CM", false);
            weightValue = (int) SPUtils.get("WEIGHT_UNIT", 2);
            tempValue = (int) SPUtils.get("TEMPERATURE_UNIT", 2);
            setTemperatureUnit(tempValue);
        }
        // These setters also copy each value into the pending fields, so saving without touching a
        // row resends the stored units.
        setLengthUnit(isCm);
        setWeightUnit(weightValue);

        initEvent();
    }

    private void initEvent() {
        rlCm.setOnClickListener(this);
        rlMile.setOnClickListener(this);
        rlKg.setOnClickListener(this);
        rlLb.setOnClickListener(this);
        rlSt.setOnClickListener(this);
        rlCelsius.setOnClickListener(this);
        rlFahrenheit.setOnClickListener(this);

        // The BLE result callback is registered only for devices with a calorie or distance goal;
        // it finishes the screen after the goal is resent.
        if(mFunctionInfo != null && (mFunctionInfo.ex_main3_calorie_goal || mFunctionInfo.ex_main3_distance_goal)){
            BLEManager.registerOtherProtocolCallBack(mCallBack);
        }
    }

    private void setLengthUnit(boolean isCm) {
        tempIsCm = isCm;
        ivCm.setVisibility(isCm ? View.VISIBLE : View.GONE);
        ivMile.setVisibility(!isCm ? View.VISIBLE : View.GONE);
    }

    /**
     * Only 1, 2 and 3 show a check mark; any other value hides all three but is still kept in
     * tempWeight.
     */
    private void setWeightUnit(int weightValue) {
        tempWeight = weightValue;
        ivLb.setVisibility(weightValue == 2 ? View.VISIBLE : View.GONE);
        ivKg.setVisibility(weightValue == 1 ? View.VISIBLE : View.GONE);
        ivSt.setVisibility(weightValue == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Same rule for temperature: 1 marks Celsius, 2 marks Fahrenheit, and any other value marks
     * neither.
     */
    private void setTemperatureUnit(int tempVlaue) {
        tempIsCelsius = tempVlaue;
        ivCelsius.setVisibility(tempVlaue == 1 ? View.VISIBLE : View.GONE);
        ivFahrenheit.setVisibility(tempVlaue == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setNavigationBar() {
        ScreenUtil.setNavigationBar(this, R.id.layout_parent);
    }

    /**
     * Each row tap updates the pending unit and its check marks and records a stat event; nothing
     * is sent until the title bar action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlCelsius:
                setTemperatureUnit(1);
                setBaiduStat("N8", "摄氏度");
                break;
            case R.id.rlCm:
                setLengthUnit(true);
                setBaiduStat("N3", "千米");
                break;
            case R.id.rlFahrenheit:
                setTemperatureUnit(2);
                setBaiduStat("N9", "华氏度");
                break;
            case R.id.rlKg:
                setWeightUnit(1);
                setBaiduStat("N5", "千克");
                break;
            case R.id.rlLb:
                setWeightUnit(2);
                setBaiduStat("N6", "磅");
                break;
            case R.id.rlMile:
                setLengthUnit(false);
                setBaiduStat("N4", "英里");
                break;
            case R.id.rlSt:
                setWeightUnit(3);
                setBaiduStat("N7", "英石");
                break;
            default:
                break;
        }
    }


    private OtherProtocolCallBack.ICallBack mCallBack = new OtherProtocolCallBack.ICallBack(){

        @Override
        public void onSuccess(OtherProtocolCallBack.SettingType settingType) {
            // Only the calorie/distance goal result finishes the screen; successes for other
            // setting types are ignored.
            switch (settingType){
                case CALORIE_DISTANCE_GOAL:
                    showToast(getResources().getString(R.string.set_success));
                    finish();
                    break;
            }
        }

        // Any failure reported here closes the screen, whatever setting type it names.
        @Override
        public void onFailed(OtherProtocolCallBack.SettingType settingType) {
            showToast(getResources().getString(R.string.set_fail));
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops BLE setting results from reaching this destroyed screen.
        BLEManager.unregisterOtherProtocolCallBack(mCallBack);
    }
}

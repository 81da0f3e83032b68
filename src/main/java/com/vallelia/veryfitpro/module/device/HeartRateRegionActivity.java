/*
 * Shows today's heart-rate zones, lets the user turn on and pick a custom maximum heart rate, and
 * sends the zone thresholds to the device when the title-bar button is pressed. initData loads
 * today's stored heart-rate record or builds one with default thresholds, chooses a starting max
 * rate, restores the switch and draws the zones; initEvent wires the switch and the max-rate row,
 * whose click opens a picker in onClick. The fields proHealthHeartRate and maxHR are shared by all
 * these handlers, and the save button reads them only when pressed, after initData has filled
 * them.
 */
package com.vallelia.veryfitpro.module.device;

import android.annotation.SuppressLint;
import android.text.format.Time;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.CustomHeartPhotoView;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.PageDataUtil;

public class HeartRateRegionActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.custom_heart_photo_view)
    CustomHeartPhotoView customHeartPhotoView;
    //最大心率开关按钮
    @Bind(R.id.max_heart_rate_ctb)
    CustomToggleButton maxHeartRateCtb;
    @Bind(R.id.max_heart_rate_value)
    TextView maxHeartRateValue;
    @Bind(R.id.max_heart_rate_rl)
    RelativeLayout maxHeartRateRl;
    //是否开启自定义最大心率
    private boolean isOpenSwitch = false;
    //是否从数据库获取了心率数据
    private boolean haveHeartRate = true;
    /**
     * Sends the heart-rate range to the device; created at the start of initData, before the save
     * button can be pressed.
     */
    private DeviceSetPresenter devicePresenter;
    //自定义后的最大心率
    private int maxHR;

    /**
     * Today's heart-rate record, or a new one filled by PageDataUtil when none is stored; it is
     * non-null once initData has run and is passed to PageDataUtil.initHeartRateValue each time
     * maxHR is set.
     */
    private ProHealthHeartRate proHealthHeartRate;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_heart_rate_region;
    }

    @Override
    public void initData() {
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        //设置标题文字，并监听右上角点击事件
        this.commonTitleBarHelper.setTitle(R.string.heart_rate_region_setting)
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //保存最大心率开关状态
                        ProSpDeviceManager.setDeviceHeartRateSwitch(isOpenSwitch);
                        // The interval is copied from proHealthHeartRate at the moment of the
                        // press, so it carries the zones recomputed after any picker change.
                        HeartRateInterval interval = new HeartRateInterval();
                        interval.setUserMaxHR(proHealthHeartRate.getUserMaxHr());
                        interval.setLimintThreshold(proHealthHeartRate.getLimit_threshold());
                        interval.setBurnFatThreshold(proHealthHeartRate.getBurn_fat_threshold());
                        interval.setAerobicThreshold(proHealthHeartRate.getAerobic_threshold());
                        devicePresenter.setHeartRateRange(interval, new IDeviceSetView() {
                            @Override
                            public void success(Object obj) {
                                showToast(R.string.set_success);
                                // A record built in memory because none was stored is not written;
                                // only an existing record for today is updated.
                                if (haveHeartRate) {
                                    //今日已有心率数据时更新数据库
                                    ProHealthDataManager.updateHeartRateData(proHealthHeartRate);
                                }
                                finish();
                            }

                            @Override
                            public void error(Exception e) {
                                // The screen stays open on failure, since finish is called only on
                                // success.
                                showToast(R.string.set_fail);
                            }
                        });

                    }
                }, true, true);
        Time today = TimeUtil.getTime();
        // android.text.format.Time counts months from 0, so one is added before looking up today's
        // record.
        proHealthHeartRate = ProHealthDataManager.getProHealthHeartRateByDay(today.year, today.month + 1, today.monthDay);
        if (proHealthHeartRate == null) {
            haveHeartRate = false;
            proHealthHeartRate = new ProHealthHeartRate();
            proHealthHeartRate = PageDataUtil.getHeartRateInterval(proHealthHeartRate);
        }
        // The max rate comes first from the interval stored for the device, then from today's
        // record, and only when both are 0 from the burn-fat threshold.
        HeartRateInterval interval = LocalDataManager.getHeartRateInterval();
        maxHR = interval.getUserMaxHR();
        if (maxHR == 0) {
            maxHR = proHealthHeartRate.getUserMaxHr();
            // The fallback treats the burn-fat threshold as half the max rate: a threshold of 95
            // gives 95 / 0.5 = 190, and the int cast drops any fraction.
            if (maxHR == 0) {
                //由燃脂阈值推算最大心率
                maxHR = (int) (proHealthHeartRate.getBurn_fat_threshold() / 0.5);
            }
        }
        initEvent();
        //初始化开关状态。显示view
        isOpenSwitch = ProSpDeviceManager.getDeviceHeartRateSwitch();
        maxHeartRateCtb.setSwitchState(isOpenSwitch);
        // The row showing the max rate is visible only while the switch is on.
        if (isOpenSwitch) {
            maxHeartRateRl.setVisibility(View.VISIBLE);
            maxHeartRateValue.setText(getResources().getString(R.string.minute_heart_rate_value, maxHR));
        } else {
            maxHeartRateRl.setVisibility(View.GONE);
        }
        //初始化心率区域数值，并显示到view中
        PageDataUtil.initHeartRateValue(proHealthHeartRate, maxHR);
        customHeartPhotoView.setHeartRateValue(proHealthHeartRate);
    }

    /**
     * Keeps isOpenSwitch, the row's visibility and the toggle's drawn state in step with each
     * switch change, and routes row clicks to onClick.
     */
    private void initEvent() {
        //最大心率开关点击监听事件。
        maxHeartRateCtb.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onSwitched(boolean isSwitchOn) {
                if (isSwitchOn) {
                    isOpenSwitch = true;
                    maxHeartRateValue.setText(getResources().getString(R.string.minute_heart_rate_value, maxHR));
                    maxHeartRateRl.setVisibility(View.VISIBLE);
                    customHeartPhotoView.setHeartRateValue(proHealthHeartRate);
                    maxHeartRateCtb.setSwitchState(isOpenSwitch);
                    setBaiduStat("G27", "自定义最大心率");
                } else {
                    // Turning the switch off only hides the row; maxHR and the zone values drawn
                    // in the chart keep their last values.
                    isOpenSwitch = false;
                    maxHeartRateRl.setVisibility(View.GONE);
                    maxHeartRateCtb.setSwitchState(isOpenSwitch);
                }
            }
        });
        maxHeartRateRl.setOnClickListener(this);
    }

    /**
     * Only the max-rate row is handled; the picker opens at the current maxHR.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.max_heart_rate_rl:
                DialogUtil.showMaxHeartRateDialog(mActivity, maxHR, new DialogUtil.OnMaxHeartRateListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void set(Object obj) {
                        //自定义后重新设置最大心率，更改心率数值
                        maxHR = (int) obj;
                        maxHeartRateValue.setText(getResources().getString(R.string.minute_heart_rate_value, maxHR));
                        // Recomputes the zones from the new max and redraws the chart; nothing is
                        // sent or saved until the title-bar button is pressed.
                        PageDataUtil.initHeartRateValue(proHealthHeartRate, maxHR);
                        customHeartPhotoView.setHeartRateValue(proHealthHeartRate);
                        setBaiduStat("G29", "确定");
                    }
                });
                // Logged as soon as the picker opens, whether or not a value is then confirmed;
                // G29 is logged only on confirm.
                setBaiduStat("G28", "滑动选择");
                break;
            default:
        }
    }
}

/*
 * Shows the run summary screen. On setup it reads the stored sport type, builds the title bar,
 * asks for fine location, prompts to turn on GPS, and asks the presenter for totals, which come
 * back through getSportMainData. Each resume rebuilds the target text and the map-source label
 * from stored preferences. The start button checks the Bluetooth connection first. On Android Q
 * and later it then goes through a background-location tip dialog and a permission request, and
 * the permission callbacks decide whether startRun runs. Going back, pressing the title-bar back
 * button or destroying the screen all clear the stored target values.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.ToastUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.FrequencySetting;
import com.vallelia.veryfitpro.common.bean.SportMainData;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.common.map.MapHelper;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

public class SportRunMainActivity extends BaseActivity<SportMainPresenter> implements ISportMainView {


    /**
     * These labels belong to the settings dialog. They are captured when the user picks that
     * option, so a later resume or activity result can write the chosen value into them. Both stay
     * null until then.
     */
    private TextView tvMapSouce;
    private TextView tvFrequency;
    private Dialog runSettingDialog;
    /**
     * The sport type currently shown. It drives the title and the presenter query, and it is
     * passed to the settings dialog and to the ready screen.
     */
    int selectType;

    @Bind(R.id.rl_total_distance)
    View rlTotalDistance;
    @Bind(R.id.tv_total_distance)
    TextView tvTotalDistance;
    @Bind(R.id.tv_distance_unit)
    TextView tvDistanceUnit;
    @Bind(R.id.tv_total_count)
    TextView tvTotalCount;
    @Bind(R.id.tv_avg_pace)
    TextView tvAvgPace;
    @Bind(R.id.tv_total_carloy)
    TextView tvTotalCarloy;
    @Bind(R.id.tv_single_target)
    TextView tvSingleTarget;

    @Override
    protected void onResume() {
        super.onResume();
        setTargetData();
        setMapSourceData();
        // runSettingDialog may hold either the settings dialog or the background-location tip
        // dialog, and whichever is still showing is closed on return.
        if (runSettingDialog != null && runSettingDialog.isShowing()) {
            runSettingDialog.dismiss();
        }
    }

    /**
     * Maps the stored map source to a label: 0 gives the Baidu string, 1 gives the gaode string,
     * and any other value gives the Google map string.
     */
    private void setMapSourceData() {
        if (null != tvMapSouce) {
            int mapSouce = MapHelper.getMapSource();
            if (mapSouce == 0) {
                tvMapSouce.setText(R.string.map_baidu);
            } else if (mapSouce == 1) {
                tvMapSouce.setText(R.string.gaode);
            } else {
                tvMapSouce.setText(R.string.google_map);
            }
        }
    }


    /**
     * An empty stored return value shows the "set target" prompt. Otherwise the target type picks
     * the format: 0 is distance, 1 is minutes, 2 is calories. Any other type leaves the current
     * text as it is.
     */
    private void setTargetData() {
        String returnValue = share.getReturnValue();
        int unitType = BleSdkWrapper.getDistanceUnit();
        String unit = UnitUtil.getUnitByType();
        if (TextUtils.isEmpty(returnValue)) {
            tvSingleTarget.setText(getString(R.string.set_single_target_str));
        } else {
            int type = share.getTargetSettingType();
            int title = share.getReturnTitle();
            if (type == 0) {
                if (title == 1) {
                    tvSingleTarget.setText(getString(R.string.target_location) + ":" + getString(R.string.half_marathon) + ":" + share.getTargetSettingValue() + unit);
                    // When the distance unit type is 2, the text just set is overwritten with the
                    // British target value. For example, title 2 with unit type 2 shows the
                    // location label, then "marathon", then the British value followed by the
                    // unit.
                    if (unitType == 2) {
                        tvSingleTarget.setText(getString(R.string.target_location) + ":" + getString(R.string.half_marathon) + ":" + share.getBritishTargetSettingValue() + unit);
                    }
                } else if (title == 2) {
                    tvSingleTarget.setText(getString(R.string.target_location) + ":" + getString(R.string.marathon) + ":" + share.getTargetSettingValue() + unit);
                    if (unitType == 2) {
                        tvSingleTarget.setText(getString(R.string.target_location) + ":" + getString(R.string.marathon) + ":" + share.getBritishTargetSettingValue() + unit);
                    }
                } else {
                    tvSingleTarget.setText(getString(R.string.target_location) + ":" + share.getTargetSettingValue() + unit);
                    if (unitType == 2) {
                        tvSingleTarget.setText(getString(R.string.target_location) + ":" + share.getBritishTargetSettingValue() + unit);
                    }
                }
            } else if (type == 1) {
                tvSingleTarget.setText(getString(R.string.target_time) + ":" + share.getTargetSettingValue() + getString(R.string.unit_minute));
            } else if (type == 2) {
                tvSingleTarget.setText(getString(R.string.target_carloy) + ":" + share.getTargetSettingValue() + getString(R.string.unit_calory));
            }
        }
    }

    @Override
    public void initData() {
        // A stored value of 0 is replaced by sport type 2, so the screen never queries with type
        // 0.
        selectType = SharePreferenceUtils.getInt("RUN_CHANGE_TYPE");
        if (selectType == 0) {
            selectType = 2;
        }
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(SportDataHelper.getNameBySportType(selectType, getResources()))
                .setRightImg(R.drawable.sport_menu).setBarBackground(R.color.theme_tittle_bg)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSettingDialog();
                    }
                });
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finish() does not stop this method, so the reset still runs right after it.
                resetTargetValue();
            }
        });


        // The layout's default unit label stays when the unit is km, and the mile label replaces
        // it otherwise.
        if (!BleSdkWrapper.isDistUnitKm()) {
            tvDistanceUnit.setText(R.string.total_mile);
        }
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The flag is set to true here. Later the start button reads it to decide whether to
            // show the background-location tip.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3);
            SPUtils.put("first_request_location_permission", true);
        }

        if (!isOpenGPS()) {
            DialogUtil.showOpenGpsDialog(this, null);
        }


        // Sets the title and asks the presenter for this sport's totals. The reply arrives in
        // getSportMainData.
        updateData(selectType);
    }

    private void showSettingDialog() {
        // Dialog callbacks: toggle saves the voice-tip setting, the two select callbacks capture
        // the dialog label before opening the matching settings screen, and selectType switches
        // the sport and reloads its data.
        runSettingDialog = DialogUtil.showRunSettingDialog(this, selectType, AppSharedPreferencesUtils.getInstance().getOpenTipsMusic(), new ShowRunSettingListener() {
            @Override
            public void toggle(boolean open) {
                AppSharedPreferencesUtils.getInstance().setOpenTipsMusic(open);
            }

            @Override
            public void selectText(TextView tv) {
                tvFrequency = tv;
                startActivity(FrequencySettingActivity.class);
            }

            @Override
            public void selectMapSouce(TextView tv) {
                tvMapSouce = tv;
                startActivity(MapSourceSettingActivity.class);
            }

            @Override
            public void selectType(int type) {
                selectType = type;
                updateData(selectType);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0x01 with result 0x02 is handled. bean.type 0 looks up bean.index in the
        // distance list and adds the unit. Any other type looks it up in the time list and adds
        // minutes. For example, type 1 with index 2 shows timeList[2] followed by the minute unit.
        if (requestCode == 0x01 && resultCode == 0x02) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                FrequencySetting bean = (FrequencySetting) bundle.getSerializable("bean");
                List<String> distanceList = FrequencySettingActivity.getDistanceList();
                List<String> timeList = FrequencySettingActivity.getTimeList();
                if (bean.type == 0) {
                    if (!BleSdkWrapper.isDistUnitKm()) {
                        tvFrequency.setText(String.valueOf(distanceList.get(bean.index)) + UnitUtil.getUnitByType());

                    } else {
                        tvFrequency.setText(String.valueOf(distanceList.get(bean.index)) + UnitUtil.getUnitByType());
                    }

                } else {
                    tvFrequency.setText(String.valueOf(timeList.get(bean.index)) + getString(R.string.unit_minute));
                }
            }
        }
    }

    /**
     * Both the title and the data query follow the selectType passed in, which the callers keep
     * equal to the field.
     */
    private void updateData(int selectType) {
        commonTitleBarHelper.setTitle(SportDataHelper.getNameBySportType(selectType, getResources()));
        mPersenter.getSportMainDataBySportType(selectType);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport;
    }


    private boolean isOpenGPS() {
        final LocationManager locationManager = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Returns false when no LocationManager is available, which shows the GPS prompt instead
        // of starting a run.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @OnClick({R.id.iv_start, R.id.tv_total_distance, R.id.tv_single_target, R.id.recordImageView})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start:
                // Without a Bluetooth connection, a run is never started.
                if (!BleSdkWrapper.isConnected()) {
                    ToastUtil.showToastLong(getString(R.string.disconnect));
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!checkSelfPermission(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION})) {
                        // Defaults to true when the flag was never stored, so the first tap shows
                        // the tip dialog.
                        boolean isFirstRequest = (boolean) SPUtils.get("first_request_location_permission", true);
                        if (isFirstRequest || shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                            // If fine location itself is still missing, only the settings toast
                            // appears and no request is made.
                            if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                rejectRequestPermission(31);
                                return;
                            }
                            runSettingDialog = DialogUtil.showGetBackgroundLocationTipDialog(this, new RequestBackgroundPermissionTipListener() {
                                @Override
                                public void allow() {
                                    if (null != runSettingDialog) {
                                        runSettingDialog = null;
                                    }
                                    SPUtils.put("first_request_location_permission", false);
                                    // The result arrives in onRequestPermissionsResult with code
                                    // 31, and both the grant and the soft-deny paths go on to
                                    // startRun.
                                    requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 31);
                                }

                                @Override
                                public void reject() {
                                    if (null != runSettingDialog) {
                                        runSettingDialog = null;
                                    }
                                    rejectRequestPermission(31);
                                }
                            });
                        } else {
                            rejectRequestPermission(31);
                        }
                        // Whenever background location is missing, the tap ends here. The run can
                        // only start later, from the permission callbacks.
                        return;
                    }
                }
                startRun();
                break;
            case R.id.tv_total_distance:
            case R.id.recordImageView:
                startActivity(SportRunHistoryActivity.class);
                break;
            case R.id.tv_single_target:
                startActivity(TargetSettingActivity.class);
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Splits the results into three outcomes. No denials, including an empty result array,
        // counts as success. A denied permission with no rationale to show gets the reject toast
        // and stops. Denials that all still have a rationale count as failure.
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }

        if (!deniedPermissions.isEmpty()) {
            for (String per : deniedPermissions) {
                boolean refused = shouldShowRequestPermissionRationale(per);
                if (!refused) {
                    rejectRequestPermission(requestCode);
                    return;
                }
            }
            requestPermissionsFail(requestCode);
        } else {
            requestPermissionsSuccess(requestCode);
        }
    }

    @Override
    public void requestPermissionsSuccess(int code) {
        super.requestPermissionsSuccess(code);
        if (code == 31) {
            startRun();
        }
    }

    @Override
    public void requestPermissionsFail(int code) {
        super.requestPermissionsFail(code);
        if (code == 31) {
            // For code 31, the denial is logged to the bug log, and the run still starts, with
            // background location off.
            LogUtil.dAndSave("未开启后台定位权限，后台定位可能失败", LogPath.BUG_PATH);
            startRun();
        }
    }

    public void rejectRequestPermission(int code) {
        // Only code 31 shows the toast, so a permanent denial of the code-3 fine-location request
        // gives no message.
        if (code == 31) {
            ToastUtil.showToastLong(getString(R.string.have_set_bg_location_permission));
        }
    }

    private void startRun() {
        // Proceeds only when showGooglePlayServieIsEnable returns false, and then only if GPS is
        // on. Otherwise it shows the GPS prompt again.
        if (!DialogUtil.showGooglePlayServieIsEnable(this)) {
            if (isOpenGPS()) {
                SportRunReadyActivity.startActivity(SportRunMainActivity.this, selectType);
            } else {
                DialogUtil.showOpenGpsDialog(SportRunMainActivity.this, null);
            }
        }
    }

    @Override
    public void getSportMainData(SportMainData data) {
        // The presenter supplies all four values as ready-made text, so no formatting happens
        // here.
        tvTotalDistance.setText(data.totalDistance);
        tvTotalCount.setText(data.totalCount);
        tvAvgPace.setText(data.avSpeed);
        tvTotalCarloy.setText(data.totalCalorie);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        resetTargetValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetTargetValue();
    }

    /**
     * Clearing the return value makes the next setTargetData show the "set target" prompt. Type -1
     * matches none of the target-type branches.
     */
    private void resetTargetValue() {
        share.setReturnValue("");
        share.setBritishReturnValue("");
        share.setTargetSettingValue("");
        share.setBritishTargetSettingValue("");
        share.setTargetSettingType(-1);
    }
}

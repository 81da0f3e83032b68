/*
 * Lets the user pick a time format from three rows: follow system, 12-hour and 24-hour. The chosen
 * row index lives in timeMode. It starts from the stored preference, and tapping a row updates it
 * and the adapter's highlight. The title bar's right action stores timeMode, converts it to the
 * device value, writes that into the Units read from BleSdkWrapper and sends them through
 * DeviceSetPresenter. On success it shows a toast and finishes; on failure it shows a toast and
 * the screen stays open.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.module.device.deviceadapter.TimeAdapter;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

import java.util.ArrayList;
import java.util.List;

public class TimeSettingActivity extends BaseActivity {
    @Bind(R.id.list_time_mode)
    ListView listTimeMode;

    private Units units;
    private int timeMode;
    private TimeAdapter adapter;
    private List<String> timeList;
    @Override
    public int getLayoutResID() {
        return R.layout.activity_time_setting;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.time_setting).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSharedPreferencesUtils.getInstance().setTimemode(timeMode);
                int deviceMode = timeMode;
                // The device numbers the 12- and 24-hour formats the other way round. Row 1
                // (12-hour) is sent as 2, row 2 (24-hour) as 1, and row 0 passes through as 0. The
                // preference keeps the row index, not the device value.
                switch (timeMode){
                    case 1:
                        deviceMode = 2;
                        break;
                    case 2:
                        deviceMode = 1;
                        break;
                }
                units.timeMode = deviceMode;
                new DeviceSetPresenter().setUnit(units, new IDeviceSetView() {
                    @Override
                    public void success(Object result) {
                        TimeSettingActivity.this.showToast(TimeSettingActivity.this.getResources().getString(R.string.set_success));
                        finish();
                    }

                    @Override
                    public void error(Exception e) {
                        TimeSettingActivity.this.showToast(TimeSettingActivity.this.getResources().getString(R.string.set_fail));
                    }
                });
            }
        },true,true);
        initTimelist();
        adapter = new TimeAdapter(this.mActivity,timeList);
        listTimeMode.setAdapter(adapter);
        // The save handler writes into this object, so it is loaded here, during initData.
        units = BleSdkWrapper.getUnits();
        timeMode =  AppSharedPreferencesUtils.getInstance().getTimemode();
        // The stored value is used directly as a row index, so it must be 0, 1 or 2.
        adapter.setSelectedPosition(timeMode);
        initEvent();
    }

    private void initEvent() {
        listTimeMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is the mode, because rows are added in mode order.
                timeMode = position;
                adapter.setSelectedPosition(position);
            }
        });
    }

    /**
     * The order of these rows fixes the indexes that timeMode and the device mapping rely on.
     */
    private void initTimelist() {
        timeList = new ArrayList<>();
        timeList.add(getResources().getString(R.string.follow_system));
        timeList.add(getString(R.string.time_12));
        timeList.add(getString(R.string.time_24));
    }
}

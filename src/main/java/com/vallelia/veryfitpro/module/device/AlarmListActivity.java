/*
 * Shows the band's alarms in a swipe-to-delete list, lets the user add, edit, toggle and delete
 * them, and sends the whole list to the device on save. initData loads the alarms and builds
 * tempAlarms, which holds each alarm's repeat days rotated into display order at the same index as
 * alarms. It also takes a text snapshot for change detection, then wires the title bar, the
 * adapter and the list events. Edits come back through onActivityResult at the index recorded on
 * item click. Saving first rotates tempAlarms back into device order, then calls
 * DeviceSetPresenter.setAlarm. The footer switches between an add row and a maximum-reached row
 * according to the alarm limit stored in preferences.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.Bind;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.customview.swipemenulistview.SwipeMenu;
import com.vallelia.veryfitpro.customview.swipemenulistview.SwipeMenuCreator;
import com.vallelia.veryfitpro.customview.swipemenulistview.SwipeMenuItem;
import com.vallelia.veryfitpro.customview.swipemenulistview.SwipeMenuListView;
import com.vallelia.veryfitpro.module.NormalToast;
import com.vallelia.veryfitpro.module.bind.helper.WeekUtil;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.AlarmUtil;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AlarmListActivity extends BaseActivity implements View.OnClickListener {
    private static final int CUSTOM_ALARM_REQUEST_CODE = 0x01;
    /**
     * The edit screen must return this code, or onActivityResult ignores its result.
     */
    public static final int CUSTOM_ALARM_RESULT_CODE = 0x02;
    @Bind(R.id.alarm_list)
    SwipeMenuListView alarmList;
    private Activity activity;
    private List<Alarm> alarms;
    private Resources res;
    private LuAdapter<Alarm> luAdapter;
    /**
     * Alarm IDs currently in use, consulted when picking the lowest free ID for a new alarm;
     * getAlarmIds only adds to it, and the delete handler removes from it.
     */
    private List<Integer> alarmsId = new ArrayList<Integer>();
    private View footerView;
    private DeviceSetPresenter devicePresenter;
    /**
     * Static and public; initData replaces it with a fresh map each time, keyed by alarm ID, true
     * for alarms loaded with status 0x55.
     */
    public static HashMap<Integer, Boolean> isSyn;
    /**
     * Only used to decide whether any loaded alarm had status 0x55.
     */
    private List<Alarm> newAlarms = new ArrayList<Alarm>();
    /**
     * Repeat-day arrays in display order, kept parallel to alarms: every add, delete and edit
     * touches both lists at the same index, and convertDataBasedOnWeekStart reads alarms.get(i)
     * for each i here.
     */
    private List<boolean[]> tempAlarms = new ArrayList<>();

    /**
     * Set on item click and read in onActivityResult, so the returned alarm replaces the one that
     * was opened.
     */
    private int currentModifyIndex;  // 当前正在被修改的闹钟索引
    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        devicePresenter = new DeviceSetPresenter();
        // A null result becomes an empty list, so later code never null-checks alarms.
        alarms = LocalDataManager.getAlarm();
        alarms = alarms == null?new ArrayList<Alarm>() : alarms;
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        if (supportFunctionInfo != null) {
            // Stores the device's alarm limit; every later read of this key falls back to 10 when
            // nothing was stored.
            SharePreferenceUtils.putInt(activity, "SUPPORT_ALARM_NUM", supportFunctionInfo.alarmCount);
        }
        isSyn = new HashMap<Integer, Boolean>();
        if (alarms != null && alarms.size() > 0) {
            for (Alarm alarm : alarms) {
                if (alarm.getAlarmStatus() == 0x55) {
                    newAlarms.add(alarm);
                    isSyn.put(alarm.getAlarmId(), true);
                }
            }
        }
        // If no alarm had status 0x55, the whole list is dropped; if at least one had it, alarms
        // with other statuses stay in the list but are absent from isSyn.
        if (newAlarms.size() == 0) {
            alarms.clear();
        }
        getAlarmIds();
        addFooterView();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unsaved changes ask via the tips dialog; otherwise the screen just closes.
                if (getDataChanged()) {
                    showTipsDialog();
                }else {
                    finish();
                }
            }
        });
        commonTitleBarHelper.setTitle(R.string.remind_alarm).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connected device the screen closes, and the edits are lost.
                if(devicePresenter.isDeviceConnected()){
                    setAlarm();
                }else{
                    NormalToast.showToast(activity,getResources().getString(R.string.disConnected),2000);
                    activity.finish();
                }
            }
        }, true, true);
        // Must run before the adapter is created, since the second convert reads tempAlarms by
        // position.
        initShowAlarms();
        //    am,pm
        String[] amOrpm = {IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};

        // The first convert fills one row from the alarm; the second fills the repeat-days label
        // from tempAlarms at the same position, using week names ordered by the current week
        // start.
        luAdapter = new LuAdapter<Alarm>(activity, alarms, R.layout.item_alarm) {
            @Override
            public void convert(ViewHolder helper, final Alarm item) {
                helper.setBackgroundResource(R.id.alarm_icon, AlarmUtil.setAlarmIcon(item.getAlarmType()));
                helper.setString(R.id.alarm_time, TimeUtil.timeFormatter(item.getAlarmHour(),
                        item.getAlarmMinute(), TimeUtil.is24Hour(activity), amOrpm));
                helper.setString(R.id.alarm_text, setAlarmText(item.getAlarmType()));
                // An alarm missing from isSyn is shown as not synced.
                helper.setString(R.id.alarm_sync, setIsSync(isSyn.containsKey(item.getAlarmId()) ? isSyn.get
                        (item.getAlarmId()) : false));
                ((CustomToggleButton) helper.getView(R.id.alarm_switch)).setSwitchState(item.getOn_off());
                ((CustomToggleButton) helper.getView(R.id.alarm_switch)).setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {

                    @Override
                    public void onSwitched(boolean isSwitchOn) {
                        // The toggle writes straight into the alarm object, so the next save sends
                        // it and getDataChanged compares it.
                        item.setOn_off(isSwitchOn);
                    }
                });
            }

            @Override
            public void convert(ViewHolder helper, int itemPosition) {
                boolean[] repeatDays = tempAlarms.get(itemPosition);
                String[] weekDays = WeekUtil.getWeeksByWeekStartDay(context, SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1));
                helper.setString(R.id.alarm_cycle, WeekUtil.getWeekStr(repeatDays, weekDays));
            }
        };
        alarmList.setAdapter(luAdapter);
        initEvent();
    }
    private void setAlarm(){
        // The alarm objects may hold display-order days from edits, so they are rewritten from
        // tempAlarms before sending.
        convertDataBasedOnWeekStart();
        devicePresenter.setAlarm(alarms, new IDeviceSetView() {
            @Override
            public void success(Object o) {
                NormalToast.showToast(AlarmListActivity.this,getResources().getString(R.string.set_success),1000);
                activity.finish();
            }
            @Override
            public void error(Exception e) {
                // A failed send says so and closes the screen, as a send without a band does.
                NormalToast.showToast(AlarmListActivity.this,getResources().getString(R.string.set_fail),1000);
                activity.finish();
            }
        });
    }
    /**
     * 根据每周的开始日，把闹钟周重复重新设置
     */
    private void convertDataBasedOnWeekStart() {
        // A start index of 2 leaves the alarms untouched, as alarmToShowAlarm does not rotate for
        // it.
        if (tempAlarms != null && tempAlarms.size() > 0) {
            if (SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1) != 2) {
                Alarm alarm;
                int size = tempAlarms.size();
                for (int i = 0; i < size; i++) {
                    alarm = alarms.get(i);
                    DebugLog.d("闹钟信息1：" + alarm.toString());
                    boolean[] temp = new boolean[7];
                    boolean[] tempShow = tempAlarms.get(i);
                    //周星期
                    if (SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1) == 0) {
                        // Undoes the start-index-0 rotation of alarmToShowAlarm: device[i] =
                        // display[(i+2)%7]. Display true only at index 5 gives device true only at
                        // index 0.
                        temp[0] = tempShow[2];
                        temp[1] = tempShow[3];
                        temp[2] = tempShow[4];
                        temp[3] = tempShow[5];
                        temp[4] = tempShow[6];
                        temp[5] = tempShow[0];
                        temp[6] = tempShow[1];
                        //周日
                    } else if (SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1) == 1) {
                        // Undoes the start-index-1 rotation: device[i] = display[(i+1)%7]. Display
                        // true only at index 1 gives device true only at index 0.
                        temp[0] = tempShow[1];
                        temp[1] = tempShow[2];
                        temp[2] = tempShow[3];
                        temp[3] = tempShow[4];
                        temp[4] = tempShow[5];
                        temp[5] = tempShow[6];
                        temp[6] = tempShow[0];
                    }
                    alarm.setWeekRepeat(temp);
                }
            }
        }
    }
    private void initEvent() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(com.vallelia.veryfitpro.customview.swipemenulistview.SwipeMenu menu) {
                // Each row gets a single delete item, so the click handler only acts on menu index
                // 0.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(R.color.progress_color);
                deleteItem.setWidth(ScreenUtil.dp2px(90));
                deleteItem.setText(R.string.delete);
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        alarmList.setMenuCreator(creator);
        alarmList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {
                switch (index) {
                    // delete
                    case 0:
                        // Both lists lose the same position to stay parallel. The deleted ID is
                        // dropped from alarmsId, so a new alarm can reuse it.
                        Alarm deletedAlarm = alarms.get(position);
                        alarms.remove(deletedAlarm);
                        alarmsId.remove(Integer.valueOf(deletedAlarm.getAlarmId()));
                        isSyn.remove(deletedAlarm.getAlarmId());
                        // Removed by position rather than by value, since repeat arrays with equal
                        // contents are distinct objects.
                        tempAlarms.remove(position);
                        luAdapter.setDatas(alarms);
                        luAdapter.notifyDataSetChanged();
                        // Called after the count drops, so a maximum-reached footer can turn back
                        // into an add footer.
                        addFooterView();
                        break;
                }
                return false;
            }
        });
        alarmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentModifyIndex = position;
                // Footer rows yield null here, so tapping a footer does not open the editor.
                if (parent.getItemAtPosition(position) != null) {
                    Alarm itemAlarm = (Alarm) parent.getItemAtPosition(position);
                    //修改重复闹钟的值
                    itemAlarm.setWeekRepeat(tempAlarms.get(position));
                    Intent intent = new Intent(AlarmListActivity.this, NewAlarmSetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("alarm", itemAlarm);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, CUSTOM_ALARM_REQUEST_CODE);
                }
            }
        });
    }
    private void removeFooterView(){
        // Reaching the limit swaps the add footer for the maximum-reached footer. With the default
        // of 10, the tenth alarm added triggers it.
        if (footerView != null && alarms.size() >= SharePreferenceUtils.getInt(activity, "SUPPORT_ALARM_NUM", 10)) {
            alarmList.removeFooterView(footerView);
            footerView = null;
            footerView = View.inflate(activity, R.layout.foot_view_alarm_max, null);
            footerView.setLayoutParams(new AbsListView.LayoutParams(-1, getResources().getDimensionPixelSize(R.dimen.item_device_detail)));
            alarmList.addFooterView(footerView);
        }
    }
    //记录默认显示的闹钟的数据，用于判断数据有没有修改
    private List<String> defaultAlarmStrs = new ArrayList<>();
    /**
     * The snapshot is the toString text of each alarm, taken before any edit; tempAlarms receives
     * a separate array per alarm.
     */
    private void initShowAlarms(){
        defaultAlarmStrs.clear();
        for(Alarm alarm : alarms){
            boolean[] tempBool = alarmToShowAlarm(alarm.getWeekRepeat());
            tempAlarms.add(Arrays.copyOf(tempBool, alarm.getWeekRepeat().length));
            defaultAlarmStrs.add(alarm.toString());
        }
    }
    @Override
    public int getLayoutResID() {
        return R.layout.activity_alarm_list;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit returns another code and leaves both lists unchanged.
        if (requestCode == CUSTOM_ALARM_REQUEST_CODE && resultCode == CUSTOM_ALARM_RESULT_CODE) {
            if (data != null) {
                Alarm alarmData = (Alarm) data.getSerializableExtra("alarm");
                DebugLog.d("闹钟设置的回调="+alarmData.toString());
                boolean[] temps = data.getBooleanArrayExtra("showWeeks");
                // The returned alarm carries display-order days until a save rotates them back.
                alarmData.setWeekRepeat(temps);
                tempAlarms.set(currentModifyIndex, temps);
                alarms.set(currentModifyIndex, alarmData);
                luAdapter.setDatas(alarms);
                luAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_add://增加闹钟。
                Alarm alarm = new Alarm();
                if (alarmsId != null && alarmsId.size() > 0) {
                    // Picks the lowest ID from 1 to the limit not in alarmsId. With IDs 1, 2 and 4
                    // in use, the new alarm gets 3.
                    for (int i = 1; i <= SharePreferenceUtils.getInt(activity, "SUPPORT_ALARM_NUM", 10); i++) {
                        if (!alarmsId.contains(i)) {
                            alarm.setAlarmId(i);
                            break;
                        }
                    }
                } else {
                    alarm.setAlarmId(1);
                }
                alarm.setAlarmHour(7);
                alarm.setAlarmMinute(30);
                alarm.setOn_off(true);
                boolean[] weeks = WeekUtil.getSelectWeeksByWeekStartIndex();
                alarm.setWeekRepeat(weeks);
                alarms.add(alarm);
                //数据显示处理,防止闹钟对象里面的值被改变
                boolean[] tempBool = Arrays.copyOf(weeks, weeks.length);
                tempAlarms.add(tempBool);
                luAdapter.setDatas(alarms);
                luAdapter.notifyDataSetChanged();
                // Registers the new alarm's ID, so the next add skips it.
                getAlarmIds();
                removeFooterView();
                break;
        }
    }
    /**
     * Adds each alarm ID not already recorded; IDs of deleted alarms are removed by the delete
     * handler, not here.
     */
    public void getAlarmIds() {
        if (alarms != null && alarms.size() > 0) {
            for (Alarm alarm1 : alarms) {
                if (!alarmsId.contains(alarm1.getAlarmId())) {
                    alarmsId.add(alarm1.getAlarmId());
                }
            }
            if (alarmsId != null && alarmsId.size() > 0) {
                DebugLog.d("保存闹钟的序列号长度=" + alarmsId.size());
                for (Integer integer : alarmsId) {
                    DebugLog.d("保存闹钟的序列号=" + integer);
                }
            }
        }
    }
    private void addFooterView() {
        // At one below the limit, any footer is dropped so the add footer below replaces it. With
        // limit 10, deleting from 10 to 9 alarms removes the maximum-reached footer and adds the
        // add footer.
        if (footerView != null && alarms.size() == (SharePreferenceUtils.getInt(activity, "SUPPORT_ALARM_NUM", 10) - 1)) {
            alarmList.removeFooterView(footerView);
            footerView = null;
        }
        if (footerView == null && alarms.size() < SharePreferenceUtils.getInt(activity, "SUPPORT_ALARM_NUM", 10)) {
            footerView = View.inflate(activity, R.layout.alarm_list_footer, null);
            footerView.setLayoutParams(new AbsListView.LayoutParams(-1, getResources().getDimensionPixelSize(R.dimen.item_device_detail)));
            alarmList.addFooterView(footerView);
        } else if (footerView == null && alarms.size() == SharePreferenceUtils.getInt(activity, "SUPPORT_ALARM_NUM", 10)) {
            footerView = View.inflate(activity, R.layout.foot_view_alarm_max, null);
            footerView.setLayoutParams(new AbsListView.LayoutParams(-1, getResources().getDimensionPixelSize(R.dimen.item_device_detail)));
            alarmList.addFooterView(footerView);
        }
    }
    /**
     * Rotates device-order repeat days into display order. For start index 1, display[i] =
     * device[(i+6)%7], so device index 0 moves to display index 1. For start index 0, display[i] =
     * device[(i+5)%7]. Any other index returns an unrotated copy. The input must hold at least 7
     * entries.
     */
    private boolean[] alarmToShowAlarm(boolean[] tempShow) {
        boolean[] temp = new boolean[7];
        //周星期
        if (SharePreferenceUtils.getInt(activity, "WEEK_START_INDEX", 1) == 0) {
            temp[0] = tempShow[5];
            temp[1] = tempShow[6];
            temp[2] = tempShow[0];
            temp[3] = tempShow[1];
            temp[4] = tempShow[2];
            temp[5] = tempShow[3];
            temp[6] = tempShow[4];
            //周日
        } else if (SharePreferenceUtils.getInt(activity, "WEEK_START_INDEX", 1) == 1) {
            temp[0] = tempShow[6];
            temp[1] = tempShow[0];
            temp[2] = tempShow[1];
            temp[3] = tempShow[2];
            temp[4] = tempShow[3];
            temp[5] = tempShow[4];
            temp[6] = tempShow[5];
        } else {
            temp = Arrays.copyOf(tempShow, tempShow.length);
        }
        return temp;
    }
    /**
     * Indexes the alarmType string array by type, so the type must lie within that array's range.
     */
    private String setAlarmText(int type) {
        String[] alarms = getResources().getStringArray(R.array.alarmType);
        return alarms[type];
    }
    private String setIsSync(boolean isSync) {
        String[] isSyncs = getResources().getStringArray(R.array.is_sync_arr);
        // The first entry of is_sync_arr labels synced alarms; the second labels all others.
        return isSync ? isSyncs[0] : isSyncs[1];
    }
    private Dialog mTipsDialog;

    /**
     * Sizes that differ mean an add or delete; otherwise each alarm's current toString is compared
     * with the snapshot at the same index.
     */
    private boolean getDataChanged(){
        boolean isChanged = false;
        if(defaultAlarmStrs.size() != alarms.size()){
            isChanged = true;
        }else{
            for(int i=0; i<defaultAlarmStrs.size(); i++){
                if(!defaultAlarmStrs.get(i).equals(alarms.get(i).toString())){
                    isChanged = true;
                }
            }
        }
        return isChanged;
    }
    private void showTipsDialog(){
        // The dialog is built once and reused on later back presses.
        if(mTipsDialog == null){
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    mTipsDialog.dismiss();
                    finish();
                }
                @Override
                public void rightButton() {

                    // On a failed connection check the dialog stays open; a send, whether it
                    // succeeds or fails, closes the screen through setAlarm.
                    if(isDeviceConnected()){
                        commonTitleBarHelper.startRightAnimation();
                        setAlarm();
                    }else{
                        showToast(R.string.disConnected);
                    }

                }
            });
        }
        mTipsDialog.show();
    }
}

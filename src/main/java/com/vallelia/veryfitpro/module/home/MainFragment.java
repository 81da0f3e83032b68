/*
 * Drives the home screen: one scrolling list whose header shows the sport, sleep or heart-rate
 * dashboard for a selected day, and whose footers and rows show that day's timeline. The presenter
 * supplies stored records, the selected date index, goals and sync; the fragment answers its
 * callbacks (sync progress, completion, live data, connection changes) by redrawing the header.
 * Most redraws go through notifyByType, which reloads the current records for the selected date,
 * shows one panel, fills the shared three-cell data view and resizes the list footers. Device
 * upgrade prompts arrive as bus events and are gated by battery level, open dialogs and stored
 * reminder counters.
 */
package com.vallelia.veryfitpro.module.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.BindColor;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseAnimationListener;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.bean.OtaEvent;
import com.vallelia.veryfitpro.common.ble.BleHelper;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.IDeviceSynchView;
import com.vallelia.veryfitpro.common.keeplive.MusicContrlService;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.customview.ButtomChangeView;
import com.vallelia.veryfitpro.customview.DataShowView;
import com.vallelia.veryfitpro.customview.HeartBarChart;
import com.vallelia.veryfitpro.customview.HeartPieView;
import com.vallelia.veryfitpro.customview.LuListView;
import com.vallelia.veryfitpro.customview.MainPopWindow;
import com.vallelia.veryfitpro.customview.PointLineView;
import com.vallelia.veryfitpro.customview.RefreshRelativeLayout;
import com.vallelia.veryfitpro.customview.SleepBarChart;
import com.vallelia.veryfitpro.customview.SleepPieView;
import com.vallelia.veryfitpro.customview.SportBarChart;
import com.vallelia.veryfitpro.customview.SportPieView;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.module.bind.ScanDeviceActivity;
import com.vallelia.veryfitpro.module.device.DeviceUpdateActivity;
import com.vallelia.veryfitpro.module.home.adapter.TimeLineAdapter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.LanguageUtil;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.PageDataUtil;
import com.vallelia.veryfitpro.util.SystemStateUtil;
import com.vallelia.veryfitpro.util.UpdateAgpsUtil;
import com.vallelia.veryfitpro.util.UpgradeAppVersionUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the list's scroll observer so a pinned bar can appear once the in-list day bar scrolls
 * under the status bar.
 */
public class MainFragment extends BaseFragment<MainDataPresenter> implements IDeviceSynchView, View.OnClickListener, ViewTreeObserver.OnScrollChangedListener {

    @Bind(R.id.listView)
    LuListView mTimeLineLV;
    @Bind(R.id.suspension_view)
    View suspensionView;
    @Bind(R.id.state_bar_view)
    View state_bar_view;
    //界面在界面超过30分钟之后，在resume时需要去刷新整个页面
    static final int TIME_BACKGROUND = 30 * 60 * 1000;
    /**
     * Holds -1 until the first onStop and the stop time in milliseconds after that; onResume
     * subtracts it from the current time.
     */
    long onBackTime = -1;
    RefreshRelativeLayout refreshRelativeLayout;
    View contentView;
    View bottomView;
    View footerViewNoData;

    //没数据布局和空布局
    View emptyView;
    View footerLayout;
    ShareHelper shareHelper;
    Handler handler = new Handler();
    /**
     * Set 100 ms after onStop from whether the app still counts as running; onResume only
     * considers a full refresh when this is true.
     */
    boolean isMoniterBackToFore = false;
    //分享样式选择对话框
    Dialog dialog;

    View ibShare;
    private ButtomChangeView activityBtn;
    private ButtomChangeView sleepBtn;
    private ButtomChangeView heartRateBtn;

    private SleepBarChart sleepBarChart;
    private SleepPieView sleepCenterDataPie;

    private HeartPieView heartRateCenterDataPie;
    private HeartBarChart heartRateBarChart;
    View rlSport, rlSleep, rlHeartRate;

    private LiveData liveData;
    @BindColor(R.color.bcv_sel_color)
    int selColor;
    @BindColor(R.color.bcv_unsel_color)
    int unselColor;
    DataShowView dataShowView;
    SportPieView sportPieView;
    SportBarChart sportBarChart;

    String[] sportTitle;
    String[] sleepTitle;
    String[] heartRateTitle;
    String[] sportUnit;
    DataShowView.DataMode[] sportArray;
    DataShowView.DataMode[] sleepArray;
    DataShowView.DataMode[] heartRateArray;

    /**
     * Icons, colours and titles are indexed 0 to 2 in the same order, and initDataShowViewDataMode
     * pairs them by index into each DataMode.
     */
    private int[] sportResources = new int[]{R.drawable.calore2x, R.drawable.klometre, R.drawable.main_time};
    private int[] sleepResources = new int[]{R.drawable.deep_sleep, R.drawable.less_sleep, R.drawable.no_sleep};
    private int[] heartResources = new int[]{R.drawable.rest_heartrate, R.drawable.avg_heartrate, R.drawable.max_heartrate};
    /**
     * Sport and heart-rate cells get colour 0, while sleep cells get the three sleep colours
     * loaded in initData.
     */
    private int[] sportColor = new int[]{0, 0, 0};
    private int[] heartColor = new int[]{0, 0, 0};
    private int[] sleepColor;

    private int selectType = 1;//1代表sport，2代表睡眠，3代表心率

    TimeLineAdapter timeLineAdapter;

    View llBackToday, bottom_myday_view;
    private CheckBox cbDate;
    private MainPopWindow mainPopWindow;
    /**
     * The date index shown in the date label while the popup scrolls; the presenter's index only
     * changes when notifyByDate commits it.
     */
    int tempSelectIndex;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_main;
    }

    /**
     * Syncs the header's link and refresh-view state with the current Bluetooth state and installs
     * the pull-to-refresh callback, then sizes the header. Also runs again from onResume after a
     * long background stay.
     */
    private void initRefreshRelativeLayout() {
        refreshRelativeLayout.setLinkState(BleSdkWrapper.isConnected());
        refreshRelativeLayout.setFreshViewVisiable(BleHelper.isBluetoothOpen());
        refreshRelativeLayout.setFreshViewState(BleSdkWrapper.isConnected() ? 3 : 7);

        refreshRelativeLayout.setCallback(new RefreshRelativeLayout.RefreshCallback() {
            @Override
            public void refresh() {
                LogUtil.dAndSave("refresh....isBind:" + BleSdkWrapper.isBind() + ",isBluetoothOpen:" + BleHelper.isBluetoothOpen(), Constants.SYCN_PATH);
                // With no bound device the refresh is cancelled and a dialog offers binding
                // through okListener, so no sync is started.
                if (!BleSdkWrapper.isBind()) {
                    refreshRelativeLayout.setFreshViewState(5);
                    refreshRelativeLayout.setFreshViewinVisiable();
                    DialogUtil.showBoundBleDialog(getActivity(), okListener);
                    return;
                }
                if (!BleHelper.isBluetoothOpen()) {
                    // One phone model string takes the overload that receives the activity; other
                    // phones use the argument-free openBLE and only log its result. No sync starts
                    // on this branch; it can start later from the Bluetooth-on message in
                    // handleMessage.
                    if ("vivo V3Max A".equals(AppUtil.getPhoneModel())) {
                        BleHelper.openBLE(mActivity);
                    } else {
                        boolean isOpen = BleHelper.openBLE();
                        LogUtil.d("openBLE:" + isOpen);
                    }
                } else {
                    mPersenter.startSynch();
                }
                // The state is set again after the attempt because connection may have changed
                // while handling the pull.
                refreshRelativeLayout.setFreshViewState(BleSdkWrapper.isConnected() ? 3 : 7);
            }
        });
        reSetRefreshRelativeLayoutHeight();
    }

    /**
     * Sets the header to the screen height minus the bottom menu dimension, then splits that
     * height between the content area and the bottom area.
     */
    void reSetRefreshRelativeLayoutHeight() {
        int screenW = ScreenUtil.getScreenHeight(getActivity());
        int bom_height = (int) getResources().getDimension(R.dimen.y160);
        LogUtil.d("屏幕高度:" + screenW + ",底部菜单栏高度:" + bom_height);
        int top_height = Math.round(screenW - bom_height);
        ViewGroup.LayoutParams headerParams = refreshRelativeLayout.getLayoutParams();
        // A header with no layout params yet gets list-type params, since the header lives inside
        // the list view.
        if (headerParams == null) {
            headerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        }
        headerParams.height = top_height;
        refreshRelativeLayout.setLayoutParams(headerParams);

        setContentViewHeight(top_height);
    }

    /**
     * Gives the content area 62% of the height when the device supports the timeline and 65%
     * otherwise, and gives the bottom area the remainder. For 1000 px: 620 and 380, or 650 and
     * 350. Floor on the first part keeps the two parts summing to exactly contentHeight.
     */
    void setContentViewHeight(int contentHeight) {
        final ViewGroup.LayoutParams param = contentView.getLayoutParams();
        // Also refreshes the isSupportTimeLine field as a side effect of sizing.
        isSupportTimeLine = BleSdkWrapper.getSupportFunctionInfo().timeLine;
        if (isSupportTimeLine) {
            param.height = (int) Math.floor(contentHeight * 0.62f);
        } else {
            param.height = (int) Math.floor(contentHeight * 0.65f);
        }
        contentView.setLayoutParams(param);

        bottomView = refreshRelativeLayout.findViewById(R.id.main_bottom_ll);
        ViewGroup.LayoutParams waterParam = bottomView.getLayoutParams();
        waterParam.height = contentHeight - param.height;
        bottomView.setLayoutParams(waterParam);
    }

    /**
     * Must run before initRefreshRelativeLayout and initHeaderViewListener, which use contentView
     * and the buttons found here.
     */
    void findViewByHeader() {
        ibShare = refreshRelativeLayout.findViewById(R.id.ib_share);
        contentView = refreshRelativeLayout.findViewById(R.id.main_content_ll);
        activityBtn = (ButtomChangeView) refreshRelativeLayout.findViewById(R.id.btn_activity);
        sleepBtn = (ButtomChangeView) refreshRelativeLayout.findViewById(R.id.btn_sleep);
        heartRateBtn = (ButtomChangeView) refreshRelativeLayout.findViewById(R.id.btn_heart_rate);
        rlSport = refreshRelativeLayout.findViewById(R.id.rl_sport);
        rlSleep = refreshRelativeLayout.findViewById(R.id.rl_sleep);
        rlHeartRate = refreshRelativeLayout.findViewById(R.id.rl_heart_rate);
        sportPieView = (SportPieView) refreshRelativeLayout.findViewById(R.id.sport_centerDataPie);
        sportBarChart = (SportBarChart) refreshRelativeLayout.findViewById(R.id.sport_sportBarChart);
        dataShowView = (DataShowView) refreshRelativeLayout.findViewById(R.id.dataShowView);
        cbDate = (CheckBox) refreshRelativeLayout.findViewById(R.id.cb_date);
        llBackToday = refreshRelativeLayout.findViewById(R.id.ll_back_today);
        sleepCenterDataPie = (SleepPieView) refreshRelativeLayout.findViewById(R.id.sleep_centerDataPie);
        sleepBarChart = (SleepBarChart) refreshRelativeLayout.findViewById(R.id.sleep_BarChart);
        bottom_myday_view = refreshRelativeLayout.findViewById(R.id.bottom_myday_view);
        heartRateCenterDataPie = (HeartPieView) refreshRelativeLayout.findViewById(R.id.heart_rate_centerDataPie);
        heartRateBarChart = (HeartBarChart) refreshRelativeLayout.findViewById(R.id.heart_rate_BarChart);
    }

    @Override
    protected void initView() {
        ScreenUtil.setImmersiveStatusBar(getActivity());
        View headerView = View.inflate(getContext(), R.layout.layout_main_header, null);
        refreshRelativeLayout = (RefreshRelativeLayout) headerView;
        findViewByHeader();
        initRefreshRelativeLayout();
        mTimeLineLV.addHeaderView(headerView);
        mTimeLineLV.setVisibleView(headerView);
        ViewGroup.LayoutParams param = state_bar_view.getLayoutParams();
        // The placeholder view is sized to the status bar height so content sits below the
        // immersive status bar.
        param.height = ScreenUtil.getStatusBarHeight(getResources());
        state_bar_view.setLayoutParams(param);
        //设置Adapter
        initFootView();
        timeLineAdapter = new TimeLineAdapter<>(getActivity());
        mTimeLineLV.setAdapter(timeLineAdapter);
        initHeaderViewListener();
    }

    @Override
    protected void onVisiable() {
        super.onVisiable();
        refreshRelativeLayout.setLinkState(BleSdkWrapper.isConnected());
        refreshRelativeLayout.setFreshViewState(BleSdkWrapper.isConnected() ? 3 : 7);
        sportUnit = new String[]{getString(R.string.unit_calory),
                MainDataHelper.getUnitStr(),
                getString(R.string.unit_hour_zh),
                getString(R.string.unit_minute_zh)};
        initDataShowViewDataMode();
        // performClick goes through onClick, which both resets the pie/bar visibility and calls
        // notifyByType; values other than 1 to 3 redraw nothing.
        switch (selectType) {
            case 1:
                activityBtn.performClick();
                break;
            case 2:
                sleepBtn.performClick();
                break;
            case 3:
                heartRateBtn.performClick();
                break;
        }
        SupportFunctionInfo supportFunctionInfo = BleSdkWrapper.getSupportFunctionInfo();
        if (!supportFunctionInfo.heartRate) {
            heartRateBtn.setVisibility(View.GONE);
        } else {
            heartRateBtn.setVisibility(View.VISIBLE);
        }
        // Live data starts here and stops in oninVisiable and onStop, so getLive only arrives
        // while the screen is shown.
        mPersenter.startGeLive();
        // Read here for onScrollChanged, which compares the day bar's screen position against it.
        mStateBarHeight = SystemStateUtil.getStateBarHeight();
    }

    @Override
    public void initData() {
        sleepColor = new int[]{getResources().getColor(R.color.sleep_deep_color),
                getResources().getColor(R.color.sleep_less_color),
                getResources().getColor(R.color.sleep_awake_color)};
        currentSport = mPersenter.getHealthSportBySelectDate();
        currentSleep = mPersenter.gethealthSleepBySelectDate();
        currentHeartRate = mPersenter.getHealthHeartRateBySelectDate();
        sportTitle = new String[]{getString(R.string.unit_calorie_title),
                getString(R.string.unit_kilometer_title),
                getString(R.string.unit_time_title)};
        sleepTitle = new String[]{getString(R.string.deep_sleep_title),
                getString(R.string.less_sleep_title),
                getString(R.string.no_sleep_title)};
        heartRateTitle = new String[]{getString(R.string.resting_heart_rate),
                getString(R.string.avg_heart_rate),
                getString(R.string.max_heart_rate)};
        sportUnit = new String[]{getString(R.string.unit_calory),
                MainDataHelper.getUnitStr(),
                getString(R.string.unit_hour_zh),
                getString(R.string.unit_minute_zh)};
        initDataShowViewDataMode();
        // Starts on the sport tab, and a sync is started immediately on creation.
        selectType = 1;
        mPersenter.startSynch();
    }

    //实时心率
    private void setLiveHeartRate() {
        // Without live data the pie shows 0 rather than a stale reading.
        if (liveData != null) {
            heartRateCenterDataPie.setRealHeartRate(liveData.heartRate);
        } else {
            heartRateCenterDataPie.setRealHeartRate(0);
        }
    }

    /**
     * The pie and data cells use the selected date's record, but the bar chart always uses the
     * stored record for today's calendar date, falling back to a default interval built from an
     * empty record. A null selected record is replaced by an empty one so getDate and
     * getSilentHeart still work.
     */
    private void setHeartRateViewData() {
        if (currentHeartRate == null) {
            currentHeartRate = new ProHealthHeartRate();
        }
        List<ProHealthHeartRateItem> items = mPersenter.getHealthHeartRateItemByDate(currentHeartRate.getDate());
        Time t = TimeUtil.getTime();
        int year = t.year;
        int month = t.month + 1;//原来是从0起的
        int day = t.monthDay;
        ProHealthHeartRate anotherHeartRate = ProHealthDataManager.getProHealthHeartRateByDay(year, month, day);
        if (anotherHeartRate == null) {
            anotherHeartRate = PageDataUtil.getHeartRateInterval(new ProHealthHeartRate());
        }
        // The last argument tells the chart whether the committed date index is 0.
        heartRateBarChart.setDatas(anotherHeartRate, items, anotherHeartRate.getStartTime(), mPersenter.getDateIndex() == 0);
        heartRateCenterDataPie.setDatas(currentHeartRate, items);
        // Cells are resting rate from the record, then average and maximum computed from the item
        // list.
        heartRateArray[0].value = currentHeartRate.getSilentHeart();
        heartRateArray[1].value = HealthDataHelper.getAvHeartRate(items);
        heartRateArray[2].value = HealthDataHelper.getMaxHeartRate(items);
        dataShowView.updateDatas(heartRateArray);
    }

    /**
     * With isAnimition true (tab switch or date change) the pie animates and the bar chart reloads
     * its items; live updates pass false and only refresh totals and cells.
     */
    private void setSportViewData(boolean isAnimition) {
        int totalCalory, totalActiveTime, totalSteps;
        float totalDistance;
        // Live totals are used only when the committed date index is 0 (today) and live data exists;
        // otherwise the stored record for the selected date.
        if (liveData != null && mPersenter.getDateIndex() == 0) {
            totalCalory = liveData.totalCalories;
            totalDistance = MainDataHelper.getDistance(liveData.totalDistances);
            // Integer division drops the remainder: 3725 becomes 62.
            totalActiveTime = liveData.totalActiveTime / 60;
            totalSteps = liveData.totalStep;
        } else {
            totalCalory = currentSport.getTotalCalory();
            totalDistance = MainDataHelper.getDistance(currentSport.getTotalDistance());
            totalActiveTime = currentSport.getTotalActiveTime() / 60;
            totalSteps = currentSport.getTotalStepCount();
        }
        // The step goal is looked up by the sport record's date, even when the totals came from
        // live data.
        sportPieView.setSportGoal(mPersenter.getGoal(currentSport.getDate()).step);
        sportArray[0].value = totalCalory;
        sportArray[1].value = totalDistance;
        sportArray[2].value = totalActiveTime;
        sportPieView.setSportSteps(totalSteps, isAnimition);
        sportBarChart.setTotalSteps(totalSteps);
        if (isAnimition) {
            sportBarChart.initDatas(mPersenter.getHealthSportItemByDate(currentSport.getDate()), mPersenter.getDateIndex() == 0, true);
        }
        dataShowView.updateDatas(sportArray);
    }

    /**
     * Assumes currentSleep is set, which notifyByType does just before calling this.
     */
    private void setSleepViewData() {
        sleepArray[0].value = currentSleep.getDeepSleepMinutes();
        sleepArray[1].value = currentSleep.getLightSleepMinutes();
        // The third cell is what remains after light and deep sleep: total 420, light 200, deep
        // 120 gives 100.
        sleepArray[2].value = currentSleep.getTotalSleepMinutes() -
                currentSleep.getLightSleepMinutes() - currentSleep.getDeepSleepMinutes();
        sleepBarChart.setDatas(currentSleep, mPersenter.getHealthSleepItemByDate(currentSleep.getDate()));
        sleepCenterDataPie.setDatas(currentSleep);
        dataShowView.updateDatas(sleepArray);
    }

    /**
     * Rebuilds all three cell arrays with value 0; the set*ViewData methods fill values later, and
     * onVisiable calls this again to pick up new units.
     */
    private void initDataShowViewDataMode() {
        sportArray = new DataShowView.DataMode[3];
        for (int i = 0; i < sportArray.length; i++) {
            // Only the last sport cell gets two units, sportUnit[2] and sportUnit[3], so sportUnit
            // needs four entries while the titles need three.
            if (i == sportArray.length - 1) {
                sportArray[i] = new DataShowView.DataMode(sportResources[i], sportColor[i],
                        sportTitle[i], 0, sportUnit[i], sportUnit[i + 1]);
            } else {
                sportArray[i] = new DataShowView.DataMode(sportResources[i], sportColor[i],
                        sportTitle[i], 0, sportUnit[i]);
            }
        }
        sleepArray = new DataShowView.DataMode[3];
        for (int i = 0; i < sleepArray.length; i++) {
            sleepArray[i] = new DataShowView.DataMode(sleepResources[i], sleepColor[i],
                    sleepTitle[i], 0, getResources().getString(R.string.unit_hour_zh), getResources().getString(R.string.unit_minute_zh));
        }

        heartRateArray = new DataShowView.DataMode[3];
        for (int i = 0; i < heartRateArray.length; i++) {
            heartRateArray[i] = new DataShowView.DataMode(heartResources[i], heartColor[i],
                    heartRateTitle[i], 0, getResources().getString(R.string.heart_unit));
        }
    }

    /**
     * Routes all header taps to onClick, except the heart-rate bar chart, which reports taps
     * through its own listener, and the date checkbox, which opens the popup.
     */
    void initHeaderViewListener() {
        activityBtn.setOnClickListener(this);
        sleepBtn.setOnClickListener(this);
        heartRateBtn.setOnClickListener(this);
        sportBarChart.setOnClickListener(this);
        sportPieView.setOnClickListener(this);
        sleepCenterDataPie.setOnClickListener(this);
        sleepBarChart.setOnClickListener(this);
        ibShare.setOnClickListener(this);
        llBackToday.setOnClickListener(this);
        cbDate.setOnCheckedChangeListener(changeListener);
        heartRateCenterDataPie.setOnClickListener(this);
        heartRateBarChart.doClick(clickListener);
        mTimeLineLV.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    /**
     * Returns from the heart-rate bar chart to the pie, the reverse of the pie's tap in onClick.
     */
    HeartBarChart.TouchOrClickListener clickListener = new HeartBarChart.TouchOrClickListener() {
        @Override
        public void doClick() {
            heartRateCenterDataPie.setEnabled(true);
            heartRateBarChart.setEnabled(true);
            heartRateCenterDataPie.setVisibility(View.VISIBLE);
            heartRateBarChart.setVisibility(View.GONE);
        }
    };

    /**
     * Only updates the label: a date string with no slash is shown as is, one with three
     * slash-separated parts is converted by ymd2dmy, and any other count leaves the label
     * unchanged.
     */
    void notifyDateChange(int index) {
        tempSelectIndex = index;
        String[] dateParts = mPersenter.getSelectDateStr(index).split("/");
        if (dateParts.length == 1) {
            cbDate.setText(mPersenter.getSelectDateStr(index));
        } else if (dateParts.length == 3) {
            cbDate.setText(TimeUtil.ymd2dmy(mPersenter.getSelectDateStr(index)));
        }
    }

    /**
     * Commits the previewed index to the presenter, shows the back-to-today link for any day other
     * than index 0, and redraws the current tab.
     */
    void notifyByDate() {
        llBackToday.setVisibility(tempSelectIndex != 0 ? View.VISIBLE : View.GONE);
        mPersenter.setDateIndex(tempSelectIndex);
        notifyByType(selectType);
    }

    /**
     * Checking the date box opens the popup and unchecking closes it. The popup and its listeners
     * are built once and reused; scrolling only previews the label, and only the go-to-day button
     * commits the date.
     */
    CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (mainPopWindow == null) {
                    mainPopWindow = new MainPopWindow(getActivity(), new PointLineView.onDateScrolling() {
                        @Override
                        public void onScrolling(int index) {
                            notifyDateChange(index);
                        }
                    });
                    mainPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // A dismissal without commit restores the label to the committed date,
                            // and unchecks the box so the next tap reopens the popup.
                            if (mPersenter.getDateIndex() != tempSelectIndex) {
                                notifyDateChange(mPersenter.getDateIndex());
                            }
                            cbDate.setChecked(false);
                        }
                    });
                    mainPopWindow.setGoToTheDayOnClicKListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifyByDate();
                            mainPopWindow.dismiss();
                        }
                    });
                }
                // Data is reloaded on each opening, so the popup reflects the current tab and
                // committed date.
                mainPopWindow.setDatas(selectType, mPersenter.getAllValueByType(selectType), mPersenter.getDateIndex());
                mainPopWindow.showAsDropDown(cbDate);
            } else {
                mainPopWindow.dismiss();

            }
        }
    };

    /**
     * Adds two footers in order: a no-data footer sized to fill the space below the header, then a
     * footer holding emptyView, which checkListView stretches to pad short timelines.
     */
    void initFootView() {
        footerViewNoData = View.inflate(getContext(), R.layout.layout_main_foot_no_data, null);
        mTimeLineLV.addFooterView(footerViewNoData);
        footerLayout = footerViewNoData.findViewById(R.id.footer_layout);
        ViewGroup.LayoutParams param = footerLayout.getLayoutParams();
        // Height is the y1334 dimension minus the y88 dimension, the status bar and the bottom
        // menu dimension, plus the y1 dimension, rounded once at the end.
        param.height = Math.round(getResources().getDimension(R.dimen.y1334) -
                getResources().getDimension(R.dimen.y88) -
                ScreenUtil.getStatusBarHeight(getResources()) -
                getResources().getDimension(R.dimen.y160) + getResources().getDimension(R.dimen.y1));
        footerLayout.setLayoutParams(param);

        View footerView = View.inflate(getContext(), R.layout.layout_main_foot, null);
        mTimeLineLV.addFooterView(footerView);
        emptyView = footerView.findViewById(R.id.emptyView);
    }

    @Override
    public void synchStart() {
        // Puts the refresh view into state 3 at sync start; synchProgress and synchComplete then
        // update it.
        refreshRelativeLayout.setFreshViewState(3);
    }

    /**
     * Records for the selected date, replaced in notifyByType and read by the set*ViewData methods
     * and checkListView.
     */
    ProHealthSport currentSport;
    ProHealthSleep currentSleep;
    ProHealthHeartRate currentHeartRate;

    /**
     * Central redraw for a tab: reloads all three records, so a date change reaches every tab,
     * then shows one panel, highlights one button, picks the background, fills the cells and
     * refreshes the timeline footers.
     */
    private void notifyByType(int type) {
        // Called before the records are read, so any day rollover in the presenter happens before
        // the selected date is used.
        mPersenter.isOverDay();
        currentSport = mPersenter.getHealthSportBySelectDate();
        currentSleep = mPersenter.gethealthSleepBySelectDate();
        currentHeartRate = mPersenter.getHealthHeartRateBySelectDate();

        rlSport.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        rlSleep.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        rlHeartRate.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        activityBtn.setTitleTextColor(type == 1 ? selColor : unselColor);
        activityBtn.setIconIsShow(type == 1);
        sleepBtn.setTitleTextColor(type == 2 ? selColor : unselColor);
        sleepBtn.setIconIsShow(type == 2);
        heartRateBtn.setTitleTextColor(type == 3 ? selColor : unselColor);
        heartRateBtn.setIconIsShow(type == 3);
        // Each case fills values before initDatas so the data view starts from the new tab's
        // array.
        switch (type) {
            case 1:
                refreshRelativeLayout.setBackgroundResource(R.drawable.bg_day);
                setSportViewData(true);
                dataShowView.initDatas(1, sportArray);
                break;
            case 2:
                refreshRelativeLayout.setBackgroundResource(R.drawable.bg_sleep);
                setSleepViewData();
                dataShowView.initDatas(2, sleepArray);
                break;
            case 3:
                refreshRelativeLayout.setBackgroundResource(R.drawable.bg_heart);
                setHeartRateViewData();
                dataShowView.initDatas(3, heartRateArray);
                break;
        }
        checkListView();
    }

    /**
     * Starts true and is overwritten by setContentViewHeight; checkListView reads the support flag
     * directly instead.
     */
    boolean isSupportTimeLine = true;

    private void checkListView() {
        // Skipped once the fragment is detached, as getResources and getContext need an attached
        // activity.
        if (getActivity() != null) {
            // Without timeline support every footer, the pinned bar and the day bar are hidden.
            if (!BleSdkWrapper.getSupportFunctionInfo().timeLine) {
                footerLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                suspensionView.setVisibility(View.GONE);
                bottom_myday_view.setVisibility(View.GONE);
            } else {
                bottom_myday_view.setVisibility(View.VISIBLE);
                // The timeline is loaded by the sport record's date on every tab.
                timeLineAdapter.setListDatas(mPersenter.getTimeLineBeanByDate(currentSport.getDate()));
                List dataList = timeLineAdapter.getDadaList();

                if (!ObjectUtil.isCollectionEmpty(dataList)) {
                    footerLayout.setVisibility(View.GONE);
                    int suspensionViewH = (int) getResources().getDimension(R.dimen.y300);
                    // The space the list should fill is the screen height minus the y300
                    // dimension.
                    int deviation = ScreenUtil.getScreenHeight(getContext()) - suspensionViewH;
                    // Only the boolean is used here: when false, the rows do not fill that space
                    // and emptyView takes the rest.
                    boolean isHideFoot = ViewUtil.getTotalHeightOfListView(mTimeLineLV, timeLineAdapter, deviation);
                    DebugLog.d("isHideFoot:" + isHideFoot);
                    if (!isHideFoot) {
                        emptyView.setVisibility(View.VISIBLE);
                        int listviewHeight = ViewUtil.getTotalHeightOfListView(mTimeLineLV, timeLineAdapter);
                        ViewGroup.LayoutParams param = emptyView.getLayoutParams();
                        // For deviation 1500 px and rows measuring 900 px, the spacer becomes 600
                        // px.
                        param.height = deviation - listviewHeight;
                        emptyView.setLayoutParams(param);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // An empty timeline shows the no-data footer instead of the spacer.
                    footerLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void synchProgress(int progress) {
        refreshRelativeLayout.syncData(progress);
    }

    @Override
    public void synchComplete(final boolean isSuccess) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                refreshRelativeLayout.onFinishUpdate(isSuccess);
                switch (selectType) {
                    case 1:
                        // Re-clicking the selected tab reloads records so newly synced data
                        // appears.
                        activityBtn.performClick();
                        break;
                    case 2:
                        sleepBtn.performClick();
                        break;
                    case 3:
                        heartRateBtn.performClick();
                        break;
                }
                // Music mode is set up after the first completed sync only, successful or not.
                if (!isInitMusic) {
                    initMusicMode();
                }
            }
        });
        // The flag on the host activity makes the AGPS check run at most once per activity, and
        // only for a bound device whose support info has ex_gps.
        if (!((MainActivity) mActivity).isCheckAgps) {
            ((MainActivity) mActivity).isCheckAgps = true;

            if (BleSdkWrapper.isBind()) {

                SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
                if (supportFunctionInfo.ex_gps) {
                    LogUtil.d("checkAgpsUpdate...");
                    UpdateAgpsUtil.getInstance().checkAgpsUpdate(mActivity);
                    LogUtil.d("checkAgpsUpdate...end");
                }
            }
        }
    }

    boolean isInitMusic;

    /**
     * Sets the flag first, so music mode is set up once per fragment instance even when the stored
     * switch is off.
     */
    private void initMusicMode() {
        isInitMusic = true;
        boolean isOpen = LocalDataManager.getMusicSwitch();
        if (isOpen) {
            BLEManager.enterMusicMode();
            Intent intent = new Intent(mActivity, MusicContrlService.class);
            mActivity.startService(intent);
        }
    }

    @Override
    public void getLive(LiveData liveData) {
        this.liveData = liveData;
        liveDataChange();
    }

    private void liveDataChange() {
        // Only the sport and heart-rate tabs use live data; the sleep tab is not redrawn.
        switch (selectType) {
            case 1:
                setSportViewData(false);
                break;
            case 3:
                setLiveHeartRate();
                //心率统计
                setHeartRateViewData();
                break;
        }
    }

    @Override
    public void bleStateChange(boolean isCon) {
        DebugLog.d("bleStateChange:" + isCon);
        refreshRelativeLayout.setLinkState(isCon);
        refreshRelativeLayout.setFreshViewState(isCon ? 3 : 7);
        if (isCon) {
            // On reconnect the stored music switch is sent to the device again.
            BLEManager.setMusicSwitch(LocalDataManager.getMusicSwitch());
        }
    }

    @Override
    public void oninVisiable() {
        super.oninVisiable();
        mPersenter.stopGetLive();
    }

    View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //去绑定设备
            startActivity(ScanDeviceActivity.class);
        }
    };

    private int mStateBarHeight;


    /*事件监听事件和分发都在这里*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tab buttons set selectType first, as notifyByType and later redraws read it, and
            // reset their panel to the pie view.
            case R.id.btn_activity:
                selectType = 1;
                sportPieView.setVisibility(View.VISIBLE);
                sportBarChart.setVisibility(View.GONE);
                notifyByType(selectType);
                break;
            case R.id.btn_heart_rate:
                selectType = 3;
                heartRateBarChart.setVisibility(View.GONE);
                heartRateCenterDataPie.setVisibility(View.VISIBLE);
                notifyByType(selectType);
                break;
            case R.id.btn_sleep:
                selectType = 2;
                sleepBarChart.setVisibility(View.GONE);
                sleepCenterDataPie.setVisibility(View.VISIBLE);
                notifyByType(selectType);
                break;
            case R.id.ib_share:
                shareToThirdPlateform();
                break;
            // Moves the label to index 0, then commits it like the popup's go-to-day button.
            case R.id.ll_back_today:
                notifyDateChange(0);
                notifyByDate();
                break;
            case R.id.heart_rate_centerDataPie:
                heartRateCenterDataPie.setVisibility(View.GONE);
                heartRateBarChart.setVisibility(View.VISIBLE);
                break;
            case R.id.sleep_centerDataPie:
                v.setVisibility(View.GONE);
                sleepBarChart.setVisibility(View.VISIBLE);
                break;
            case R.id.sleep_BarChart:
                sleepCenterDataPie.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
                break;
            case R.id.sport_sportBarChart:
                sportPieView.setEnabled(true);
                sportBarChart.setEnabled(true);
                sportBarChart.setVisibility(View.GONE);
                sportPieView.setVisibility(View.VISIBLE);
                sportPieView.startAnim();
                break;
            // The pie swaps to the bar chart only when the animation ends, and the chart then runs
            // its own animation.
            case R.id.sport_centerDataPie:
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.center_data_pie);
                animation.setAnimationListener(new BaseAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        sportBarChart.setEnabled(true);
                        sportBarChart.setVisibility(View.VISIBLE);
                        sportPieView.setEnabled(true);
                        sportPieView.setVisibility(View.GONE);
                        sportBarChart.startAnimSet();
                    }
                });
                v.startAnimation(animation);
                break;
        }
    }

    /**
     * Needs a network connection; otherwise a toast is shown. The helper is created once and
     * reused, and a new screenshot is taken before each share dialog.
     */
    private void shareToThirdPlateform() {
        if (!NetUtils.isConnected()) {
            showToast(R.string.network_error);
        } else if (dialog == null || !dialog.isShowing()) {
            if (shareHelper == null) {
                shareHelper = new ShareHelper(getActivity());
            }
            shareHelper.shot();
            dialog = DialogUtil.showShareDialog(getActivity(), shareHelper);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        onBackTime = System.currentTimeMillis();
        mPersenter.stopGetLive();
        // The check is delayed 100 ms, so a stop caused by leaving the app can be told apart from
        // one caused by another screen of the app.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isMoniterBackToFore = !AppUtil.appIsRunning(IdoApp.getAppContext());
            }
        }, 100);

    }

    @Override
    protected void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        switch (message.getType()) {
            case 300://蓝牙开启
                // A sync starts only if the refresh view is currently shown.
                if (refreshRelativeLayout.isShowFreshView()) {
                    mPersenter.startSynch();
                }
                break;
            case 301:
                refreshRelativeLayout.setLinkState(false);
                refreshRelativeLayout.setFreshViewVisiable(false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.d("isMoniterBackToFore:" + isMoniterBackToFore);
        // A full refresh (header reset and sync) happens only after leaving the app and staying
        // away longer than TIME_BACKGROUND; a 10-minute absence does nothing.
        if (isMoniterBackToFore) {
            long dxTime = System.currentTimeMillis() - onBackTime;
            DebugLog.d("dxTime:" + dxTime);
            if (dxTime > TIME_BACKGROUND) {
                initRefreshRelativeLayout();
                mPersenter.startSynch();
            }

        }
    }

    /**
     * Public entry that shows the refresh view and starts a sync.
     */
    public void synch() {
        refreshRelativeLayout.setFreshViewVisiable();
        mPersenter.startSynch();
    }

    /**
     * Switches to the sport tab without resetting pie/bar visibility, unlike the tab button.
     */
    public void choiceSport() {
        selectType = 1;
        notifyByType(selectType);
    }

    /**
     * Static so isOtaUpdateDialogShowing can answer for any instance, and so an open dialog is
     * seen across fragment instances.
     */
    private static Dialog mForceUpdateDialog;
    private static Dialog mDialog;
    /**
     * Tracks the don't-remind checkbox of the current special upgrade dialog; reset to false each
     * time one is shown.
     */
    private boolean mIsChecked = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ota(OtaEvent event) {
        switch (event.getType()) {
            case 0:
                if (isVisible()) {
                    UpgradeAppVersionUtil util = new UpgradeAppVersionUtil();
                    if (!util.isAppNewVersionDialogShowing() && !isOtaUpdateDialogShowing()) {
                        final DeviceUpdateInfo deviceUpdateInfo = event.getInfo();
                        final BasicInfo basicInfo = LocalDataManager.getBasicInfo();
                        if (basicInfo != null) {
                            int power = basicInfo.energe;
                            if (power >= 20) {
                                if (deviceUpdateInfo.isForceUpdate()) {
                                    mForceUpdateDialog = DialogUtil.showForceUpdateDialog(
                                            getActivity(),
                                            LanguageUtil.isZh() ? deviceUpdateInfo.getInfo_ch() : deviceUpdateInfo.getInfo_en());
                                    // The update button opens the update screen with the update
                                    // info; no later or dismiss action is set here.
                                    View view = mForceUpdateDialog.findViewById(R.id.tv_update);
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DeviceUpdateActivity.startActivity(getActivity(), deviceUpdateInfo);
                                        }
                                    });
                                } else {
                                    //需要存储接口返回的版本号
                                    final int version = deviceUpdateInfo.getVersion();
                                    SPUtils.put("ota_upgrade_version_code", version);
                                    // Counter, don't-remind flag and last reminder time are stored
                                    // per version, so a new version starts again at 0 reminders.
                                    final int count = (int) SPUtils.get("ota_upgrade_remind_count_" + version, 0);
                                    boolean status = (boolean) SPUtils.get("ota_upgrade_dont_remind_" + version, false);
                                    if (!status) { //没有选择不再提醒
                                        long lastTime = (long) SPUtils.get("ota_upgrade_remind_time_" + version, 0L);
                                        long currentTime = System.currentTimeMillis();
                                        // Shows at most 5 reminders, each at least two days
                                        // (172,800,000 ms) after the last; the absolute value also
                                        // passes a stored time later than the clock. With count 3
                                        // and a last reminder 50 hours ago, the dialog is shown.
                                        if (count < 5 && Math.abs(currentTime - lastTime) >= 2 * 24 * 60 * 60 * 1000) { //提醒没有超过5次
                                            // Only special upgrades get this dialog; other
                                            // non-forced updates only record the version above.
                                            if (deviceUpdateInfo != null && deviceUpdateInfo.isSpecialUpgrade()) {
                                                mIsChecked = false;
                                                mDialog = DialogUtil.showSpecialUpgradeDialog(getActivity(), LanguageUtil.isZh() ? deviceUpdateInfo.getInfo_ch() : deviceUpdateInfo.getInfo_en());

                                                View mDialogView = mDialog.findViewById(R.id.tv_update);
                                                mDialogView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        //跳转到升级界面，dfu模式
                                                        setBaiduStat("U3", "立即升级");
                                                        Intent intent = new Intent(getActivity(), DeviceUpdateActivity.class);
                                                        // In DFU mode the screen gets the device id, address
                                                        // and name instead of the update info.
                                                        boolean isDfu = (boolean) SPUtils.get("DFU_MODEL", false);
                                                        DebugLog.d("isDfu:" + isDfu);
                                                        if (isDfu && basicInfo != null) {
                                                            BLEDevice device = LocalDataManager.getLastConnectedDeviceInfo();
                                                            intent.putExtra("isDfuMode", true);
                                                            intent.putExtra("deviceId", basicInfo.deivceId);
                                                            intent.putExtra("deviceAddr", device.mDeviceAddress);
                                                            intent.putExtra("deviceName", device.mDeviceName);
                                                        } else {
                                                            intent.putExtra("deviceInfo", deviceUpdateInfo);
                                                        }
                                                        startActivity(intent);
                                                    }
                                                });
                                                View mDialogLaterView = mDialog.findViewById(R.id.tv_update_later);
                                                mDialogLaterView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Checked means never remind for this version;
                                                        // unchecked counts one more reminder and stamps the
                                                        // time, which starts the next two-day wait.
                                                        if (mIsChecked) {
                                                            SPUtils.put("ota_upgrade_dont_remind_" + version, true);
                                                            setBaiduStat("U2", "不再提醒");
                                                        } else {
                                                            SPUtils.put("ota_upgrade_remind_count_" + version, count + 1);
                                                            SPUtils.put("ota_upgrade_dont_remind_" + version, false);
                                                            SPUtils.put("ota_upgrade_remind_time_" + version, System.currentTimeMillis());
                                                        }
                                                        // This statistic is recorded on every later tap,
                                                        // including after the don't-remind one.
                                                        setBaiduStat("U1", "稍后升级");
                                                        mDialog.dismiss();
                                                    }
                                                });
                                                CheckBox mCheckBox = (CheckBox) mDialog.findViewById(R.id.check_box);
                                                mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                        mIsChecked = isChecked;
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearDataSuccess(String str) {
        switch (str) {
            case "clear_localData_success":
                liveData = null;
                liveDataChange();
                break;
        }
    }
    //判断弹框是否显示
    public static boolean isOtaUpdateDialogShowing() {
        // Static, so the check works without an instance; true if either upgrade dialog is
        // showing.
        return (mForceUpdateDialog != null && mForceUpdateDialog.isShowing()) ||
                (mDialog != null && mDialog.isShowing());
    }

    /**
     * Reused on every scroll so no array is allocated per event.
     */
    private int[] position=new int[2];
    @Override
    public void onScrollChanged() {
        bottom_myday_view.getLocationOnScreen(position);
        if (suspensionView!=null){
            if (position[1]<= mStateBarHeight){
                if (!suspensionView.isShown()){
                    suspensionView.setVisibility(View.VISIBLE);
                }
            }else {
                if (suspensionView.isShown()){
                    suspensionView.setVisibility(View.GONE);
                }
            }
        }
    }
}

/*
 * Shows the detail screen for one recorded sport session from the timeline. The session arrives as
 * a serialized TimeLineRunData in the launching intent and is read in onCreate. initViews then
 * binds the widgets, and initData fills them with distance, pace, calories, heart rate, zone
 * minutes and a GPS track. Click handling toggles the map's markers, satellite mode and visibility
 * through the shared mapModel. Sharing takes a screenshot, including the map when a track was
 * drawn, and then opens the share dialog.
 */
package com.vallelia.veryfitpro.module.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseMapActivity;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.bean.TimeLineRunData;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.customview.BurningRectView;
import com.vallelia.veryfitpro.customview.HistroyRecordHrChartView;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.List;

/**
 * The three BurningRectView bars share one scale, so the zone with the most minutes fills its bar
 * and the others are drawn relative to it.
 */
public class TimeAxisSportActivity extends BaseMapActivity implements View.OnClickListener {
    private BurningRectView hr_brv, fat_brv, limit_brv;
    private ProHealthActivity sportData;
    private int aerobicMins;
    private int limitMins;
    private int fatMins;
    /**
     * The largest of limitMins, aerobicMins and fatMins, computed in initData and passed to every
     * bar as its maximum.
     */
    private int MAX_VALUE;
    private View mapView_view, ll_logo, ll_info, rl_state, have_hr_layout, tvHideMapTips;
    private Activity activity;
    /**
     * Toggle state for the map buttons; it starts as normal map type with kilometre markers shown.
     */
    private boolean SATELLITE = false;
    private boolean MARKER = true;
    private float zoomLevel = 10.0f;
    private TextView sport_type_tv, sport_time_tv, history_record_distance_tv, history_record_time_tv, history_record_hr_tv, history_record_pace_tv, history_record_carloy_tv;
    private TextView history_record_pace_unit, history_record_distance_unit, tvAvghr;
    private ImageView km_hr_path_iv, map_hr_path_iv, positon_hr_path_iv, see_hr_path_iv;
    private Handler handler = new Handler();
    private List<LatLngBean> myLatLngs;
    ShareHelper shareHelper;
    //距离单位，2：英制
    private int unitType;
    private String unit;
    private int mapSource = 0;
    private HistroyRecordHrChartView histroyRecordHrChartView;
    private List<TimeLineHeartRateItem> items;
    private ProHealthHeartRate interval;
    private String startTime;
    private String endTime;
    private TimeLineRunData runData;
    private String[] amOrPm;
    private ViewGroup scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are read before super.onCreate so they are already set if the base class
        // calls initViews or initData during creation. The extras must contain "runData", or these
        // lines fail.
        runData = (TimeLineRunData) getIntent().getExtras().getSerializable("runData");
        sportData = runData.getSportData();
        super.onCreate(savedInstanceState);
        // initEvent attaches listeners to image views found in initViews, so it has to run after
        // super.onCreate.
        initEvent();

    }

    @Override
    public void initViews() {
        super.initViews();
        String sportType = TimeLineDataHelper.getNameBySportType(sportData.getType(), getResources());
        commonTitleBarHelper.initLayout(1)
                .setTitle(sportType)
                .setRightImg(R.drawable.share)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sharing needs a network connection; without one only a toast is shown
                        // and no screenshot is taken.
                        if (!NetUtils.isConnected(TimeAxisSportActivity.this)) {
                            showToast(R.string.network_error);
                        } else {
                            shot();
                        }
                    }
                });

        mapView_view = findViewById(R.id.mapView_view);
        sport_type_tv = findViewById(R.id.sport_type_tv);
        sport_time_tv = findViewById(R.id.sport_time_tv);

        history_record_time_tv = findViewById(R.id.history_record_time_tv);
        history_record_distance_tv = findViewById(R.id.history_record_distance_tv);
        history_record_distance_unit = findViewById(R.id.history_record_distance_unit);
        history_record_pace_tv = findViewById(R.id.history_record_pace_tv);
        history_record_pace_unit = findViewById(R.id.history_record_pace_unit);
        history_record_carloy_tv = findViewById(R.id.history_record_carloy_tv);
        history_record_hr_tv = findViewById(R.id.history_record_hr_tv);
        km_hr_path_iv = findViewById(R.id.km_hr_path_iv);
        map_hr_path_iv = findViewById(R.id.map_hr_path_iv);
        positon_hr_path_iv = findViewById(R.id.positon_hr_path_iv);
        see_hr_path_iv = findViewById(R.id.see_hr_path_iv);
        tvAvghr = findViewById(R.id.avg_hr_tv);
        histroyRecordHrChartView = (HistroyRecordHrChartView) findViewById(R.id.histroyRecordHrChartView);

        limit_brv = (BurningRectView) findViewById(R.id.limit_brv);
        fat_brv = (BurningRectView) findViewById(R.id.fat_brv);
        hr_brv = (BurningRectView) findViewById(R.id.hr_brv);
        scrollView = findViewById(R.id.scrollView);
        ll_logo = findViewById(R.id.ll_logo);
        ll_info = findViewById(R.id.ll_info);
        rl_state = findViewById(R.id.rl_state);
        have_hr_layout = findViewById(R.id.have_hr_layout);
        tvHideMapTips = findViewById(R.id.tvHideMapTips);
    }

    @Override
    public void initData() {
        ScreenUtil.initScreen(this);
        activity = this;
        unitType = BleSdkWrapper.getDistanceUnit();
        unit = UnitUtil.getUnitByType(activity, unitType);

        // The same point list drives the map model and, later, the more-than-five-points checks
        // that decide whether the map is shown and how the screenshot is taken.
        myLatLngs = SportDataHelper.getLatLngBeans(runData.getSportData());
        mapModel.setLatLngBeanList(myLatLngs);
        sport_type_tv.setText(TimeLineDataHelper.getNameBySportType(sportData.getType(), getResources()));

        history_record_time_tv.setText(DateUtil.computeTimeHMS(sportData.getDurations()));
        if (unitType == 2) {
            km_hr_path_iv.setImageResource(R.drawable.map_mi);
            // For imperial units the distance in metres is turned into kilometres, formatted and
            // parsed back to a float, then converted to miles. The km icon is also swapped for the
            // mile icon.
            history_record_distance_tv.setText(StringUtil.format("%.2f", UnitUtil.getKm2mile(NumUtil.parseFloat("" + sportData.getDistance() / 1000f))));
        } else {
            // Metres are divided by 1000 and shown with two decimals, for example 5234 m gives
            // "5.23".
            history_record_distance_tv.setText(StringUtil.format("%.2f", sportData.getDistance() / 1000f));
        }
        history_record_pace_tv.setText(TimeLineDataHelper.getPaceStr(sportData));
        history_record_carloy_tv.setText(TimeLineDataHelper.getCarloyStr(sportData));
        items = runData.getValues();
        history_record_hr_tv.setText(TimeLineDataHelper.getAvHeartRateStr(sportData, items));


        // The heart-rate interval for the session's calendar day is looked up from the cache and
        // passed to the chart as its interval setting.
        interval = CacheHelper.getInstance().getHeartRateIntervalByDate(DateUtil.getDate(sportData.getYear(), sportData.getMonth(), sportData.getDay()));


        amOrPm = getResources().getStringArray(R.array.amOrpm);
        if (sportData != null) {
            // Start and end are minutes of the day, with durations divided by 60 to get minutes.
            // For example, 07:30 with durations 1800 gives 450 and 480, formatted as the chart's
            // axis labels. Integer division drops any leftover seconds.
            startTime = TimeUtil.timeFormatterForTimeAxis(sportData.getHour() * 60 + sportData.getMinute(), TimeUtil.is24Hour(activity), amOrPm, true);
            endTime = TimeUtil.timeFormatterForTimeAxis(sportData.getHour() * 60 + sportData.getMinute() + sportData.getDurations() / 60, TimeUtil.is24Hour(activity), amOrPm, true);

            limitMins = sportData.getLimit_mins();
            aerobicMins = sportData.getAerobic_mins();

            fatMins = sportData.getBurn_fat_mins();
            tvAvghr.setText(TimeLineDataHelper.getAvHeartRateStr(sportData, items));
        } else {
            limitMins = 0;
            aerobicMins = 0;
            fatMins = 0;
            tvAvghr.setText(String.valueOf("--"));
        }

        HistroyRecordHrChartView.DataMode dataMode = new HistroyRecordHrChartView.DataMode();
        dataMode.setStartTime(startTime);
        dataMode.setEndTime(endTime);
        dataMode.setInterval(interval);
        dataMode.setItems(items);

        histroyRecordHrChartView.initDatas(dataMode, false);

        MAX_VALUE = limitMins > aerobicMins ? limitMins : aerobicMins;
        // This yields the maximum of all three values. For example, limit 5, aerobic 12 and fat 8
        // give 12 from the first line, and 12 > 8 keeps it. If fat is 15, the result is 15.
        MAX_VALUE = MAX_VALUE > fatMins ? (limitMins > aerobicMins ? limitMins : aerobicMins) : fatMins;

        limit_brv.setData(limitMins, MAX_VALUE);
        hr_brv.setData(aerobicMins, MAX_VALUE);
        fat_brv.setData(fatMins, MAX_VALUE);

        //按屏幕高度动态计算地图视图高度
        ViewGroup.LayoutParams lp = mapView_view.getLayoutParams();
        // The map fills the screen below the title bar and status bar, minus a 10dp gap. The
        // heart-rate block uses the same formula with a 20dp gap, so each roughly takes one screen
        // of the scroll view.
        lp.height = (int) (ScreenUtil.getScreenHeight(this) - getResources().getDimension(R.dimen.run_title_height) -
                getResources().getDimension(R.dimen.size10dp) - ScreenUtil.getStatusBarHeight(getResources()));
        mapView_view.setLayoutParams(lp);

        ViewGroup.LayoutParams lp2 = have_hr_layout.getLayoutParams();
        lp2.height = (int) (ScreenUtil.getScreenHeight(this) - getResources().getDimension(R.dimen.run_title_height) -
                getResources().getDimension(R.dimen.size20dp) - ScreenUtil.getStatusBarHeight(getResources()));
        have_hr_layout.setLayoutParams(lp2);
        //绘制gps轨迹
        if (myLatLngs != null && myLatLngs.size() > 5) {
            mapView_view.setVisibility(View.VISIBLE);
            // The track is drawn only when there are more than five points; otherwise the map view
            // is removed from the layout. shot() uses the same threshold.
            mapModel.drawAllAndShot(runData.getDate(), runData.type);
        } else {
            mapView_view.setVisibility(View.GONE);
        }
        if (unitType == 2) {
            history_record_distance_unit.setText(unit);
            //配速单位转换
            history_record_pace_unit.setText(history_record_pace_unit.getText().toString().replace(getString(R.string.unit_km), unit));

            history_record_pace_unit.setText(history_record_pace_unit.getText().toString().replace(getString(R.string.unit_km), unit));
        }

        //运动时间
        if (sportData != null) {
            if (TimeUtil.is24Hour(activity)) {
                // In 24-hour mode the start stamp is shown as full date and time.
                sport_time_tv.setText(TimeUtil.timeStamp2Date(sportData.getDate().getTime(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                // In 12-hour mode the time is split from "HH:mm:ss" into minutes of the day and
                // seconds. For example, "14:05:09" gives 845 minutes and 9 seconds.
                // TimeUtil.timeFormatter then formats these with the am/pm strings, and the date
                // part is prefixed.
                String[] timeParts = TimeUtil.timeStamp2Date(sportData.getDate().getTime(), "HH:mm:ss").split(":");
                int time = Integer.parseInt(timeParts[0]) * 60 + Integer.parseInt(timeParts[1]);
                String[] AmOrPm = getResources().getStringArray(R.array.amOrpm);
                sport_time_tv.setText(TimeUtil.timeStamp2Date(sportData.getDate().getTime(), "yyyy-MM-dd ") + TimeUtil.timeFormatter(time, Integer.parseInt(timeParts[2]), TimeUtil.is24Hour(activity), AmOrPm, true));
            }
        }
        shareHelper = new ShareHelper(this);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_time_axis_sport;
    }


    /**
     * The map model receives the negated SATELLITE flag. The button icon is set to match the
     * current flag, but only when mapView exists.
     */
    private void setMapType() {
        mapModel.setMapType(!SATELLITE);
        if (mapView != null) {
            if (SATELLITE) {
                map_hr_path_iv.setImageResource(R.drawable.map_hr_path);
            } else {
                map_hr_path_iv.setImageResource(R.drawable.normal_map_hr_path);
            }
        }
    }

    public void initEvent() {

        km_hr_path_iv.setOnClickListener(this);
        map_hr_path_iv.setOnClickListener(this);
        positon_hr_path_iv.setOnClickListener(this);
        see_hr_path_iv.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The map model's state is saved into the same bundle so the map can restore it.
        mapModel.onSaveInstanceState(outState);
    }

    /**
     * 截图并弹出分享
     */
    private void shot() {
        // When a track was drawn, the capture is built from the map model and the scroll view
        // along with the logo, info, state, heart-rate and hidden-map-tip views. Otherwise a plain
        // screenshot is taken.
        if (myLatLngs != null && myLatLngs.size() > 5) {
            shareHelper.shotWithMapView(mapModel, scrollView, true, ll_logo, ll_info, rl_state, have_hr_layout, tvHideMapTips);
        } else {
            shareHelper.shot();
        }
        // The dialog opens right after either capture path and uses the same ShareHelper.
        DialogUtil.showShareDialog(activity, shareHelper);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.km_hr_path_iv:
                // Marker and map-type toggles are ignored while the map is hidden, so their flags
                // and icons only change while the map is visible.
                if (!mapModel.isHideMapView) {
                    // Flips the km-marker flag, pushes it to the map model and swaps the icon to
                    // match.
                    MARKER = MARKER ? false : true;
                    mapModel.setIsMarker(MARKER);
                    if (MARKER) {
                        km_hr_path_iv.setImageResource(R.drawable.km_hr_path);
                    } else {
                        km_hr_path_iv.setImageResource(R.drawable.no_km_hr_path);
                    }

                }
                break;
            case R.id.map_hr_path_iv:
                if (!mapModel.isHideMapView) {
                    SATELLITE = SATELLITE ? false : true;
                    setMapType();
                }
                break;
            case R.id.positon_hr_path_iv:
                // Re-centres the map on the track; this works whether or not the map is hidden.
                mapModel.ajustMapView();
                break;
            case R.id.see_hr_path_iv:
                // Hiding the map flips the model's flag and applies it. It also shows the hint
                // text, swaps the eye icon and dims the info panel to half opacity. Showing the
                // map again reverses all four changes.
                mapModel.isHideMapView = mapModel.isHideMapView ? false : true;
                mapModel.setIsHideMapView(mapModel.isHideMapView);
                tvHideMapTips.setVisibility(mapModel.isHideMapView ? View.VISIBLE : View.GONE);
                see_hr_path_iv.setImageResource(mapModel.isHideMapView ? R.drawable.see_no_hr_path : R.drawable.see_yes_hr_path);
                ll_info.setAlpha(mapModel.isHideMapView ? 0.5f : 1.0f);
                break;
            default:
                break;
        }
    }
}

/*
 * Opens a run's detail screen and passes only the run's start time and its count. initData finds
 * the run again among all stored activities, then hands it to the presenter. The presenter answers
 * through getRunHistoryDetail with a SportRunHistoryBean. That method fills the text views, adds
 * one row per pace entry, and sets the heart-rate chart and three zone bars. Finally it gives the
 * track points to mapModel, which draws them using the run's start time and type. sportData, set
 * in initData, is read again at that last step.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.id.app.comm.lib.utils.DateUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseMapActivity;
import com.vallelia.veryfitpro.common.bean.HistoryRecordDetailsData;
import com.vallelia.veryfitpro.common.bean.SportRunHistoryBean;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.customview.BurningRectView;
import com.vallelia.veryfitpro.customview.HistroyRecordHrChartView;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.UnitUtil;

/**
 * Detail of one GPS run: its values, pace per unit and heart-rate zones from
 * SportRunHistoryDetailPresenter, and its track on the chosen map.
 */
public class SportRunHistoryDetailActivity extends BaseMapActivity<SportRunHistoryDetailPresenter> implements ISportRunHistoryView {

    private TextView sport_type_tv, sport_time_tv, history_record_time_tv, history_record_distance_tv, history_record_pace_tv,
            history_record_carloy_tv, history_record_hr_tv, quick_speed_tv, run_count_tv, user_name_tv;
    private ImageView header_iv;
    private LinearLayout pace_layout;
    private HistroyRecordHrChartView histroyRecordHrChartView;
    private BurningRectView limit_brv, fat_brv, hr_brv;
    /**
     * Set in initData; getRunHistoryDetail uses it for the map, so that callback must come only
     * after initData found the run.
     */
    private ProHealthActivity sportData;

    /** For a run just ended: its count is that of the stored runs, as the history lists them. */
    public static void startActivity(Activity activity, ProHealthActivity sportData) {
        // Counts only activities with a positive duration that also pass getTimeAxisType; for
        // example, five stored activities that all pass, one of them with zero duration, give 4.
        int count = 0;
        for (ProHealthActivity data : ProHealthDataManager.getProHealthActivityAllData()) {
            if (data.getDurations() > 0 && SportDataHelper.getTimeAxisType(data)) {
                count++;
            }
        }
        startActivity(activity, sportData, count);
    }

    public static void startActivity(Activity activity, ProHealthActivity sportData, int sportCount) {
        Intent intent = new Intent(activity, SportRunHistoryDetailActivity.class);
        // Only the start time in milliseconds travels, so the run must already be stored for
        // initData to find it.
        intent.putExtra("date", sportData.getDate().getTime());
        intent.putExtra("sportCount", sportCount);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_run_history_detail;
    }

    @Override
    public void initViews() {
        // BaseMapActivity's own view setup runs before the lookups below.
        super.initViews();
        sport_type_tv = findViewById(R.id.sport_type_tv);
        sport_time_tv = findViewById(R.id.sport_time_tv);
        history_record_time_tv = findViewById(R.id.history_record_time_tv);
        history_record_distance_tv = findViewById(R.id.history_record_distance_tv);
        history_record_pace_tv = findViewById(R.id.history_record_pace_tv);
        history_record_carloy_tv = findViewById(R.id.history_record_carloy_tv);
        history_record_hr_tv = findViewById(R.id.history_record_hr_tv);
        quick_speed_tv = findViewById(R.id.quick_speed_tv);
        run_count_tv = findViewById(R.id.run_count_tv);
        user_name_tv = findViewById(R.id.user_name_tv);
        header_iv = findViewById(R.id.header_iv);
        pace_layout = findViewById(R.id.pace_layout);
        histroyRecordHrChartView = findViewById(R.id.histroyRecordHrChartView);
        limit_brv = findViewById(R.id.limit_brv);
        fat_brv = findViewById(R.id.fat_brv);
        hr_brv = findViewById(R.id.hr_brv);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra gives 0, which is then compared like any other start time.
        long date = intent.getLongExtra("date", 0);
        // The history lists every stored activity; the run is found there by its start time.
        for (ProHealthActivity activity : ProHealthDataManager.getProHealthActivityAllData()) {
            // Activities without a date are skipped; the loop does not stop at a match, so if
            // start times repeat, the last match is used.
            if (activity.getDate() != null && activity.getDate().getTime() == date) {
                sportData = activity;
            }
        }
        if (sportData == null) {
            // Returning here keeps the presenter from being called with no run.
            finish();
            return;
        }
        // A missing count falls back to 0 and is passed on as it is.
        mPersenter.getRunHistoryDetail(sportData, intent.getIntExtra("sportCount", 0));
    }

    @Override
    public void getRunHistoryDetail(SportRunHistoryBean bean) {
        commonTitleBarHelper.setTitle(bean.sportType);
        sport_type_tv.setText(bean.sportType);
        sport_time_tv.setText(bean.detailDate);
        history_record_time_tv.setText(bean.sportDuration);
        history_record_distance_tv.setText(bean.distance);
        ((TextView) findViewById(R.id.history_record_distance_unit)).setText(UnitUtil.getUnitByType());
        history_record_pace_tv.setText(bean.pace);
        history_record_carloy_tv.setText(bean.carloy);
        history_record_hr_tv.setText(bean.avgHeartRate);
        quick_speed_tv.setText(bean.quickSpeed);
        run_count_tv.setText(bean.sportCount);
        user_name_tv.setText(bean.userName);
        header_iv.setImageBitmap(bean.header);
        // pace_layout is not cleared first, so each call appends its rows after any already there.
        for (HistoryRecordDetailsData data : bean.recordDetailsDataList) {
            TextView row = new TextView(this);
            // Each row joins the distance, the pace formatted by DateUtil.computeTimeMS and the
            // time formatted by computeTimeHMS, separated by four spaces; the time is cast to int
            // before formatting.
            row.setText(data.distance + "    " + DateUtil.computeTimeMS(data.paceSpeed) + "    " + DateUtil.computeTimeHMS((int) data.time));
            pace_layout.addView(row);
        }
        histroyRecordHrChartView.initDatas(bean.dataMode, false);
        // All three bars receive the same bean.maxValue, so their minute values are set against
        // one shared maximum.
        limit_brv.setData(bean.limitMins, bean.maxValue);
        hr_brv.setData(bean.aerobicMins, bean.maxValue);
        fat_brv.setData(bean.fatMins, bean.maxValue);
        // The track points must be set before drawAllAndShot, which draws and captures them keyed
        // by the run's start time and type.
        mapModel.setLatLngBeanList(bean.latLngBeans);
        mapModel.drawAllAndShot(sportData.getDate().getTime(), sportData.getType());
    }
}

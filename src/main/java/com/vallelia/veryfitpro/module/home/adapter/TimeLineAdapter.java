/*
 * Builds the rows of a health timeline list, with one layout per record type, and fills each row
 * from a TimeLineBean subclass chosen by the bean's type field. getView inflates a new row or
 * reuses one, copies that row's view holder from its tag into one of the adapter's holder fields,
 * and then calls the matching handler, which reads that same field. Each handler must therefore
 * run right after getView has set the field for the same row. Tapping a row's header expands or
 * collapses its chart area, and showMap keeps that state keyed by the bean's date, so it survives
 * rebinding and new data. Taps on charts open detail screens for the tapped record.
 */
package com.vallelia.veryfitpro.module.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.TimeLineBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodOxygenBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodPressureData;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.bean.TimeLinePressureBean;
import com.vallelia.veryfitpro.common.bean.TimeLineRunData;
import com.vallelia.veryfitpro.common.bean.TimeLineSleepData;
import com.vallelia.veryfitpro.common.bean.TimeLineSportTypeData;
import com.vallelia.veryfitpro.common.bean.TimeLineWeightData;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.BloodpressureTimeLineBarchat;
import com.vallelia.veryfitpro.customview.ScaleView;
import com.vallelia.veryfitpro.customview.SportTypeHrChartView;
import com.vallelia.veryfitpro.customview.TimeLineBloodOxygenChartView;
import com.vallelia.veryfitpro.customview.TimeLinePressureBarChart;
import com.vallelia.veryfitpro.customview.TimeLineSleepChart;
import com.vallelia.veryfitpro.customview.TimeaxisWeightView;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.module.bloodpressure.BloodpressureTrendAnalysisActivity;
import com.vallelia.veryfitpro.module.home.DetailBloodOxygenActivity;
import com.vallelia.veryfitpro.module.home.DetailPressureActivity;
import com.vallelia.veryfitpro.module.home.MainDataHelper;
import com.vallelia.veryfitpro.module.home.TimeAxisSportActivity;
import com.vallelia.veryfitpro.module.home.TimeLineDataHelper;
import com.vallelia.veryfitpro.module.weight.BalanceChartActivity;
import com.vallelia.veryfitpro.module.weight.WeightDataHelper;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeLineAdapter<T extends TimeLineBean> extends BaseAdapter {
    /**
     * Rows in display order. setListDatas assigns the caller's list directly, so later changes to
     * that list show up after the next notifyDataSetChanged.
     */
    private List<TimeLineBean> dadaList = new ArrayList<>();
    /**
     * Expand state per date key, where true means the chart area is open. setListDatas adds
     * entries only for unseen dates, and ScaleClickListener flips them, so the state outlives data
     * refreshes. Rows that share a date share one entry. Handlers unbox this value, so every bound
     * row's date must already be a key.
     */
    private Map<String, Boolean> showMap = new HashMap<>();
    /**
     * Decoded map snapshots keyed by sport start time in milliseconds. setMapShot fills this, so a
     * snapshot that decoded once is not read from disk again while this adapter lives.
     */
    private LongSparseArray<Drawable> drawableHashMap = new LongSparseArray<>();
    private Activity activity;
    private Resources res;
    /**
     * Localized AM/PM labels from R.array.amOrpm. They are handed to TimeLineDataHelper when sport
     * start and end times are formatted.
     */
    String []amOrPm;
    /**
     * Row type ids. They must match TimeLineBean.type and also serve as the list's view-type ids,
     * so each must stay between 0 and TYPE_COUNT - 1.
     */
    public static final int TYPE_MILESTONE = 0;
    public static final int TYPE_SPORT_TYPE = 1;
    public static final int TYPE_RUNNING = 2;
    public static final int TYPE_WEIGHT = 3;
    public static final int TYPE_SLEEP = 6;
    public static final int TYPE_BLOODPRESSURE = 7;
    public static final int TYPE_BLOODOXYGEN = 8;
    public static final int TYPE_PRESSURE = 9;
    /**
     * The view-type count must be larger than the largest id. TYPE_PRESSURE is 9, so 9 + 1 gives
     * 10 slots.
     */
    public static final int TYPE_COUNT = 9+1;

    /**
     * Keeps the activity for inflating rows and reading resources, and loads the AM/PM labels once
     * rather than on every bind.
     */
    public TimeLineAdapter(Activity mContext) {
        this.activity = mContext;
        res = activity.getResources();
        amOrPm = res.getStringArray(R.array.amOrpm);
    }

    /**
     * Replaces the rows and marks each date not yet in showMap as expanded, leaving known dates
     * alone, so a row the user collapsed stays collapsed after a refresh. Example: A was collapsed
     * earlier and B was open; a new list with A, B and C leaves A false and B true, and adds C as
     * true. A null argument throws in the loop before notifyDataSetChanged.
     */
    public void setListDatas(List<TimeLineBean> dadaList) {
        this.dadaList = dadaList;
        for (TimeLineBean baseDada : dadaList) {
            if (!showMap.containsKey(baseDada.date)) {
                showMap.put(baseDada.date, true);
            }
        }
        notifyDataSetChanged();
    }

    public List<TimeLineBean> getDadaList() {
        return dadaList;
    }

    /**
     * The bean's type picks both the layout in createConverView and the handler in getView.
     */
    @Override
    public int getItemViewType(int position) {
        TimeLineBean timeLineBean = (TimeLineBean) getItem(position);
        return timeLineBean.type;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never asks for items from it.
        return dadaList == null ? 0 : dadaList.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list the boxed position is returned instead of a bean; getCount is then 0,
        // so callers do not reach this path through normal binding.
        return dadaList == null ? position : dadaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever rows are inserted or removed.
        return position;
    }

    /**
     * Snaps the chart area fully open (scale 1) or closed (scale 0) from showMap without
     * animating. This is needed because a recycled view otherwise keeps the previous row's scale.
     * Unboxing requires the date to have an entry.
     */
    private void toggle(ScaleView scaleView, String date){
        if (showMap.get(date)){
            scaleView.setScalePre(1.0f);
        }else {
            scaleView.setScalePre(0);
        }
    }

    /**
     * Looks up the sport-type row's children once per inflated view. It stores the holder as the
     * view's tag, so a recycled row skips the lookups, and also leaves it in sportTypeHolder for
     * the handler that getView calls next.
     */
    private void initSportTypeHolder(View convertView){
        sportTypeHolder = new SportTypeHolder();
        sportTypeHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        sportTypeHolder.sport_type_imageId = (ImageView) convertView.findViewById(R.id.sport_type_imageId);
        sportTypeHolder.sport_type_title = (TextView) convertView.findViewById(R.id.sport_type_title);
        sportTypeHolder.sport_type_desc = (TextView) convertView.findViewById(R.id.sport_type_desc);
        sportTypeHolder.sport_type_big_bpm = (TextView) convertView.findViewById(R.id.sport_type_big_bpm);
        sportTypeHolder.sport_type_big_carloy = (TextView) convertView.findViewById(R.id.sport_type_big_carloy);
        sportTypeHolder.sportTypeHrChartView = (SportTypeHrChartView) convertView.findViewById(R.id.sportTypeHrChartView);
        sportTypeHolder.chartView = (ScaleView) convertView.findViewById(R.id.chartView);
        sportTypeHolder.rl_info = (RelativeLayout) convertView.findViewById(R.id.rl_info);
        convertView.setTag(sportTypeHolder);
    }

    /**
     * Same pattern for running rows. rl_info is kept as a plain View because only its layout
     * params are changed later.
     */
    private void initRunHolder(View convertView){
        runHolder = new RunHolder();
        runHolder.run_root = (RelativeLayout) convertView.findViewById(R.id.run_root);
        runHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        runHolder.run_type_imageId = (ImageView) convertView.findViewById(R.id.run_type_iv);
        runHolder.run_type_text = (TextView) convertView.findViewById(R.id.run_type_tv);
        runHolder.run_type_desc = (TextView) convertView.findViewById(R.id.run_type_desc);
        runHolder.run_type_distance = (TextView) convertView.findViewById(R.id.run_type_distance);
        runHolder.run_type_avgSpeed = (TextView) convertView.findViewById(R.id.run_type_avgSpeed);
        runHolder.run_type_calory = (TextView) convertView.findViewById(R.id.run_type_calory);
        runHolder.ll_map = convertView.findViewById(R.id.ll_map);
        runHolder.ll_map_iv = (ImageView) convertView.findViewById(R.id.ll_map_iv);

        runHolder.chartView = (ScaleView) convertView.findViewById(R.id.chartView);
        runHolder.rl_info = convertView.findViewById(R.id.rl_info);

        convertView.setTag(runHolder);
    }

    /**
     * Milestone rows only need the cup layout, which getView hides.
     */
    private void initMileStoneHolder(View convertView){
        mileStoneHolder = new MileStoneHolder();
        mileStoneHolder.cup_root = (RelativeLayout) convertView.findViewById(R.id.cup_root);
        mileStoneHolder.tv_time =   (TextView) convertView.findViewById(R.id.tv_time);
        convertView.setTag(mileStoneHolder);
    }

    /**
     * Sleep rows keep sleepRoot so the whole row can be hidden when there is no sleep to show.
     */
    private void initSleepHolder(View convertView){
        sleepHolder = new SleepHolder();
        sleepHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        sleepHolder.sleep_desc = convertView.findViewById(R.id.sleep_desc);
        sleepHolder.sleepRoot =  convertView.findViewById(R.id.sleep_root);
        sleepHolder.sleepChart = convertView.findViewById(R.id.mysleep_chart);
        sleepHolder.chartView = convertView.findViewById(R.id.chartView);
        sleepHolder.iv_beam_bulation = convertView.findViewById(R.id.iv_beam_bulation);
        convertView.setTag(sleepHolder);
    }

    /**
     * Weight rows keep the trend view and icon alongside the scale view used for collapsing.
     */
    private void initWeightHolder(View convertView){
        weightHolder = new WeightHolder();
        weightHolder.weight_root = convertView.findViewById(R.id.weight_root);
        weightHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);

        weightHolder.tv_time = convertView.findViewById(R.id.tv_time);
        weightHolder.tv_last_weight = convertView.findViewById(R.id.tv_last_weight);
        weightHolder.tv_weight_unit = convertView.findViewById(R.id.tv_weight_unit);
        weightHolder.iv_beam_bulation = convertView.findViewById(R.id.iv_beam_bulation);
        weightHolder.view_weight = convertView.findViewById(R.id.view_weight);

        weightHolder.chartView = convertView.findViewById(R.id.chartView);
        convertView.setTag(weightHolder);
    }

    /**
     * Blood-pressure rows map the latest, max and min text views and the bar chart from the
     * bloodpressure layout.
     */
    private void initBloodPressure(View convertView){
        bloodpressureHolder = new BloodpressureHolder();
        bloodpressureHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        bloodpressureHolder.iv_beam_bulation = convertView.findViewById(R.id.iv_beam_bulation);
        bloodpressureHolder.chartView = convertView.findViewById(R.id.chartView);

        bloodpressureHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
        bloodpressureHolder.lastest = (TextView) convertView.findViewById(R.id.new_blood_tv);
        bloodpressureHolder.max = (TextView) convertView.findViewById(R.id.max_blood_tv);
        bloodpressureHolder.min = (TextView) convertView.findViewById(R.id.min_blood_tv);
        bloodpressureHolder.chart = (BloodpressureTimeLineBarchat) convertView.findViewById(R.id.bloodpressureAnalysisView);
        convertView.setTag(bloodpressureHolder);
    }

    /**
     * Blood-oxygen rows keep the header icon under the id sport_type_imageId, which is shared with
     * other layouts.
     */
    private void initBloodOxygenHolder(View convertView){
        bloodOxygenHolder = new BloodOxygenHolder();
        bloodOxygenHolder.tvCurrentBloodOxygen = convertView.findViewById(R.id.tvCurrentBloodOxygen);
        bloodOxygenHolder.tvAvgBloodOxgen = convertView.findViewById(R.id.tvAvgBloodOxgen);
        bloodOxygenHolder.tvMaxBloodOxygen = convertView.findViewById(R.id.tvMaxBloodOxygen);
        bloodOxygenHolder.tvMinBloodOxygen = convertView.findViewById(R.id.tvMinBloodOxygen);
        bloodOxygenHolder.bloodOxygenHrChartView = convertView.findViewById(R.id.bloodOxygenHrChartView);
        bloodOxygenHolder.tvTime = convertView.findViewById(R.id.tvTime);
        bloodOxygenHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        bloodOxygenHolder.chartView = convertView.findViewById(R.id.chartView);
        bloodOxygenHolder.sport_type_imageId = convertView.findViewById(R.id.sport_type_imageId);
        convertView.setTag(bloodOxygenHolder);
    }

    /**
     * Stress rows map the bar chart, three summary texts and the time text; the icon lookup
     * appears twice and yields the same view both times.
     */
    private void initPressureHolder(View convertView){
        pressureHolder = new PressureHolder();
        pressureHolder.pressureBarChart = convertView.findViewById(R.id.pressureBarChart);
        pressureHolder.sport_type_imageId = convertView.findViewById(R.id.sport_type_imageId);
        pressureHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        pressureHolder.chartView = convertView.findViewById(R.id.chartView);

        pressureHolder.sport_type_imageId = convertView.findViewById(R.id.sport_type_imageId);
        pressureHolder.tvMaxPressure = convertView.findViewById(R.id.tvMaxPressure);
        pressureHolder.tvAvgPressure = convertView.findViewById(R.id.tvAvgPressure);
        pressureHolder.tvMinPressure = convertView.findViewById(R.id.tvMinPressure);
        pressureHolder.tvTime = convertView.findViewById(R.id.tvTime);
        convertView.setTag(pressureHolder);
    }

    /**
     * Inflates the layout for a row type and builds its holder. The init call also sets the
     * matching holder field that getView's handler uses right after. Layouts are inflated with no
     * parent, so the list gives them its own layout params. A type without a case returns null.
     */
    private View createConverView(int type){
        View convertView = null;
        switch (type){
            case TYPE_MILESTONE:
                convertView = View.inflate(activity,R.layout.item_timeline_milestone,null);
                initMileStoneHolder(convertView);
                break;
            case TYPE_SPORT_TYPE:
                convertView = View.inflate(activity, R.layout.item_timeline_sport_type, null);
                initSportTypeHolder(convertView);
                break;
            case TYPE_RUNNING:
                convertView = View.inflate(activity,R.layout.item_timeline_running,null);
                initRunHolder(convertView);
                break;
            case TYPE_WEIGHT:
                convertView = View.inflate(activity,R.layout.item_timeline_weight,null);
                initWeightHolder(convertView);
                break;
            case TYPE_SLEEP:
                convertView = View.inflate(activity,R.layout.item_timeline_sleep,null);
                initSleepHolder(convertView);
                break;
            case TYPE_BLOODPRESSURE:
                convertView = View.inflate(activity,R.layout.item_timeline_bloodpressure,null);
                initBloodPressure(convertView);
                break;
            case TYPE_BLOODOXYGEN:
                convertView = View.inflate(activity,R.layout.item_timeline_blood_oxygen,null);
                initBloodOxygenHolder(convertView);
                break;
            case TYPE_PRESSURE:
                convertView = View.inflate(activity,R.layout.item_timeline_pressure,null);
                initPressureHolder(convertView);
                break;
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeLineBean baseData = (TimeLineBean) getItem(position);
        int type = getItemViewType(position);
        if (convertView == null) {
            convertView = createConverView(type);
        } else {
            final Object tag = convertView.getTag();
            if(tag instanceof MileStoneHolder){
                mileStoneHolder = (MileStoneHolder) convertView.getTag();
            }else if(tag instanceof SportTypeHolder){
                sportTypeHolder = (SportTypeHolder)convertView.getTag();
            }else if(tag instanceof RunHolder){
                runHolder = (RunHolder)convertView.getTag();
            }else if(tag instanceof WeightHolder){
                weightHolder = (WeightHolder)convertView.getTag();
            }else if(tag instanceof SleepHolder){
                sleepHolder = (SleepHolder)convertView.getTag();
            }else if(tag instanceof BloodpressureHolder){
                bloodpressureHolder = (BloodpressureHolder)convertView.getTag();
            }else if(tag instanceof BloodOxygenHolder){
                bloodOxygenHolder = (BloodOxygenHolder)tag;
            }else if(tag instanceof PressureHolder){
                pressureHolder = (PressureHolder)tag;
            }
        }

        // Each handler casts baseData to the bean class of its type and reads the holder field set
        // just above.
        switch (type) {
            case TYPE_MILESTONE:
                // Milestone rows are bound only by hiding their cup layout; tv_time is not filled
                // here.
                mileStoneHolder.cup_root.setVisibility(View.GONE);
                break;
            case TYPE_SPORT_TYPE:
                handlerSportType(baseData, type, position);
                break;
            case TYPE_RUNNING:
                handlerRunType(baseData, type, position);
                break;
            case TYPE_WEIGHT:
                handlerWeightType(baseData, type, position);
                break;
            case TYPE_SLEEP:
                handlerSleepType(baseData,type, position);
                break;
            case TYPE_BLOODPRESSURE:
                handlerBloodPressureType(baseData,type, position);
                break;
            case TYPE_BLOODOXYGEN:
                handlerBloodOxygenType(baseData,type, position);
                break;
            case TYPE_PRESSURE:
                handlerPressureType(baseData,type, position);
                break;
        }
        return convertView;
    }

    /**
     * Fills a stress row from data.pressure. startTime counts minutes of the day: 545 gives 545 /
     * 60 = 9 and 545 % 60 = 5, shown as 09:05. The min, average and max values are split the same
     * way into hours and minutes, so 75 becomes 01h15m. Tapping the bar chart opens the pressure
     * detail screen for this date.
     */
    private void handlerPressureType(TimeLineBean baseDada,int type, int position) {
        TimeLinePressureBean data = (TimeLinePressureBean) baseDada;
        pressureHolder.pressureBarChart.initDatas(data.pressure.itemBeanList, true, false);
        pressureHolder.pressureBarChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailPressureActivity.startActivity((Activity) v.getContext(), data.date);
            }
        });
        // A colored icon means the chart area is open and a grey one means collapsed;
        // ScaleClickListener swaps between the same pair of drawables on tap.
        boolean isShow = showMap.get(baseDada.date);
        pressureHolder.sport_type_imageId.setImageResource(isShow?R.drawable.time_line_pressure:R.drawable.time_line_pressure_d);
        pressureHolder.tvTime.setText(StringUtil.format("%02d", (long)(data.pressure.startTime/60)) + ":" + StringUtil.format("%02d", (long) (data.pressure.startTime%60)));
        pressureHolder.tvMinPressure.setText(StringUtil.format("%02d", data.pressure.minPressure/60) + "h" + StringUtil.format("%02d", data.pressure.minPressure%60) + "m");
        pressureHolder.tvAvgPressure.setText(StringUtil.format("%02d", data.pressure.avgPressure/60) + "h" + StringUtil.format("%02d", data.pressure.avgPressure%60) + "m");
        pressureHolder.tvMaxPressure.setText(StringUtil.format("%02d", data.pressure.maxPressure/60) + "h" + StringUtil.format("%02d", data.pressure.maxPressure%60) + "m");
        // toggle runs on every bind so a recycled view takes this date's state. The header
        // listener is replaced with one bound to this row's date, position and icon.
        toggle(pressureHolder.chartView, baseDada.date);
        pressureHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(pressureHolder.chartView, baseDada.date, position, pressureHolder.sport_type_imageId));
    }

    /**
     * Fills a blood-oxygen row. Average, max and min are shown followed by a percent sign, and the
     * current value goes through the blood_oxygen_pre format string. The line chart gets a
     * DataMode built from the start and end time strings, the interval taken from
     * data.bloodOxygen, and its item list. Tapping the chart opens the blood-oxygen detail screen
     * for this date.
     */
    private void handlerBloodOxygenType(TimeLineBean baseDada,int type, int position) {
        TimeLineBloodOxygenBean data = (TimeLineBloodOxygenBean) baseDada;
        bloodOxygenHolder.tvAvgBloodOxgen.setText(data.bloodOxygen.avgBloodOxygen + "%");
        bloodOxygenHolder.tvCurrentBloodOxygen.setText(StringUtil.format(activity.getResources().getString(R.string.blood_oxygen_pre),data.bloodOxygen.value));
        bloodOxygenHolder.tvMaxBloodOxygen.setText(data.bloodOxygen.maxBloodOxygen + "%");
        bloodOxygenHolder.tvMinBloodOxygen.setText(data.bloodOxygen.minBloodOxygen + "%");
        bloodOxygenHolder.tvTime.setText(data.startTimeStr);

        // A fresh DataMode is built per bind, so the chart is fed only this row's times and items.
        TimeLineBloodOxygenChartView.DataMode dataMode = new TimeLineBloodOxygenChartView.DataMode();
        dataMode.setStartTime(data.startTimeStr);
        dataMode.setEndTime(data.endTimeStr);

        dataMode.setInterval(data.bloodOxygen);

        //设置具体数值
        dataMode.setItems(data.bloodOxygen.itemBeanList);
        bloodOxygenHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(bloodOxygenHolder.chartView, baseDada.date ,position, bloodOxygenHolder.sport_type_imageId));
        boolean isShow = showMap.get(baseDada.date);
        bloodOxygenHolder.sport_type_imageId.setImageResource(isShow?R.drawable.time_line_blood_oxygen:R.drawable.time_line_blood_oxygen_gray);
        toggle(bloodOxygenHolder.chartView, baseDada.date);
        bloodOxygenHolder.bloodOxygenHrChartView.initDatas(dataMode);
        bloodOxygenHolder.bloodOxygenHrChartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailBloodOxygenActivity.startActivity((Activity) v.getContext(), data.date);
            }
        });
    }


    /**
     * Fills a blood-pressure row from preformatted strings. The header line joins the time and the
     * latest reading with mmHg, and the bar chart gets newBloodpressureDatas. The scale view's
     * init is called before toggle, so the open or closed scale from toggle is the last one set
     * during this bind.
     */
    private void handlerBloodPressureType(TimeLineBean baseDada,int type, int position) {
        final TimeLineBloodPressureData bloodpressureData = (TimeLineBloodPressureData) baseDada;
        boolean isShow = showMap.get(baseDada.date);
        bloodpressureHolder.iv_beam_bulation.setImageResource(isShow?R.drawable.bp_on:R.drawable.bp_off);

        bloodpressureHolder.time.setText(bloodpressureData.time + "  " + bloodpressureData.lastest
                + "mmHg");
        bloodpressureHolder.chartView.init();
        bloodpressureHolder.chart.setData(bloodpressureData.newBloodpressureDatas);
        bloodpressureHolder.max.setText(bloodpressureData.max);
        bloodpressureHolder.min.setText( bloodpressureData.min);
        bloodpressureHolder.lastest.setText(bloodpressureData.lastest);
        toggle(bloodpressureHolder.chartView, baseDada.date);
        bloodpressureHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener (bloodpressureHolder.chartView, baseDada.date, position, bloodpressureHolder.iv_beam_bulation));

        // On tap, getDate() is parsed as epoch milliseconds and split with java.util.Date. getYear
        // counts years from 1900 and getMonth is zero-based, hence the +1900 and +1, so month
        // index 0 becomes 1. The trend screen opens on that day. A date string that is not a
        // number throws NumberFormatException here.
        bloodpressureHolder.chartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = (new Date(Long.parseLong(bloodpressureData.getDate())).getYear()) + 1900;
                int month = (new Date(Long.parseLong(bloodpressureData.getDate())).getMonth()) + 1;
                int mDay = (new Date(Long.parseLong(bloodpressureData.getDate())).getDate());
                BloodpressureTrendAnalysisActivity.startActivity(year, month, mDay, (Activity)v.getContext());
            }
        });

    }

    /**
     * Fills a weight row. The latest weight is shown with one decimal, so 62.37 shows as 62.4,
     * followed by the unit string from WeightDataHelper. The trend view receives the whole bean.
     */
    private void handlerWeightType(TimeLineBean baseDada,int type, int position) {
        TimeLineWeightData dada = (TimeLineWeightData) baseDada;
        weightHolder.tv_time.setText(dada.time);
        weightHolder.tv_last_weight.setText(StringUtil.format("%.1f", dada.curWeightValue));
        weightHolder.tv_weight_unit.setText(WeightDataHelper.getWeightUnitStr());
        boolean isShow = showMap.get(baseDada.date);
        weightHolder.iv_beam_bulation.setImageResource(isShow? R.drawable.ic_weight:R.drawable.ic_weight_d);
        weightHolder.view_weight.setDatas(dada);
        weightHolder.chartView.init();
        toggle(weightHolder.chartView,baseDada.date);
        weightHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(weightHolder.chartView, baseDada.date, position, weightHolder.iv_beam_bulation));
        // The chart's click handler is attached only when CacheHelper reports weight support. It
        // opens the balance chart screen with the bean as the weightData extra.
        if (CacheHelper.isSupportWeight()){
            weightHolder.chartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), BalanceChartActivity.class);
                    intent.putExtra("weightData", dada);
                    v.getContext().startActivity(intent);
                }
            });
        }

    }

    /**
     * Header tap handler that flips one row's chart area between open and collapsed. It captures
     * the scale view, the date key, the list position and the header icon at bind time. A new
     * instance is set on every bind, so these values match the row a recycled view currently
     * shows.
     */
    class ScaleClickListener implements View.OnClickListener{
        ImageView imageView;
        ScaleView scaleView;
        String key;
        int position;
        ScaleClickListener(ScaleView scaleView, String key, int pos, ImageView imageView){
            this.scaleView = scaleView;
            this.key = key;
            this.position = pos;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            // The current height decides the direction. Above zero means the area is open, so
            // false is stored and the close animation runs. Zero means it is collapsed, so true is
            // stored and the open animation runs. The view is made visible in both cases.
            int height = scaleView.getHeight();
            scaleView.setVisibility(View.VISIBLE);
            // The row type is looked up again from the stored position, so the position must still
            // point at the same bean when the tap happens.
            int type = getItemViewType(position);
            if (height > 0){
                showMap.put(key, false);
                scaleView.closeAnimator();
            }else {
                showMap.put(key, true);
                scaleView.openAnimator();
            }
            // Updates the header icon to the new state. Sport and running rows derive the icon
            // from the activity type through TimeLineDataHelper; the other types choose between a
            // fixed colored and grey drawable.
            switch (type){
                case TYPE_SPORT_TYPE:
                    TimeLineSportTypeData sportTypeData = (TimeLineSportTypeData) getItem(position);
                    imageView.setImageResource(TimeLineDataHelper.getTimeLineImageBySportType(sportTypeData.getSportData().getType(), showMap.get(key)));
                    break;
                case TYPE_RUNNING:
                    TimeLineRunData runData = (TimeLineRunData) getItem(position);
                    imageView.setImageResource(TimeLineDataHelper.getImageByRunType(runData.getSportData().getType(),showMap.get(key)));
                    break;
                case TYPE_WEIGHT:
                    imageView.setImageResource(showMap.get(key)? R.drawable.ic_weight:R.drawable.ic_weight_d);
                    break;
                case TYPE_SLEEP:
                    imageView.setImageResource(showMap.get(key)? R.drawable.ic_sleep:R.drawable.ic_sleep_p);
                    break;
                case TYPE_BLOODPRESSURE:
                    imageView.setImageResource(showMap.get(key)? R.drawable.bp_on:R.drawable.bp_off);
                    break;
                case TYPE_BLOODOXYGEN:
                    imageView.setImageResource(showMap.get(key)?R.drawable.time_line_blood_oxygen:R.drawable.time_line_blood_oxygen_gray);
                    break;
                case TYPE_PRESSURE:
                    imageView.setImageResource(showMap.get(key)?R.drawable.time_line_pressure:R.drawable.time_line_pressure_d);
                    break;
            }
        }
    }

    /**
     * Views of a milestone row, kept in the row's tag.
     */
    private static class MileStoneHolder {
        RelativeLayout cup_root;
        TextView tv_time;
    }

    /**
     * Views of a sport-type row. The chart and info area are resized depending on whether
     * heart-rate data exists.
     */
    private static class SportTypeHolder{
        RelativeLayout sport_root;
        View top_beam_bulation;
        ImageView sport_type_imageId;
        TextView sport_type_title;
        TextView sport_type_desc;
        TextView sport_type_big_bpm;
        TextView sport_type_big_carloy;
        SportTypeHrChartView sportTypeHrChartView;
        ScaleView chartView;
        RelativeLayout rl_info;
    }

    /**
     * Views of a running row, including the map snapshot container that is shown only for records
     * with a track.
     */
    private static class RunHolder{
        RelativeLayout run_root;
        View top_beam_bulation;
        ImageView run_type_imageId;
        TextView run_type_text;
        TextView run_type_desc;
        TextView run_type_distance;
        TextView run_type_avgSpeed;
        TextView run_type_calory;
        ScaleView chartView;
        View ll_map;
        ImageView ll_map_iv;
        View rl_info;

    }

    /**
     * Views of a weight row, kept in the row's tag between binds.
     */
    private static class WeightHolder{
        RelativeLayout weight_root;
        View top_beam_bulation;
        TextView tv_time;
        TextView tv_last_weight;
        TextView tv_weight_unit;
        ImageView iv_beam_bulation;
        TimeaxisWeightView view_weight;
        ScaleView chartView;
    }

    /**
     * Views of a blood-pressure row, with text views for the latest, max and min readings.
     */
    private static class BloodpressureHolder{
        ScaleView chartView;
        View top_beam_bulation;
        ImageView iv_beam_bulation;
        TextView time;
        TextView lastest;
        TextView max;
        TextView min;
        BloodpressureTimeLineBarchat chart;
    }

    /**
     * Views of a sleep row. sleepRoot is the part hidden when there is nothing to show.
     */
    private static class SleepHolder{
        ScaleView chartView;
        View top_beam_bulation;
        TextView sleep_desc;
        ImageView iv_beam_bulation;
        RelativeLayout sleepRoot;
        TimeLineSleepChart sleepChart;
        ImageView sport_type_imageId;
    }

    /**
     * Views of a blood-oxygen row, including the line chart fed by a DataMode.
     */
    static class BloodOxygenHolder{
        ScaleView chartView;
        TextView tvCurrentBloodOxygen;
        TextView tvMaxBloodOxygen;
        TextView tvMinBloodOxygen;
        TextView tvAvgBloodOxgen;
        TextView tvTime;
        TimeLineBloodOxygenChartView bloodOxygenHrChartView;
        ImageView sport_type_imageId;
        View top_beam_bulation;
    }

    /**
     * Views of a stress row, with summary texts shown in hours and minutes.
     */
    static class PressureHolder{
        ScaleView chartView;
        TimeLinePressureBarChart pressureBarChart;
        ImageView sport_type_imageId;
        View top_beam_bulation;
        TextView tvAvgPressure;
        TextView tvMaxPressure;
        TextView tvMinPressure;
        TextView tvTime;
    }


    /**
     * Holder of the row most recently inflated or recycled for each type. createConverView or
     * getView sets it, and the handler reads it within the same getView call, so a value is
     * meaningful only during that call.
     */
    private BloodpressureHolder bloodpressureHolder = null;
    private MileStoneHolder mileStoneHolder = null;
    private SportTypeHolder sportTypeHolder = null;
    private RunHolder runHolder = null;
    private SleepHolder sleepHolder = null;
    private BloodOxygenHolder bloodOxygenHolder = null;
    private PressureHolder pressureHolder = null;


    private WeightHolder weightHolder;

    /**
     * Shows a sleep row only when a sleep record exists and its total is not zero, meaning hour or
     * minute is above 0. Otherwise the whole row is hidden. The visible path sets VISIBLE
     * explicitly because a recycled view may have been hidden by an earlier empty row. The
     * description passes the time string, hours and minutes to R.string.sleep_desc.
     */
    private void handlerSleepType(TimeLineBean baseDada,int type, int position) {
        TimeLineSleepData sleepData = (TimeLineSleepData)baseDada;
        if (sleepData.healthSleep != null && (sleepData.hour > 0 || sleepData.minute > 0)){
            sleepHolder.sleepRoot.setVisibility(View.VISIBLE);
            sleepHolder.sleep_desc.setText(res.getString(R.string.sleep_desc, sleepData.timeStr, sleepData.hour, sleepData.minute));
            sleepHolder.sleepChart.setDatas(sleepData.healthSleep, sleepData.sleepItems);
            sleepHolder.iv_beam_bulation.setImageResource(showMap.get(baseDada.date)?R.drawable.ic_sleep:R.drawable.ic_sleep_p);
            toggle(sleepHolder.chartView,baseDada.date);
            sleepHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(sleepHolder.chartView, baseDada.date, position,sleepHolder.iv_beam_bulation));
        }else {
            sleepHolder.sleepRoot.setVisibility(View.GONE);
        }

    }


    /**
     * Fills a running row from the activity record and its heart-rate samples. Duration is stored
     * in seconds and shown in minutes, with anything up to 60 s shown as 1: 45 gives 1 and 125
     * gives 125 / 60 = 2. The distance goes through MainDataHelper.getDistance and
     * NumUtil.format2Point, then the unit string from MainDataHelper is appended.
     */
    private void handlerRunType(TimeLineBean baseData,int type, int position){
        TimeLineRunData runData = (TimeLineRunData) baseData;
        if (runData != null){
            ProHealthActivity sportData = runData.getSportData();
            runHolder.run_type_imageId.setImageResource(TimeLineDataHelper.getImageByRunType(sportData.getType(), showMap.get(baseData.date)));
            runHolder.run_type_text.setText(TimeLineDataHelper.getNameByRunType(sportData.getType(),activity.getResources()));
            String startTime = TimeLineDataHelper.getSportStartTime(sportData, amOrPm);
            List<TimeLineHeartRateItem> heartRateItems = runData.getValues();
            runHolder.run_type_desc.setText(res.getString(R.string.run_desc_str, startTime, sportData.getDurations() <= 60? 1 : (sportData.getDurations()/60), TimeLineDataHelper.getMaxHeartRateStr(sportData, heartRateItems), TimeLineDataHelper.getAvHeartRateStr(sportData,heartRateItems)));
            String distanceTemp = NumUtil.format2Point(MainDataHelper.getDistance(sportData.getDistance())) + MainDataHelper.getUnitStr();
            runHolder.run_type_distance.setText(distanceTemp);
            runHolder.run_type_avgSpeed.setText(TimeLineDataHelper.getPaceStr(sportData));
            runHolder.run_type_calory.setText(res.getString(R.string.run_carloy, TimeLineDataHelper.getCarloyStr(sportData)));
            runHolder.chartView.setTag(position);

            // Uploaded records show only the heart-rate chart: no map and no ring icon.
            if (sportData.getIsUploaded()){//只显示心率图
                DebugLog.d("ble发起的，只显示心率图");
                runHolder.run_type_text.setCompoundDrawables(null, null, null , null);
                runHolder.chartView.isShowMap(false);
                runHolder.ll_map.setVisibility(View.GONE);
                setLayoutParamsMatchParent(runHolder.rl_info);
            }else {
                // A record with dataFrom 2 gets a ring icon to the right of the title when the
                // device supports GPS; otherwise the icon is cleared so a recycled title does not
                // keep it. setBounds is required because setCompoundDrawables draws only drawables
                // that already have bounds.
                if (sportData.getDataFrom() == 2 && BleSdkWrapper.isSupportGps()){
                    Drawable drawable = res.getDrawable(R.drawable.ring);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    runHolder.run_type_text.setCompoundDrawables(null, null, drawable, null);
                }else {
                    runHolder.run_type_text.setCompoundDrawables(null, null, null , null);
                }

                // With a track, the map snapshot appears and the info area wraps its content.
                // Without one, the map is hidden and the info area fills the row height.
                if (runData.hasLatLng){//有轨迹显示地图图片
                    runHolder.chartView.isShowMap(true);
                    runHolder.ll_map.setVisibility(View.VISIBLE);
                    setMapShot(sportData.getDate().getTime());
                    setLayoutParamsWrapContent(runHolder.rl_info);
                }else {//不展示地图图片
                    runHolder.chartView.isShowMap(false);
                    runHolder.ll_map.setVisibility(View.GONE);
                    setLayoutParamsMatchParent(runHolder.rl_info);
                }
            }

            // Tapping the chart opens the sport detail screen with this record. Collapsing and the
            // header icon follow the same pattern as the other row types.
            runHolder.chartView.setOnClickListener(new JumpClickListener((TimeLineRunData)baseData));
            toggle(runHolder.chartView,baseData.date);
            runHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(runHolder.chartView, baseData.date, position, runHolder.run_type_imageId));
        }else {
            // A null bean hides the whole running row.
            runHolder.run_root.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the map snapshot saved as Constants.PIC_PATH/<startTime>.png in the running row's
     * image. The file must exist before the cache is checked, so a deleted file falls back even
     * when a drawable is cached. A decoded drawable is cached by start time; a null decode caches
     * nothing, so the next bind tries again. Without an image, network_default is shown. It writes
     * to runHolder, so it must be called while a running row is being bound.
     */
    private void setMapShot(long startTime) {
        Drawable drawable = null;
        String filePath = Constants.PIC_PATH + "/" + startTime + ".png";
        if(FileUtil.fileExists(filePath)){
            drawable = drawableHashMap.get(startTime);
            if (drawable == null){
                drawable = Drawable.createFromPath(filePath);
                if(drawable != null){
                    drawableHashMap.put(startTime, drawable);
                }
            }
        }
        if (drawable != null){
            runHolder.ll_map_iv.setImageDrawable(drawable);
        }else {
            runHolder.ll_map_iv.setImageResource(R.drawable.network_default);
        }
    }

    /**
     * Fills a non-running sport row. The bean's date string is parsed as epoch milliseconds, or
     * the current time is used when the string is empty, to fetch that day's heart-rate interval
     * record from CacheHelper for the chart. Duration is shown in whole minutes with a floor of 1:
     * 150 s gives 2, and 30 s gives max(1, 0) = 1.
     */
    private void handlerSportType(TimeLineBean baseData,int type, int position) {
        TimeLineSportTypeData sportTypeData = (TimeLineSportTypeData) baseData;
        if (sportTypeData != null) {
            ProHealthActivity sportData = sportTypeData.getSportData();

            long timeMills;
            if(!TextUtils.isEmpty(baseData.getDate())){
                timeMills = Long.parseLong(baseData.getDate());
            }else{
                timeMills = System.currentTimeMillis();
            }

            ProHealthHeartRate interval = CacheHelper.getInstance().getHeartRateIntervalByDate(new Date(timeMills));
            sportTypeHolder.sport_type_imageId.setImageResource(TimeLineDataHelper.getTimeLineImageBySportType(sportData.getType(), showMap.get(baseData.date)));
            sportTypeHolder.sport_type_title.setText(TimeLineDataHelper.getNameBySportType(sportData.getType(), activity.getResources()));

            String startTime = TimeLineDataHelper.getSportStartTime(sportData, amOrPm);
            String endTime = TimeLineDataHelper.getSportEndTime(sportData, amOrPm);

            int durations = sportData.getDurations();
            durations = Math.max(1, durations/60);

            // getCarloyMoreSport computes the calories for both the description and the large
            // calorie text below; the average heart rate goes to the big bpm text.
            String desc = res.getString(R.string.sport_desc_str, startTime, durations, TimeLineDataHelper.getCarloyMoreSport(sportData.getType(), sportData), TimeLineDataHelper.getDataStr(sportData.getMax_hr_value()));
            sportTypeHolder.sport_type_desc.setText(desc);

            String bmp = res.getString(R.string.big_bpm, TimeLineDataHelper.getDataStr(sportData.getAvg_hr_value()));
            sportTypeHolder.sport_type_big_bpm.setText(bmp);

            int calories = TimeLineDataHelper.getCarloyMoreSport(sportData.getType(), sportData);
            sportTypeHolder.sport_type_big_carloy.setText(TimeLineDataHelper.getDataStr(calories) + res.getString(R.string.unit_calory));

            if (sportData.getDataFrom() == 2 && BleSdkWrapper.isSupportGps()){
                Drawable drawable = res.getDrawable(R.drawable.ring);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                sportTypeHolder.sport_type_title.setCompoundDrawables(null, null, drawable, null);
            }else {
                sportTypeHolder.sport_type_title.setCompoundDrawables(null, null, null , null);
            }

            // With heart-rate samples, the chart is shown and gets the start and end times, the
            // interval record and the samples, and the info area wraps its content. Without them,
            // the chart is hidden and the info area fills the row.
            if (sportTypeData.hasHeartRate){//有心率显示
                sportTypeHolder.sportTypeHrChartView.setVisibility(View.VISIBLE);
                SportTypeHrChartView.DataMode dataMode = new SportTypeHrChartView.DataMode();
                //设置运动开始，结束时间
                dataMode.setStartTime(startTime);
                dataMode.setEndTime(endTime);

                dataMode.setInterval(interval);

                //设置具体数值
                dataMode.setItems(sportTypeData.getValues());
                sportTypeHolder.sportTypeHrChartView.initDatas(dataMode);
                sportTypeHolder.chartView.init();
                setLayoutParamsWrapContent(sportTypeHolder.rl_info);
            }else {//没有心率
                sportTypeHolder.chartView.isShowMap(false);
                sportTypeHolder.sportTypeHrChartView.setVisibility(View.GONE);
                setLayoutParamsMatchParent(sportTypeHolder.rl_info);
            }
            toggle(sportTypeHolder.chartView,baseData.date);
            // Tapping the chart opens the same sport detail screen that running rows use, passing
            // this bean.
            sportTypeHolder.chartView.setOnClickListener(new JumpClickListener((TimeLineRunData)baseData));
            sportTypeHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(sportTypeHolder.chartView, baseData.date, position, sportTypeHolder.sport_type_imageId));
        } else {
            sportTypeHolder.sport_root.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the view fill its parent's height and requests a new layout pass, so the change
     * applies to a recycled row. The view must already have layout params.
     */
    private void setLayoutParamsMatchParent(View view){
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.requestLayout();
    }

    /**
     * Lets the view size to its content again, undoing setLayoutParamsMatchParent when a recycled
     * row now has a chart or map.
     */
    private void setLayoutParamsWrapContent(View view){
        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.requestLayout();
    }

    /**
     * Opens TimeAxisSportActivity for a sport or running record. The bean is added to the intent
     * as a Serializable under the key runData.
     */
    class JumpClickListener implements View.OnClickListener{
        TimeLineRunData runData;
        JumpClickListener(TimeLineRunData runData){
            this.runData = runData;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), TimeAxisSportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("runData", runData);
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        }
    }
}

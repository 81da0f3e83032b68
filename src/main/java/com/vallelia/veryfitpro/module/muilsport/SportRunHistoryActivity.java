/*
 * Shows a history list of cached activities. A boolean launch flag picks multi-sport entries or
 * GPS-tracked single-sport entries. Rows carry a month header whose label is that month's total
 * distance, the activity's distance or calories, pace or heart rate, and duration. Tapping a row
 * opens the matching detail screen. The filtered list, sportDatas, feeds the adapter, the click
 * handler and the monthly distance totals alike.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.module.home.TimeLineDataHelper;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportRunHistoryActivity extends BaseActivity{
    @Bind(R.id.no_data)
    TextView mNoData;
    @Bind(R.id.listView)
    ListView mList;

    /**
     * Intent key for the mode flag; it defaults to false, meaning single-sport mode, when absent.
     */
    private static final String IS_MUIL_SPORT = "isMuilsport";
    /**
     * Filtered rows in cache order; the adapter, the click handler and getDistanceByDate all index
     * this same list.
     */
    private List<ProHealthActivity> sportDatas = new ArrayList<>();
    private LuAdapter<ProHealthActivity> adapter;
    private String[] amOrPm;
    private boolean isMuilsport;
    Activity activity;
    String unit;
    /**
     * A value of 2 is treated as miles in the row rendering; anything else renders kilometres.
     */
    int unitType;
    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_run_history;
    }

    public static void startActivity(Activity activity, boolean isMuilsport) {
        Intent intent = new Intent(activity, SportRunHistoryActivity.class);
        intent.putExtra(IS_MUIL_SPORT, isMuilsport);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.history_record);
        activity = this;
        isMuilsport = getIntent().getBooleanExtra(IS_MUIL_SPORT, false);

        List<ProHealthActivity> allSportDatas = CacheHelper.getInstance().getAllActivity();
        unitType = BleSdkWrapper.getDistanceUnit();
        amOrPm = getResources().getStringArray(R.array.amOrpm);
        unit = UnitUtil.getUnitByType(this,unitType);

        /** 根据isMuilsport提供多种和单种运动类型的有效数据以及有效数据列表 */
        if (allSportDatas != null) {
            for (ProHealthActivity sportData : allSportDatas) {
                //invalid data :time<=0
                if (sportData.getDurations()<=0){
                    continue;
                }
                // Multi-sport mode keeps activities for which getTimeAxisType is false.
                // Single-sport mode keeps those for which it is true and that have more than five
                // GPS points.
                if (isMuilsport){
                    if (!SportDataHelper.getTimeAxisType(sportData)) {
                        sportDatas.add(sportData);
                    }
                }else {
                    if (SportDataHelper.getTimeAxisType(sportData)) {
                        List<LatLngBean> proHealthGpsItems = SportDataHelper.getLatLngBeans(sportData);
                        if (!ObjectUtil.isCollectionEmpty(proHealthGpsItems)&&proHealthGpsItems.size()>5){
                            sportDatas.add(sportData);
                        }
                    }
                }
            }
        }
        // With no rows the no-data label is shown and neither adapter nor click listener is
        // installed.
        if (sportDatas == null ||sportDatas.size()==0) {
            mNoData.setVisibility(View.VISIBLE);
            return;
        }

        amOrPm = getResources().getStringArray(R.array.amOrpm);
        adapter = new LuAdapter<ProHealthActivity>(this, sportDatas, R.layout.item_sport_run_history) {
            @Override
            public void convert(ViewHolder helper, int position) {

                ProHealthActivity sportData = sportDatas.get(position);
                // The header shows on the first row and whenever the yyyy/MM label differs from
                // the previous row, so grouping relies on the cache order keeping months together.
                if (position <= 0) {
                    helper.getView(R.id.year_month_layout).setVisibility(View.VISIBLE);
                } else {
                    ProHealthActivity preSportData = sportDatas.get(position - 1);
                    if (getYearMonth(sportData.getDate()).equals(getYearMonth(preSportData.getDate()))) {
                        helper.getView(R.id.year_month_layout).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.year_month_layout).setVisibility(View.VISIBLE);
                    }
                }
                helper.setString(R.id.month_tv, getYearMonth(sportData.getDate()));
                helper.setString(R.id.day_tv, TimeUtil.timeStamp2Date(sportData.getDate().getTime(), "MM-dd HH:mm:ss", TimeUtil.is24Hour(null), amOrPm));


                if (unitType == 2) {
                    // The month total is looked up by the row's yyyy/MM label, in meters, then
                    // divided by 1000. For example 2500 m becomes 2.50 km before the mile
                    // conversion. getDistanceByDate rebuilds the whole map on each call.
                    helper.setString(R.id.distance_tv,getString(R.string.unit_str, NumUtil.format2Point(UnitUtil.getKm2mile(getDistanceByDate().get(getYearMonth(sportData.getDate()))/1000f))) + getString(R.string.unit_mi));
                    helper.setString(R.id.mileage_tv, getString(R.string.unit_str,NumUtil.format2Point(UnitUtil.getKm2mile(sportData.getDistance() / 1000f))));

                } else {
                    helper.setString(R.id.mileage_tv,getString(R.string.unit_str,  NumUtil.format2Point(sportData.getDistance() / 1000f)));
                    helper.setString(R.id.distance_tv, NumUtil.format2Point(getDistanceByDate().get(getYearMonth(sportData.getDate()))/1000f) + getString(R.string.unit_km));
                }

                // Multi-sport rows replace the distance with calories and the pace with average
                // heart rate, overwriting the values set just above.
                if (isMuilsport){
                    ((TextView) helper.getView(R.id.mileage_tv)).setText(String.valueOf(TimeLineDataHelper.getCarloyMoreSport(sportData.getType(),sportData)));
                    ((TextView) helper.getView(R.id.unit_tv)).setText(getResources().getString(R.string.unit_calory));
                    ((TextView)helper.getView(R.id.with_speed_tv)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart,0,0,0);
                    helper.setString(R.id.with_speed_tv, sportData.getAvg_hr_value()+getResources().getString(R.string.heart_unit));
                }else {
                    helper.setString(R.id.with_speed_tv, UnitUtil.getPaceStr(sportData));
                    helper.setString(R.id.unit_tv,unit);
                }

                helper.setString(R.id.use_time_tv, DateUtil.computeTimeHMS(sportData.getDurations()));
                // The device badge needs both dataFrom 2 and a GPS-capable device.
                if (sportData.getDataFrom() == 2 && BleSdkWrapper.isSupportGps()){
                    helper.getView(R.id.is_device).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.is_device).setVisibility(View.GONE);

                }
                helper.setBackgroundResource(R.id.day_iv, SportDataHelper.getSportImgByType(sportData.getType()));


            }
        };
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isMuilsport){
                    // Single-sport detail also receives the list size; the multi-sport detail gets
                    // only the item.
                    SportRunHistoryDetailActivity.startActivity(SportRunHistoryActivity.this,sportDatas.get(position),sportDatas.size());
                } else {
                    SportTypeHistoryDetailActivity.startActivity(SportRunHistoryActivity.this,sportDatas.get(position));
                }
            }
        });
    }

    /**
     * Month label used both for header comparison and as the key in getDistanceByDate, so the two
     * formats must stay identical.
     */
    private String getYearMonth(long date) {
        return TimeUtil.timeStamp2Date(date, "yyyy/MM");
    }

    private String getYearMonth(Date date) {
        return TimeUtil.timeStamp2Date(date.getTime(), "yyyy/MM");
    }

    /**
     * Sums meters per yyyy/MM over sportDatas. For example, two rows in one month with 3000 m and
     * 2000 m give 5000. Returns null when the list is empty; convert only runs when it is not.
     */
    private Map<String, Integer> getDistanceByDate() {
        Map<String, Integer> map = null;
        if (sportDatas != null && sportDatas.size() > 0) {
            for (ProHealthActivity sportData : sportDatas) {
                boolean isquery = false;
                if (map == null) {
                    map = new HashMap<>();
                    map.put(getYearMonth(sportData.getDate().getTime()), sportData.getDistance());
                } else {
                    // Keys are unique, so at most one key matches and the row's distance is added
                    // once.
                    for (String key : map.keySet()) {
                        if (getYearMonth(sportData.getDate().getTime()).equals(key)) {
                            isquery = true;
                            int value = map.get(key);
                            map.put(key, (value + sportData.getDistance()));
                        }
                    }
                    if (!isquery) {
                        map.put(getYearMonth(sportData.getDate().getTime()), sportData.getDistance());
                    }
                }
            }
        }
        return map;
    }
}

/*
 * Loads blood pressure readings for a day, a week or a month and passes them to the view held in
 * mWeak. Day readings are passed through with their date field set from the record date. Week and
 * month readings are first grouped by a key built from year, month and day, then averaged per
 * group. Both week and month results are delivered through the view's getWeekAvgData.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BloodPressurePresenter extends BasePresenter<IBloodPressView> {

    public void getDayData(int year, int month, int day) {
        List<ProHealthBloodPressedItem> list = ProHealthDataManager.getProHealthBloodPressedItemByDay(year, month, day);
        List<ProHealthBloodPressedItem> dayLists = new ArrayList<>();
        for (ProHealthBloodPressedItem item : list) {
            // Copies each record date into the item's date field before it reaches the view.
            item.setDate(item.getRecordDate());
            dayLists.add(item);
        }
        // If the view reference has been cleared, the loaded data is dropped.
        if (mWeak.get() != null)
            mWeak.get().getDayData(dayLists);
    }

    public void getWeekAvgData(int weekIndex, int weekStartDay) {
        List<ProHealthBloodPressedItem> list = ProHealthDataManager.getProHealthBloodPressedItmeWeekList(weekIndex, weekStartDay);
        if (mWeak.get() != null)
            mWeak.get().getWeekAvgData(getAvgData(list));
    }
    public void getMonthAvgData(int year, int month) {
        List<ProHealthBloodPressedItem> list = ProHealthDataManager.getProHealthBloodPressedItemMonthList(year, month);
        if (mWeak.get() != null)
            mWeak.get().getWeekAvgData(getAvgData(list));
    }


    // Groups readings by day and averages each group
    private List<HealthBloodPressedItemAvg> getAvgData(List<ProHealthBloodPressedItem> list) {
        List<HealthBloodPressedItemAvg> avgList = new ArrayList<>();
        HashMap<Integer, List<ProHealthBloodPressedItem>> hashMaps = new HashMap<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ProHealthBloodPressedItem item = list.get(i);
            int ymd = item.getYear() + item.getMonth() + item.getDay();
            if (hashMaps.containsKey(ymd)) {
                hashMaps.get(ymd).add(item);
            } else {
                List<ProHealthBloodPressedItem> items = new ArrayList<>();
                items.add(item);
                hashMaps.put(ymd, items);
            }
        }
        // These totals are reset after each group, so sums do not carry over from one group to the
        // next.
        int totalSysBlood=0;
        int totalDiasBlood=0;
        // HashMap iteration order is unspecified, so the averaged list comes back in no particular
        // date order.
        for (Integer key : hashMaps.keySet()) {
            List<ProHealthBloodPressedItem> items = hashMaps.get(key);
            for (int i = 0; i < items.size(); i++) {
                ProHealthBloodPressedItem item = items.get(i);
                totalDiasBlood = totalDiasBlood + item.getDias_blood();
                totalSysBlood = totalSysBlood + item.getSys_blood();
            }
            HealthBloodPressedItemAvg healthBloodPressedItemAvg = new HealthBloodPressedItemAvg();
            // The group's date is taken from its first item in input order.
            healthBloodPressedItemAvg.setDate(items.get(0).getRecordDate());
            // Integer division truncates, so readings 80 and 83 average to 163 / 2 = 81.
            healthBloodPressedItemAvg.setDias_blood_avg(totalDiasBlood / items.size());
            healthBloodPressedItemAvg.setSys_blood_avg(totalSysBlood / items.size());
            totalDiasBlood = 0;
            totalSysBlood = 0;
            avgList.add(healthBloodPressedItemAvg);
        }
        return avgList;
    }




}

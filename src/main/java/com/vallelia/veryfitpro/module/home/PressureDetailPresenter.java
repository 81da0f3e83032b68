/*
 * Builds the pressure detail bean for the selected day, week, month or year, using the period
 * fields inherited from BaseDetailPresenter. For a day it reads the stored record and items, turns
 * each item's offset into a running position for the chart and totals time per pressure band with
 * getAvgItem. For longer periods, get groups stored items by calendar day (and, for a year, by
 * month) into PressureOffset totals. getByDate then spreads those totals as evenly spaced chart
 * points and sums them. Band totals are shown as hours plus minutes, or "--" when every band is
 * zero.
 */
package com.vallelia.veryfitpro.module.home;

import android.util.SparseArray;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.DetailPressureBean;
import com.vallelia.veryfitpro.util.ObjectUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PressureDetailPresenter extends BaseDetailPresenter<IBaseView,DetailPressureBean> {

    @Override
    public DetailPressureBean getByDate() {
        DetailPressureBean dBean = new DetailPressureBean();
        LogUtil.d("-------------getByDate ...start");
        // Local copy of the inherited week index, passed to the week query.
        int index = this.index;
        List<HealthPressureItem> items = new ArrayList<>();
        List<PressureOffset> offsetList = null;
        int off = 0;
        HealthPressure pressure = null;
        List<HealthPressureItem> pressureItemList = new ArrayList<>();
        switch (timeType) {
            case DAY:
                pressure = LocalDataManager.getHealthPressureByDay(year, month, day);
                pressureItemList = LocalDataManager.getHealthPressureItemByDay(year, month, day);
                break;
            case WEEK:
                Calendar temp = Calendar.getInstance();
                temp.setTime(weekStart);
                // Seven periods, one per day, starting at weekStart; temp is a fresh Calendar, so
                // advancing it in get leaves weekStart unchanged.
                offsetList = get(7, temp, false, LocalDataManager.getHealthPressureItemByWeek(index, getStartWeekDay()));
                // Integer math gives 86400/7 = 12342, then /60 = 205, so the seven points sit at
                // offsets 0, 205, 410 and so on across a 1440-minute axis.
                off = 3600 * 24 / 7 / 60;
                break;
            case MONTH:
                temp = (Calendar) calendar.clone();
                temp.set(Calendar.DAY_OF_MONTH, 1);
                int monthDay = TimeUtil.getDaysByYearMonth(year, month);
                offsetList = get(monthDay, temp, false, LocalDataManager.getHealthPressureItemByMonth(year, month));
                // For a 30-day month, 86400/30 = 2880 and /60 = 48, so day i is plotted at 48*i.
                off = 3600 * 24 / monthDay / 60;
                break;
            case YEAR:
                temp = (Calendar) calendar.clone();
                temp.set(Calendar.MONTH, Calendar.JANUARY);
                temp.set(Calendar.DAY_OF_MONTH, 1);
                int yearDay = getDayInYear(temp.get(Calendar.YEAR));
                // The full year is walked day by day, but get folds it into 12 monthly entries.
                offsetList = get(yearDay,temp,true,LocalDataManager.getHealthPressureItemByYear(year));
                // 86400/12 = 7200 and /60 = 120, so the 12 monthly points are 120 apart.
                off = 3600 * 24 / 12 / 60;
                break;
            default:
                break;
        }
        PressureOffset allItem = null;
        int midMin = 0,maxMin = 0,easyMin = 0,avPressure = 0,minMin = 0;
        // offsetList stays null only in the DAY branch (or an unknown type), which takes the else
        // path.
        if(offsetList != null){
            allItem = new PressureOffset();
            int avgSum = 0,validSize = 0;
            for(int i = 0; i < offsetList.size();i++){
                PressureOffset pressureOffset = offsetList.get(i);
                HealthPressureItem item = new HealthPressureItem();
                item.setOffset(i * off);
                item.setValue(pressureOffset.avgPressure);
                items.add(item);
                allItem.maxPressure += pressureOffset.maxPressure;
                allItem.minPressure += pressureOffset.minPressure;
                allItem.midPressure += pressureOffset.midPressure;
                allItem.easyPressure += pressureOffset.easyPressure;
                avgSum += pressureOffset.avgPressure;
                // Periods with a zero average are left out of the divisor so empty days do not
                // pull the average down: averages 40, 0 and 50 give 90/2 = 45.
                if(pressureOffset.avgPressure > 0){
                    validSize++;
                }
            }
            if(!offsetList.isEmpty()){
                // All-zero periods would make the divisor zero; dividing by 1 keeps the average at
                // 0.
                if(validSize == 0) validSize = 1;
                allItem.avgPressure = avgSum/validSize;
            }else{
                allItem.avgPressure = avgSum;//0
            }
        }else{
            // Band totals come from the day's items even when no day record exists, but chart
            // points are only built when the record is present.
            allItem = getAvgItem(pressureItemList);
            if(pressure != null){
                dBean.pressure.startTime = pressure.startTime;
                int startOffset = pressure.startTime;
                for(int i = 0; i < pressureItemList.size(); i++){
                    int temOffset = pressureItemList.get(i).getOffset();
                    HealthPressureItem item = new HealthPressureItem();
                    item.setValue(pressureItemList.get(i).getValue());
                    // Stored offsets are steps from the previous point, so they are accumulated
                    // from startTime: with startTime 480 and offsets 5, 5 the points fall at 485
                    // and 490.
                    item.setOffset(pressureItemList.get(i).getOffset() + startOffset);
                    startOffset += temOffset;
                    items.add(item);
                }
            }
        }

        maxMin = allItem.maxPressure;
        midMin = allItem.midPressure;
        minMin = allItem.minPressure;
        easyMin = allItem.easyPressure;
        avPressure = allItem.avgPressure;

        dBean.pressure.minPressure = minMin;
        dBean.pressure.maxPressure = maxMin;
        dBean.pressure.easyPressure = easyMin;
        dBean.pressure.midPressure = midMin;
        dBean.avgPressure = avPressure;
        // A period with no time in any band shows "--" instead of "0 h 0 min".
        if(maxMin == 0 && midMin == 0 && minMin == 0 && easyMin == 0){
            dBean.maxPressure = "--";
            dBean.minPressure = "--";
            dBean.midPressure = "--";
            dBean.easyPressure = "--";
        }else{
            // Totals are treated as minutes: 135 becomes 2 plus the hour unit, then 15 plus the
            // minute unit.
            dBean.maxPressure = (maxMin / 60) + IdoApp.getString(R.string.unit_hour) + (maxMin % 60)+IdoApp.getString(R.string.unit_minute);
            dBean.minPressure = (minMin / 60) + IdoApp.getString(R.string.unit_hour) + (minMin % 60)+IdoApp.getString(R.string.unit_minute);
            dBean.midPressure = (midMin / 60) + IdoApp.getString(R.string.unit_hour) + (midMin % 60)+IdoApp.getString(R.string.unit_minute);
            dBean.easyPressure = (easyMin / 60) + IdoApp.getString(R.string.unit_hour) + (easyMin % 60)+IdoApp.getString(R.string.unit_minute);
        }
        dBean.xLables = xLables;
        dBean.date = dateLabel;
        dBean.items = items;

        return dBean;
    }

    /**
     * Totals for one period: time spent in each pressure band, plus the average reading.
     */
    static class PressureOffset{
        public int maxPressure;
        public int minPressure;
        public int midPressure;
        public int easyPressure;
        public int avgPressure;
        public HealthPressureItem item = new HealthPressureItem();
    }

    /**
     * Returns one PressureOffset per day for size days starting at temp, which it advances in
     * place; for year data it returns 12 monthly entries instead. With no stored items, it returns
     * size (or 12) zero entries without reading temp.
     */
    private List<PressureOffset> get(int size, Calendar temp, boolean isGetYearData,List<HealthPressureItem> itemList) {
        List<PressureOffset> items = new ArrayList<>();
        if (ObjectUtil.isCollectionEmpty(itemList)) {
            if (isGetYearData) {
                size = 12;
            }
            for (int i = 0; i < size; i++) {
                items.add(new PressureOffset());
            }
        } else {
            LogUtil.d("........size:" + itemList.size());
            long start = System.currentTimeMillis();
            SparseArray<List<PressureOffset>> yearData = new SparseArray<>();
            for (int i = 0; i < size; i++) {
                int y = temp.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so 1 is added to compare with the stored month and
                // to key yearData by month 1 to 12.
                int m = temp.get(Calendar.MONTH) + 1;
                int d = temp.get(Calendar.DAY_OF_MONTH);
                List<HealthPressureItem> tempItem = new ArrayList<>();
                for (HealthPressureItem item : itemList) {
                    // Every item is scanned for every day, so the work grows with days times
                    // items.
                    if (item.getYear() == y && m == item.getMonth() && item.getDay() == d) {
                        tempItem.add(item);
                    }
                }
                PressureOffset offset = getAvgItem(tempItem);
                if(isGetYearData){
                    if (yearData.get(m) != null) {
                        yearData.get(m).add(offset);
                    } else {
                        List<PressureOffset> monthList = new ArrayList<>();
                        monthList.add(offset);
                        yearData.put(m, monthList);
                    }
                }
                if(!isGetYearData){
                    LogUtil.d("add offset");
                    items.add(offset);
                }
                // Adding a day rolls over month and year boundaries, so a year walk moves through
                // all months.
                temp.add(Calendar.DAY_OF_MONTH, 1);
            }
            if (isGetYearData) {
                // Index i holds month i+1, so January is first; a month with no days collected
                // passes null from SparseArray.get.
                for (int i = 0; i < 12; i++) {
                    PressureOffset item = getAvgOffset(yearData.get(i+1));
                    items.add(item);
                }
            }
            LogUtil.d("......get speed time:" + (System.currentTimeMillis() - start) + "ms");
        }
        return items;
    }

    /**
     * Combines daily totals into one month: band times are summed, while the average reading
     * counts only days with a positive average. Days averaging 50, 0 and 70 give 120/2 = 60.
     */
    private PressureOffset getAvgOffset(List<PressureOffset> itemList) {
        PressureOffset item = new PressureOffset();
        int avgSum = 0;
        if (!ObjectUtil.isCollectionEmpty(itemList)) {
            int validSize = 0;
            int maxMin = 0;
            int midMin = 0;
            int minMin = 0;
            int easyMin = 0;
            for (PressureOffset h : itemList) {
                if(h.avgPressure > 0){
                    validSize++;
                }
                maxMin += h.maxPressure;
                midMin += h.midPressure;
                minMin += h.minPressure;
                easyMin += h.easyPressure;
                avgSum += h.avgPressure;
            }
            if(validSize == 0) validSize = 1;
            item.maxPressure = maxMin;
            item.midPressure = midMin;
            item.minPressure = minMin;
            item.easyPressure = easyMin;
            item.avgPressure = avgSum/validSize;
        }
        return item;
    }

    /**
     * Sorts each reading into a band by value: above 80, 61 to 80, 31 to 60, and 30 or below,
     * which includes zero. Its offset is added to that band's time. The average uses only positive
     * values: readings 90 (offset 5), 70 (offset 5) and 0 (offset 10) give bands of 5, 5, 0 and
     * 10, and an average of 160/2 = 80.
     */
    private PressureOffset getAvgItem(List<HealthPressureItem> itemList) {
        PressureOffset item = new PressureOffset();
        int maxIndex = 0;
        int validSize = 0;
        int sum = 0;
        if (!ObjectUtil.isCollectionEmpty(itemList)) {
            int maxMin = 0;
            int midMin = 0;
            int minMin = 0;
            int easyMin = 0;
            for (HealthPressureItem h : itemList) {
                if (h.getValue() > 0) {
                    validSize++;
                }
                sum += h.getValue();
                if (h.getValue() > 80) {
                    maxMin += h.getOffset();
                    maxIndex++;
                } else if (h.getValue() > 60) {
                    midMin += h.getOffset();
                } else if (h.getValue() > 30) {
                    minMin += h.getOffset();
                } else{
                    easyMin += h.getOffset();
                }
            }
            // With no positive readings, the divisor is forced to 1, so the average becomes the
            // plain sum, normally 0.
            if(validSize == 0) validSize = 1;
            item.maxPressure = maxMin;
            item.midPressure = midMin;
            item.minPressure = minMin;
            item.easyPressure = easyMin;
            item.avgPressure = sum/validSize;
        }
        return item;
    }
}

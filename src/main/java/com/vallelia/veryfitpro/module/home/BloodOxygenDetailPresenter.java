/*
 * Builds the blood oxygen detail for a day, week, month or year from stored SpO2 samples read
 * through LocalDataManager, reducing them to chart points plus an average, maximum and minimum.
 * getByDate picks the range from the inherited timeType and date fields. A day goes straight to
 * getAvgItem with the raw samples. Week, month and year first pass through get, which summarizes
 * each calendar day with getAvgItemFroList and, for a year, folds the days into twelve months with
 * getAvgItemFroBloodOxygenOffsetList. getBloodOxygenBloodOxygenOffsetList then spreads those
 * buckets evenly along the x axis.
 */
package com.vallelia.veryfitpro.module.home;

import android.util.SparseArray;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.BloodOxygen;
import com.vallelia.veryfitpro.common.bean.DetailBloodOxygen;
import com.vallelia.veryfitpro.common.bean.ItemBean;
import com.vallelia.veryfitpro.util.ObjectUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BloodOxygenDetailPresenter extends BaseDetailPresenter<IBaseView, DetailBloodOxygen> {

    /**
     * Each case fills either tempList (day) or offsetList (week, month, year), and the null check
     * after the switch decides which reducer runs. off is the x distance between buckets: a 30-day
     * month gives 1440 / 30 = 48 and a year gives 1440 / 12 = 120.
     */
    @Override
    public DetailBloodOxygen getByDate() {
        DetailBloodOxygen bloodOxzgen = new DetailBloodOxygen();
        bloodOxzgen.date = dateLabel;

        List<HealthSpO2Item> tempList = new ArrayList<>();
        int off = 0;
        List<BloodOxygenOffset> offsetList = null;
        switch (timeType) {
            case DAY:
                HealthSpO2 healthSpO2 = LocalDataManager.getHealthSpO2ByDay(year, month, day);
                tempList = LocalDataManager.getHealthSpO2ItemByDay(year, month, day);
                // xLables is presenter state that is returned in xLabel; only this case clears and
                // rebuilds it, and the other ranges return it as it was before the call.
                xLables.clear();
                int sum = 0;
                // The axis starts at the stored start time when there is one, so a start of 480
                // becomes the label 08:00; without one, the sum begins at 0.
                if (healthSpO2 != null && healthSpO2.startTime > 0) {
                    sum = healthSpO2.startTime;
                    xLables.add(StringUtil.format("%02d", healthSpO2.startTime / 60) + ":" + StringUtil.format("%02d", healthSpO2.startTime % 60));
                }
                // Offsets are added onto the start so the second label marks where the samples
                // end; a start of 480 plus offsets totalling 120 gives 10:00.
                for (int i = 0; i < tempList.size(); i++) {
                    sum += tempList.get(i).getOffset();
                }
                xLables.add(StringUtil.format("%02d", sum / 60) + ":" + StringUtil.format("%02d", sum % 60));
                break;

            case WEEK:
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.setTime(weekStart);
                //7 day
                offsetList = get(7, tempCalendar, true, LocalDataManager.getHealthSpO2ItemByWeek(index, getStartWeekDay()));
                // Seven buckets 205 apart land at 0 through 1230 on the x axis.
                off = 205;
                break;

            case MONTH:
                // The calendar is cloned because get advances the calendar it receives by one day
                // per bucket, which would otherwise move the presenter's own date.
                tempCalendar = (Calendar) calendar.clone();
                tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
                int size = TimeUtil.getDaysByYearMonth(year, month);
                offsetList = get(size, tempCalendar, true, LocalDataManager.getHealthSpO2ItemByMonth(year, month));
                off = 1440 / size;
                break;

            case YEAR:
                tempCalendar = (Calendar) calendar.clone();
                tempCalendar.set(Calendar.MONTH, 0);
                tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
                // Every day of the year is passed so get can group the days by month; it still
                // returns only twelve buckets.
                size = getDayInYear(tempCalendar.get(Calendar.YEAR));
                offsetList = get(size, tempCalendar, false, LocalDataManager.getHealthSpO2ItemByYear(year));
                off = 1440 / 12;
                break;
        }
        if (offsetList == null) {
            bloodOxzgen.bloodOxygen = getAvgItem(tempList);
        } else {
            bloodOxzgen.bloodOxygen = getBloodOxygenBloodOxygenOffsetList(offsetList, off);
        }
        bloodOxzgen.startTimeStr = "00:00";
        bloodOxzgen.endTimeStr = "23:59";
        bloodOxzgen.xLabel = xLables;
        return bloodOxzgen;
    }

    /**
     * Turns day samples into chart items. Zero values are still plotted, but only values above 0
     * count toward the average, max and min. Example: 0, 96, 98 gives max 98, min 96, avg 97.
     */
    private BloodOxygen getAvgItem(List<HealthSpO2Item> tempList) {
        BloodOxygen bloodOxygen = new BloodOxygen();
        if (!ObjectUtil.isCollectionEmpty(tempList)) {
            List<ItemBean> itemBeanList = new ArrayList<>();
            int offTime = 0;
            int max = 0;
            int min = max;
            int sum = 0;
            int index = 0;
            if (ObjectUtil.isCollectionEmpty(tempList)) {
                min = 0;
            }
            for (HealthSpO2Item bean : tempList) {
                // Each point sits at the running total of offsets rather than at its own offset,
                // so offsets 0, 5, 5 place the points at 0, 5 and 10.
                offTime += bean.getOffset();
                ItemBean itemBean = new ItemBean();
                itemBean.offTime = offTime;
                itemBean.value = bean.getValue();
                itemBeanList.add(itemBean);
                if (itemBean.value > 0) {
                    max = Math.max(max, itemBean.value);
                    // index counts only positive samples, so the first positive one seeds min
                    // instead of the initial 0.
                    min = index == 0 ? itemBean.value : Math.min(min, itemBean.value);
                    sum += itemBean.value;
                    index++;
                }
            }
            // A positive sum means at least one positive sample, so index is not zero here; with
            // none, avgBloodOxygen is not assigned and max and min stay 0.
            if(sum > 0) {
                bloodOxygen.avgBloodOxygen = sum / index;
            }
            bloodOxygen.maxBloodOxygen = max;
            bloodOxygen.minBloodOxygen = min;
            bloodOxygen.itemBeanList = itemBeanList;

        }
        return bloodOxygen;
    }

    /**
     * Places bucket i at x = i * off (0, 48, 96 and so on for off 48) and takes the overall stats
     * from bucket averages only. Buckets whose avg is 0 are still plotted but are skipped for the
     * stats, so averages 0, 95 and 99 give max 99, min 95 and avg 97.
     */
    private BloodOxygen getBloodOxygenBloodOxygenOffsetList(List<BloodOxygenOffset> tempList, int off) {
        BloodOxygen bloodOxygen = new BloodOxygen();
        if (!ObjectUtil.isCollectionEmpty(tempList)) {
            List<ItemBean> itemBeanList = new ArrayList<>();
            int max = 0;
            int min = max;
            int sum = 0;
            int index = 0;
            for (int i = 0; i < tempList.size(); i++) {
                BloodOxygenOffset bean = tempList.get(i);
                ItemBean itemBean = new ItemBean();
                itemBean.offTime = i * off;
                itemBean.value = bean.avg;
                itemBeanList.add(itemBean);
                if (bean.avg > 0) {
                    max = Math.max(max, bean.avg);
                    min = index == 0 ? bean.avg : Math.min(min, bean.avg);
                    sum += itemBean.value;
                    index++;
                }
            }
            if(sum > 0) {
                bloodOxygen.avgBloodOxygen = sum / index;
            }
            LogUtil.d("getBloodOxygenBloodOxygenOffsetList  --" + bloodOxygen.avgBloodOxygen);
            bloodOxygen.maxBloodOxygen = max;
            bloodOxygen.minBloodOxygen = min;
            bloodOxygen.itemBeanList = itemBeanList;

        }
        return bloodOxygen;
    }

    /**
     * Summarizes one day's samples. Every value is added to sum but only positive ones are
     * counted, so zeros add nothing: 0, 96, 97 gives 193 / 2 = 96 after integer division. An empty
     * list leaves all three fields at 0.
     */
    private BloodOxygenOffset getAvgItemFroList(List<HealthSpO2Item> tempList) {
        BloodOxygenOffset offset = new BloodOxygenOffset();
        if (!ObjectUtil.isCollectionEmpty(tempList)) {
            int max = 0;
            int min = max;
            int sum = 0;
            int index = 0;
            for (HealthSpO2Item bean : tempList) {
                if(bean.getValue() > 0) {
                    max = Math.max(max, bean.getValue());
                    min = index == 0 ? bean.getValue() : Math.min(min, bean.getValue());
                    index++;
                }
                sum += bean.getValue();
            }
            if(sum > 0) {
                offset.avg = sum / index;
            }
            offset.max = max;
            offset.min = min;

        }
        return offset;
    }

    /**
     * Folds day summaries into one month. max and min come from each day's own max and min, while
     * avg is the plain mean of the daily averages, not weighted by how many samples each day had.
     * Days with avg 0 are skipped, so days averaging 96 and 98 plus an empty day give 97.
     */
    private BloodOxygenOffset getAvgItemFroBloodOxygenOffsetList(List<BloodOxygenOffset> tempList) {
        BloodOxygenOffset offset = new BloodOxygenOffset();
        if (!ObjectUtil.isCollectionEmpty(tempList)) {
            int max = tempList.get(0).avg;
            int min = max;
            int sum = 0;
            int index = 0;
            for (BloodOxygenOffset bean : tempList) {
                if(bean.avg > 0) {
                    max = Math.max(max, bean.max);
                    min = index == 0 ? bean.min : Math.min(min, bean.min);
                    sum += bean.avg;
                    index++;
                }
            }
            if(sum > 0) {
                offset.avg = sum / index;
            }
            offset.max = max;
            offset.min = min;

        }
        return offset;
    }

    /**
     * @param isWeekOrMontyh true week or month
     */
    private List<BloodOxygenOffset> get(int size, Calendar tempCalendar, boolean isWeekOrMontyh, List<HealthSpO2Item> itemList) {
        // Walks size days forward from tempCalendar, which is left advanced by size days. It
        // returns one bucket per day for a week or month, or twelve month buckets for a year. With
        // no samples at all it returns size empty buckets, or twelve for a year.
        List<BloodOxygenOffset> items = new ArrayList<>();
        if (ObjectUtil.isCollectionEmpty(itemList)) {
            if (!isWeekOrMontyh) {
                size = 12;
            }
            for (int i = 0; i < size; i++) {
                items.add(new BloodOxygenOffset());
            }
        } else {
            LogUtil.d("........size:" + itemList.size());
            long start = System.currentTimeMillis();
            SparseArray<List<BloodOxygenOffset>> monthMap = new SparseArray<>();
            List<HealthSpO2Item> tempItem;
            int y, m, d;
            // Each day scans the whole itemList, so work grows with days times samples.
            // Calendar.MONTH is zero-based, which is why 1 is added before comparing with the
            // stored month.
            for (int i = 0; i < size; i++) {
                y = tempCalendar.get(Calendar.YEAR);
                m = tempCalendar.get(Calendar.MONTH) + 1;
                d = tempCalendar.get(Calendar.DAY_OF_MONTH);
                tempItem = new ArrayList<>();
                for (HealthSpO2Item item : itemList) {
                    if (item.getYear() == y && m == item.getMonth() && item.getDay() == d) {
                        tempItem.add(item);
                    }
                }
                BloodOxygenOffset offset = getAvgItemFroList(tempItem);

                // For a year, each day summary is filed under its month number, 1 to 12, instead
                // of being returned directly.
                if (!isWeekOrMontyh) {
                    if(monthMap.get(m) != null){
                        monthMap.get(m).add(offset);
                    }else {
                        List<BloodOxygenOffset> monthList = new ArrayList<>();
                        monthList.add(offset);
                        monthMap.put(m, monthList);
                    }
                }

                if (isWeekOrMontyh) {
                    items.add(offset);
                }

                tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            if (!isWeekOrMontyh) {
                // Months are emitted in calendar order from 1 to 12, whatever order the
                // SparseArray was filled in.
                for (int i = 0; i < 12; i++) {
                    BloodOxygenOffset item = getAvgItemFroBloodOxygenOffsetList(monthMap.get(i + 1));
                    items.add(item);
                }
            }
            LogUtil.d("......get speed time:" + (System.currentTimeMillis() - start) + "ms");
        }
        return items;
    }

    /**
     * Summary of one day or one month; all three fields stay 0 when it held no positive value.
     */
    static class BloodOxygenOffset {
        public int avg;
        public int max;
        public int min;
    }

}

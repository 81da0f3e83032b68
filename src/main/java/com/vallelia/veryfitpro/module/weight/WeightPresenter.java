/*
 * Reads and writes weight and body records through ProHealthDataManager and passes the latest
 * weight to the attached IWeightView. The latest record is taken as the last element of the
 * returned list, so the getLast methods rely on that list's order and give null when it is empty.
 * Each weight record stores the unit code in force when saved, and getLastWeightValue converts to
 * the current unit on read, while saveWeight also keeps a rounded kilogram copy in
 * AppSharedPreferencesUtils.
 */
package com.vallelia.veryfitpro.module.weight;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.WeightBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProBodyData;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.List;

public class WeightPresenter extends BasePresenter<IWeightView> {

    /**
     * With no record the view receives the placeholder with isDefault true. Otherwise each weight
     * is converted from its own stored unit, e.g. a current weight of 70 saved with unit 1 is
     * shown through getKg2Pound when the setting is now 2; only the current weight gets a
     * one-decimal string. The same bean is returned.
     */
    public WeightBean getLastWeightValue() {
        WeightBean weightBean = WeightDataHelper.defaultWeightBean();
        ProWeightData last = getLastProWeightData();
        if (last == null) {
            mWeak.get().getLastWeightValue(weightBean);
        } else {
            weightBean.lastWeight = WeightDataHelper.transWeight(last.lastWeight,last.lastWeightUnit);
            weightBean.currentWeight = WeightDataHelper.transWeight(last.currentWeight,last.currentWeightUnit);
            weightBean.lastWeightUnit = last.lastWeightUnit;
            weightBean.currentWeightStr = StringUtil.format("%.1f", weightBean.currentWeight);
            weightBean.unit = WeightDataHelper.getWeightUnitStr();
            weightBean.isDefault = false;
            mWeak.get().getLastWeightValue(weightBean);
        }
        return weightBean;
    }

    public ProBodyData getLastProBodyData() {
        List<ProBodyData> proBodyDataList = ProHealthDataManager.getAllProBodyData();
        return ObjectUtil.isCollectionEmpty(proBodyDataList)? null : proBodyDataList.get(proBodyDataList.size()-1);
    }


    private ProWeightData getLastProWeightData() {
        List<ProWeightData> weightAllData = ProHealthDataManager.getProWeightAllData();

        ProWeightData last;
        if (ObjectUtil.isCollectionEmpty(weightAllData)) {
            last = null;
        } else {
            last = weightAllData.get(weightAllData.size() - 1);
        }
        return last;
    }

    public void deleteWeight() {
        int[] yearMonthDay = DateUtil.todayYearMonthDay();
        ProHealthDataManager.deleteProWeightByDay(yearMonthDay[0],yearMonthDay[1],yearMonthDay[2]);
        CacheHelper.getInstance().setNeedRefreshTimeLineData(true);
    }

    /**
     * Non-positive input is ignored. The latest record is reused: its current weight and unit
     * shift into the last fields, so the last value keeps its own unit; with no record, the last
     * weight comes from the default bean, e.g. 143 when the unit is 2.
     */
    public void saveWeight(double weight) {
        if (weight <= 0) {
            return;
        }
        ProWeightData last = getLastProWeightData();
        if (last == null) {
            last = new ProWeightData();
            WeightBean weightBean = WeightDataHelper.defaultWeightBean();
            last.lastWeightUnit = BleSdkWrapper.getWeightUnit();
            last.lastWeight = weightBean.currentWeight;
        } else {
            last.lastWeight = last.currentWeight;
            last.lastWeightUnit = last.currentWeightUnit;
        }
        last.currentWeight = (float) weight;
        last.currentWeightUnit = BleSdkWrapper.getWeightUnit();

        int[] yearMonthDay = DateUtil.todayYearMonthDay();
        last.year = yearMonthDay[0];
        last.month = yearMonthDay[1];
        last.day = yearMonthDay[2];
        last.hour = DateUtil.getTodayHour();
        last.minute = DateUtil.getTodayMin();
        last.setWeightId(null);

        ProHealthDataManager.addOrUpdateProWeight(last);

        CacheHelper.getInstance().setNeedRefreshTimeLineData(true);
        //同时以公斤保存用户的体重
        int setWeight = Math.round(last.currentWeight);
        if (last.currentWeightUnit == 2) {
            setWeight = Math.round(UnitUtil.lb2kg(last.currentWeight));
        } else if (last.currentWeightUnit == 3) {
            setWeight = Math.round(UnitUtil.lb2kg(last.currentWeight * 14));
        }

        AppSharedPreferencesUtils.getInstance().setUserWeight(setWeight);
    }

    /**
     * Timestamped now in the current unit; weight fields keep whatever ProWeightData initialises
     * them to.
     */
    public static ProWeightData getDefaultProWeight() {
        ProWeightData last = new ProWeightData();
        int[] yearMonthDay = DateUtil.todayYearMonthDay();
        last.year = yearMonthDay[0];
        last.month = yearMonthDay[1];
        last.day = yearMonthDay[2];
        last.hour = DateUtil.getTodayHour();
        last.minute = DateUtil.getTodayMin();
        last.setWeightId(null);
        last.setCurrentWeightUnit(BleSdkWrapper.getWeightUnit());
        return last;
    }

    /**
     * Set to the current minute with seconds fixed at 0; no measurements are filled in.
     */
    public static ProBodyData getDefaultProBodyData() {
        ProBodyData bodyData =  new ProBodyData();
        int[] yearMonthDay = DateUtil.todayYearMonthDay();
        bodyData.setYear(yearMonthDay[0]);
        bodyData.setMonth(yearMonthDay[1]);
        bodyData.setDay(yearMonthDay[2]);
        bodyData.setHour(DateUtil.getTodayHour());
        bodyData.setMinute(DateUtil.getTodayMin());
        bodyData.setSecond(0);
        return bodyData;
    }

    /**
     * Unlike the weight writes, this does not set the timeline refresh flag.
     */
    public void saveProBodayData(ProBodyData proBodyData) {
        ProHealthDataManager.addOrUpdateProBodyData(proBodyData);
    }
}

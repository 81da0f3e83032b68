/*
 * Static helpers that turn stored blood pressure readings into display beans, find the highest and
 * lowest reading, average a list, and choose a reference pair of values by the user's age and
 * gender. No state is kept between calls. Each method works only on its arguments or the stored
 * user profile.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.common.bean.BloodDataBean;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BloodPressureDataHelper {

    /**
     * 得到日血压数据
     */
    public static List<BloodDataBean> getBloodPressureList(List<ProHealthBloodPressedItem> dayList) {
        // dayList must not be null; the loop would throw, unlike getBloodPressureAvgList.
        BloodDataBean bean;
        List<BloodDataBean> newDayList = new ArrayList<>();
        for (ProHealthBloodPressedItem item : dayList) {
            try {
                bean = new BloodDataBean();
                bean.time = item.getRecordDate();
                bean.setDate(item.getRecordDate().getTime() + "");
                bean.systolic = item.getSys_blood();
                bean.diastolic = item.getDias_blood();
                newDayList.add(bean);
            } catch (Exception e) {

            }
        }
        // Sorted by BloodDataBean's natural ordering.
        Collections.sort(newDayList);

        return newDayList;
    }
    /**
     * 得到周/月平均血压数据
     */
    public static List<BloodDataBean> getBloodPressureAvgList(List<HealthBloodPressedItemAvg> dayList) {
        BloodDataBean bean;
        List<BloodDataBean> newDayList = new ArrayList<>();
        // A null list gives an empty result.
        if (dayList != null) {
            for (HealthBloodPressedItemAvg item : dayList) {
                bean = new BloodDataBean();
                bean.time = item.getDate();
                bean.setDate(item.getDate().getTime() + "");
                bean.setDate(item.getDate().getTime() + "");
                bean.systolic = item.getSys_blood_avg();
                bean.diastolic = item.getDias_blood_avg();
                newDayList.add(bean);
            }
            Collections.sort(newDayList);
        }

        return newDayList;
    }
    /**
     * 得到一天的血压最大和最小数据
     */
    public static HealthBloodPressedItemAvg[] getDayMaxMinAvgData(List<HealthBloodPressedItemAvg> dayList) {

        HealthBloodPressedItemAvg[] items = new HealthBloodPressedItemAvg[2];
        int max = 0, min = Integer.MAX_VALUE;
        for (int i = 0; i < dayList.size(); i++) {
            if (max < dayList.get(i).getSys_blood_avg()) {
                max = dayList.get(i).getSys_blood_avg();
                items[0] = dayList.get(i);
            }
            if (min > dayList.get(i).getSys_blood_avg()) {
                min = dayList.get(i).getSys_blood_avg();
                items[1] = dayList.get(i);
            }
        }
        return items;
    }
    /**
     * Sums both averages and divides each by the entry count with integer division. For example,
     * systolic values 120 and 131 give 251 / 2 = 125. When the systolic total is 0, which includes
     * an empty list, the division is skipped and {0, 0} is returned.
     */
    public static int[] getAvgWeekOrMonthData(List<HealthBloodPressedItemAvg> dayList) {
        int[] items = new int[2];
        int totleSystolic = 0;
        int totleDiastolic = 0;
        for (HealthBloodPressedItemAvg item : dayList) {
            totleSystolic = totleSystolic + item.getSys_blood_avg();
            totleDiastolic = totleDiastolic + item.getDias_blood_avg();
        }
        if(totleSystolic!=0){
            items[0] = totleSystolic / dayList.size();
            items[1] = totleDiastolic / dayList.size();
        }
        return items;
    }
    /**
     * 得到一天的血压最大和最小数据
     */
    public static ProHealthBloodPressedItem[] getDayMaxMinData(List<ProHealthBloodPressedItem> dayList) {

        ProHealthBloodPressedItem[] items = new ProHealthBloodPressedItem[2];
        int max = 0, min = Integer.MAX_VALUE;
        for (int i = 0; i < dayList.size(); i++) {
            if (max < dayList.get(i).getSys_blood()) {
                max = dayList.get(i).getSys_blood();
                items[0] = dayList.get(i);
            }
            if (min > dayList.get(i).getSys_blood()) {
                min = dayList.get(i).getSys_blood();
                items[1] = dayList.get(i);
            }
        }
        return items;
    }


    /**
     * Returns a reference pair with the diastolic value in element 1. Age is the current year
     * minus the birth year and ignores the birth month. Without a stored UserInfo, the stored
     * birthday is used as the birth year, gender comes from preferences, and month is set to 1.
     * Ages above 65, or negative ages, fall through to 148/86. For example, age 33 with gender 0
     * gives 117/76, and any other gender gives 114/74.
     */
    public static int[] getShrinkAndDiastolic() {
        int[] shrinkAndDiastolic = new int[2];
        UserInfo userInfo = LocalDataManager.getUserInfo();
        int gender, age, month;
        if (userInfo != null) {
            gender = userInfo.gender;
            age = new Date().getYear() - userInfo.year + 1900;
            // Current month minus birth month. It can be zero or negative, which for age 0 selects
            // the 76/34 branch.
            month = new Date().getMonth() + 1 - userInfo.month;
        } else {
            age = new Date().getYear() + 1900 - (AppSharedPreferencesUtils.getInstance().getUserBirthday());
            gender = AppSharedPreferencesUtils.getInstance().getUserGender();
            month =1;
        }


        //新生儿
        if (age == 0) {
            if (month >= 1 && month <= 6) {
                shrinkAndDiastolic[0] = 70;
                shrinkAndDiastolic[1] = 30;
            } else if (month > 6 && month <= 12) {
                shrinkAndDiastolic[0] = 90;
                shrinkAndDiastolic[1] = 35;
            } else {
                shrinkAndDiastolic[0] = 76;
                shrinkAndDiastolic[1] = 34;

            }
        } else if (age >= 1 && age <= 2) {
            shrinkAndDiastolic[0] = 85;
            shrinkAndDiastolic[1] = 40;
        } else if (age > 2 && age <= 7) {
            shrinkAndDiastolic[0] = 85;
            shrinkAndDiastolic[1] = 55;
        } else if (age > 7 && age <= 12) {
            shrinkAndDiastolic[0] = 90;
            shrinkAndDiastolic[1] = 60;
        } else if (age > 12 && age <= 16) {
            shrinkAndDiastolic[0] = 100;
            shrinkAndDiastolic[1] = 70;
        } else if (age > 16 && age <= 20) {
            shrinkAndDiastolic[0] = gender == 0 ? 115 : 110;
            shrinkAndDiastolic[1] = gender == 0 ? 73 : 70;
        } else if (age > 20 && age <= 25) {
            shrinkAndDiastolic[0] = gender == 0 ? 115 : 110;
            shrinkAndDiastolic[1] = gender == 0 ? 73 : 71;
        } else if (age > 25 && age <= 30) {
            shrinkAndDiastolic[0] = gender == 0 ? 115 : 112;
            shrinkAndDiastolic[1] = gender == 0 ? 75 : 73;
        } else if (age > 30 && age <= 35) {
            shrinkAndDiastolic[0] = gender == 0 ? 117 : 114;
            shrinkAndDiastolic[1] = gender == 0 ? 76 : 74;
        } else if (age > 35 && age <= 40) {
            shrinkAndDiastolic[0] = gender == 0 ? 120 : 116;
            shrinkAndDiastolic[1] = gender == 0 ? 80 : 77;
        } else if (age > 40 && age <= 45) {
            shrinkAndDiastolic[0] = gender == 0 ? 124 : 122;
            shrinkAndDiastolic[1] = gender == 0 ? 81 : 78;
        } else if (age > 45 && age <= 50) {
            shrinkAndDiastolic[0] = 128;
            shrinkAndDiastolic[1] = gender == 0 ? 82 : 79;
        } else if (age > 50 && age <= 55) {
            shrinkAndDiastolic[0] = 134;
            shrinkAndDiastolic[1] = gender == 0 ? 84 : 80;
        } else if (age > 55 && age <= 60) {
            shrinkAndDiastolic[0] = gender == 0 ? 137 : 139;
            shrinkAndDiastolic[1] = gender == 0 ? 84 : 82;
        } else if (age > 60 && age <= 65) {
            shrinkAndDiastolic[0] = gender == 0 ? 148 : 145;
            shrinkAndDiastolic[1] = gender == 0 ? 86 : 83;
        } else {
            shrinkAndDiastolic[0] = 148;
            shrinkAndDiastolic[1] = 86;
        }
        return shrinkAndDiastolic;
    }


}

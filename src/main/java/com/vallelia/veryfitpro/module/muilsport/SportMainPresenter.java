/*
 * Totals every cached activity of the requested sport type into one SportMainData summary and
 * hands it to the attached view. An activity counts only if it has the wanted type, a positive
 * duration and distance, and more than five GPS points. Those points come from the app's stored
 * trace when dataFrom is 1, and from the activity's own coordinates otherwise. Count, calories and
 * distances are summed over the kept activities. Afterwards the distance is converted to km or
 * miles and an average pace is derived from the summed duration and meters.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.SportMainData;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.List;

/**
 * @角色:根据sporttype获取对应多种运动的原始数据
 * function : multi-sport activity presenter
 */

public class SportMainPresenter extends BasePresenter<ISportMainView> {
    /**
     * Runs synchronously. The view callback is called at the end even when nothing matched, in
     * which case every total is zero.
     */
    public void getSportMainDataBySportType(int sportType) {

        /** 规则:时间和路程都大于零才为有效数据 */
        List<ProHealthActivity> activityList = CacheHelper.getInstance().getAllActivity();
        SportMainData sportMainData = new SportMainData();
        // Holds kilometres rounded to two decimals per activity before summing, so rounding errors
        // add up; for example 1234 m adds 1.23.
        float totalDistance = 0;
        int totalCount = 0;
        int totalCalorie = 0;
        int durations = 0;
        //total distance in meters
        int totalDiscantMi = 0;
        // Both branches below apply identical accumulation; they differ only in where the GPS
        // points used for the validity check come from.
        for (ProHealthActivity proHealthActivity:activityList){
            if(proHealthActivity.getType() !=sportType)
            {
                continue;
            }
            //invalid data (time<=0 or distance<=0)
            if(proHealthActivity.getDurations()<=0||proHealthActivity.getDistance()<=0)
            {
                continue;
            }
            //data recorded by the app: check its stored GPS trace
           if (proHealthActivity.getDataFrom()==1){
               // The app-recorded trace is looked up by the activity's start time in milliseconds.
               List<ProAppGpsTrace> proAppGpsTraceList = ProHealthDataManager.getProAppGpsTraceDataByDate(proHealthActivity.getDate().getTime());
               //invalid data: at most 5 gps items
               if (ObjectUtil.isCollectionEmpty(proAppGpsTraceList)||proAppGpsTraceList.size()<=5){
                   continue;
               }
               totalDistance += NumUtil.formatPoint(proHealthActivity.getDistance()/1000f,2);
               // Raw meters are kept separately so the pace below uses unrounded distance.
               totalDiscantMi += proHealthActivity.getDistance();
               totalCount++;
               int calory = proHealthActivity.getCalories();
               // A stored calorie value of 0 is replaced by an estimate from sport type and
               // duration, so the total never silently drops such activities.
               if(calory == 0){
                   calory = SportDataHelper.getSportCarloy(proHealthActivity.getType(),proHealthActivity.getDurations());
               }
               totalCalorie+= calory;
               durations+=proHealthActivity.getDurations();
           }else {
               List<LatLngBean> proHealthGpsItems = SportDataHelper.getLatLngBeans(proHealthActivity);
               //invalid data: at most 5 gps items
               if(ObjectUtil.isCollectionEmpty(proHealthGpsItems)||proHealthGpsItems.size()<=5){
                   continue;
               }
               totalDistance += NumUtil.formatPoint(proHealthActivity.getDistance()/1000f,2);
               totalDiscantMi += proHealthActivity.getDistance();
               totalCount++;
               int calory = proHealthActivity.getCalories();
               if(calory == 0){
                   calory = SportDataHelper.getSportCarloy(proHealthActivity.getType(),proHealthActivity.getDurations());
               }
               totalCalorie+= calory;
               durations+=proHealthActivity.getDurations();
           }
        }
        sportMainData.totalCalorie = String.valueOf(totalCalorie);
        sportMainData.totalCount = String.valueOf(totalCount);

        // totalDistance is in km; in imperial mode it is converted once on the sum rather than per
        // activity.
        if (BleSdkWrapper.isDistUnitKm()){
            sportMainData.totalDistance = NumUtil.format2Point(totalDistance);
        } else {
            sportMainData.totalDistance = NumUtil.format2Point(UnitUtil.km2mile(totalDistance));
        }
        // Pace is computed from the summed durations and summed meters, so long activities weigh
        // more than in a mean of per-activity paces.
        sportMainData.avSpeed = DateUtil.computeTimeMS(UnitUtil.getPaceInt(durations,totalDiscantMi));

        // The view is reached through the weak reference kept by BasePresenter.
        mWeak.get().getSportMainData(sportMainData);
    }
}

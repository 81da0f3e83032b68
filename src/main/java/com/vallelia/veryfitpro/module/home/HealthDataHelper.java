/*
 * Works out summary heart-rate values from a list of heart-rate items. Both methods return 0 when
 * ObjectUtil reports the list as empty.
 */
package com.vallelia.veryfitpro.module.home;

import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.util.ObjectUtil;

import java.util.List;

//计算健康数据
public class HealthDataHelper {

    /**
     * Items whose value is not positive are left out of both the sum and the count. Integer
     * division truncates: 70, 0 and 81 give 151 / 2 = 75. If every value is 0 or below, the result
     * is 0.
     */
    public static int getAvHeartRate(List<ProHealthHeartRateItem> proHealthHeartRateItems) {
        int avgHeartRate = 0;
        if (!ObjectUtil.isCollectionEmpty(proHealthHeartRateItems)) {
            int heartRate = 0;
            int count = 0;
            for (ProHealthHeartRateItem item : proHealthHeartRateItems) {
                if (item.getHeartRaveValue() > 0) {
                    heartRate += item.getHeartRaveValue();
                    count++;
                }
            }
            if (count > 0) {
                avgHeartRate = heartRate / count;
            }
        }
        return avgHeartRate;
    }

    public static int getMaxHeartRate(List<ProHealthHeartRateItem> proHealthHeartRateItems){
        // Because the running maximum starts at 0, the result is never negative.
        int maxHeartRate = 0;
        if (!ObjectUtil.isCollectionEmpty(proHealthHeartRateItems)){
            for (ProHealthHeartRateItem item : proHealthHeartRateItems){
                maxHeartRate = Math.max(maxHeartRate,item.getHeartRaveValue());
            }
        }

        return maxHeartRate;
    }
}

/*
 * Adds a background wipe of local data to the settings presenter. A new thread deletes all health
 * records and the backup cache, then deletes each stored weight record by its year, month and day,
 * then clears the app cache. It then broadcasts a completion string on EventBus, flags the
 * timeline data for refresh and, if a view is attached, posts clearDataSuccess to it through the
 * handler.
 */
package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.backup.ProHealthDataBackUpManager;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemSettingsPresenter extends MineInfoMainPresenter {

    /**
     * Clear all local data
     */
    public void clearLocalData() {
        // Runs off the caller's thread, so callers learn of completion only from the event or the
        // view callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                ProHealthDataManager.deleteAllHealthData();
                ProHealthDataBackUpManager.clearCache();

                //Delete weight data
                List<ProWeightData> weightDataList = ProHealthDataManager.getProWeightAllData();
                if (weightDataList != null){
                    for (ProWeightData weightData : weightDataList) {
                        if (weightData != null){
                            ProHealthDataManager.deleteProWeightByDay(weightData.year,weightData.month,weightData.day);
                        }
                    }
                }

                //Delete the Cache record
                CacheHelper.getInstance().clearCache();

                DebugLog.d("删除数据用时===> " + (System.currentTimeMillis() - start) / 1000.0f + "秒");
                EventBus.getDefault().post("clear_localData_success");
                CacheHelper.getInstance().setNeedRefreshTimeLineData(true);

                // Checked after the work is done, so a view detached in the meantime receives no
                // callback; the EventBus post above is sent either way.
                if (isAttachView()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posting through the handler delivers clearDataSuccess on the
                            // handler's thread rather than on this worker thread.
                            mWeak.get().clearDataSuccess();
                        }
                    });
                }
            }
        }).start();
    }
}

/*
 * Tracks backup progress in static state shared by all callers: init stores the listener, zeroes
 * the counters and sums the record totals reported by the sport, sleep, heart-rate,
 * blood-pressure, activity, GPS and weight presenters. Each oneChanged call counts one more unit
 * and reports an integer percentage to the listener only when it differs from the last one
 * reported, and finished drops the listener.
 */
package com.vallelia.veryfitpro.data.backup.upload;

import com.vallelia.veryfitpro.data.database.presenter.app.ProWeightDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthActivityDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthGpsDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthGpsItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;

class HealthDataUploadProgressManager {

    private static IHealthDataUploadStateListener progressListener;
    /**
     * Sum of every presenter's total, used as the denominator in oneChanged.
     */
    private static long totalSize;
    private static long currentSize;
    private static int lastProgress;

    public static void init(IHealthDataUploadStateListener iHealthDataUploadStateListener) {
        progressListener = iHealthDataUploadStateListener;
        totalSize = 0;
        currentSize = 0;
        lastProgress = 0;
        // Totals are summed after the counters are reset, so a repeated init starts from zero
        // instead of adding to the previous sum.
        calcTotalSize();
    }


    static long getTotalSize() {
        return totalSize;
    }

    static void oneChanged() {
        ++currentSize;

        // Integer division truncates, so with totalSize 250 the calls bringing currentSize to 2, 3
        // and 5 give 0, 1 and 2; only 1 and 2 reach the listener, since 0 equals the initial
        // lastProgress and a repeated 1 at currentSize 4 is skipped.
        int progress = (int) (currentSize * 100 / totalSize);
        if (lastProgress != progress) {
            progressListener.onProgress(progress);
            lastProgress = progress;
        }
    }


    public static void finished() {
        progressListener = null;
    }

    private static void calcTotalSize() {
        totalSize += ProHealthSportDataPresenter.getPresenter().getTotalSize();
        totalSize += ProHealthSportItemDataPresenter.getPresenter().getTotalSize();


        totalSize += ProHealthSleepDataPresenter.getPresenter().getTotalSize();
        totalSize += ProHealthSleepItemDataPresenter.getPresenter().getTotalSize();

        totalSize += ProHealthHeartRateDataPresenter.getPresenter().getTotalSize();
        totalSize += ProHealthHeartRateItemDataPresenter.getPresenter().getTotalSize();

        totalSize += ProHealthBloodPressedDataPresenter.getPresenter().getTotalSize();
        totalSize += ProHealthBloodPressedItemDataPresenter.getPresenter().getTotalSize();

        totalSize += ProHealthActivityDataPresenter.getPresenter().getTotalSize();

        totalSize += ProHealthGpsDataPresenter.getPresenter().getTotalSize();
        totalSize += ProHealthGpsItemDataPresenter.getPresenter().getTotalSize();

        totalSize += ProWeightDataPresenter.getTotalSize();
    }
}

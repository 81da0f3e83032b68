/*
 * onStartCommand schedules a persisted periodic job under JOB_ID, and scheduling again with the
 * same id replaces the earlier job. Each run checks whether LocalService is running and starts it
 * if not, as a foreground service from API 26, which LocalService answers by calling
 * startForeground in onCreate. The system may run the job less often than PERIOD. Both job methods
 * return false, so each run counts as finished at once and is not rescheduled after a stop.
 */
package com.vallelia.veryfitpro.common.keeplive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.id.app.comm.lib.utils.AppUtil;

/**
 * Keep-alive job: the system runs it periodically and it starts LocalService again when that
 * is no longer running.
 */
public class JobHandlerService extends JobService {

    private static final int JOB_ID = 1;
    private static final long PERIOD = 60 * 1000;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(this, JobHandlerService.class))
                .setPeriodic(PERIOD)
                .setPersisted(true)
                .build();
        JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        scheduler.schedule(jobInfo);
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!AppUtil.isServiceRunning(this, LocalService.class.getName())) {
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(new Intent(this, LocalService.class));
            } else {
                startService(new Intent(this, LocalService.class));
            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}

/*
 * Runs the in-workout logic for a run on top of the base sport presenter. It turns the saved
 * target into one number: metres or miles for distance, seconds for duration, or calories. It also
 * plays a short alert each time the run passes another reminder interval. attachISportDataView
 * must come first: it holds the view weakly, reads the device distance unit, loads the reminder
 * frequency and resets the reminder counter. Each sportRunning call passes the latest duration and
 * distance to openTipsMusic, which compares them with interval × count. detachView drops the view,
 * cancels pending handler posts and releases the player.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.facebook.stetho.common.LogUtil;
import com.google.gson.Gson;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.FrequencySetting;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class SportRunPresenter<V extends ISportDataView>
            extends BaseSportPresenter {
    /**
     * Held weakly so the presenter does not keep the screen alive. getTargetValue dereferences it
     * directly, so it must only be called between attach and detach.
     */
    protected WeakReference<V> sportDataView;
    AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();

    /**
     * The unit depends on the target type: metric distance is value × 1000, duration is minutes ×
     * 60, and calories are taken as stored. The British distance value is used without scaling.
     */
    float targetValue;
    /**
     * Read from the device in attachISportDataView; getTargetValue switches to the British
     * preference values when this equals 2.
     */
    int unitType;
    FrequencySetting frequencySetting = new FrequencySetting();
    private MediaPlayer mMediaPlayer;
    /**
     * Reminder interval in metres, set by initFrequencySetting only when the reminder type is 0.
     */
    private int recordDistance = 0;
    /**
     * Reminder interval in seconds, set by initFrequencySetting for any non-zero reminder type.
     */
    private int recordTime;
    /**
     * Index of the next reminder; the threshold is interval × count, so it starts at 1 and
     * attachISportDataView resets it.
     */
    private int count = 1;
    /**
     * Created with no looper argument, so it posts to the thread that built the presenter; used
     * only to stop the alert after 2 s.
     */
    private Handler handler = new Handler();

    public void attachISportDataView(V v) {
        sportDataView = new WeakReference<>(v);

        unitType = BleSdkWrapper.getDistanceUnit();
        initFrequencySetting();
        count = 1;
    }

    /**
     * Sends the target label to the view first, then computes targetValue. Example: a duration
     * target of "30" with a km unit gives 30 × 60 = 1800.
     */
    public void getTargetValue() {
        String target;
        if (unitType == 2) {
            if (share.getTargetSettingType()
                    != 0) { //其他目标模式

                target = share.getReturnValue();
            } else { //距离模式

                target = share.getBritishReturnValue();
            }
        } else {
            target = share.getReturnValue();
        }
        sportDataView.get()
                .getTargetValue(target);
        int targetType = share.getTargetSettingType();

        // Types 0, 1 and 2 are handled; any other type leaves targetValue as it was.
        switch (targetType) {
            case 0: //距离目标
                if (unitType == 2) {
                    targetValue = NumUtil.parseFloat(share.getBritishTargetSettingValue())
                            ;
                } else {
                    targetValue =
                            NumUtil.parseFloat(share.getTargetSettingValue()) * 1000;
                }
                break;
            case 1: //时长目标
                targetValue =
                        NumUtil.parseFloat(share.getTargetSettingValue()) * 60;

                // For duration and calorie targets the British value overrides the metric one when
                // the device unit is not km; this checks isDistUnitKm, not unitType.
                if (!BleSdkWrapper.isDistUnitKm()) {
                    targetValue = NumUtil.parseFloat(share.getBritishTargetSettingValue()) * 60;
                }
                break;
            case 2: //卡路里目标
                targetValue =
                        NumUtil.parseFloat(share.getTargetSettingValue());

                if (!BleSdkWrapper.isDistUnitKm()) {
                    targetValue = NumUtil.parseFloat(share.getBritishTargetSettingValue());
                }

                break;
        }
    }

    @Override
    public void sportRunning(ProHealthActivity trainDomain, int heartRate, LatLngBean latLngDomain, int gpsValue) {
        // The base class handles the sample first; then the reminder check runs with the session's
        // total duration and distance.
        super.sportRunning(trainDomain, heartRate, latLngDomain, gpsValue);

        //跑步中开启跑步提醒
        openTipsMusic(trainDomain.getDurations(), trainDomain.getDistance());

    }

    //跑步提醒使用的其他方法
    private String getTipsValue(int type, int index) {
        // Type 0 indexes the distance list and any other type indexes the time list; an index
        // outside the list makes List.get throw.
        String tipValue;
        if (type == 0) {
            List<String> distanceList = FrequencySettingActivity.getDistanceList();
            tipValue = distanceList.get(index);
        } else {
            List<String> timeList = FrequencySettingActivity.getTimeList();
            tipValue = timeList.get(index);
        }

        return tipValue;
    }

    /**
     * Falls back to a default FrequencySetting when nothing is saved. Examples: a km tip of "1"
     * gives recordDistance 1000; a time tip of "5" gives recordTime 300. Integer.parseInt throws
     * if the time entry is not a whole number.
     */
    private void initFrequencySetting() {
        String savedFrequency = share.getFrequencySetting();
        if (!TextUtils.isEmpty(savedFrequency)) {
            frequencySetting = new Gson().fromJson(savedFrequency, FrequencySetting.class);
        } else {
            frequencySetting = new FrequencySetting();
        }
        String tipValue = getTipsValue(frequencySetting.type, frequencySetting.index);
        if (frequencySetting.type == 0) {
            if (BleSdkWrapper.isDistUnitKm()) {
                recordDistance = (int) (NumUtil.parseFloat(tipValue) * 1000);
            } else {
                // A mile entry is converted to km and then to metres, so thresholds are always
                // compared against distance in metres.
                recordDistance =
                        (int) (UnitUtil.getmile2Km(NumUtil.parseFloat(tipValue)) * 1000);
            }
        } else {
            recordTime = Integer.parseInt(tipValue) * 60;
        }
    }

    private void playTipsMusic() {
        LogUtil.d("------------playTipsMusic--------------");
        // Stops and releases any player still running from an earlier reminder before creating a
        // new one, so two alerts never overlap.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        mMediaPlayer =
                MediaPlayer.create(IdoApp.getAppContext(), R.raw.target_tips_music);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Looping keeps the sound going until the delayed runnable below stops it, so each alert
        // lasts 2000 ms however long the clip is.
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears the field after release so detachView and the next playTipsMusic skip an
                // already released player.
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            }
        }, 2000);
    }

    public void openTipsMusic(int currentTime, int distance) {

        if (share.getOpenTipsMusic()) {
            if (frequencySetting != null) {
                if (frequencySetting.type == 0) {
                    DebugLog.i("distance:" + distance +
                            "    recordDistance * count:" + (recordDistance * count) +
                            "    count:" + count);
                    // A distance of 0 never triggers. Example: with recordDistance 1000 and count
                    // 2, a distance of 2050 plays and moves the next threshold to 3000. Only one
                    // step is taken per call, so a large jump catches up over several calls.
                    if (distance != 0 && distance >= (recordDistance * count)) {
                        DebugLog.i("historyDistance:开始播放音乐count：" + count);
                        playTipsMusic();
                        count += 1;
                    }
                } else {
                    DebugLog.i("duration:" + currentTime +
                            "    recordTime * count:" + (recordTime * count) +
                            "    count:" + count);
                    // The time branch has no zero guard. With recordTime 300 and count 1, it fires
                    // once the duration reaches 300.
                    if (currentTime >= (recordTime * count)) {
                        playTipsMusic();
                        count += 1;
                    }
                }
            }
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        if (sportDataView != null) {
            sportDataView.clear();
            sportDataView = null;
        }
        // Removing all pending posts cancels the delayed stop, which is why the player is stopped
        // and released here directly.
        handler.removeCallbacksAndMessages(null);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

}

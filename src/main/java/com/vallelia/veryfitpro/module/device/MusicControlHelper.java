/*
 * Links a device settings screen to the band's music-control feature and lists phone apps that can
 * play audio. The toggle path runs through setNoticeMusicPlay, which reverts the switch when no
 * device is connected, and setMusicOnoff, which checks the connection, registers a result callback
 * and sends the switch state over BLE. startMusic and exitMusic are a pair: each starts or stops
 * MusicContrlService together with the matching BLE music mode. The player-listing methods query
 * PackageManager for audio viewers, and getSelectedMusic picks the saved package from that list or
 * falls back to its first entry.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.SettingCallBackWrapper;
import com.vallelia.veryfitpro.common.keeplive.MusicContrlService;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.data.database.bean.MusicPlayData;
import com.vallelia.veryfitpro.util.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicControlHelper {

    public static final String TYPE_AUDIO = "audio/*";

    private Activity activity;
    /**
     * new Handler() binds to the Looper of the thread that builds this helper, so the delayed
     * switch reset runs on that thread, normally the UI thread.
     */
    private Handler handler = new Handler();
    private CustomToggleButton customToggleButton;

    public MusicControlHelper(Activity activity, CustomToggleButton customToggleButton) {
        this.activity = activity;
        this.customToggleButton = customToggleButton;
    }

    /*****公共操作******/

    /**
     * 设备未连接时，延时把开关恢复到原来的状态
     *
     * @param isSwitchOn 用户切换后的开关状态
     */
    public void setNoticeMusicPlay(final boolean isSwitchOn) {
        // When connected, nothing happens and the switch keeps the user's choice. When
        // disconnected, a switch just turned on shows off again after 500 ms, because the runnable
        // sets the opposite of isSwitchOn.
        if (!isDeviceConnected()) {
            if (customToggleButton != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customToggleButton.setSwitchState(!isSwitchOn);
                    }
                }, 500);
            }
        }
    }

    /**
     * 判断当前设备是否已经连接上
     *
     * @return true 设备已经连接
     */
    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    public void setMusicOnoff(boolean state, final IDeviceSetView callback) {
        DebugLog.d("PROTOCOL  ===>  音乐播放控制startMusic");
        // checkConfig returns true on failure, so a disconnected device makes this return early;
        // the view gets an error carrying the disConnected string and no command is sent.
        if (checkConfig(callback)) {
            return;
        }
        // The callback is registered before the command is sent, so the result of setMusicSwitch
        // reaches the view through the wrapper; each call registers a new wrapper.
        BLEManager.registerSettingCallBack(new MyICallBack(callback));
        BLEManager.setMusicSwitch(state);
    }

    private boolean checkConfig(IDeviceSetView callback) {
        if (!BLEManager.isConnected()) {
            if (null != callback) {
                callback.error(new Exception(activity.getResources().getString(R.string.disConnected)));
            }
            return true;
        }
        return false;
    }

    public void startMusic() {
        activity.startService(new Intent(activity,

                MusicContrlService.class));
        // The service is started first, then the device enters music mode; exitMusic undoes both.
        BLEManager.enterMusicMode();
    }

    public void exitMusic() {
        activity.stopService(new Intent(activity, MusicContrlService.class));
        BLEManager.exitMusicMode();
    }


    /**
     * Reads the locally stored switch value; it does not ask the device.
     */
    public static boolean getMusicOnoff() {
        return LocalDataManager.getMusicSwitch();
    }

    /**
     * 获取当前手机所有可以播放音乐的应用
     */
    public ArrayList<MusicPlayData> getMusicPlayLists() {
        return getMusicPlayerLists();
    }

    /**
     * 获取当前手机所有可以播放音乐的应用
     */
    private static ArrayList<MusicPlayData> getMusicPlayerLists() {
        PackageManager pm = IdoApp.getAppContext().getPackageManager();
        ArrayList<MusicPlayData> list = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        Uri uri = Uri.fromFile(new File(""));
        // The intent describes viewing an audio file; MATCH_DEFAULT_ONLY keeps only activities
        // that accept CATEGORY_DEFAULT, which is added above.
        intent.setDataAndType(uri, TYPE_AUDIO);
        List<ResolveInfo> mResolveInfoList = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // One entry is made per resolved activity, with its icon and label loaded right away, so a
        // package with two matching activities appears twice.
        for(ResolveInfo info : mResolveInfoList) {
            MusicPlayData musicPlayData = new MusicPlayData();
            musicPlayData.setPlayIcon(info.loadIcon(pm));
            musicPlayData.setPlayName(info.loadLabel(pm).toString());
            musicPlayData.setPackageName(info.activityInfo.packageName);
            list.add(musicPlayData);
        }
        return list;
    }

    /**
     * 获取当前选择的音乐播放app
     */
    public static MusicPlayData getSelectedMusic() {
        List<MusicPlayData> musicPlayDatas = getMusicPlayerLists();
        String selectedPackageName = ProSpDeviceManager.getMusicPlayPackageName();
        DebugLog.d("getMusicPlayPackageName:" + selectedPackageName);

        MusicPlayData mMusicPlayData = null;
        // An empty query result makes this return null. With apps [A, B], a saved package B
        // returns B; a saved package C, or none at all, returns A.
        if(musicPlayDatas != null && !musicPlayDatas.isEmpty()) {
            // 如果找到符合条件的，则返回该对象，否则返回第一个
            boolean isFind = false;
            for(MusicPlayData musicPlayData : musicPlayDatas) {
                if(musicPlayData.getPackageName().equals(selectedPackageName)) {
                    isFind = true;
                    mMusicPlayData = musicPlayData;
                    break;
                }
            }
            if(!isFind) {
                mMusicPlayData = musicPlayDatas.get(0);
            }
        }
        return mMusicPlayData;
    }

    /**
     * 获取接收MEDIA_BUTTON广播的应用列表，并附加内置音乐播放器
     *
     * @param isDrawable 是否加载应用图标
     */
    private ArrayList<MusicPlayData> getMusicPlayLists(boolean isDrawable) {
        PackageManager pm = IdoApp.getAppContext().getPackageManager();
        ArrayList<MusicPlayData> list = new ArrayList<>();
        // These are receivers of MEDIA_BUTTON broadcasts. The contains check skips any entry that
        // MusicPlayData's equals treats as already present.
        List<ResolveInfo> resolveList = getShareApps(IdoApp.getAppContext());
        for (int i = 0; i < resolveList.size(); i++) {
            ResolveInfo resolve = resolveList.get(i);
            MusicPlayData mApplicationData = new MusicPlayData();
            if(isDrawable) {
                mApplicationData.setPlayIcon(resolve.loadIcon(pm));
            }
            mApplicationData.setPlayName(resolve.loadLabel(pm).toString());
            mApplicationData.setPackageName(resolve.activityInfo.packageName);
            if (!list.contains(mApplicationData)) {
                list.add(mApplicationData);
            }
        }
        // The launcher query runs once for this check and again for the add, and the built-in
        // player entry is appended without the contains check.
        if(queryFilterAppInfo() != null) {
            list.add(queryFilterAppInfo());
        }
        return list;
    }

    /**
     * 查询出来内置音乐播放器程序
     */
    private MusicPlayData queryFilterAppInfo() {
        MusicPlayData musicPlayData = null;
        PackageManager pm = IdoApp.getAppContext().getPackageManager();
        // 查询所有已经安装的应用程序
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Scans launcher activities and keeps the first whose package is com.android.music; if
        // none matches, it returns null.
        List<ResolveInfo> resolveinfoList = pm.
                queryIntentActivities(mainIntent, 0);
        for(ResolveInfo resolveInfo : resolveinfoList) {
            if(resolveInfo.activityInfo.packageName.equals("com.android.music")) {
                musicPlayData = new MusicPlayData();
                musicPlayData.setPlayIcon(resolveInfo.activityInfo.loadIcon(pm));
                musicPlayData.setPlayName(resolveInfo.activityInfo.loadLabel(pm).toString());
                musicPlayData.setPackageName(resolveInfo.activityInfo.packageName);
                break;
            }
        }
        return musicPlayData;
    }

    /**
     * 查询手机上所有绑定MEDIA_BUTTON广播的程序
     */
    private List<ResolveInfo> getShareApps(Context context) {
        List<ResolveInfo> mApps = new ArrayList<ResolveInfo>();
        PackageManager pManager = context.getPackageManager();
        Intent localIntent = new Intent("android.intent.action.MEDIA_BUTTON");
        // The flags ask PackageManager to include each receiver's matched intent filter in its
        // ResolveInfo.
        mApps = pManager.queryBroadcastReceivers(localIntent,
                PackageManager.GET_INTENT_FILTERS | PackageManager.GET_RESOLVED_FILTER);
        return mApps;
    }

    /**
     * Adds nothing to SettingCallBackWrapper; it only passes the view callback to the superclass.
     */
    private static class MyICallBack extends SettingCallBackWrapper {
        public MyICallBack(IDeviceSetView baseCallback) {
            super(baseCallback);
        }
    }
}

/*
 * Singleton that lists the device's launcher apps and remembers which packages the user has turned
 * notifications on for. queryAppInfo scans on a background thread and marks each app checked when
 * its package is in the saved list. It then replaces appInfoList on the main thread and calls
 * back. The UI flips isChecked on those same objects, and saveData writes the checked package
 * names back as JSON under APP_NOTIFED_LIST, which getCheckedPackages reads.
 */
package com.vallelia.veryfitpro.common.notification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.data.database.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有应用通知：手机上可启动的应用列表，以及用户打开了通知的应用（按包名保存）
 */
public class AppNotifedPersenter {
    /**
     * SPUtils key for the JSON array of checked package names, written by saveData and read by
     * getCheckedPackages.
     */
    private static final String APP_NOTIFED_LIST = "APP_NOTIFED_LIST";
    private static final AppNotifedPersenter instance = new AppNotifedPersenter();
    /**
     * Shared list handed out by getAppInfoList; queryAppInfo refills it on the main thread and
     * saveData reads it.
     */
    private final List<AppInfo> appInfoList = new ArrayList<>();

    public interface IQueryAppInfo {
        void queryAppInfoSuccess();

        void setBitmapSuccess();
    }

    public static AppNotifedPersenter getInstance() {
        return instance;
    }

    /**
     * 通知总开关
     */
    public boolean isOpenNotifed() {
        return AppSharedPreferencesUtils.getInstance().getToggleSwitchState();
    }

    public List<AppInfo> getAppInfoList() {
        return appInfoList;
    }

    public void queryAppInfo(final Context context, final IQueryAppInfo callBack) {
        // A handler on the main looper, so the list is published and the callback runs on the UI
        // thread rather than on the worker.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = context.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                final List<AppInfo> list = new ArrayList<>();
                // The saved selection is read once before the loop; with nothing saved it is empty
                // and every app starts unchecked.
                List<String> checked = getCheckedPackages();
                // Every activity answering MAIN with LAUNCHER is returned, so an app with several
                // launcher entries can appear more than once here.
                for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.pkgName = info.activityInfo.packageName;
                    appInfo.appLabel = info.loadLabel(pm).toString();
                    appInfo.isChecked = checked.contains(appInfo.pkgName);
                    // Leaves out this app's own package and any entry the list already contains;
                    // what counts as a duplicate depends on AppInfo.equals.
                    if (!appInfo.pkgName.equals(context.getPackageName()) && !list.contains(appInfo)) {
                        list.add(appInfo);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clears and refills instead of reassigning, so callers already holding
                        // the list from getAppInfoList see the new contents.
                        appInfoList.clear();
                        appInfoList.addAll(list);
                        callBack.queryAppInfoSuccess();
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the installed app's icon, or null when no package of that name is installed.
     */
    public Drawable getIconDrawble(String pkgName, PackageManager pm) {
        try {
            return pm.getApplicationIcon(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 列表为空（没有查询过）时保留已保存的选择
     */
    public void saveData() {
        if (appInfoList.isEmpty()) {
            return;
        }
        // Only checked packages are collected, so with no app checked an empty list is saved,
        // which clears the earlier selection.
        List<String> checked = new ArrayList<>();
        for (AppInfo appInfo : appInfoList) {
            if (appInfo.isChecked) {
                checked.add(appInfo.pkgName);
            }
        }
        SPUtils.put(APP_NOTIFED_LIST, GsonUtil.toJson(checked));
    }

    public List<String> getCheckedPackages() {
        // With nothing saved the default is empty, so nothing is parsed and a new, empty, mutable
        // list is returned.
        String json = (String) SPUtils.get(APP_NOTIFED_LIST, "");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list.addAll(GsonUtil.analysisJsonArrayToList(json, String[].class));
        }
        return list;
    }
}

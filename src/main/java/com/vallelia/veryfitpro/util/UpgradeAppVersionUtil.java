/*
 * Checks the server for a newer app build, shows an update dialog under rules for forced updates
 * and launch-time reminders, and downloads and installs the APK from that dialog. checkAppVersion
 * fetches or reuses the version info held in GlobalParas.sAppVersionInfoBean and passes control to
 * upgradeApp, which decides whether to call initAppUpdateDialog. The dialog is built once and
 * cached in mAppNewVersionDialog. Its update button starts a background download whose progress
 * callback drives the download layout and, at 100, the install. The context, dialog and progress
 * views are instance state set by checkAppVersion and initAppUpdateDialog, so those must run
 * before the click and download callbacks use them.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.AppVersionInfoBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.NormalToast;
import com.vallelia.veryfitpro.module.home.MainFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpgradeAppVersionUtil {

    /**
     * Number of launch-time reminders allowed per version; upgradeApp uses it as the default when
     * the per-version counter has never been stored.
     */
    private static final int TIP_COUNT_MAX = 5;

    private Context mCon;
    Dialog mAppNewVersionDialog;
    TextView mProgressTv;
    TextView mDownloadSizeTv;
    ProgressBar mProgress;
    boolean isShowHome;
    /**
     * Day-level format, so the reminder check compares only the calendar day; two launches on the
     * same day give equal strings.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Created on the constructing thread; downloadFailed uses it to post the layout reset after a
     * delay.
     */
    Handler mHandler = new Handler();
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_update:
                    //判断安装包是否已下载完成，避免重复下载
                    final String apkFilePath = FileUtil.getApkFilePath(Constants.APK_PATH, GlobalParas.sAppVersionInfoBean.getVersionName());
                    File apkFile = new File(apkFilePath);
                    // Installs directly only when a file for this version exists and its length
                    // equals the advertised size; a partial or stale file falls through to a fresh
                    // download to the same path.
                    if (apkFile.exists() && apkFile.length() == GlobalParas.sAppVersionInfoBean.getFileSize()) {
                        AppUtil.installApp(mCon, apkFilePath);
                    } else {
                        if (NetUtils.isConnected()) {
                            // Switches the dialog to its progress layout before the download
                            // starts, so the first progress callbacks find the counters reset to
                            // zero.
                            initDownloadProgressViews();

                            //更新,下载apk后安装
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The download runs off the calling thread; its results arrive
                                    // through callback below.
                                    HttpClient.getInstance().downFile(GlobalParas.sAppVersionInfoBean.getUrl(), //GlobalParas.sAppVersionInfoBean.getUrl is apk address
                                            apkFilePath, callback);
                                }
                            }).start();
                        } else {
                            NormalToast.showToast(mCon, mCon.getText(R.string.httpConnError), Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives download events for the APK; progress is a percentage, so 100 marks completion.
     */
    private IHttpProgressCallback callback = new IHttpProgressCallback() {
        @Override
        public void onProgress(int progress) {
            mProgress.setProgress(progress);
            mProgressTv.setText(String.format(mCon.getString(R.string.updating), progress));

            // On completion the dialog is dismissed and reset to its detail layout, so a later
            // show starts from the version description; the installer is then opened for the file
            // just written.
            if (progress == 100) {
                if (mAppNewVersionDialog != null) {
                    mAppNewVersionDialog.dismiss();
                    initAppUpdateDetail();
                }
                //下载完后，跳转到安装界面
                AppUtil.installApp(mCon,
                        FileUtil.getApkFilePath(Constants.APK_PATH,
                                GlobalParas.sAppVersionInfoBean.getVersionName()));
            }
        }

        @Override
        public void onDownloadFileSize(long length) {
            // Shows bytes received so far against the advertised total, both made readable by
            // sizeConverter.
            mDownloadSizeTv.setText(String.format(mCon.getString(R.string.download_size), FileUtil.sizeConverter(length), FileUtil.sizeConverter(GlobalParas.sAppVersionInfoBean.getFileSize())));
        }

        @Override
        public void onError(HttpException e) {
            downloadFailed();
        }
    };

    /**
     * 检查app是否有更新，isShowHome：是否从首页请求，是：在App存储版本名的地方做一个计数，启动App请求五次后还有新版本就不再提醒显示了，
     * 否：有更新则直接弹出弹框
     * isShowHome 是否是启动App时呼叫
     */
    public void checkAppVersion(Context mContext, IAppUpdateCallBack iAppUpdateCallBack, boolean mIsDfu, boolean isShowHome) {
        // Customized builds skip update checks entirely, and so does a device without network;
        // neither case calls the callback.
        if (GlobalParas.isCustomization)
            return;
        mCon = mContext;
        this.isShowHome = isShowHome;
        if (!NetworkUtil.checkNetworkConnect(mCon))
            return;
        // Outside launch, cached version info is reused; launch calls, or a missing cache, refetch
        // and replace the cache.
        if (!isShowHome && GlobalParas.sAppVersionInfoBean != null)
            upgradeApp(iAppUpdateCallBack, mIsDfu);
        else {
            HttpClient.getInstance().getAppVersion(new IHttpCallback<AppVersionInfoBean>() {
                @Override
                public void onSuccess(AppVersionInfoBean appVersionInfoBean) {
                    GlobalParas.sAppVersionInfoBean = appVersionInfoBean;
                    upgradeApp(iAppUpdateCallBack, mIsDfu);
                }

                @Override
                public void onFaild(HttpException e) {
                    // A failed fetch clears the new-version flag and tells the caller to hide its
                    // indicator.
                    GlobalParas.has_new_version_app = false;
                    if (iAppUpdateCallBack != null)
                        iAppUpdateCallBack.updateView(false);
                }
            });
        }
    }

    private void upgradeApp(IAppUpdateCallBack iAppUpdateCallBack, boolean mIsDfu) {
        AppVersionInfoBean appVersionInfoBean = GlobalParas.sAppVersionInfoBean;
        // Version info without a download URL counts as no update, and both callback methods are
        // notified.
        if (appVersionInfoBean == null || TextUtils.isEmpty(appVersionInfoBean.getUrl()))
        {
            GlobalParas.has_new_version_app=false;
            if (iAppUpdateCallBack != null)
            {
                iAppUpdateCallBack.updateView(false);
                iAppUpdateCallBack.noUpdate();
            }
            return;
        }

        if (iAppUpdateCallBack != null)
            iAppUpdateCallBack.updateView(true);

        //有强制更新的标志，直接弹窗显示并且不能取消，无强制更新再判断是否要首页弹提示
        GlobalParas.sAppVersionInfoBean=appVersionInfoBean;
        GlobalParas.has_new_version_app=true;
        Date currentTime = new Date();
        String currentDateTime = dateFormat.format(currentTime);

        String fileSize = FileUtil.sizeConverter(appVersionInfoBean.getFileSize());
        //强制升级，直接提示且不能取消
        if (appVersionInfoBean.isForceUpdate()) {
            // Forced updates always show the dialog with cancel hidden, ignoring reminder limits
            // and firmware-update state.
            initAppUpdateDialog(appVersionInfoBean, fileSize);
            if (mAppNewVersionDialog != null)
                mAppNewVersionDialog.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
        } else if (isShowHome) {
            //是App启动首页请求版本升级，如果一天提示一次，提示5次就不再提示了,新的版本名用来存储计数
            int counts = (int) SPUtils.get(appVersionInfoBean.getVersionName(), TIP_COUNT_MAX);
            //当天未提示过、剩余提示次数大于0且不在固件升级中时才弹窗，并更新日期和次数
            if (!currentDateTime.equals(SPUtils.get("date", "")) && counts > 0 && !mIsDfu) {
                // The shared date key limits launch prompts to one per day across versions, while
                // the counter keyed by version name counts down from TIP_COUNT_MAX: five prompted
                // days store 4, 3, 2, 1, 0, after which counts is 0 and that version is never
                // prompted at launch again.
                SPUtils.put("date", currentDateTime);
                SPUtils.put(appVersionInfoBean.getVersionName(), counts - 1);
                initAppUpdateDialog(appVersionInfoBean, fileSize);
            }
        } else {
            // Requests not made at launch show the dialog whenever an update exists.
            initAppUpdateDialog(appVersionInfoBean, fileSize);
        }
    }

    private void initAppUpdateDialog(AppVersionInfoBean appVersionInfoBean, String fileSize) {
        // Nothing is shown while the OTA update dialog is up.
        if (!MainFragment.isOtaUpdateDialogShowing()) {
            // The dialog is built once and reused; later calls re-show it with the text from the
            // first build, even if the version info has since changed.
            if (mAppNewVersionDialog == null) {
                mAppNewVersionDialog = showAppNewVersionDialog(mCon, appVersionInfoBean.getVersionName(), fileSize, appVersionInfoBean.getDescription());
                // No dialog is built when the context is not a live Activity, and the progress
                // views then stay unset.
                if (mAppNewVersionDialog == null)
                    return;
                mAppNewVersionDialog.findViewById(R.id.btn_update).setOnClickListener(clickListener);
                mProgressTv = mAppNewVersionDialog.findViewById(R.id.tv_progress);
                mDownloadSizeTv = mAppNewVersionDialog.findViewById(R.id.tv_download_size);
                mProgress = mAppNewVersionDialog.findViewById(R.id.update_progress_pb);
            } else
                mAppNewVersionDialog.show();
        }
    }

    private void initDownloadProgressViews() {
        if (mAppNewVersionDialog != null) {
            mAppNewVersionDialog.findViewById(R.id.layout_detail).setVisibility(View.GONE);
            mAppNewVersionDialog.findViewById(R.id.layout_download).setVisibility(View.VISIBLE);
            // Cancel stays hidden for the whole download, so the dialog leaves this state only on
            // completion or failure.
            mAppNewVersionDialog.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            ((TextView) mAppNewVersionDialog.findViewById(R.id.tv_title)).setText(R.string.downLoading);
            mProgressTv.setText(String.format(mCon.getString(R.string.updating), 0));
            mDownloadSizeTv.setText(String.format(mCon.getString(R.string.download_size), "0", FileUtil.sizeConverter(GlobalParas.sAppVersionInfoBean.getFileSize())));
        }
    }

    private void downloadFailed() {
        // The detail layout returns after one second, leaving the failed progress visible briefly.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initAppUpdateDetail();
            }
        }, 1000);

        NormalToast.showToast(mCon, mCon.getText(R.string.httpConnError), Toast.LENGTH_SHORT);
        // Removes the partial file so the next tap downloads from scratch.
        FileUtil.deleteFile(FileUtil.getApkFilePath(Constants.APK_PATH,
                GlobalParas.sAppVersionInfoBean.getVersionName()));
    }

    private void initAppUpdateDetail() {
        if (mAppNewVersionDialog != null) {
            mAppNewVersionDialog.findViewById(R.id.layout_detail).setVisibility(View.VISIBLE);
            mAppNewVersionDialog.findViewById(R.id.layout_download).setVisibility(View.GONE);
            mAppNewVersionDialog.findViewById(R.id.dialog_cancel).setVisibility(View.VISIBLE);
            ((TextView) mAppNewVersionDialog.findViewById(R.id.tv_title)).setText(R.string.find_new_version);
            // Cancel stays hidden for forced updates, so the detail view cannot be dismissed.
            if (GlobalParas.sAppVersionInfoBean.isForceUpdate())
                mAppNewVersionDialog.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
        }
    }

    public boolean isAppNewVersionDialogShowing() {
        return mAppNewVersionDialog != null && mAppNewVersionDialog.isShowing();
    }

    /**
     * Returns null unless the context is an Activity that is not destroyed; a missing description
     * becomes an empty string.
     */
    private Dialog showAppNewVersionDialog(final Context context, String newVersion, String size, String detial) {
        if (!checkActivityisDestroyed(context)) return null;

        if (TextUtils.isEmpty(detial)) {
            detial = "";
        }

        final Dialog dialog;
        Window window;
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_app_have_new_version);
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor outside touches close it; only the cancel button dismisses.
        dialog.setCancelable(false);
        dialog.show();
        TextView newVersionTv = dialog.findViewById(R.id.tv_app_new_version);
        newVersionTv.setText(context.getResources().getString(R.string.new_version) + "V" + newVersion);
        TextView newSize = dialog.findViewById(R.id.tv_app_new_version_size);
        newSize.setText(String.format(context.getResources().getString(R.string.new_version_size), size));
        TextView tv = (TextView) dialog.findViewById(R.id.tv_app_update_detail);
        // The description is parsed as HTML and inserted into the new_version_detial format
        // string.
        tv.setText(context.getResources().getString(R.string.new_version_detial, Html.fromHtml(detial)));
        ScrollView scrollview = dialog.findViewById(R.id.scroll_view);
        // Caps the scroll area once the description has been laid out.
        initScrollView(context, tv, scrollview);
        window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(false);

        final Dialog currentDialog = dialog;
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss only hides the dialog; the cached instance is shown again by later
                // calls.
                currentDialog.dismiss();
            }
        });
        return dialog;
    }


    /**
     * 有强制更新且弹框未显示时，再次显示弹框
     */
    public void againShowAppUpgradeDialog() {
        // Only forced updates are re-shown, and only when a dialog was built and is hidden; it is
        // reset to the detail layout first, which also keeps cancel hidden.
        if (GlobalParas.sAppVersionInfoBean != null && GlobalParas.sAppVersionInfoBean.isForceUpdate()) {
            if (mAppNewVersionDialog != null && !mAppNewVersionDialog.isShowing()) {
                initAppUpdateDetail();
                mAppNewVersionDialog.show();
            }
        }
    }

    /**
     * updateView reports whether a new version exists; noUpdate is called only when upgradeApp
     * finds no usable version info.
     */
    public interface IAppUpdateCallBack {
        void noUpdate();
        void updateView(boolean showRed);
    }

    /**
     * Sets the container's height to the view's laid-out height, capped at a third of the screen:
     * on a 1920-pixel screen the cap is 640, so a 900-pixel description gets 640 and scrolls,
     * while a 300-pixel one gets 300.
     */
    private static void initScrollView(Context context, View view, final ViewGroup container) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final int screenHeight = wm.getDefaultDisplay().getHeight();

        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so the height is set only
                // once.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = view.getHeight();
                ViewGroup.LayoutParams params = container.getLayoutParams();
                if (height >= screenHeight / 3) {
                    params.height = screenHeight / 3;
                } else {
                    params.height = height;
                }
                container.setLayoutParams(params);
            }
        });
    }

    /**
     * Returns true only for a non-null Activity that is not destroyed; any other context gives
     * false.
     */
    private boolean checkActivityisDestroyed(Context con) {
        if (con != null && con instanceof Activity) {
            Activity activity = (Activity) con;
            return !activity.isDestroyed();
        }
        return false;
    }
}

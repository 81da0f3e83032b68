/*
 * Downloads an AGPS data file from a server, checks it against the server's MD5 and sends it to a
 * connected BLE device. Sending happens either on demand, with a progress dialog, or automatically
 * when the device reports a GPS run status of 0. checkAgpsUpdate starts the flow: it fetches the
 * file info and downloads when the stored check code differs. A verified file sets has_new_version
 * and asks the device for its GPS status. Transfer events restart a one-minute timeout, and a
 * failure or timeout starts a new download from the stored URL. The flags, retry budget, dialog
 * and callback live in one shared instance.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.gps.agps.IAGpsTranslateStateListener;
import com.vallelia.ble.gps.callback.GpsCallBack;
import com.vallelia.ble.gps.model.GPSInfo;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.gps.model.GpsStatus;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.AgpsInfoBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.NormalToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UpdateAgpsUtil {

    /**
     * Set true only when a download passes the MD5 check, or when the stored code matches and the
     * file is present. Cleared on transfer success, MD5 mismatch or an unsupported device;
     * autoUpdateAgps does nothing while it is false.
     */
    public boolean has_new_version;
    public boolean isAGPSUpdating = false;
    /**
     * Retry budget for transfers, lowered by each onFailed and by each timeout in automatic mode;
     * autoUpdateAgps stops once it reaches 0, and nothing here raises it again.
     */
    public int agpsUpdateCount = 5;
    /**
     * 1 * 60 * 1000 = 60,000 ms.
     */
    final long AGPS_TIME_OUT = 1 * 60 * 1000;
    /**
     * Used for MD5 checks and existence tests, and deleted after a successful transfer.
     */
    File agpsFile = new File(Constants.AGPS_PATH, "cep_pak.bin");
    Activity mActivity;
    private Runnable agpsRunnable;
    private Handler mHandler;
    private Dialog mDialog;
    private TextView mProgressTv;
    private IAgpsUpdateCallBack iAgpsUpdateCallBack;
    /**
     * True only after updateAgps; checkAgpsUpdate resets it. It decides whether the dialog is
     * shown and whether iAgpsUpdateCallBack is told the result.
     */
    private boolean hasAgpsUpdateView;
    IAGpsTranslateStateListener mAGPSListener = new IAGpsTranslateStateListener() {
        @Override
        public void onStart() {
            if (hasAgpsUpdateView) {
                initProgressDialog();
                mProgressTv.setText("0%");
                mDialog.show();
            }
            isAGPSUpdating = true;
            // Removing before posting keeps a single pending timeout, so each event pushes the
            // deadline back a full minute.
            mHandler.removeCallbacks(agpsRunnable);
            mHandler.postDelayed(agpsRunnable, AGPS_TIME_OUT);
            DebugLog.d("AGPS升级onStart");
        }

        @Override
        public void onProgress(int progress) {
            if (hasAgpsUpdateView) {
                mProgressTv.setText(progress + "%");
            }
            mHandler.removeCallbacks(agpsRunnable);
            mHandler.postDelayed(agpsRunnable, AGPS_TIME_OUT);
            DebugLog.d("AGPS升级onProgress: " + progress);
        }

        @Override
        public void onSuccess() {
            isAGPSUpdating = false;
            has_new_version = false;
            // With the file gone, a later check whose code still matches sets has_new_version
            // false instead of sending the same file again.
            if (agpsFile.exists()) {
                agpsFile.delete();
            }
            mHandler.removeCallbacks(agpsRunnable);
            // Stores the time of this success in preferences under agps_update_time.
            SPUtils.put("agps_update_time", System.currentTimeMillis());
            if (iAgpsUpdateCallBack != null && hasAgpsUpdateView) {
                iAgpsUpdateCallBack.onResult(true);
                if (mDialog != null){
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
            DebugLog.d("AGPS升级onSuccess");
        }

        @Override
        public void onFailed(String msg) {
            isAGPSUpdating = false;
            // Counts down in both modes, unlike the timeout path, which counts only in automatic
            // mode.
            agpsUpdateCount--;
            mHandler.removeCallbacks(agpsRunnable);
            if (iAgpsUpdateCallBack != null && hasAgpsUpdateView) {
                iAgpsUpdateCallBack.onResult(false);
                if (mDialog != null){
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
            reDownloadAgpsFile();
            DebugLog.d("AGPS升级onFailed");
        }
    };
    private GpsCallBack.IGetGpsInfoCallBack mIGetGpsInfoCallBack = new GpsCallBack.IGetGpsInfoCallBack() {
        @Override
        public void onGetGpsInfo(GPSInfo gpsInfo) {
        }

        @Override
        public void onGetHotStartGpsPara(GpsHotStartParam gpsHotsStartInfo) {
        }

        @Override
        public void onGetGpsStatus(GpsStatus gpsStatus) {
            DebugLog.d("agpsStatus===> " + gpsStatus.gps_run_status);
            // Only a run status of 0 starts an automatic transfer. The callback is then
            // unregistered, so each getGpsStatus call handles one reply.
            if (gpsStatus.gps_run_status == 0) {
                autoUpdateAgps();
            }
            BLEManager.unregisterGetGpsInfoCallBack(mIGetGpsInfoCallBack);
        }
    };
    static UpdateAgpsUtil instance;

    /**
     * new Handler() binds to the Looper of the creating thread, so the first getInstance call
     * needs a thread that has one.
     */
    private UpdateAgpsUtil() {
        mHandler = new Handler();
        agpsRunnable = new Runnable() {
            @Override
            public void run() {
                // Timeout path: it stops the BLE transfer and, in dialog mode, reports failure and
                // closes the dialog. It then starts a new download, as onFailed does.
                isAGPSUpdating = false;
                BLEManager.stopTranAgpsFile();
                if (iAgpsUpdateCallBack != null && hasAgpsUpdateView) {
                    iAgpsUpdateCallBack.onResult(false);
                    if (mDialog != null){
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }else {
                    agpsUpdateCount--;
                }
                DebugLog.d("更新AGPS超时");
                reDownloadAgpsFile();
            }
        };
    }

    public static synchronized UpdateAgpsUtil getInstance() {
        if (instance == null) {
            instance = new UpdateAgpsUtil();
        }
        return instance;
    }

    /**
     * Uses mActivity for toasts, so checkAgpsUpdate must have run first. It neither checks
     * has_new_version nor lowers agpsUpdateCount before sending.
     */
    public void updateAgps(IAgpsUpdateCallBack iAgpsUpdateCallBack) {
        this.iAgpsUpdateCallBack = iAgpsUpdateCallBack;
        if (BLEManager.isConnected()) {
            if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                NormalToast.showToast(mActivity, mActivity.getResources().getString(R.string.in_syncing), 2000);
                return;
            }
            hasAgpsUpdateView = true;
            BLEManager.startTranAgpsFile(Constants.AGPS_PATH + "cep_pak.bin", mAGPSListener);
        } else {
            NormalToast.showToast(mActivity, mActivity.getResources().getString(R.string.disConnected), 2000);
        }
    }

    public void autoUpdateAgps() {
        // All three gates must pass. With the starting budget of 5, five failed automatic
        // transfers stop further attempts.
        if (has_new_version && !isAGPSUpdating&&agpsUpdateCount>0) {
            if (BLEManager.isConnected()) {
                if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                    return;
                }
                // Sends only while the stored agps_update_mode is 0, its default when unset.
                if ((int) SPUtils.get("agps_update_mode", 0) == 0){
                    BLEManager.startTranAgpsFile(Constants.AGPS_PATH + "cep_pak.bin", mAGPSListener);
                }
            }
        }
    }

    public void getGpsStatus() {
        // Without a bound device that supports GPS, the pending version is dropped and no status
        // request is sent.
        if (BleSdkWrapper.isBind() && LocalDataManager.getSupportFunctionInfo().ex_gps) {
            BLEManager.registerGetGpsInfoCallBack(mIGetGpsInfoCallBack);
            BLEManager.getGpsStatus();
        } else {
            UpdateAgpsUtil.getInstance().has_new_version = false;
        }
    }

    public void checkAgpsUpdate(Activity mActivity) {
        this.mActivity = mActivity;
        // Switches to automatic mode: no dialog, no result callback.
        iAgpsUpdateCallBack = null;
        hasAgpsUpdateView = false;
        if (!NetworkUtil.checkNetworkConnect(mActivity)) {
            return;
        }
        File file = new File(Constants.AGPS_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        HttpClient.getInstance().checkAgpsFile(new IHttpCallback<AgpsInfoBean>() {
            @Override
            public void onSuccess(AgpsInfoBean agpsInfoBean) {
                String checkCode = (String) SPUtils.get("AGPS_CHECK_CODE", "");
                String newCheckCode = agpsInfoBean.getMd5();
                String url = agpsInfoBean.getUrl();
                // Saves the URL so reDownloadAgpsFile can fetch the file again after a failed
                // transfer.
                SPUtils.put("agps_file_download_url",url);
                // Downloads when the server gives no MD5 or one that differs from the stored code.
                // For example, a stored "" and a server value "abc" start a download, and an empty
                // server MD5 downloads every time.
                if (TextUtils.isEmpty(newCheckCode) || !newCheckCode.equals(checkCode)) {
                    String agpsFilePath = Constants.AGPS_PATH + "cep_pak.bin";
                    IHttpProgressCallback callback = getAGPSDownloadCallBack(newCheckCode);
                    HttpClient.getInstance().downFile(url, agpsFilePath, callback);
                } else {
                    if (agpsFile.exists()) {
                        DebugLog.d("AGPS====> 文件最新，不需要下载");
                        has_new_version = true;
                        getGpsStatus();
                    } else {
                        has_new_version = false;
                    }
                }
            }

            @Override
            public void onFaild(HttpException msg) {
                DebugLog.d("校验AGPS文件失败 , " + msg.getMessage());
            }
        });
    }

    /**
     * Returns early without a saved URL or a network. Otherwise it verifies against the last
     * accepted check code, not a fresh server value.
     */
    private void reDownloadAgpsFile() {
        String url = (String) SPUtils.get("agps_file_download_url","");
        if (TextUtils.isEmpty(url)){
            return;
        }
        if (!NetworkUtil.checkNetworkConnect(mActivity)) {
            return;
        }
        String agpsFilePath = Constants.AGPS_PATH + "cep_pak.bin";
        IHttpProgressCallback callback = getAGPSDownloadCallBack((String) SPUtils.get("AGPS_CHECK_CODE", ""));
        HttpClient.getInstance().downFile(url, agpsFilePath, callback);
    }

    private IHttpProgressCallback getAGPSDownloadCallBack(String newCheckCode){
        IHttpProgressCallback callback = new IHttpProgressCallback() {
            @Override
            public void onDownloadFileSize(long fileSize) {
            }

            @Override
            public void onProgress(int progress) {
                // Acts only when progress reaches 100; earlier ticks and the reported file size
                // are ignored.
                if (progress == 100) {
                    // An empty expected code skips verification, so the file is accepted as is.
                    if (!TextUtils.isEmpty(newCheckCode) && !matchesMd5(agpsFile, newCheckCode)) {
                        has_new_version = false;
                        if (agpsFile.exists()) {
                            agpsFile.delete();
                        }
                        DebugLog.d("agps====> 文件MD5不匹配");
                        return;
                    }
                    has_new_version = true;
                    // The code is stored only after verification, so a mismatch leaves the old
                    // code and the next check downloads again.
                    if (!TextUtils.isEmpty(newCheckCode))
                        SPUtils.put("AGPS_CHECK_CODE", newCheckCode);
                    getGpsStatus();
                }
            }

            @Override
            public void onError(HttpException msg) {
                DebugLog.d("agps====> 下载失败");
            }
        };
        return callback;
    }

    /**
     * Streams the file in 8 KB chunks into an MD5 digest and compares the lowercase hex text with
     * the expected value, trimmed and ignoring case. A missing file or any I/O or algorithm error
     * yields false.
     */
    private boolean matchesMd5(File file, String expectedMd5) {
        if (!file.exists()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff gives two hex digits per byte, for example -1 gives "ff" and
                // 10 gives "0a", so the digest text is 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString().equalsIgnoreCase(expectedMd5.trim());
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    /**
     * Builds the dialog only when none exists. Dismissal sets mDialog to null, so the next onStart
     * in dialog mode builds a fresh one and finds its progress text again.
     */
    private void initProgressDialog() {
        if (mDialog == null) {
            mDialog = DialogUtil.showAgpsDialog(mActivity);
            mProgressTv = mDialog.findViewById(R.id.tv_progress);
        }
    }

    /**
     * Told true or false only in dialog mode, from onSuccess, onFailed or the timeout.
     */
    public interface IAgpsUpdateCallBack {
        void onResult(boolean success);
    }
}

/*
 * Screen that shows the firmware available for a device, then prepares and sends it to the device,
 * with progress reported back by DeviceUpdatePresenter. It is entered either with a ready
 * DeviceUpdateInfo, which goes straight to the presenter, or with a device id and address, in
 * which case the presenter looks the info up and calls getUpdateDeviceInfo. setWidgetData fills
 * the texts and enables the update button once write-storage permission is held. update starts the
 * work, and the presenter reports back through prepare, synProgress, updateProgressBar, retry,
 * updateSuccess, successAndNeedToPromptUser and updateFailed. The isUpdating flag, together with
 * the presenter's own isUpdating, blocks leaving the screen while work is running.
 */
package com.vallelia.veryfitpro.module.device;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.bean.OtaEvent;
import com.vallelia.veryfitpro.common.ble.BleHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.EventBusHelper;

public class DeviceUpdateActivity extends BaseActivity<DeviceUpdatePresenter> implements IUpdateView, View.OnClickListener {
    /**
     * Filled only when the screen is started without a DeviceUpdateInfo extra; passed to the
     * presenter for the lookup.
     */
    private int deviceId;
    private String deviceAddr;
    private String deviceName;
    /**
     * Set from the intent in initData or later from getUpdateDeviceInfo; initEvent reads it right
     * after initData has set it.
     */
    private DeviceUpdateInfo updateInfo = null;
    public static final String DEVICEID_KEY = "deviceId";
    public static final String DFU_MODE_KEY = "isDfuMode";
    public static final String DEVICEADDR_KEY = "deviceAddr";
    public static final String DEVICENAME_KEY = "deviceName";
    public static final String DEVIC_INFO_KEY = "deviceInfo";
    @Bind(R.id.update_btn)
    TextView mUpdateBtn;
    @Bind(R.id.tv_new_version_title)
    TextView mTvTitle;
    @Bind(R.id.iv_new_version)
    ImageView mIvUpdate;
    @Bind(R.id.layout_top)
    LinearLayout mLayoutTop;

    @Bind(R.id.tv_new_version)
    TextView mNewVersionTv;

    @Bind(R.id.tv_update_content)
    TextView mUpdateContentTv;
    @Bind(R.id.iv_update_pb)
    ImageView mIvPb;

    @Bind(R.id.layout_update_button)
    RelativeLayout mLayoutUpdate;

    @Bind(R.id.tv_update_progress)
    TextView mUpdateProgressTv;

    @Bind(R.id.update_progress_pb)
    ProgressBar mUpdateProgressPb;

    @Bind(R.id.update_surplus_ll)
    LinearLayout mUpdateSurplusLl;

    private Resources res;

    private Activity activity;

    /**
     * 是否正在升级
     */
    private boolean isUpdating = false;

    /**
     * 动态权限申请请求码
     */
    private static int REQUEST_WRITE_EXTERNAL_STORAGE_CODE = 2;
    private boolean downloadFailed = false;

    /**
     * Starts the screen for a device given by id and address; with no info extra, initData takes
     * the lookup path.
     */
    public static void startActivity(Activity activity, int mDeviceId, String mDeviceAddress, String mDeviceName) {
        Intent intent = new Intent(activity, DeviceUpdateActivity.class);
        intent.putExtra(DFU_MODE_KEY, true);
        intent.putExtra(DEVICEID_KEY, mDeviceId);
        intent.putExtra(DEVICEADDR_KEY, mDeviceAddress);
        intent.putExtra(DEVICENAME_KEY, mDeviceName);
        activity.startActivity(intent);
    }

    /**
     * The info travels as a Serializable extra and is read back in initData with
     * getSerializableExtra.
     */
    public static void startActivity(Activity activity, DeviceUpdateInfo updateInfo) {
        Intent intent = new Intent(activity, DeviceUpdateActivity.class);
        intent.putExtra(DEVIC_INFO_KEY, updateInfo);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
        // Gives the top area one third of the screen height, for example 640 px on a display 1920
        // px tall.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = mLayoutTop.getLayoutParams();
        params.height = dm.heightPixels / 3;
        mLayoutTop.setLayoutParams(params);
    }

    @Override
    public void initData() {
        activity = this;

        res = activity.getResources();

        commonTitleBarHelper.setTitle(R.string.device_update).setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen only when neither the presenter nor this view reports an
                // update running; onKeyDown applies the same rule to the hardware back key.
                if (!mPersenter.isUpdating() && !isUpdating) {
                    finish();
                } else
                    showToast(R.string.updating_can_not_exit);
            }
        });

        downloadFailed = (boolean) SPUtils.get("downloadFailed",false);

        updateInfo = (DeviceUpdateInfo) getIntent().getSerializableExtra(DEVIC_INFO_KEY);

        // The button starts disabled; only setWidgetData or a granted permission enables it, so no
        // update can start before update info is known.
        mLayoutUpdate.setEnabled(false);
        if (updateInfo != null) { //从设备界面跳转过来的升级
            LogUtil.d("从设备界面跳转过来的升级");
            // setUpdateInfo builds the firmware file path that update needs, so it must run before
            // any update call.
            mPersenter.setUpdateInfo(updateInfo);
            setWidgetData();
        } else {
            Bundle bundle = getIntent().getExtras();
            deviceId = bundle.getInt(DEVICEID_KEY);
            deviceAddr = bundle.getString(DEVICEADDR_KEY);
            deviceName = bundle.getString(DEVICENAME_KEY);

            // The result comes back through getUpdateDeviceInfo, which then calls setWidgetData.
            mPersenter.getUpdateInfo(deviceId, deviceAddr);
        }

        // Runs after the branch, so a forced update taken from the intent starts with the info
        // already set.
        initEvent();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_device_update_new;
    }

    @Override
    public void requestPermissionsSuccess(final int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        // Enables the button only if no update has started in the meantime, so a late permission
        // grant cannot re-enable it during a transfer.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE_CODE && !isUpdating)
            mLayoutUpdate.setEnabled(true);
    }

    private void setWidgetData() {
        mNewVersionTv.setText(StringUtil.format(getResources().getString(R.string.update_version), updateInfo.getVersion()));
        // Stores the version as a string in shared preferences under update_version.
        SPUtils.put("update_version",updateInfo.getVersion()+"");

        // Picks the Chinese description when the locale string contains zh (for example zh_CN) and
        // the English one otherwise, and renders it as HTML.
        mUpdateContentTv.setText(StringUtil.format(getResources().getString(R.string.new_version_detial, Html.fromHtml(getResources().getConfiguration().locale.toString().contains("zh")?updateInfo.info_ch:updateInfo.info_en))));
        // Without write-storage permission the button stays disabled and a request is made;
        // requestPermissionsSuccess enables it once the permission is granted.
        if (mPersenter == null) {
            mLayoutUpdate.setEnabled(false);
        } else {
            mLayoutUpdate.setEnabled(true);
            if (!checkSelfPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                mLayoutUpdate.setEnabled(false);
                requestPermissions(REQUEST_WRITE_EXTERNAL_STORAGE_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        }
    }

    public void initEvent() {
        mLayoutUpdate.setOnClickListener(this);
        // A forced update starts without a tap, but only when the info came from the intent,
        // because initEvent runs once, from initData.
        if (updateInfo != null && updateInfo.isForceUpdate()) {
            update();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_update_button:
                update();
                break;
        }
    }

    public void update() {
        // With Bluetooth off only a toast is shown and the button stays enabled, so the user can
        // try again.
        if (!BleHelper.isBluetoothOpen())
            showToast(activity.getString(R.string.fresh_ble_close));
        else {
            // Resets the progress views to 0 and locks the button before handing off to the
            // presenter, so repeated taps cannot start a second update.
            mUpdateProgressPb.setProgress(0);
            mUpdateProgressTv.setText("0%");
            mUpdateSurplusLl.setVisibility(View.VISIBLE);

            mLayoutUpdate.setEnabled(false);
            mUpdateBtn.setText(R.string.config_update_file);
            mUpdateContentTv.setText(R.string.update_notice);
            mTvTitle.setText("");
            mIvUpdate.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_update_normal));
            isUpdating = true;

            mPersenter.update();
        }

    }

    /**
     * Returns the screen to idle: button enabled, progress cleared and hidden, spinner stopped.
     */
    private void setEnableUpdate() {
        mLayoutUpdate.setEnabled(true);

        mUpdateProgressPb.setProgress(0);
        mUpdateProgressTv.setText("");
        mUpdateSurplusLl.setVisibility(View.GONE);

        isUpdating = false;
        mIvPb.clearAnimation();
        mIvPb.setVisibility(View.GONE);
    }

    @Override
    public void updateFailed(int code, String message) {
        isUpdating = false;
        mLayoutUpdate.setVisibility(View.VISIBLE);
        // 下载文件失败展示样式
        mUpdateSurplusLl.setVisibility(View.GONE);
        // Code 80010 shows a dialog with the downloads_reached_limit text; its button resets the
        // views and leaves the update button disabled with the start_update text. Any other code
        // shows the message, stops the spinner and offers update_again.
        if (code == 80010) {
            Dialog dialog = DialogUtil.showUpdateTipsDialog(activity, getString(R.string.downloads_reached_limit));
            dialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    setEnableUpdate();
                    mLayoutUpdate.setEnabled(false);
                    mUpdateBtn.setText(R.string.start_update);
                }
            });
        } else {
            showToast(message);
            mLayoutUpdate.setEnabled(true);
            mUpdateBtn.setText(R.string.update_again);
            mTvTitle.setText(R.string.upgrade_failed);
            mIvPb.clearAnimation();
            mIvPb.setVisibility(View.GONE);
            mUpdateProgressPb.setProgress(0);
            mIvUpdate.setImageDrawable(getResources().getDrawable(R.drawable.icon_update_failed));
        }

    }

    @Override
    public void updateProgressBar(int progress) {
        // Reports that the presenter sends with isUpdate true land here. At 100 the spinner is
        // shown again and the button reads test_result.
        mLayoutUpdate.setEnabled(false);
        mUpdateProgressTv.setText(progress + "%");
        mUpdateProgressPb.setProgress(progress);
        mUpdateBtn.setText(R.string.upgrading);
        mIvPb.clearAnimation();
        mIvPb.setVisibility(View.GONE);
        if (mUpdateSurplusLl.getVisibility() != View.VISIBLE) {
            mUpdateSurplusLl.setVisibility(View.VISIBLE);
        }

        if (progress == 100) {
            mIvPb.setVisibility(View.VISIBLE);
            startRotateAnimation(mIvPb);
            mUpdateBtn.setText(R.string.test_result);
        }
    }

    @Override
    public void synProgress(int progress) {
        // Reports that the presenter sends with isUpdate false land here. They are ignored unless
        // an update is running, so reports arriving after a failure do not redraw the bar.
        if(isUpdating){
            DebugLog.d("下载进度===> "+progress);
            mLayoutUpdate.setEnabled(false);
            mUpdateProgressTv.setText(progress + "%");
            mUpdateProgressPb.setProgress(progress);
            mIvPb.clearAnimation();
            mIvPb.setVisibility(View.GONE);
            if (mUpdateSurplusLl.getVisibility() != View.VISIBLE) {
                mUpdateSurplusLl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateSuccess() {
        // Hides the whole button area instead of re-enabling it, so the finished update cannot be
        // started again from this screen.
        mUpdateSurplusLl.setVisibility(View.GONE);

        mLayoutUpdate.setVisibility(View.GONE);
        mTvTitle.setText(R.string.upgrade_success);
        mNewVersionTv.setText(R.string.latest_version);
        isUpdating = false;

        // Posts an OtaEvent with 100 and asks BLEManager to reconnect, the same as
        // successAndNeedToPromptUser does.
        EventBusHelper.post(new OtaEvent(100,null));
        BLEManager.autoConnect();
    }

    @Override
    public void prepare() {
        // Sets isUpdating so back navigation stays blocked while the presenter prepares.
        isUpdating = true;
        mIvPb.setVisibility(View.VISIBLE);
        startRotateAnimation(mIvPb);
        mLayoutUpdate.setEnabled(false);
    }

    @Override
    public void successAndNeedToPromptUser() {

        // The event is posted and the reconnect requested at once; only the UI reset waits for the
        // dialog button.
        Dialog dialog = DialogUtil.showUpdateTipsDialog(activity, getString(R.string.update_result_tips));
        dialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 提示请重新操作界面的UI定制
                setEnableUpdate();
                mLayoutUpdate.setVisibility(View.VISIBLE);
                mUpdateBtn.setText(R.string.start_update);

            }
        });

        EventBusHelper.post(new OtaEvent(100,null));
        BLEManager.autoConnect();
    }

    @Override
    public void retry(int count) {
        // The retry count is not shown; the view only switches to the reconnecting state with the
        // spinner running.
        mUpdateBtn.setText(R.string.reconnecting);
        mIvPb.setVisibility(View.VISIBLE);
        startRotateAnimation(mIvPb);
        mLayoutUpdate.setEnabled(false);
    }

    private void startRotateAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        // Spins from 0 to 359 degrees around the view's centre every 500 ms, repeating until
        // clearAnimation is called.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(rotateAnimation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while either flag reports an update running, so the transfer is
        // not abandoned by leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && (mPersenter.isUpdating() || isUpdating)) {
            showToast(R.string.updating_can_not_exit);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getUpdateDeviceInfo(DeviceUpdateInfo deviceUpdateInfo) {
        // A null value comes from a failed lookup; the content text is cleared and the button
        // stays disabled.
        if (deviceUpdateInfo != null) {
            updateInfo = deviceUpdateInfo;
            setWidgetData();
        } else {
            mUpdateContentTv.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        // Lets the firmware presenter release its resources when the screen goes away.
        super.onDestroy();
        if (mPersenter != null)
            mPersenter.onDestroy();
    }
}

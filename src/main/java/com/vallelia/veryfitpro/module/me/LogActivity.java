/*
 * Feedback screen where the user picks a problem type, sets log toggles and sends logs through
 * SendLogPresenter. initData creates the presenter and the title bar, then wires the toggles
 * through initEvent. The right title button sends directly when GlobalParas.isCustomization is
 * set, and otherwise goes through commitLog, which ends in the same sendLogToEmail. Tapping the
 * type row opens LogInfoActivity with request code 100; its result updates info, selecteIndex, the
 * presenter's problemTitle and the label. onDestroy calls the presenter's removeLintener.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleHelper;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.util.DebugLog;

/*
 * notes：日志反馈页
 */
public class LogActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ivSelectLog)
    ImageView ivSelectLog;
    @Bind(R.id.log_lable)
    RelativeLayout logLable;
    @Bind(R.id.tvLogType)
    TextView tvLogType;
    @Bind(R.id.log_ctb_open)
    CustomToggleButton logCtbOpen;
    @Bind(R.id.detail_log_ctb)
    RelativeLayout detailLogCtb;
    @Bind(R.id.log_ctb_collect)
    CustomToggleButton logCtbCollect;
    @Bind(R.id.log_ctb_str)
    CustomToggleButton logCtbStr;
    private Activity activity;
    /**
     * Index returned by LogInfoActivity: a list position, -1 for the advice row or 100 for the
     * footer row.
     */
    public int selecteIndex;
    private Resources res;
    private String[] logs;
    public String info;
    /**
     * Static, so it outlives this activity; it mirrors the device log toggle written in initEvent.
     */
    public static boolean isSwitchOn = true;
    private SendLogPresenter logPresenter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_log;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        // Length 1, so in commitLog only selecteIndex 0 takes its label from this array.
        logs = new String[1];
        logPresenter = new SendLogPresenter(activity);
        commonTitleBarHelper.initLayout(2);
        commonTitleBarHelper.setTitle(res.getString(R.string.feed_back));
        commonTitleBarHelper.setRightText(R.string.log_send).setRightOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (GlobalParas.isCustomization) {
                    sendLogToEmail();
                } else {
                    commitLog();
                }
            }
        });
        initEvent();
    }

    private void initEvent() {
        logLable.setOnClickListener(this);
        logCtbCollect.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isSwitchOn) {
                // This toggle only persists its state; sendLogToEmail reads it back through
                // getLogSwitchState.
                share.setLogSwitchState(isSwitchOn);
            }
        });
        logCtbStr.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isSwitchOn) {
                SPUtils.put("LOG_COLLECTE_STR", isSwitchOn);
                // Turning this toggle on sends the string log at once; turning it off only stores
                // false.
                if (isSwitchOn) {
                    logPresenter.sendStrLogToEmail();
                }
            }
        });
        logCtbOpen.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isSwitchOn) {
                share.setDeviceLogSwitchState(isSwitchOn);
                LogActivity.isSwitchOn = isSwitchOn;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.log_lable:
                Intent intent = new Intent(this, LogInfoActivity.class);
                intent.putExtra("info", info);
                // Request code 100 must match the check in onActivityResult.
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when LogInfoActivity finishes without its title-bar back action; in that
        // case the previous choice is kept.
        if (requestCode == 100 && data != null) {
            info = data.getStringExtra("info");
            selecteIndex = data.getIntExtra("selecteIndex", 0);
            logPresenter.problemTitle = info;
            tvLogType.setText(info);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logPresenter.removeLintener();
    }

    private void sendLogToEmail() {
        // Posts to the main thread; when the caller is already on it, Activity.runOnUiThread runs
        // the runnable immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Device logs are gathered first only when the collect toggle is on and Bluetooth
                // is open; otherwise realSendToEmail(false) sends without them.
                if (AppSharedPreferencesUtils.getInstance().getLogSwitchState() && BleHelper.isBluetoothOpen()) {
                    logPresenter.sendLogToEmail();
                } else {
                    logPresenter.realSendToEmail(false);
                }
            }
        });

    }

    //判断是否有问题类型说明并发送日志到邮箱和提交日志。
    private void commitLog() {
        String sendLog;
        String info = tvLogType.getText().toString();
        if (!TextUtils.isEmpty(info)) {
            // sendLog is only written to the debug log, and both branches end in the same
            // sendLogToEmail call. For example, selecteIndex 100 picks the third label, -1 the
            // second, and any index other than 0, -1 or 100 keeps this default.
            sendLog = "硬件类错误";
            if ((selecteIndex < logs.length) && (selecteIndex >= 0)) {
                sendLog = logs[selecteIndex];
            } else if (selecteIndex == -1) {
                sendLog = "建议";
            } else if (selecteIndex == 100) {
                sendLog = "其他";
            }
            DebugLog.d("sendLog:" + sendLog);

            sendLogToEmail();
        } else {

            sendLogToEmail();
        }
    }

}

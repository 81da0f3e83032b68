/*
 * Lets the user pick one of the two options in auto_or_manual_array as the heart-rate measuring
 * mode and send it to the device. initData reads the stored HeartRateMeasureMode, shows the
 * matching entry as selected and keeps that label in tempEqualStr as a baseline. Tapping a row
 * replaces adapter.equalStr. The right title button saves through DeviceSetPresenter, and the back
 * button shows a save prompt when the selection differs from the baseline, or finishes otherwise.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;

public class HeartRateAutoDetectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.auto_detect_lv)
    ListView autoDetectLv;

    /**
     * Passed to the adapter. It is set true in initData when the chosen label is non-empty, and on
     * every row tap.
     */
    private boolean isChecked = false;
    private String[] lists;
    private Dialog mTipsDialog;
    private HeartRateMeasureMode rateMode;
    private AutoDetectAdapter adapter = null;
    /**
     * The label selected when the screen opened; isDataChanged compares against it.
     */
    private String tempEqualStr;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_auto_detect;
    }

    @Override
    public void initData() {

        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.heart_rate_auto_detect_str)
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveData();
                    }
                },true,true);
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDataChanged()) {
                    showTipsDialog();
                } else {
                    mActivity.finish();
                }
            }
        });

        lists = getResources().getStringArray(R.array.auto_or_manual_array);
        adapter = new AutoDetectAdapter(mActivity, lists);
        rateMode = LocalDataManager.getHeartRateMode();
        DebugLog.d("rateMode==" + rateMode);
        // Falls back to a new default mode when none is stored, so saveData never works on a null
        // rateMode.
        rateMode = rateMode == null ? new HeartRateMeasureMode() : rateMode;
        //初始化数据
        if (rateMode.mode == 0x88) {
            adapter.equalStr = lists[0];
        } else {
            adapter.equalStr = lists[1];
        }
        // isChecked stays false only if the chosen array entry is itself an empty string.
        if (!adapter.equalStr.equals("")) {
            isChecked = true;
        }
        tempEqualStr = adapter.equalStr;
        adapter.setChecked(isChecked);
        autoDetectLv.setAdapter(adapter);
        initEvent();
    }

    private boolean isDataChanged() {
        // Compares by content. With a baseline of lists[0], tapping row 1 gives true, and tapping
        // row 0 again gives false.
        return !tempEqualStr.equals(adapter.equalStr);
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // An equalStr identical to lists[0] maps to 0x88 and anything else to 0xaa. rateMode is
        // changed in place, so its other fields keep their loaded values.
        if (adapter.equalStr == lists[0]) {
            rateMode.mode = 0x88;
        } else {
            rateMode.mode = 0xaa;
        }

        // Success shows a toast and closes the screen. Error shows a toast and leaves the screen
        // and selection as they are.
        new DeviceSetPresenter().sendHeartRateMode(rateMode, new IDeviceSetView() {
            @Override
            public void success(Object object) {
                showToast(R.string.set_success);
                finish();
            }
            @Override
            public void error(Exception e) {
                showToast(R.string.set_fail);
            }
        });
    }

    /**
     * 显示需要保存数据dialog
     */
    private void showTipsDialog() {
        // The dialog is built once and reused on later back presses. Its callbacks reach it
        // through the mTipsDialog field.
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    // Discards the change: the screen closes without sending anything.
                    mTipsDialog.dismiss();
                    finish();
                }

                @Override
                public void rightButton() {
                    // Saves only while the BLE link is up, starting the title bar animation first;
                    // otherwise it shows a disconnected toast.
                    if (isDeviceConnected()) {
                        commonTitleBarHelper.startRightAnimation();
                        saveData();
                    } else {
                        showToast(R.string.disConnected);
                    }
                }
            });
        }
        mTipsDialog.show();
    }


    private void initEvent() {
        autoDetectLv.setOnItemClickListener(this);
    }

    @Override
    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows 0 and 1 both store the tapped row's item as the selection. Any other position
        // leaves equalStr unchanged but still marks it checked and refreshes the list.
        isChecked = true;
        switch (position) {
            case 0:
                adapter.equalStr = (String) parent.getItemAtPosition(position);
                break;
            case 1:
                adapter.equalStr = (String) parent.getItemAtPosition(position);
                break;
        }
        adapter.setChecked(isChecked);
        adapter.notifyDataSetChanged();
    }
}

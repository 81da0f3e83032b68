/*
 * Shows the bound scale's device screen and unbinds the scale. The button asks the Bluetooth API
 * to disconnect the stored MAC, clears the saved device keys and the weight type, and closes.
 * initEvent uses mUnbind, so initViews must have run before initData.
 */
package com.vallelia.veryfitpro.module.weight;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNBleApi;

public class BalanceUnbindActivity extends BaseActivity {

    private Activity activity;
    private Button mUnbind;
    private QNBleApi qnBleApi;

    private Resources res;


    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();

        setTitle(R.string.device_info);

        qnBleApi = QNBleApi.getInstance(this);

        initEvent();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_balance_unbind;
    }

    @Override
    public void initViews() {
        mUnbind = (Button) findViewById(R.id.balance_unbind);
    }

    public void initEvent() {
        mUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MAC stored by BalanceSearchActivity when the connection succeeded.
                String mac = (String) SPUtils.get("BALANCE_DEVICE", "");
                qnBleApi.disconnectDevice(mac, new QNResultCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        LogUtil.d("解绑体脂称 code===> " + code + " ; msg===> " +msg);
                    }
                });


                // Saved state is cleared at once, without waiting for the disconnect result, which
                // is only logged. WEIGHT_TYPE 0 replaces the 1 set on first bind.
                SPUtils.put("BALANCE_DEVICE", "");
                SPUtils.put("QN_BLE_DEVICE", "");
                SPUtils.put("WEIGHT_TYPE", 0);
                finish();
            }
        });
    }

}

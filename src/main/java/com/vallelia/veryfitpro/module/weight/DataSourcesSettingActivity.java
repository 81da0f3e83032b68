/*
 * Lets the user choose where weight data comes from, a paired scale or manual entry, and stores
 * the choice in SPUtils under WEIGHT_TYPE (1 for the scale, 2 for manual). onResume redraws the
 * check marks from the stored preferences each time the screen returns, which picks up a pairing
 * made in BalanceSearchActivity. Clicks change the same state immediately.
 */
package com.vallelia.veryfitpro.module.weight;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;

public class DataSourcesSettingActivity extends BaseActivity {

    /**
     * The bound fields are public so the binder can assign them.
     */
    @Bind(R.id.health_balance)
    public RelativeLayout mHealthBalance;
    @Bind(R.id.hand_add)
    public RelativeLayout mHandAdd;
    @Bind(R.id.hand_check)
    public ImageView mHandCheck;
    @Bind(R.id.balance_check)
    public ImageView mBlanceCheck;
    @Bind(R.id.balance_unbind)
    public TextView mUnbind;
    @Bind(R.id.balance_statas)
    public LinearLayout mStatas;
    String enterActivity;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_data_sources_setting;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.data_resouces_setting);
        enterActivity = getIntent().getStringExtra("enterActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        String balanceDevice = (String) SPUtils.get("BALANCE_DEVICE","");
        String deviceStr = (String) SPUtils.get("QN_BLE_DEVICE", "");
        int weightType = (int) SPUtils.get("WEIGHT_TYPE", 0);
        // The scale shows as selected only when a QN_BLE_DEVICE value exists and WEIGHT_TYPE is 1.
        // Any other combination, including type 1 with no device, shows manual entry as selected.
        if (!TextUtils.isEmpty(deviceStr) && weightType == 1) {
            // The status panel with the unbind action appears only when BALANCE_DEVICE is also
            // set.
            mStatas.setVisibility(TextUtils.isEmpty(balanceDevice) ? View.GONE : View.VISIBLE);
            mBlanceCheck.setVisibility(View.VISIBLE);
            mHandCheck.setVisibility(View.INVISIBLE);
        } else {
            mHandCheck.setVisibility(View.VISIBLE);
            mStatas.setVisibility(View.GONE);
            mBlanceCheck.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.balance_unbind, R.id.hand_add, R.id.health_balance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.health_balance:
                // WEIGHT_TYPE becomes 1 even when no device is stored yet, but onResume still
                // shows manual entry until QN_BLE_DEVICE is filled.
                SPUtils.put("WEIGHT_TYPE", 1);
                String deviceStr = (String) SPUtils.get("QN_BLE_DEVICE", "");
                if (TextUtils.isEmpty(deviceStr)) {
                    // With no stored device the user goes to BalanceSearchActivity, tagged with
                    // enterActivity "homeActivity".
                    Intent intent = new Intent(this, BalanceSearchActivity.class);
                    intent.putExtra("enterActivity", "homeActivity");
                    startActivity(intent);
                } else {
                    mBlanceCheck.setVisibility(View.VISIBLE);
                    mHandCheck.setVisibility(View.INVISIBLE);
                    mStatas.setVisibility(View.VISIBLE);

                    String deviceMac = (String) SPUtils.get("BALANCE_DEVICE", "");
                    if (TextUtils.isEmpty(deviceMac)) {
                        mStatas.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.hand_add:
                // Manual entry is stored as type 2. The status panel is hidden only when no
                // BALANCE_DEVICE exists; otherwise it keeps its current visibility.
                mBlanceCheck.setVisibility(View.GONE);
                mHandCheck.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty((String)SPUtils.get("BALANCE_DEVICE",""))) {
                    mStatas.setVisibility(View.GONE);
                }
                SPUtils.put("WEIGHT_TYPE", 2);
                break;
            case R.id.balance_unbind:
                // Unbinding happens in BalanceUnbindActivity, and onResume refreshes this screen
                // when the user comes back.
                startActivity(new Intent(DataSourcesSettingActivity.this, BalanceUnbindActivity.class));
                break;
        }
    }
}

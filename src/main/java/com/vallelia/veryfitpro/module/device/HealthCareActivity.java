/*
 * Loads the stored menstrual settings, or builds defaults when none exist, and shows the reminder
 * toggle and a row that opens MenstrualSetActivity. The edited settings come back through
 * onActivityResult and replace the held object. Save works only while a device is connected. It
 * writes the toggle state into the object, registers the saved callback and sends the object with
 * BLEManager. That callback unregisters itself on a MENSTRUAL result, and onDestroy unregisters it
 * again in case no reply arrived.
 */
package com.vallelia.veryfitpro.module.device;

import android.content.Intent;
import android.view.View;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

import java.util.Calendar;

/**
 * 健康关怀：经期提醒开关，经期设置进入 MenstrualSetActivity，保存时发给设备
 */
public class HealthCareActivity extends BaseActivity {
    private static final int REQUEST_MENSTRUAL = 100;
    private ItemToggleLayout toggleMenstrual;
    private Menstrual menstrual;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_health_care;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.menstrual_set).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDeviceConnected()) {
                    // The toggle is read at save time, so switching it takes effect without a
                    // visit to the edit screen: 0xAA when open, 0x55 otherwise.
                    menstrual.on_off = toggleMenstrual.isOpen() ? 0xAA : 0x55;
                    // The callback is registered before the send, so it is already in place when
                    // the band's reply arrives.
                    BLEManager.registerOtherProtocolCallBack(saved);
                    BLEManager.setMenstrual(menstrual);
                }
            }
        }, true, true);
        menstrual = LocalDataManager.getMenstrual();
        if (menstrual == null) {
            // Defaults when nothing is stored: a 5-day length, a 28-day cycle, and today as the
            // last start date.
            Calendar calendar = Calendar.getInstance();
            menstrual = new Menstrual();
            menstrual.menstrual_length = 5;
            menstrual.menstrual_cycle = 28;
            menstrual.last_menstrual_year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so March gives 2 and is stored as 3.
            menstrual.last_menstrual_month = calendar.get(Calendar.MONTH) + 1;
            menstrual.last_menstrual_day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        toggleMenstrual = (ItemToggleLayout) findViewById(R.id.toggle_menstrual);
        // Only 0xAA counts as on; any other value starts the toggle closed.
        toggleMenstrual.initStauts(menstrual.on_off == 0xAA);
        ItemLableValue menstrualSet = (ItemLableValue) findViewById(R.id.menstrual_set);
        menstrualSet.setLable(getString(R.string.menstrual_set));
        menstrualSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthCareActivity.this, MenstrualSetActivity.class);
                intent.putExtra("menstrual", menstrual);
                // The edited settings come back under the same "menstrual" key and are read in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_MENSTRUAL);
            }
        });
    }

    /** The band's answer to the menstrual setting: success closes the screen, failure keeps it open. */
    private final OtherProtocolCallBack.ICallBack saved = new OtherProtocolCallBack.ICallBack() {
        @Override
        public void onSuccess(OtherProtocolCallBack.SettingType type) {
            // The callback may receive results for other setting types; those are ignored, and the
            // callback stays registered.
            if (type == OtherProtocolCallBack.SettingType.MENSTRUAL) {
                // Unregistering on each MENSTRUAL result means every save registers a fresh
                // listener and no stale one stays.
                BLEManager.unregisterOtherProtocolCallBack(this);
                showToast(R.string.set_success);
                finish();
            }
        }

        @Override
        public void onFailed(OtherProtocolCallBack.SettingType type) {
            if (type == OtherProtocolCallBack.SettingType.MENSTRUAL) {
                BLEManager.unregisterOtherProtocolCallBack(this);
                showToast(R.string.set_fail);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 with an Intent replaces the settings; cancelling or any other code
        // keeps the earlier object.
        if (requestCode == REQUEST_MENSTRUAL && resultCode == 100 && data != null) {
            menstrual = (Menstrual) data.getSerializableExtra("menstrual");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops a late reply from calling showToast or finish on a destroyed
        // activity.
        BLEManager.unregisterOtherProtocolCallBack(saved);
        super.onDestroy();
    }
}

/*
 * Fills the two fields from the band's Units. A zero stride falls back to the value saved in
 * AppSharedPreferencesUtils. Save parses both fields into the same Units object and sends it
 * through DeviceSetPresenter.setUnitMethod. Only after the band accepts are both strides written
 * back to preferences, the "has_set_stride" flag set and the screen closed.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.EditText;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

/**
 * Lets the user set the walking and running step length (cm), sent to the band in its units.
 */
public class StepDistanceActivity extends BaseActivity {
    private EditText etWalk;
    private EditText etRun;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_step_distance;
    }

    @Override
    public void initData() {
        etWalk = (EditText) findViewById(R.id.et_walk_stride);
        etRun = (EditText) findViewById(R.id.et_run_stride);
        // final so the click listener can write the parsed strides into this same object and send
        // it.
        final Units units = BleSdkWrapper.getUnits();
        // A stride of 0 from the band counts as unset, so the locally saved walking stride is
        // shown instead; the running stride at the next line works the same way.
        etWalk.setText(String.valueOf(units.stride != 0 ? units.stride : AppSharedPreferencesUtils.getInstance().getStride()));
        etRun.setText(String.valueOf(units.strideRun != 0 ? units.strideRun : AppSharedPreferencesUtils.getInstance().getRunStride()));
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.step_distance).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Empty or non-numeric text throws NumberFormatException, and the catch below
                    // then stops the save before anything is sent.
                    units.stride = Integer.parseInt(getEditTextStr(etWalk));
                    units.strideRun = Integer.parseInt(getEditTextStr(etRun));
                } catch (NumberFormatException e) {
                    showToast(R.string.set_fail);
                    // Stops the title-bar save animation, since this path returns without any
                    // callback that would end it.
                    commonTitleBarHelper.closeAnimation();
                    return;
                }
                new DeviceSetPresenter().setUnitMethod(units, new IDeviceSetView() {
                    @Override
                    public void success(Object data) {
                        // Preferences are written only on success, so a failed send leaves the
                        // previously saved strides unchanged.
                        AppSharedPreferencesUtils.getInstance().setStride(units.stride);
                        AppSharedPreferencesUtils.getInstance().setRunStride(units.strideRun);
                        SPUtils.put("has_set_stride", true);
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception error) {
                        // On error the screen stays open and nothing is saved locally.
                        showToast(R.string.set_fail);
                    }
                });
            }
        }, true, true);
    }
}

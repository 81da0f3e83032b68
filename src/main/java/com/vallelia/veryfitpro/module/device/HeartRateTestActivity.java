/*
 * Shows the heart-rate test layout only; initData is empty, so nothing is loaded or wired.
 */
package com.vallelia.veryfitpro.module.device;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;

public class HeartRateTestActivity extends BaseActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.activity_heart_rate_test;
    }

    @Override
    public void initData() {

    }
}

/*
 * Shows the lift-wrist layout; initData is empty, so no data is loaded and no events are wired.
 */
package com.vallelia.veryfitpro.module.device;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;

public class LiftWristActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_lift_wrist;
    }

    @Override
    public void initData() {

    }
}

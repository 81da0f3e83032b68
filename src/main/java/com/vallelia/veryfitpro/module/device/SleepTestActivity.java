/*
 * Sleep test screen that names activity_sleep_test as its layout and exposes eleven views, which
 * its binder fills in.
 */
package com.vallelia.veryfitpro.module.device;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

public class SleepTestActivity extends BaseActivity {

    /**
     * The bound fields are package-private rather than private because the binder class in this
     * package assigns them directly.
     */
    @Bind(R.id.layout_left)
    LinearLayout layoutLeft;
    @Bind(R.id.layout_mid)
    LinearLayout layoutMid;
    @Bind(R.id.layout_right)
    LinearLayout layoutRight;
    @Bind(R.id.layout_parent)
    LinearLayout layoutParent;
    @Bind(R.id.wrist_model_toggle)
    ItemToggleLayout wristModelToggle;
    @Bind(R.id.set_model_intro_tv)
    TextView setModelIntroTv;
    @Bind(R.id.start_times_tv)
    TextView startTimesTv;
    @Bind(R.id.start_time_rl)
    RelativeLayout startTimeRl;
    @Bind(R.id.end_times_tv)
    TextView endTimesTv;
    @Bind(R.id.end_time_rl)
    RelativeLayout endTimeRl;
    @Bind(R.id.setting_time_ll)
    LinearLayout settingTimeLl;

    /**
     * The binder requires each bound id to be found in the screen's views, so this layout must
     * contain all eleven.
     */
    @Override
    public int getLayoutResID() {
        return R.layout.activity_sleep_test;
    }

    @Override
    public void initData() {



    }


}

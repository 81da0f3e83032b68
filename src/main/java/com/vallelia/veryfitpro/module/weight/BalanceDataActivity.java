/*
 * Shows the weight-control screen, which holds one of two fragments in R.id.weight_content. The
 * choice is made again on every resume from the stored "WEIGHT_TYPE" value: 1 picks the scale-data
 * fragment, and any other value picks the manual-entry fragment, including the default 0 when
 * nothing is stored. Both fragments are created on first use and kept in fields, so later resumes
 * reuse the same instances. The title bar's left button posts two bus events and closes the
 * screen, and its right button opens the data-source settings.
 */
package com.vallelia.veryfitpro.module.weight;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.util.EventBusHelper;

public class BalanceDataActivity extends BaseActivity {

    /**
     * Set anew on each resume. hideFragment() declares a local with the same name, so it never
     * touches this field.
     */
    private FragmentTransaction ft;
    /**
     * 手动添加
     */
    private HandAddFragment handAddFragment;
    /**
     * 体脂秤数据
     */
    private BalanceDataFragment balanceDataFragment;


    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        commonTitleBarHelper.setRightTextPadding(getResources().getDimensionPixelOffset(R.dimen.y20));
        commonTitleBarHelper.initLayout(2);
        commonTitleBarHelper.setTitle(R.string.weight_control)
                .setRightText(R.string.device_binding)
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Event 603 is posted before 602, and both go out before the screen
                        // finishes.
                        EventBusHelper.post(603);
                        EventBusHelper.post(602);
                        finish();
                    }
                }).setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(DataSourcesSettingActivity.class);
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_balance_data;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with code 1001 closes this screen as well, whatever the requestCode.
        if (resultCode == 1001) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // hideFragment() commits its own hide transaction first. This one then replaces and
        // shows, so the two commits happen in that order.
        ft = getSupportFragmentManager().beginTransaction();
        hideFragment();
        // The cast needs the stored value to be an Integer. When the key is missing, the default 0
        // takes the manual-entry branch.
        int type = (int) SPUtils.get("WEIGHT_TYPE", 0);
        if (type == 1) {
            // Both branches do the same replace. The null check only decides whether a new
            // instance must be made first.
            if (balanceDataFragment == null) {
                balanceDataFragment = new BalanceDataFragment();
                ft.replace(R.id.weight_content, balanceDataFragment);
            } else {
                ft.replace(R.id.weight_content, balanceDataFragment);
            }
            ft.show(balanceDataFragment);
        } else {
            if (handAddFragment == null) {
                handAddFragment = new HandAddFragment();
                ft.replace(R.id.weight_content, handAddFragment);
            } else {
                ft.replace(R.id.weight_content, handAddFragment);
            }
            ft.show(handAddFragment);
        }
        // Commits even after the state has been saved. A transaction committed that late can be
        // lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides only the fragments already created, in a separate transaction. If neither exists yet,
     * it commits an empty transaction.
     */
    public void hideFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (handAddFragment != null) {
            ft.hide(handAddFragment);
        }
        if (balanceDataFragment != null) {
            ft.hide(balanceDataFragment);
        }
        ft.commitAllowingStateLoss();
    }
}

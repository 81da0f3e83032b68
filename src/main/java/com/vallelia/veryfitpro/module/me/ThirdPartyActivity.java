/*
 * Shows a Google Fit toggle, whose state is kept in the "googlefit" preference (1 on, 0 off), and
 * a Strava row that opens StravaAccreditActivity. Turning the toggle on needs the body-sensor
 * permission. If it is already granted, the preference is stored and event 700 is posted at once.
 * Otherwise the permission is requested, and the result comes back in requestPermissionsSuccess or
 * requestPermissionsFail under REQUEST_PERMISSION_BODY_SENSORS. The listener that starts the
 * request is installed by initData.
 */
package com.vallelia.veryfitpro.module.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.PermissionUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.veryfitpro.util.EventBusHelper;

public class ThirdPartyActivity extends BaseActivity {


    @Bind(R.id.googlefit)
    ItemToggleLayout mGooglefit;
    @Bind(R.id.item_strava)
    ItemLableValue mItemStrava;

    private Activity mActivity;
    private Resources mRes;

    /**
     * This request code ties requestPermissions to the two permission callbacks; both switch on it
     * and ignore any other code.
     */
    private static final int REQUEST_PERMISSION_BODY_SENSORS = 100;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_third_party;
    }

    @Override
    public void initData() {
        this.mActivity = this;
        this.mRes = mActivity.getResources();

        CommonTitleBarUtil.addTitleLeftAndMid(mActivity, 0, mRes.getString(R.string.mine_third_party), null);
        CommonTitleBarUtil.setTitleLayoutAllBackground(mActivity, mRes.getDrawable(R.drawable.scan_device_bg));

        // A stored 1 alone is not enough: the toggle shows on only when the network is also
        // connected, so offline it appears off even though the preference stays 1.
        int isOpen = (int) SPUtils.get("googlefit", 0);
        if (isOpen == 1 && NetworkUtil.checkNetworkConnect(this.mActivity)) {
            this.mGooglefit.setOpen(true);
        } else {
            this.mGooglefit.setOpen(false);
        }

        this.mGooglefit.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout itemToggleLayout, boolean isOpen) {

                if (isOpen == true) {
                    if (PermissionUtil.checkSelfPermission(Manifest.permission.BODY_SENSORS)) {
                        SPUtils.put("googlefit", 1);
                        EventBusHelper.post(700);
                    } else {
                        // When the permission is not yet granted, the preference is left unchanged
                        // until requestPermissionsSuccess stores it.
                        requestPermissions(REQUEST_PERMISSION_BODY_SENSORS, new String[]{Manifest.permission.BODY_SENSORS});
                    }
                    // The stat event is recorded whether the permission was already held or has
                    // only been requested.
                    setBaiduStat("R1", "Google fit开");
                } else {
                    SPUtils.put("googlefit", 0);
                    setBaiduStat("R2", "Google fit关");
                }

            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        // When GlobalParas.isCustomization is set, the Strava row is hidden, so onViewClicked
        // cannot be reached from it.
        if (GlobalParas.isCustomization){
            mItemStrava.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.item_strava})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.item_strava:
                Intent intent = new Intent(mActivity, StravaAccreditActivity.class);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        switch (requestCode) {
            case REQUEST_PERMISSION_BODY_SENSORS:
                // Completes the enable path that the toggle listener deferred; this path posts 701
                // rather than the 700 used when the permission was already held.
                SPUtils.put("googlefit", 1);
                EventBusHelper.post(701);
                mGooglefit.cancelProgressBar();
                break;
            default:
                break;
        }

    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        switch (requestCode) {
            case REQUEST_PERMISSION_BODY_SENSORS:
                // On refusal the toggle is switched back off, and the preference, which this path
                // never writes, keeps its earlier value.
                mGooglefit.setOpen(false);
                mGooglefit.cancelProgressBar();
                break;
            default:
                break;
        }
    }


}

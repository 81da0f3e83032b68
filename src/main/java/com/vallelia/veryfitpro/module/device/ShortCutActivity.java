/*
 * Lets the user turn the device shortcut on or off and pick which of three items it uses, then
 * sends the ShortCut model through DeviceSetPresenter. The model's func1 is 0 when the shortcut is
 * off, otherwise 1, 2 or 3 for the ilPhoto, ilSportModel and ilNotified items. The chosen value
 * lives in index until saving, and SHORT_CUT_LAST_INDEX in SPUtils remembers the last choice so
 * switching off and on again, or reopening while off, restores it.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.ShortCut;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.module.NormalToast;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

public class ShortCutActivity extends BaseActivity implements View.OnClickListener {

    private ShortCut shortCut;
    @Bind(R.id.ilPhoto)
    ItemLableValue ilPhoto;
    @Bind(R.id.ilNotified)
    ItemLableValue ilNotified;
    @Bind(R.id.ilSportModel)
    ItemLableValue ilSportModel;
    @Bind(R.id.toggle)
    CustomToggleButton toggle;
    @Bind(R.id.lable)
    TextView lable;
    @Bind(R.id.llShortCut)
    LinearLayout llShortCut;
    private DeviceSetPresenter devicePresenter;
    private Activity activity;
    private Resources res;
    /**
     * Selected shortcut value, 1 to 3, copied into func1 only when saving.
     */
    private int index = 1;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_short_cut;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(res.getString(R.string.short_cut_setting)).setRightAnimation(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // a switched-off shortcut keeps func1 at 0
                        if (shortCut.func1 != 0) {
                            shortCut.func1 = index;
                        }
                        // Nothing is sent while disconnected; a toast reports it and the screen
                        // stays open.
                        if (devicePresenter.isDeviceConnected()) {
                            devicePresenter.setShortCutType(shortCut, new IDeviceSetView() {
                                @Override
                                public void success(Object result) {
                                    showToast(R.string.set_success);
                                    finish();
                                }

                                @Override
                                public void error(Exception e) {
                                    showToast(R.string.set_fail);
                                }
                            });
                        } else {
                            NormalToast.showToast(activity, getResources().getString(R.string.disConnected), 2000);
                        }
                    }
                }, true, true);
        LocalDataManager.getSupportFunctionInfo();

        shortCut = LocalDataManager.getShortCut();
        // A missing stored value falls back to a new ShortCut.
        shortCut = shortCut == null ? new ShortCut() : shortCut;

        // When func1 is 0, selecteShortCut swaps this index for the remembered one, defaulting to
        // 1.
        index = shortCut.func1;
        toggle.setSwitchState(shortCut.func1 != 0);
        llShortCut.setVisibility(shortCut.func1 == 0 ? View.GONE : View.VISIBLE);
        selecteShortCut();
        initEvent();
    }

    private void initEvent() {
        ilPhoto.setOnClickListener(this);
        ilNotified.setOnClickListener(this);
        ilSportModel.setOnClickListener(this);
        toggle.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isSwitchOn) {
                llShortCut.setVisibility(isSwitchOn ? View.VISIBLE : View.GONE);
                if (!isSwitchOn) {
                    // Remembers the choice before clearing func1 so turning the switch back on can
                    // restore it.
                    SPUtils.put("SHORT_CUT_LAST_INDEX", index);
                    shortCut.func1 = 0;
                } else {
                    // The remembered value goes straight into func1; index is left as it is, and
                    // on save func1 is overwritten with index anyway.
                    if (shortCut.func1 == 0) {
                        shortCut.func1 = (int) SPUtils.get("SHORT_CUT_LAST_INDEX", 1);
                    }
                }
            }
        });
    }

    private void selecteShortCut() {
        if (index == 0) {
            index = (int) SPUtils.get("SHORT_CUT_LAST_INDEX", 1);
        }
        // Shows the marker on exactly the item matching index; an index outside 1 to 3 shows none.
        ilPhoto.valueView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        ilNotified.valueView.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
        ilSportModel.valueView.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the three items are registered with this listener, and each sets its own value
        // before the markers are redrawn.
        switch (v.getId()) {
            case R.id.ilPhoto:
                index = 1;
                break;
            case R.id.ilNotified:
                index = 3;
                break;
            case R.id.ilSportModel:
                index = 2;
                break;
        }
        selecteShortCut();
    }
}

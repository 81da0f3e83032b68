/*
 * Wizard page for entering body weight on a RulerView in kg or lbs, according to the unit
 * BleSdkWrapper reports. switchUnitType reloads the unit and the matching saved weight from
 * AppSharedPreferencesUtils, both when data is first set up and whenever the page becomes visible.
 * onClick stores the ruler value in that unit's preference, converts it into the UserInfo weight
 * and then moves the pager. Only the forward button queues the UserInfo for the band.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.RulerView;
import com.vallelia.veryfitpro.util.UnitFormat;

@SuppressLint("ValidFragment")
public class PersonWeightFragment extends PersonBaseFragment implements
        View.OnClickListener {

    private boolean isPrepared = false;

    /**
     * Bounds in lbs, used when the weight unit is 2; the kg bounds below are used for unit 1.
     */
    private static final int MAX_LB = 455;
    private static final int MIN_LB = 55;

    private static final int MAX_KG = 205;
    private static final int MIN_KG = 25;
    private int unitType = -1;
    @Bind(R.id.person_info_weight)
    RulerView personInfoWeight;
    @Bind(R.id.person_weight_previous)
    RelativeLayout personWeightPrevious;
    @Bind(R.id.person_weight_next)
    RelativeLayout personWeightNext;
    @Bind(R.id.weight_rl_back)
    RelativeLayout weightRlBack;
    /**
     * Holds the weight in the active unit, kg for unit 1 or lbs for unit 2. For any other unit it
     * keeps -1 or its previous value.
     */
    private int weight = -1;

    public PersonWeightFragment() {
    }

    @SuppressLint("ValidFragment")
    public PersonWeightFragment(OnPagerChangedListener listener) {
        super(listener);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info_weight;
    }

    @Override
    public void initData() {
        personWeightPrevious.setOnClickListener(this);
        personWeightNext.setOnClickListener(this);

        switchUnitType();
    }

    @Override
    protected void onVisiable() {
        super.onVisiable();
        switchUnitType();
    }

    /**
     * Only units 1 and 2 set up the ruler; any other value leaves it as it was, and onClick then
     * writes nothing to the preferences.
     */
    private void switchUnitType() {
        unitType = BleSdkWrapper.getWeightUnit();
        if (unitType == 1) {
            weight = AppSharedPreferencesUtils.getInstance().getUserWeight();
        } else if (unitType == 2) {
            weight = AppSharedPreferencesUtils.getInstance().getUserWeightBritish();
        }

        if (unitType == 1) {
            personInfoWeight.initData("kg", "", MAX_KG, MIN_KG, 10, 5);
            personInfoWeight.setData(weight);
        } else if (unitType == 2) {
            personInfoWeight.initData("lbs", "", MAX_LB, MIN_LB, 10, 5);
            personInfoWeight.setData(weight);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, including back, saves the ruler value to preferences. A new UserInfo is
        // used when none is stored.
        int data = personInfoWeight.getCenterData();
        UserInfo userInfo = LocalDataManager.getUserInfo();
        if (null == userInfo){
            userInfo = new UserInfo();
        }
        if (unitType == 1) {
            weight = data;
            AppSharedPreferencesUtils.getInstance().setUserWeight(weight);
            userInfo.weight = weight;
        } else if (unitType == 2) {
            weight = data;
            AppSharedPreferencesUtils.getInstance().setUserWeightBritish(weight);
            // The UserInfo weight is kept in kg, so lbs are converted, and the int cast truncates
            // rather than rounds.
            userInfo.weight = (int) UnitFormat.lb2kg(weight);
        }

        switch (v.getId()) {
            case R.id.person_weight_previous:
                // Back goes to index 2; forward goes to index 4 and only then queues the updated
                // UserInfo.
                setPagerIndex(2);
                break;
            case R.id.person_weight_next:
                setPagerIndex(4);
                BleSdkWrapper.setUserInfoPending(userInfo);
                break;
            default:
                break;
        }
    }

}

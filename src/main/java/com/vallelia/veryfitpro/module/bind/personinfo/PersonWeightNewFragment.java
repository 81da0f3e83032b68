/*
 * Pager page where the user sets a body weight on a ruler in one of three units chosen on a wheel.
 * initData loads the unit labels and wires the wheel and the two navigation buttons. On each
 * resume, setWeightDate reads the stored "WEIGHT_UNIT" preference and the three stored per-unit
 * weights, then sets up the ruler and the wheel selection. Turning the wheel reconfigures the
 * ruler and rewrites "WEIGHT_UNIT". A click on previous or next reads the ruler, derives the other
 * two units, stores all three, passes units and user info to the BLE layer, and moves the pager.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.BaseRulerNewView;
import com.vallelia.veryfitpro.customview.RulerView;
import com.vallelia.veryfitpro.customview.WheelView;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UnitFormat;

import java.util.Arrays;
import java.util.List;

@SuppressLint("ValidFragment")
public class PersonWeightNewFragment extends PersonBaseFragment implements View.OnClickListener {

    @Bind(R.id.person_info_weight)
    RulerView personInfoWeight;
    @Bind(R.id.brWeight)
    BaseRulerNewView brWeight;
    @Bind(R.id.wvUnit)
    WheelView wvUnit;
    @Bind(R.id.person_weight_previous)
    RelativeLayout personWeightPrevious;
    @Bind(R.id.person_weight_next)
    RelativeLayout personWeightNext;
    @Bind(R.id.weight_rl_back)
    RelativeLayout weightRlBack;

    /**
     * Wheel items; a fixed-size list view over the string array loaded in initData.
     */
    private List<String> datas;

    /**
     * Only formats[0] is used: it is the single label given to the ruler for every unit.
     */
    private String[] formats;
    private int index;

    public PersonWeightNewFragment() {
    }

    public PersonWeightNewFragment(OnPagerChangedListener pagerChangedListener) {
        super(pagerChangedListener);
    }

    /**
     * Both start at -1 and are overwritten from preferences or the ruler before use.
     */
    private int unitType = -1;
    private int weight = -1;
    private AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info_weight_new;
    }

    @Override
    public void initData() {
        String[] formats2 = getResources().getStringArray(R.array.units2);
        formats = getResources().getStringArray(R.array.units2);
        // Arrays.asList returns a fixed-size list backed by formats2, so items cannot be added or
        // removed through datas.
        datas = Arrays.asList(formats2);

        wvUnit.setItems(datas);
        personWeightPrevious.setOnClickListener(this);
        personWeightNext.setOnClickListener(this);

        // Stored WEIGHT_UNIT: 1 = kg, 2 = lb, 3 = st
        wvUnit.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            // Each handled index changes the ruler range, restores the last weight held for that
            // unit, and writes the unit code that onClick later reads back. Indices 1, 2 and 3 map
            // to stored codes 2, 1 and 3. Any other index leaves the ruler and the preference
            // unchanged.
            @Override

            public void onSelected(int selectedIndex, String item) {
                DebugLog.d("item:" + item + ",selectedIndex:" + selectedIndex);
                if (selectedIndex == 1) {
                    // setData gets the weight less the third initData argument, so a held 150 lb
                    // is passed as 150 - 55 = 95.
                    brWeight.initData(new String[]{formats[0]}, 452, 55, 5, 10, 1);
                    brWeight.setData(weightLb - 55);
                    SPUtils.put("WEIGHT_UNIT", 2);
                    brWeight.isWeightSt = false;
                    brWeight.isLb = true;
                } else if (selectedIndex == 2) {
                    SPUtils.put("WEIGHT_UNIT", 1);
                    brWeight.initData(new String[]{formats[0]}, 205, 25, 5, 10, 1);
                    brWeight.setData(weightKg - 25);
                    brWeight.isLb = false;
                    brWeight.isWeightSt = false;
                } else if (selectedIndex == 3) {
                    brWeight.initData(new String[]{formats[0]}, 32, 4, 5, 10, 1);
                    brWeight.setData(weightSt - 4);
                    SPUtils.put("WEIGHT_UNIT", 3);
                    brWeight.isWeightSt = true;
                    brWeight.isLb = false;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so that weights and unit saved while the page was hidden are
        // shown.
        setWeightDate();
    }

    /**
     * Last known weight in kg, lb and st. They are filled by setWeightDate and overwritten by
     * onClick, and reused when the wheel switches unit.
     */
    private int weightKg, weightLb, weightSt;

    private void setWeightDate() {
        UserInfo userInfo = LocalDataManager.getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        // Defaults to 1 when nothing is stored. A stored value outside 1–3 matches no branch, so
        // the ruler and wheel keep their earlier state.
        unitType = (int) SPUtils.get("WEIGHT_UNIT", 1);
        DebugLog.d("unitType: ===> " + unitType);
        // The stored weights are read with the user's gender as argument. A new UserInfo is used
        // when none is stored yet.
        weightKg = share.getUserWeight(userInfo.gender);
        weightLb = share.getUserWeightBritish(userInfo.gender);
        weightSt = share.getUserWeightST(userInfo.gender);
        if (unitType == 1) {
            brWeight.initData(new String[]{formats[0]}, 205, 25, 5, 10, 1);
            brWeight.setData(weightKg - 25);
            brWeight.isLb = false;
            brWeight.isWeightSt = false;
            wvUnit.setSeletion(1);
        } else if (unitType == 2) {
            brWeight.initData(new String[]{formats[0]}, 452, 55, 5, 10, 1);
            brWeight.setData(weightLb - 55);
            brWeight.isLb = true;
            brWeight.isWeightSt = false;
            wvUnit.setSeletion(0);
        } else if (unitType == 3) {
            brWeight.initData(new String[]{formats[0]}, 32, 4, 5, 10, 1);
            brWeight.setData(weightSt - 4);
            brWeight.isLb = false;
            brWeight.isWeightSt = true;
            wvUnit.setSeletion(2);
        }
    }

    @Override
    public void onClick(View v) {
        // The ruler is read and saved for either button, before the pager is moved.
        int[] data = brWeight.getData();
        unitType = (int) SPUtils.get("WEIGHT_UNIT", 1);
        // The weight is the sum of the two values returned by the ruler, in whichever unit is
        // currently selected.
        weight = data[0] + data[1];
        DebugLog.d("weight=" + weight + ",unitType:" + unitType);
        Units units = LocalDataManager.getUnits();
        UserInfo userInfo = LocalDataManager.getUserInfo();
        // The value in the selected unit is stored as-is and the other two are derived with
        // UnitFormat. userInfo.weight is always set in kg. For example, unit 2 with 150 sets
        // userInfo.weight to lb2kg(150); the (int) cast drops any fraction.
        if (unitType == 1) {
            userInfo.weight = weight;
            units.weight = 1;
            weightKg = weight;
            share.setUserWeight(weightKg);
            weightLb = (int) UnitFormat.kg2lb(weight);
            share.setUserWeightBritish(weightLb);
            weightSt = UnitFormat.kg2st(weight);
            share.setUserWeightST(weightSt);
        } else if (unitType == 2) {
            userInfo.weight = (int) UnitFormat.lb2kg(weight);
            units.weight = 2;
            weightLb = weight;
            share.setUserWeightBritish(weightLb);
            weightKg = (int) UnitFormat.lb2kg(weight);
            share.setUserWeight(weightKg);
            weightSt = UnitFormat.lb2st(weight);
            share.setUserWeightST(weightSt);
        } else if (unitType == 3) {
            userInfo.weight = UnitFormat.st2kg(weight);
            units.weight = 3;
            weightSt = weight;
            share.setUserWeightST(weightSt);
            weightKg = UnitFormat.st2kg(weight);
            share.setUserWeight(weightKg);
            weightLb = UnitFormat.st2lb(weight);
            share.setUserWeightBritish(weightLb);
        }
        // Hands the updated units and user info to the BLE layer's pending setters once per click.
        BLEManager.setUnitPending(units);
        BleSdkWrapper.setUserInfoPending(userInfo);

        // Previous moves to page 2 and next to page 4. Any other clicked view only saves the
        // weight.
        switch (v.getId()) {
            case R.id.person_weight_previous:
                setPagerIndex(2);
                break;
            case R.id.person_weight_next:
                setPagerIndex(4);
                DebugLog.d("weight=" + weight + ",unitType:" + unitType);
                break;
        }
    }


}

/*
 * Height page that works in one of two unit systems, kept in unitType: 1 drives a centimetre ruler
 * and 2 a feet-and-inch ruler. The unit type is read from preferences whenever the page is shown,
 * or comes from a unit dialog offered the first time it becomes visible. switchUnitType then loads
 * the stored height for that unit and rebuilds the ruler. A click stores the height in both units,
 * derives clamped strides, pushes Units to BLEManager and moves the pager.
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
import com.vallelia.veryfitpro.customview.BaseRulerView;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.PageDataUtil;
import com.vallelia.veryfitpro.util.UnitFormat;

import java.util.Arrays;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class PersonHeightFragment extends PersonBaseFragment implements View.OnClickListener{
    @Bind(R.id.person_info_height)
    BaseRulerView personInfoHeight;
    @Bind(R.id.person_height_previous)
    RelativeLayout personHeightPrevious;
    @Bind(R.id.person_height_next)
    RelativeLayout personHeightNext;
    @Bind(R.id.height_rl_back)
    RelativeLayout heightRlBack;
    private int height = -1;

    public PersonHeightFragment() {
    }

    public PersonHeightFragment(OnPagerChangedListener listener) {
        super(listener);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info_height;
    }

    private UserInfo userInfo;

    private boolean haveShowed = false;
    /**
     * -1 means not chosen yet; the unit branches in switchUnitType, setModes and onClick act only
     * on 1 or 2.
     */
    private int unitType = -1;
    /**
     * Lowest centimetre value on the ruler; positions are passed as height minus this, so 165 cm
     * becomes 135.
     */
    private static final int MIN_CM = 30;
    private static final int MIN_INCH = 1;
    @Override
    public void initData() {
        DebugLog.d("onCreate PersonHeightFragment");
        personHeightPrevious.setOnClickListener(this);
        personHeightNext.setOnClickListener(this);
        userInfo = LocalDataManager.getUserInfo();
        if (userInfo == null) userInfo = new UserInfo();
        // For gender code 1 with no height or weight yet, this seeds preference defaults in both
        // unit systems; 165 cm divided by 2.54 rounds to the 65 in stored beside it.
        if (userInfo.gender == 1) {
            if (userInfo.height == 0) {
                AppSharedPreferencesUtils.getInstance().setUserHeight(165);
                AppSharedPreferencesUtils.getInstance().setUserHeightBritish(65);
            }
            if (userInfo.weight == 0) {
                AppSharedPreferencesUtils.getInstance().setUserWeight(50);
                AppSharedPreferencesUtils.getInstance().setUserWeightBritish(110);
            }
        }
    }

    @Override
    protected void onVisiable() {
        super.onVisiable();
        unitType = AppSharedPreferencesUtils.getInstance().getUserUnitType();
        switchUnitType();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            switchUnitType();
            if (!haveShowed) {
                haveShowed = true;
                DialogUtil.showUnitFormatDialog(getActivity(), new DialogUtil.OnUnitFormatSelectListener() {
                    @Override
                    public void onUnitFormat(int format) {
                        DebugLog.d("公英制选择:" + format);
                        unitType = format;
                		AppSharedPreferencesUtils.getInstance().setUserUnitType(format);
                        SPUtils.put("WEIGHT_UNIT", format);
                        switchUnitType();
                    }
                });
            }
        }
    }

    private void switchUnitType() {
    	if(unitType == 1){
            height=AppSharedPreferencesUtils.getInstance().getUserHeight();
    	}else if(unitType == 2){
            height=AppSharedPreferencesUtils.getInstance().getUserHeightBritish();
    	}
        //decide by height unit type
        if (unitType == 1) {
            personInfoHeight.initData(new String[]{getString(R.string.unit_cm)}, 250,
                    MIN_CM, 5, 10, 1); //cm
            personInfoHeight.setData(height - MIN_CM);
        } else if (unitType == 2) {
            personInfoHeight.initData(new String[]{"ft", getString(R.string.unit_inch)}, 8, MIN_INCH, 6, 1, 1);
            // The feet-and-inch ruler is positioned at stored inches minus 12, so 65 in gives 53.
            personInfoHeight.setData(height - 12);
        }
    }

    @Override
    public void onClick(View v) {
        int[] data = Arrays.copyOf(personInfoHeight.getData(), personInfoHeight.getData().length);
        userInfo = LocalDataManager.getUserInfo();
        if(unitType == 1){
        	// Centimetres are the sum of the first two ruler values; the inch figure is that
        	// divided by 2.54 and rounded, e.g. 170 cm gives 66.93, stored as 67.
        	int h = data[0] + data[1];
            userInfo.height = h;
            AppSharedPreferencesUtils.getInstance().setUserHeight(h);
            h=Math.round(h / 2.54f);
            AppSharedPreferencesUtils.getInstance().setUserHeightBritish(h);
        }else if(unitType == 2){
        	// UnitFormat turns the ruler values into total inches and into centimetres, and both
        	// are stored.
        	int h = UnitFormat.inch2inch(data);
            userInfo.height = UnitFormat.inch2cmNew(data);
            AppSharedPreferencesUtils.getInstance().setUserHeightBritish(h);
            h=UnitFormat.inch2cmNew(data);
            AppSharedPreferencesUtils.getInstance().setUserHeight(h);
        }
		// Strides are computed from the preference height just written above, not from userInfo.
		int stride = PageDataUtil.getStride(AppSharedPreferencesUtils.getInstance().getUserGender(),
				AppSharedPreferencesUtils.getInstance().getUserHeight());
		int runStride = PageDataUtil.getRunStride(AppSharedPreferencesUtils.getInstance().getUserGender(), AppSharedPreferencesUtils.getInstance().getUserHeight());
			// Net effect of both checks: a stride below 25 becomes 25, one above 200 becomes 200,
			// and anything from 25 to 200 is kept.
			if(stride>=25&&stride<=100){
				
			}else if(stride<25){
				stride=25;
			}else if(stride>200){
				stride=200;
			}
			if(runStride>=25&&runStride<=200){
				
			}else if(runStride<25){
				runStride=25;
			}else if(runStride>200){
				runStride=200;
			}
			
		AppSharedPreferencesUtils.getInstance().setStride(stride);
		AppSharedPreferencesUtils.getInstance().setRunStride(runStride);
		Units units =  LocalDataManager.getUnits();
		// Only a newly created Units gets dist, weight and temp from setModes; a stored one keeps
		// its own dist and weight.
		if(units==null){
			units =  new Units();
			setModes(units, unitType);
		}
		units.stride = stride;
		units.strideRun = runStride;
		boolean flag = Locale.getDefault().getLanguage().equals("zh");//true 选中摄氏度
		// temp is then overwritten from the default language either way, replacing what setModes
		// set.
		units.temp = flag?1:2;
		BLEManager.setUnitPending(units);
        BLEManager.setUnit(units);
        // Only Next queues the edited userInfo for the device; Previous just returns to page 1.
        switch (v.getId()) {
            case R.id.person_height_next:
                setPagerIndex(3);
                BleSdkWrapper.setUserInfoPending(userInfo);
                break;
            case R.id.person_height_previous:
                setPagerIndex(1);
                break;
        }
    }

    /**
     * Writes the same code, 1 or 2, into dist, weight and temp; any other type leaves them
     * untouched.
     */
    private void setModes(Units units, int type){
        if(type == 1){//metric
            units.dist = 1;
            units.weight = 1;
            units.temp = 1;
        }else if(type == 2){//imperial
            units.dist = 2;
            units.weight = 2;
            units.temp = 2;
        }
    }
}

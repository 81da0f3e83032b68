/*
 * Height page where a WheelView chooses between feet-and-inch and centimetres, with the choice
 * kept in the IS_CM preference. initData wires the buttons and wheel and applies region-based unit
 * defaults. onResume loads both stored heights and builds the ruler for the saved unit, and the
 * wheel listener rebuilds it when the user switches. A click converts the ruler reading into both
 * units, stores them, derives clamped strides, and queues units and user info before moving the
 * pager.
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
import com.vallelia.veryfitpro.customview.WheelView;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.PageDataUtil;
import com.vallelia.veryfitpro.util.UnitFormat;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class PersonHeightNewFragment extends PersonBaseFragment implements View.OnClickListener {
	@Bind(R.id.person_info_height)
	BaseRulerNewView personInfoHeight;
	@Bind(R.id.person_height_previous)
	RelativeLayout personHeightPrevious;
	@Bind(R.id.person_height_next)
	RelativeLayout personHeightNext;
	@Bind(R.id.height_rl_back)
	RelativeLayout heightRlBack;
	@Bind(R.id.wvUnit_height)
	WheelView wvUnit_height;
	private int height = -1;

	public PersonHeightNewFragment() {
	}

	public PersonHeightNewFragment(OnPagerChangedListener listener) {
		super(listener);
	}

	private LocalDataManager localDataManager;
	private List<String> datas;
	/**
	 * Cached copy of IS_CM, re-read from preferences before each use.
	 */
	private boolean isCm;
	/**
	 * Height in inches, kept beside height in centimetres.
	 */
	private int heightIn;
	private Units units;
	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_person_info_height_new;
	}

	@Override
	public void initData() {
		localDataManager = new LocalDataManager();
		personHeightPrevious.setOnClickListener(this);
		personHeightNext.setOnClickListener(this);
		String[] data = new String[]{getString(R.string.unit_feet_inch),
				getString(R.string.unit_cm)};
		datas = Arrays.asList(data);
		wvUnit_height.setItems(datas);
		// With country CN the defaults for WEIGHT_UNIT and IS_CM are 1 and true, elsewhere 2 and
		// false; TEMPERATURE_UNIT is overwritten on every call.
		String country = Locale.getDefault().getCountry();
		boolean isChina = country.equals("CN");
		int unit;
		if (isChina) {
			unit = (int) SPUtils.get("WEIGHT_UNIT", 1);
			SPUtils.put("TEMPERATURE_UNIT", 1);
			isCm = (boolean) SPUtils.get("IS_CM", true);
		} else {
			SPUtils.put("TEMPERATURE_UNIT", 2);

			unit = (int) SPUtils.get("WEIGHT_UNIT", 2);
			isCm = (boolean) SPUtils.get("IS_CM", false);
		}
		// Writes the resolved values back so both keys exist from now on.
		SPUtils.put("IS_CM", isCm);
		SPUtils.put("WEIGHT_UNIT", unit);
		UserInfo userInfo = LocalDataManager.getUserInfo();
		if (userInfo == null) userInfo = new UserInfo();
		int gender = userInfo.gender;
		// Gender code 1 without height or weight gets the same preference defaults as
		// PersonHeightFragment.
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
		wvUnit_height.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				DebugLog.d("item:" + item + ",selectedIndex:" + selectedIndex);
				// Index 1 rebuilds the feet-and-inch ruler and 2 the centimetre ruler, from the
				// height fields loaded in setHeightDate; other indices change nothing.
				if (selectedIndex == 1) {
					personInfoHeight.initData(new String[]{getString(R.string.unit_feet),getString(R.string.unit_inch)}, 8, 1, 6, 1, 1);
					personInfoHeight.setData(heightIn - 12);
					SPUtils.put("IS_CM", false);
				} else if (selectedIndex == 2) {
					personInfoHeight.initData(new String[]{getString(R.string.unit_cm)}, 250, 30, 5, 10, 1);
					SPUtils.put("IS_CM", true);
					personInfoHeight.setData(height - 30);
				}
			}
		});
		units = BleSdkWrapper.getUnits();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume makes the ruler show values saved by an earlier click.
		setHeightDate();
	}
	private void setHeightDate() {
		height = AppSharedPreferencesUtils.getInstance().getUserHeight();
		heightIn = AppSharedPreferencesUtils.getInstance().getUserHeightBritish();
		isCm = (boolean) SPUtils.get("IS_CM", true);
		if (isCm) {
			personInfoHeight.initData(new String[]{getString(R.string.unit_cm)}, 250, 30, 5, 10, 1);
			// The ruler is placed at centimetres minus 30, e.g. 165 gives 135, and the wheel at
			// item 1.
			personInfoHeight.setData(height - 30);
			wvUnit_height.setSeletion(1);
			DebugLog.d("wvUnit_height  1--"+wvUnit_height.getSeletedItem()+" ---"+wvUnit_height.getSeletedIndex());
		} else {
			personInfoHeight.initData(new String[]{getString(R.string.unit_feet),getString(R.string.unit_inch)}, 8, 1, 6, 1, 1);
			// The ruler is placed at inches minus 12, e.g. 65 gives 53, and the wheel at item 0.
			personInfoHeight.setData(heightIn - 12);
			wvUnit_height.setSeletion(0);
			DebugLog.d("wvUnit_height  2--"+wvUnit_height.getSeletedItem()+" ---"+wvUnit_height.getSeletedIndex());
		}
	}

	@Override
	public void onClick(View v) {
		UserInfo userInfo = localDataManager.getUserInfo();
		if (userInfo == null) userInfo = new UserInfo();
		Units units = localDataManager.getUnits();
		if (units == null) {
			units = new Units();
		}
		int[] data = personInfoHeight.getData();
		isCm = (boolean) SPUtils.get("IS_CM", true);
		// Centimetre mode sums the first two ruler values and derives inches; otherwise the ruler
		// gives total inches and centimetres follow. Unlike PersonHeightFragment, dist is set on
		// stored Units too.
		if (isCm) {
			height = data[0] + data[1];
			heightIn = UnitFormat.cm2inchs(height);
			units.dist = 1;
		} else {
			heightIn = UnitFormat.inch2inch(data);
			height = UnitFormat.inchs2cm(heightIn);
			units.dist = 2;
		}
		userInfo.height = height;
		AppSharedPreferencesUtils.getInstance().setUserHeight(height);
		AppSharedPreferencesUtils.getInstance().setUserHeightBritish(heightIn);
		DebugLog.d("isCm:" + isCm + ",height:" + height);
		// Strides use this UserInfo's gender and the new height, not the preference values.
		int stride = PageDataUtil.getStride(userInfo.gender, userInfo.height);
		int runStride = PageDataUtil.getRunStride(userInfo.gender, userInfo.height);
		// Both checks keep the stride within 25 to 200, raising smaller values and lowering larger
		// ones.
		if (stride >= 25 && stride <= 100) {

		} else if (stride < 25) {
			stride = 25;
		} else if (stride > 200) {
			stride = 200;
		}
		if (runStride >= 25 && runStride <= 200) {

		} else if (runStride < 25) {
			runStride = 25;
		} else if (runStride > 200) {
			runStride = 200;
		}
		units.stride = stride;
		units.strideRun = runStride;
		AppSharedPreferencesUtils.getInstance().setStride(stride);
		AppSharedPreferencesUtils.getInstance().setRunStride(runStride);
		boolean flag = Locale.getDefault().getLanguage().equals("zh");//true 选中摄氏度
		units.temp = flag ? 1 : 2;
		// Units and user info are queued whichever button was pressed; Next then goes to page 3
		// and Previous to page 1.
		BLEManager.setUnitPending(units);
		BleSdkWrapper.setUserInfoPending(userInfo);
		switch (v.getId()) {
			case R.id.person_height_next:
				setPagerIndex(3);
				break;
			case R.id.person_height_previous:
				setPagerIndex(1);
				break;
		}
	}

}

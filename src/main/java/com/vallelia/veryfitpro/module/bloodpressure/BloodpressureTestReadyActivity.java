/*
 * Entry screen for blood pressure. It shows the newest stored reading and opens the trend, modify
 * or test screens. getData runs in onResume, so after a test finishes and this screen returns, the
 * new reading is shown. The test screen opens only when the device is connected and reports at
 * least 10 battery.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.CircleProgressBar;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BloodpressureTestReadyActivity extends BaseActivity {

    @Bind(R.id.custom_progress_bar)
    public CircleProgressBar mCircle;
    @Bind(R.id.data)
    public TextView mData;
    /**
     * Newest stored record. If the list later comes back empty, it keeps its earlier value and
     * that value stays on screen.
     */
    ProHealthBloodPressedItem item;
    @Override
    public int getLayoutResID() {
        return R.layout.activity_bloodpressure_ready;
    }

    @Override
    public void initViews() {
        mCircle.setProgress(0);
        initLayout(1);
        setTitle(R.string.device_blood_pressure);
        commonTitleBarHelper.setRightImg(R.drawable.trend).setRightOnClick(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, BloodpressureTrendAnalysisActivity.class);
                        startActivity(intent);
                    }
                }
        );
    }

    @Override
    public void initData() {
        mData.setText("--/--");
    }
    /**
     * Loads all stored readings and, when there are two or more, sorts them newest first with
     * comparator, then shows the first as "sys/dia". Example: records dated the 3rd and the 5th
     * sort as 5th, 3rd, so the reading from the 5th is shown.
     */
    private void getData(){

        List<ProHealthBloodPressedItem> proHealthBloodPressedItemList = ProHealthDataManager.getProHealthBloodPresseItemdAllData();
        if (proHealthBloodPressedItemList != null && proHealthBloodPressedItemList.size() > 0) {
            if (proHealthBloodPressedItemList.size() > 1){
                Collections.sort(proHealthBloodPressedItemList,comparator);
            }
            item = proHealthBloodPressedItemList.get(0);
        }
        if (item != null){
            mData.setText(item.getSys_blood()+"/"+item.getDias_blood());
        }
    }

    Comparator<ProHealthBloodPressedItem> comparator = new Comparator<ProHealthBloodPressedItem>() {
        @Override
        public int  compare(ProHealthBloodPressedItem o1, ProHealthBloodPressedItem o2) {
            // Any null item or null date compares equal to the other item, so such records are not
            // moved ahead of dated ones.
            if(o1 == null || o2 == null || o1.getRecordDate() == null || o2.getRecordDate() == null ){
                return 0;
            }
            // The operands are reversed, giving descending date order.
            return o2.getRecordDate().compareTo(o1.getRecordDate());
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @OnClick({R.id.blood_linear, R.id.blood_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.blood_linear:
                startActivity(BloodpressureModifyActivity.class);
                break;
            case R.id.blood_button:
                boolean isConnect = BleSdkWrapper.isConnected();
                if (isConnect) {
                    BasicInfo basicInfo = LocalDataManager.getBasicInfo();
                    // A missing BasicInfo counts as low battery; energy 10 passes, 9 shows the
                    // low-battery toast.
                    if (basicInfo != null && basicInfo.energe >= 10) {
                        startActivity(BloodpressureStartTestActivity.class);
                    }else{
                        showToast(R.string.power_low_ten);
                    }
                } else{
                    showToast(R.string.disConnected);
                }
                break;
        }
    }
}

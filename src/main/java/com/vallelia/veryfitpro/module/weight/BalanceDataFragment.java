/*
 * Shows body-composition readings from a Bluetooth scale that is driven through the QN SDK
 * listener callbacks. initData registers a broadcast receiver, reads the weight unit and fills the
 * screen from the last stored ProBodyData. The measure button checks Bluetooth, then opens
 * BalanceMeasureActivity and asks the presenter to connect to the device saved as JSON under
 * "QN_BLE_DEVICE", with this fragment as connection listener. Live weights update the readout, and
 * a final result goes to setData, which fills each field and saves the weight and a body record.
 * isOnStart is true between onStart and onStop and gates most of the view updates coming from
 * callbacks.
 */
package com.vallelia.veryfitpro.module.weight;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.common.bean.WeightBean;
import com.vallelia.veryfitpro.common.ble.BleHelper;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.data.database.bean.ProBodyData;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.vallelia.veryfitpro.util.UnitUtil;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleItemData;
import com.yolanda.health.qnblesdk.out.QNScaleStoreData;

import java.util.List;

public class BalanceDataFragment extends BaseFragment<WeightMesaurePresenter> implements View.OnClickListener,IWeightView,QNBleConnectionChangeListener,QNDataListener {
    private AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
    private View view;
    private TextView mWeight;
    private LinearLayout mLlBmi,mLlVisceralFat,mLlProtein,mShake;
    private TextView mBmi;
    private TextView mBodyFat;
    private TextView mVisceralFat;
    private TextView mBodyWater;
    private TextView mProtein;
    private TextView mBone;
    private Button mMeasure;
    private RelativeLayout mSearching;
    private Intent intent;
    /**
     * Hold the last values shown, as text, and are sent as extras to DataIndexActivity. bone can
     * hold the value already converted to the display unit, so the receiver gets it together with
     * unit.
     */
    private String bmi,bodyFat,visceralFat,bodyWater,protein,bone;
    /**
     * Set to 1 when the stored user gender is 0, and to 0 otherwise.
     */
    int gender;
    /**
     * Replaced in initData. Unit 2 is converted with the kg-to-pound helper and unit 3 with the
     * kg-to-stone helper. Unit 1 and any other value show the number as it is.
     */
    int unit = 1;
    private String unitStr;
    /**
     * True only between onStart and onStop, so callbacks that arrive while the fragment is stopped
     * leave the views alone.
     */
    private boolean isOnStart;
    private Dialog bleEnabledialog;
    private TextView mFoot;
    private TextView mYunKangBao;
    private TextView mStandard;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_balance_data;
    }

    @Override
    protected void initView() {
        view = mRootView;
        mWeight = view.findViewById(R.id.balance_real_weight);
        mBmi = view.findViewById(R.id.balance_bmi);
        mBodyFat = view.findViewById(R.id.balance_body_fat);
        mVisceralFat = view.findViewById(R.id.balance_visceral_fat);
        mBodyWater = view.findViewById(R.id.balance_body_water);
        mProtein = view.findViewById(R.id.balance_protein);
        mBone = view.findViewById(R.id.balance_bone);
        mMeasure = view.findViewById(R.id.balance_measure);
        mSearching = view.findViewById(R.id.balance_searching);
        mLlBmi = view.findViewById(R.id.ll_bmi);
        mLlVisceralFat = view.findViewById(R.id.ll_visceral_fat);
        mLlProtein = view.findViewById(R.id.ll_protein);
        mFoot = (TextView)view. findViewById(R.id.show_foot);
        mYunKangBao = (TextView)view.findViewById(R.id.yun_kang_bao);
        mStandard = (TextView)view.findViewById(R.id.standard);
    }

    @Override
    public void initData() {
        //注册广播
        getActivity().registerReceiver(balanceReceiver, addIntentFilter());
        // Must be read before initBodyData, which picks its bone conversion from unit.
        unit = BleSdkWrapper.getWeightUnit();
        unitStr = WeightDataHelper.getWeightUnitStr();
        // With no stored record, the text fields stay null and the views keep their layout
        // defaults, and the yun_kang_bao view is not made visible.
        ProBodyData data = mPersenter.getLastProBodyData();
        if (data != null) {
            initBodyData(data);
            mYunKangBao.setVisibility(View.VISIBLE);
        }
        gender = (share.getUserGender()==0? 1:0);
        mPersenter.getLastWeightValue();
        initEvent();
    }

    /**
     * Turns each float into text with string concatenation and writes it to its view.
     */
    private void initBodyData(ProBodyData data){
        bmi = "" + data.getBmi();
        bodyFat = "" + data.getFat();
        visceralFat = "" + data.getVisceralFat();
        bodyWater = "" + data.getWater();
        protein = "" + data.getProtein();
        bone = "" + data.getBone();
        // Shows the standard label only for a BMI strictly between 18.5 and 25. For example,
        // "22.0" shows it, while "25.0" leaves the label as it was, because this method never
        // hides it.
        if(18.5<NumUtil.parseFloat(bmi) && NumUtil.parseFloat(bmi)<25){
            mStandard.setVisibility(View.VISIBLE);
        }
        mBmi.setText(bmi);
        mBodyFat.setText(bodyFat + "%");
        mVisceralFat.setText(visceralFat + IdoApp.getAppContext().getResources().getString(R.string.level));
        mBodyWater.setText(bodyWater + "%");
        mProtein.setText(protein + "%");
        if (unit == 1) {
            mBone.setText(bone + unitStr);
        } else if (unit == 2) {
            // Overwrites bone with the converted value at one decimal, so later clicks send the
            // pound figure rather than the stored kg figure.
            bone = StringUtil.format("%.1f",UnitUtil.getKg2Pound(NumUtil.parseFloat(bone)));
            mBone.setText(bone + unitStr);
        } else if (unit == 3) {
            bone = StringUtil.format("%.1f",UnitUtil.getKg2St(NumUtil.parseFloat(bone)));
            mBone.setText(bone + unitStr);
        } else {
            mBone.setText(bone + unitStr);
        }
    }

    protected void initEvent() {
        mLlBmi.setOnClickListener(this);
        mLlVisceralFat.setOnClickListener(this);
        mLlProtein.setOnClickListener(this);
        mMeasure.setOnClickListener(this);
        // The listener is attached only when a presenter exists. onDestroy clears it again.
        if (mPersenter != null) {
            mPersenter.setDataListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isOnStart = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All three rows open the same detail screen with the same set of extras.
            case R.id.ll_bmi:
            case R.id.ll_visceral_fat:
            case R.id.ll_protein:
                Intent intent = new Intent(getActivity(), DataIndexActivity.class);
                intent.putExtra("bmi", bmi);
                intent.putExtra("bodyFat", bodyFat);
                intent.putExtra("visceralFat", visceralFat);
                intent.putExtra("bodyWater", bodyWater);
                intent.putExtra("protein", protein);
                intent.putExtra("bone", bone);
                intent.putExtra("unit", unit);
                intent.putExtra("gender", gender);
                // The kg value from the last final measurement in this instance. It stays 0 until
                // setData has run.
                intent.putExtra("weight", weight);
                DebugLog.d("bmi:"+bmi + "    bodyFat:" +bodyFat);
                startActivity(intent);
                break;
            case R.id.balance_measure:
                boolean isOpen = BleHelper.isBluetoothOpen();
                // With Bluetooth off, only the prompt is shown and no connection is tried.
                if (!isOpen) {
                    showBleEnableDialog();
                } else {
                    connDevice();
                }
        }

    }

    /**
     * Used by both the measure button and the try-again broadcast, so each retry opens the measure
     * activity again.
     */
    private void connDevice(){
        gender = (share.getUserGender()==0? 1:0);
        // The device is read back from the JSON string saved under "QN_BLE_DEVICE". This fragment
        // is passed as the connection listener.
        String deviceJson = (String) SPUtils.get("QN_BLE_DEVICE", "");
        QNBleDevice qnBleDevice = GsonUtil.fromJson(deviceJson, QNBleDevice.class);
        startActivity(new Intent(getActivity(), BalanceMeasureActivity.class));
        mPersenter.connDevice(qnBleDevice, this);
    }

    private IntentFilter addIntentFilter(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("balance_final_data");
        intentFilter.addAction("balance_real_data");
        intentFilter.addAction("balance_try_again");
        return intentFilter;
    }

    /**
     * Handles the three actions from addIntentFilter. The real-data and final-data actions are
     * only logged. Try-again reconnects through connDevice.
     */
    private BroadcastReceiver balanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            DebugLog.i(action);
            if (action.equals("balance_real_data")){

            }else if (action.equals("balance_final_data")){

            }else if (action.equals("balance_try_again")){
                DebugLog.d("收到广播重新连接设备");
                connDevice();
            }

        }
    };

    /**
     * Builds the dialog once and keeps it, and shows it only when it is not already showing.
     */
    private void showBleEnableDialog() {
        if (bleEnabledialog == null) {
            bleEnabledialog = new CommonDialog.Builder(mActivity)
                    .setMessage(R.string.open_bluetools_to_connect_to_the_device)
                    .setMessageTextColor(R.color.tips_grey_color)
                    .setLeftTextColor(R.color.tips_grey_color)
                    .setRightTextColor(R.color.tips_blue_color)
                    .setLeftButton(R.string.cancel, null)
                    .setRightButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            // A null default adapter means the device has no Bluetooth, so a toast
                            // is shown instead.
                            if (bluetoothAdapter == null) {
                                showToast(R.string.ble_not_support);
                            } else {
                                if (!bluetoothAdapter.isEnabled()) {
                                    // The dialog closes only when enable() returns true. If the
                                    // adapter is already on, the button does nothing and the
                                    // dialog stays open.
                                    if (bluetoothAdapter.enable()) {
                                        bleEnabledialog.dismiss();
                                    }
                                }
                            }
                        }
                    })
                    .setCancelable(false)
                    .create();
        }
        if (!bleEnabledialog.isShowing()) {
            bleEnabledialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isOnStart = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData. The presenter's data and connection
        // listeners are then both cleared.
        getActivity().unregisterReceiver(balanceReceiver);
        if (mPersenter != null) {
            mPersenter.setDataListener(null);
            mPersenter.setBleConnectionChangeListener(null);
        }
    }
    @Override
    public void onConnecting(QNBleDevice qnBleDevice) {

    }
    @Override
    public void onConnected(QNBleDevice bleDevice) {
        DebugLog.i("QN-ble连接成功");
        // Marks the presenter as connected and stops the scan once the link is up.
        mPersenter.isConnected = true;
        mPersenter.stopScan();
    }

    @Override
    public void onServiceSearchComplete(QNBleDevice qnBleDevice) {

    }

    @Override
    public void onDisconnecting(QNBleDevice qnBleDevice) {

    }

    @Override
    public void onDisconnected(QNBleDevice bleDevice) {
        // The flag is reset and event 605 is posted in every case. The button reset and the toast
        // happen only while started.
        mPersenter.isConnected = false;
        EventBusHelper.post(605);
        if (isOnStart) {
            DebugLog.i("QN-ble连接已断开");
            mMeasure.setText(IdoApp.getAppContext().getResources().getString(R.string.click_measure));
            mMeasure.setClickable(true);
            showToast(R.string.connection_dropped);
        }
    }

    @Override
    public void onConnectError(QNBleDevice qnBleDevice, int i) {
        // Only the flag is reset here. The measure button keeps whatever state it had.
        mPersenter.isConnected = false;

    }

    @Override
    public void onScaleStateChange(QNBleDevice qnBleDevice, int i) {

    }

    /**
     * The last final result received while started.
     */
    private QNScaleData data;
    /**
     * A null result puts "--" in every field. Otherwise each item is applied by type code, and
     * codes other than 1, 2, 3, 5, 6, 8 and 11 are only logged.
     */
    private void setData(QNScaleData data){
        DebugLog.i("测量完成："+data);
        mMeasure.setText(IdoApp.getAppContext().getResources().getString(R.string.click_measure));
        mMeasure.setClickable(true);
        if (data == null) {
            mWeight.setText("--");
            mBmi.setText("--");
            mBodyFat.setText("--");
            mVisceralFat.setText("--");
            mBodyWater.setText("--");
            mProtein.setText("--");
            mBone.setText("--");
        } else {
            List<QNScaleItemData> list = data.getAllItem();
            // This local hides the field of the same name. It stays 0 if the list has no type 1
            // item.
            double weight = 0;
            // Starts from the default body record, so any item missing from the list keeps its
            // default when saved.
            ProBodyData proBodyData = WeightPresenter.getDefaultProBodyData();
            for (QNScaleItemData qnScaleItemData : list) {
                String msg = "接收体脂称的一些数据 type："+ qnScaleItemData.getType()
                        +",名称:"+ getNameWithType(qnScaleItemData.getType())
                        +",数据:"+qnScaleItemData.getValue();
                DebugLog.i(msg);
                switch (qnScaleItemData.getType()) {
                    case 1://体重
                        weight = qnScaleItemData.getValue();
                        // In unit 3 the reported value is taken as pounds and converted to stones
                        // before it is shown and saved.
                        if (BleSdkWrapper.getWeightUnit() == 3){
                            weight = UnitUtil.getPound2St((float)qnScaleItemData.getValue());
                        }
                        mPersenter.saveWeight(weight);
                        // The field keeps the weight in kg for the detail screen, whatever unit is
                        // used for display.
                        this.weight = WeightDataHelper.transWeightToKg((float) weight);
                        mWeight.setText(StringUtil.format("%.1f", weight) + unitStr);
                        break;
                    case 2://BMI
                        bmi = "" + qnScaleItemData.getValue();
                        mBmi.setText(bmi);
                        // This range runs strictly between 18.5 and 24, and here the label is
                        // hidden outside it.
                        if(18.5<NumUtil.parseFloat(bmi) && NumUtil.parseFloat(bmi)<24){
                            mStandard.setVisibility(View.VISIBLE);
                        }else {
                            mStandard.setVisibility(View.GONE);
                        }
                        proBodyData.setBmi((float)qnScaleItemData.getValue());
                        break;
                    case 3://体脂率
                        bodyFat = "" + qnScaleItemData.getValue();
                        mBodyFat.setText(bodyFat + "%");
                        // An exact string compare: only a value of 0.0, which prints as "0.0",
                        // shows the foot hint.
                        if(bodyFat.equals("0.0")){
                            mFoot.setVisibility(View.VISIBLE);
                        }else{
                            mFoot.setVisibility(View.GONE);
                        }
                        proBodyData.setFat((float)qnScaleItemData.getValue());
                        break;
                    case 5://内脏脂肪等级
                        visceralFat = "" + qnScaleItemData.getValue();
                        mVisceralFat.setText(visceralFat + IdoApp.getAppContext().getResources().getString(R.string.level));
                        proBodyData.setVisceralFat((float)qnScaleItemData.getValue());
                        break;
                    case 6://体水分
                        bodyWater = "" + qnScaleItemData.getValue();
                        mBodyWater.setText(bodyWater + "%");
                        proBodyData.setWater((float)qnScaleItemData.getValue());
                        break;
                    case 8://骨量
                        bone = "" + qnScaleItemData.getValue();
                        DebugLog.i("BalanceDataActivity  unit:"+unit);
                        if (unit == 1) {
                            mBone.setText(bone + unitStr);
                        } else if (unit == 2) {
                            // The reported bone value is treated as kg here. Only the text is
                            // converted, and the record below stores the raw value.
                            bone = StringUtil.format("%.1f",UnitUtil.getKg2Pound((float)qnScaleItemData.getValue()));
                            mBone.setText(bone + unitStr);
                        } else if (unit == 3) {
                            bone = StringUtil.format("%.1f",UnitUtil.getKg2St((float)qnScaleItemData.getValue()));
                            mBone.setText(bone + unitStr);
                        } else {
                            // For an unknown unit the raw value is shown without the unit suffix.
                            mBone.setText("" + qnScaleItemData.getValue());
                        }
                        proBodyData.setBone((float)qnScaleItemData.getValue());
                        break;
                    case 11://蛋白质
                        protein = "" + qnScaleItemData.getValue();
                        mProtein.setText(protein + "%");
                        proBodyData.setProtein((float)qnScaleItemData.getValue());
                }
            }
            // Saves the final weight (0 when there was no type 1 item) and then the body record
            // built above.
            mPersenter.saveWeight(weight);
            mPersenter.saveProBodayData(proBodyData);
        }
    }


    /**
     * Gives the label used in the log lines. Codes not listed, such as 18 to 20, return null,
     * which prints as "null" in the message.
     */
    public static String getNameWithType(int type){//体重数据的类型
        String name = null;
        switch (type){
            case 1:
                name = "体重";
                break;
            case 2:
                name = "BMI";
                break;
            case 3:
                name = "体脂率";
                break;
            case 4:
                name = "皮下脂肪率";
                break;
            case 5:
                name = "内脏脂肪等级";
                break;
            case 6:
                name = "体水分";
                break;
            case 7:
                name = "骨骼肌率";
                break;
            case 8:
                name = "骨量";
                break;
            case 9:
                name = "基础代谢量";
                break;
            case 10:
                name = "体型";
                break;
            case 11:
                name = "蛋白质";
                break;
            case 12:
                name = "去脂体重";
                break;
            case 13:
                name = "肌肉量";
                break;
            case 14:
                name = "体年龄";
                break;
            case 15:
                name = "分数";
                break;
            case 16:
                name = "心率";
                break;
            case 17:
                name = "心脏指数";
                break;
            case 21:
                name = "脂肪重量";
                break;
            case 22:
                name = "肥胖度";
                break;
            case 23:
                name = "含水量";
                break;
            case 24:
                name = "蛋白质量";
                break;
            case 25:
                name = "无机盐状况";
                break;
            case 26:
                name = "理想视觉体重";
                break;
            case 27:
                name = "标准体重";
                break;
            case 28:
                name = "体重控制量";
                break;
            case 29:
                name = "脂肪控制量";
                break;
            case 30:
                name = "肌肉控制量";
                break;
            case 31:
                name = "肌肉率";
                break;
        }
        return name;
    }

    @Override
    public void getLastWeightValue(WeightBean bean) {
        // Writes only while started. A default bean shows "--" instead of a value.
        if (isOnStart){
            if (bean.isDefault){
                mWeight.setText("--");
            }else {
                mWeight.setText( bean.currentWeightStr +  WeightDataHelper.getWeightUnitStr());
            }
        }
    }

    float weight;
    @Override
    public void onGetUnsteadyWeight(QNBleDevice qnBleDevice, double weight) {
        // Event 601 is posted for every reading, even while the fragment is stopped.
        EventBusHelper.post(601);
        if (isOnStart){
            DebugLog.i("QN-ble实时体重："+weight);
            mMeasure.setText(IdoApp.getAppContext().getResources().getString(R.string.measuring));
            // The measure button stays disabled until setData or onDisconnected enables it again.
            mMeasure.setClickable(false);
            double real_weight = weight;
            if (unit == 1) {
                real_weight = weight;
            } else if (unit == 2) {
                real_weight = weight;
            } else if (unit == 3) {
                // Only unit 3 is converted, from pounds to stones. Every other unit shows the
                // reading as received.
                real_weight = UnitUtil.getPound2St((float)weight);
            } else {
                real_weight = weight;
            }
            mWeight.setText( StringUtil.format("%.1f", real_weight) + unitStr);
        }
    }

    @Override
    public void onGetScaleData(QNBleDevice qnBleDevice, QNScaleData qnScaleData) {
        EventBusHelper.post(601);
        // A result that arrives while stopped is neither shown nor saved.
        if (isOnStart) {
            DebugLog.i("QN-ble测量完成:"+qnScaleData.getAllItem());
            data = qnScaleData;
            setData(qnScaleData);
        }
    }

    @Override
    public void onGetStoredScale(QNBleDevice qnBleDevice, List<QNScaleStoreData> list) {
        // Stored readings are not used. The method only returns early when the fragment is
        // stopped.
        if (!isOnStart) {
            return;
        }
    }

    @Override
    public void onGetElectric(QNBleDevice qnBleDevice, int i) {
        if (!isOnStart) {
            return;
        }
    }
}

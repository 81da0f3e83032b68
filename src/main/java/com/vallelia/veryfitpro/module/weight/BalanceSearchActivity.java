/*
 * Scans for Bluetooth scales, lists the devices found and binds the one the user taps. initData
 * builds the adapter, starts a scan and wires the listeners. The presenter scans and connects,
 * then reports back through a discovery listener and this activity's connection callbacks. The
 * shared devices list feeds the adapter, and isOnStart gates view changes, so callbacks arriving
 * while stopped only update the presenter's isScanning and isConnected flags. A 10000 ms runnable
 * shows the failure panel if nothing was found, and a successful connect stores the device and
 * then navigates according to the enterActivity extra.
 */
package com.vallelia.veryfitpro.module.weight;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.stetho.common.LogUtil;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.ble.BleHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.SystemStateUtil;
import com.qingniu.qnble.utils.QNLogUtils;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleStoreData;
import com.yolanda.health.qnblesdk.out.QNUser;

import java.util.ArrayList;
import java.util.List;

public class BalanceSearchActivity extends BaseActivity<WeightMesaurePresenter> implements QNBleConnectionChangeListener, QNDataListener {

    /**
     * Intent extra naming the caller. After a connect, "MyselfFragment" opens
     * BalanceUnbindActivity, any other non-null value just finishes, and null opens
     * BalanceDataActivity.
     */
    private String enterActivity;
    /**
     * Device last tapped in the list, read by the posted connect runnable.
     */
    private QNBleDevice device;
    private AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();

    @Bind(R.id.lv_device)
    public ListView mLvDevice;

    @Bind(R.id.balance_searching)
    public RelativeLayout mSearching;

    @Bind(R.id.balance_search_fail)
    public RelativeLayout mSearchFail;

    @Bind(R.id.balance_success)
    public LinearLayout mSuccess;

    @Bind(R.id.try_again)
    public TextView mTryAgain;


    DeviceListAdapter deviceListAdapter;

    QNUser user;
    /**
     * Devices from the current scan in discovery order. doStartScan clears the list, and both the
     * adapter and the item click handler index it by list position.
     */
    final List<QNBleDevice> devices = new ArrayList<>();

    /**
     * Owns the scan timeout runnable; the back button clears all its callbacks so the timeout
     * cannot fire after the screen finishes.
     */
    private Handler handler = new Handler();
    /**
     * True between onStart and onStop; callbacks check it to skip view changes and navigation
     * while the activity is not started.
     */
    private boolean isOnStart;

    @Override
    public void initData() {
        enterActivity = getIntent().getStringExtra("enterActivity");

        setTitle(R.string.balance_search);

        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.removeCallbacksAndMessages(null);
                finish();
            }
        });


        deviceListAdapter = new DeviceListAdapter();
        mLvDevice.setAdapter(deviceListAdapter);

        // Must run after the adapter is set, because doStartScan calls notifyDataSetChanged on it.
        doStartScan();

        // 默认时 显示正在搜索
        mSearching.setVisibility(View.VISIBLE);

        initEvent();
    }

    @Override
    public void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        switch (message.getType()) {
            // Only type 603 closes this screen; every other type is handled only by the base
            // class.
            case 603:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_balance_search;
    }

    public void initEvent() {

        // Registers for scale data callbacks; onDestroy sets the listener back to null.
        mPersenter.setDataListener(this);

        mLvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scanning stops before the Bluetooth check, so a tap with Bluetooth off still
                // ends the scan and only shows a toast.
                doStopScan();
                boolean isOpen = BleHelper.isBluetoothOpen();
                if(!isOpen){
                    showToast(R.string.bind_failed);
                    return;
                }
                // position indexes devices directly because getCount returns devices.size().
                // Setting checkDevice shows the connect icon only once the list redraws, which
                // onConnected triggers.
                device = devices.get(position);
                deviceListAdapter.checkDevice = device;
                // Posting with no delay defers the connect until this click handler has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doConnect(device);
                    }
                }, 0);
            }
        });

        // Retry resets the panels to searching and restarts the scan; with Bluetooth off it only
        // shows a toast and the panels stay as they are.
        mTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isOpen = BleHelper.isBluetoothOpen();
                if(!isOpen){
                    showToast(R.string.fresh_ble_close);
                }else {
                    mSearchFail.setVisibility(View.GONE);
                    mSuccess.setVisibility(View.GONE);
                    mSearching.setVisibility(View.VISIBLE);
                    doStartScan();
                }
            }
        });
    }

    /**
     * Renders each device with a fixed display name and its MAC, showing the connect icon only on
     * the row whose device is checkDevice.
     */
    public class DeviceListAdapter extends BaseAdapter {

        public QNBleDevice checkDevice;

        int position;

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            QNBleDevice device = devices.get(i);

            position = i;

            // Rows are recycled: a new row is inflated and its three child views are cached in a
            // ViewHolder tag; otherwise the cached holder is reused.
            if (convertView == null) {
                convertView = View.inflate(BalanceSearchActivity.this, R.layout.item_balance_device_list, null);
                viewHolder = new ViewHolder();
                viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
                viewHolder.macTv = (TextView) convertView.findViewById(R.id.macTv);
                viewHolder.connectBtn = (ImageView) convertView.findViewById(R.id.connectBtn);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameTv.setText(devices.get(i).getName());

            // The name from the device is replaced by a fixed string resource, so rows differ only
            // by MAC.
            viewHolder.nameTv.setText(getResources().getString(R.string.yunkangbao_balance));
            viewHolder.macTv.setText(devices.get(i).getMac());

            // Compared by reference, not by MAC, so only the exact instance tapped gets the icon.
            // Every other row hides it explicitly, which recycled rows need.
            if (device != null && checkDevice == device) {
                viewHolder.connectBtn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.connectBtn.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            TextView nameTv;
            TextView macTv;
            ImageView connectBtn;
        }
    }

    /**
     * Passes this activity as the connection listener, so the callbacks below receive the outcome.
     */
    void doConnect(QNBleDevice device) {
        mPersenter.connDevice(device, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isOnStart = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOnStart = false;
    }

    @Override
    public void onConnecting(QNBleDevice device) {
        // Each connection callback sets the presenter's isConnected flag before any visibility
        // check, so the flag stays current while this screen is stopped. A connect in progress
        // already counts as connected.
        mPersenter.isConnected = true;
        LogUtil.i("QN-ble正在连接");
    }

    @Override
    public void onConnected(QNBleDevice device) {
        mPersenter.isConnected = true;
        // Storage and navigation happen only while started; a connect that completes after onStop
        // stores nothing here.
        if (!isOnStart) {
            return;
        }
        DebugLog.d("------------轻牛 onConnected------------" + device.getName());
        // 连接成功
        LogUtil.i("QN-ble连接成功:" + device.getMac());
        // BALANCE_DEVICE holds the MAC that BalanceUnbindActivity later disconnects, and
        // QN_BLE_DEVICE holds the whole device as JSON; unbinding blanks both.
        SPUtils.put("BALANCE_DEVICE", device.getMac());
        SPUtils.put("QN_BLE_DEVICE", GsonUtil.toJson(device));
        deviceListAdapter.notifyDataSetChanged();
        showToast(R.string.bind_success);

        // 如果是从我的界面进来 则界面跳转至解绑界面
        if ("MyselfFragment".equals(enterActivity)) {
            startActivity(BalanceUnbindActivity.class);
            finish();
        } else if (enterActivity != null) {// 如果是从其他界面进来 直接返回
            finish();
        } else {
            // WEIGHT_TYPE is set to 1 only on this path; BalanceUnbindActivity resets it to 0.
            SPUtils.put("WEIGHT_TYPE", 1);
            startActivity(BalanceDataActivity.class);
            finish();
        }
    }

    @Override
    public void onServiceSearchComplete(QNBleDevice device) {
        DebugLog.d("------------轻牛 onServiceSearchComplete------------" + device.getName());
    }

    @Override
    public void onDisconnecting(QNBleDevice device) {
        mPersenter.isConnected = false;
        DebugLog.d("------------轻牛 onDisconnecting------------" + device.getName());
    }

    @Override
    public void onDisconnected(QNBleDevice device) {
        mPersenter.isConnected = false;
        if (!isOnStart) {
            return;
        }
        DebugLog.d("------------轻牛 onDisconnected------------" + device.getName());

        // Only when an enterActivity extra was given does a disconnect close the screen; without
        // one the screen stays open.
        if (enterActivity != null) {
            finish();
        }
    }

    @Override
    public void onConnectError(QNBleDevice device, int errorCode) {
        mPersenter.isConnected = false;
        DebugLog.d("------------轻牛 onConnectError------------"+ "code===> " + errorCode + device.getName());
    }

    @Override
    public void onScaleStateChange(QNBleDevice device, int scaleState) {
        DebugLog.d("------------轻牛 onScaleStateChange------------" + "code===> " + scaleState + device.getName());
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        DebugLog.d("------------轻牛 onPointerCaptureChanged------------" + "hasCapture===> " + hasCapture);
    }

    @Override
    protected void onDestroy() {
        // Stopping the scan and removing the listener are skipped when no presenter was created.
        if (mPersenter != null) {
            doStopScan();
            mPersenter.setDataListener(null);
        }
        super.onDestroy();
    }

    public void doStartScan() {
        // The GPS dialog is only shown; the scan below starts either way.
        if (!SystemStateUtil.isOpenGPS(IdoApp.getAppContext())) {
            DialogUtil.showOpenGpsDialog(this, null);
        }
        // A running scan is stopped first so that a retry restarts scanning rather than
        // overlapping it.
        if (mPersenter.isScanning) {
            mPersenter.stopScan();
        }
        // Removing before posting keeps at most one pending timeout. For example, a retry 7 s into
        // a scan moves the timeout from 10 s to 17 s after the first start.
        handler.removeCallbacks(mScanRunnable);
        handler.postDelayed(mScanRunnable, 10000);
        // The list is emptied and redrawn before the new scan, which the timeout's zero-size check
        // depends on.
        devices.clear();
        deviceListAdapter.notifyDataSetChanged();
        mPersenter.startLeScan(new QNBleDeviceDiscoveryListener() {
            @Override
            public void onDeviceDiscover(QNBleDevice device) {
                DebugLog.d("------------轻牛 onDeviceDiscover------------");
                // Devices discovered while stopped are dropped, not queued, so they never reach
                // the list.
                if (!isOnStart) {
                    return;
                }
                LogUtil.i("QN-ble" +
                        "name:" + device.getName() +
                        " mac:" + device.getMac() +
                        " model:" + device.getModeId() +
                        " type:" + device.getDeviceType());
                QNLogUtils.log("hdr-ble",
                        "name:" + device.getName() +
                                " mac:" + device.getMac() +
                                " model:" + device.getModeId() +
                                " type:" + device.getDeviceType());

                // The first discovery swaps the searching panel for the list panel, and later ones
                // only append. Devices are added without a duplicate check.
                mSearching.setVisibility(View.GONE);
                mSearchFail.setVisibility(View.GONE);
                mSuccess.setVisibility(View.VISIBLE);
                devices.add(device);
                deviceListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onStartScan() {
                DebugLog.d("------------轻牛 onStartScan------------");
                // The scanning flag is set before the visibility check, so doStartScan and the
                // timeout see the real state even while stopped.
                mPersenter.isScanning = true;
                if (!isOnStart) {
                    return;
                }
                mSearching.setVisibility(View.VISIBLE);
                mSearchFail.setVisibility(View.GONE);
                mSuccess.setVisibility(View.GONE);
            }

            @Override
            public void onStopScan() {
                DebugLog.d("------------轻牛 onStopScan------------");
                mPersenter.isScanning = false;
                if (!isOnStart) {
                    return;
                }
                // mSuccess is left unchanged, so after discoveries the list and the failure panel
                // are both visible.
                mSearching.setVisibility(View.GONE);
                mSearchFail.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScanFail(int i) {
                DebugLog.d("------------轻牛 onScanFail------------" + i);
                mPersenter.isScanning = false;
                if (!isOnStart) {
                    return;
                }
                LogUtil.i("QN-ble执行结果:" + i);
                mSearching.setVisibility(View.GONE);
                mSearchFail.setVisibility(View.VISIBLE);
                mSuccess.setVisibility(View.GONE);
                doStopScan();
            }
        });
    }

    /**
     * The null guard matters because onItemClick and onDestroy both call this.
     */
    void doStopScan() {
        if (mPersenter != null) {
            mPersenter.stopScan();
        }
    }

    // 扫描超时后仍未发现设备 则显示搜索失败并停止扫描
    private Runnable mScanRunnable = new Runnable() {

        @Override
        public void run() {
            // Acts only if the scan is still running, found zero devices and the activity is not
            // finishing. A scan that found devices is not stopped by this check.
            if (mPersenter.isScanning && devices.size() == 0 && !isFinishing()) {
                mSearchFail.setVisibility(View.VISIBLE);
                mSuccess.setVisibility(View.GONE);
                mSearching.setVisibility(View.GONE);
                mPersenter.stopScan();
            }
        }
    };

    /**
     * Scale readings are ignored on this screen; only the connection callbacks drive it.
     */
    @Override
    public void onGetUnsteadyWeight(QNBleDevice device, double weight) {

    }

    @Override
    public void onGetScaleData(QNBleDevice device, QNScaleData data) {

    }


    @Override
    public void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> storedDatas) {

    }

    @Override
    public void onGetElectric(QNBleDevice device, int electric) {

    }
}

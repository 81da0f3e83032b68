/*
 * Robolectric tests cover the weight screens: hand entry, picking a found scale, readings handed
 * to BalanceDataFragment, the measuring screen, the data-source setting and unbinding. Screens
 * share state through ProHealthDataManager's stored weights and body data and through SPUtils
 * keys. BALANCE_DEVICE holds the scale MAC, QN_BLE_DEVICE a stored scale entry, and WEIGHT_TYPE
 * the source: 1 after picking the scale, 2 after hand entry, 0 after unbinding. tap lets
 * ButterKnife-bound clicks follow each other within one test.
 */
package com.vallelia.veryfitpro.module.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProBodyData;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.module.me.Screens;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleItemData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeightActivityTest {

    /**
     * One scale shared by the tests; its MAC is the value expected in BALANCE_DEVICE after
     * connecting.
     */
    private final QNBleDevice scale = new QNBleDevice("C0:11:22:33:44:55", "scale", "0001", 0);

    @Before
    public void setUp() {
        IdoApp.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void handEnteredWeightIsStoredShownAndDeleted() throws Exception {
        WeightAddActivity add = Robolectric.setupActivity(WeightAddActivity.class);
        // The ruler is set directly to 72.5, and the last stored weight must then be 72.5 within
        // 0.01.
        add.weightRulerView.setData(72.5f);
        Screens.save(add);
        List<ProWeightData> all = ProHealthDataManager.getProWeightAllData();
        assertEquals(72.5f, all.get(all.size() - 1).currentWeight, 0.01f);

        BalanceDataActivity data = Robolectric.setupActivity(BalanceDataActivity.class);
        TextView shown = data.findViewById(R.id.weight_tv);
        // The shown text is the failure message; only its start is checked, so it may carry more
        // after the number.
        assertTrue(shown.getText().toString(), shown.getText().toString().startsWith("72.5"));

        // A fresh add screen opened while a weight exists offers deletion, which leaves no weights
        // stored.
        WeightAddActivity again = Robolectric.setupActivity(WeightAddActivity.class);
        tap(again.findViewById(R.id.delete_layout));
        assertTrue(ProHealthDataManager.getProWeightAllData().isEmpty());
    }

    @Test
    public void scaleFoundInScanIsStoredAsTheUsersScale() {
        BalanceSearchActivity search = Robolectric.setupActivity(BalanceSearchActivity.class);
        // The device is put straight into the list and the adapter told of it, as a scan result
        // would be, before its row is tapped.
        search.devices.add(scale);
        search.deviceListAdapter.notifyDataSetChanged();
        search.mLvDevice.performItemClick(null, 0, 0);
        // Called by hand in place of the scale library's connect callback; it stores the MAC, sets
        // the source to 1 and opens the data screen.
        search.onConnected(scale);
        assertEquals(scale.getMac(), SPUtils.get("BALANCE_DEVICE", ""));
        assertEquals(1, SPUtils.get("WEIGHT_TYPE", 0));
        assertEquals(BalanceDataActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scaleMeasurementIsStoredShownAndIndexed() {
        // Set before the screen opens, so the data screen runs with the scale as its source.
        SPUtils.put("WEIGHT_TYPE", 1);
        BalanceDataActivity screen = Robolectric.setupActivity(BalanceDataActivity.class);
        BalanceDataFragment fragment = (BalanceDataFragment) screen.getSupportFragmentManager().findFragmentById(R.id.weight_content);
        // Of these items, type 1 comes back as the 70.2 weight and type 2 as the 22.1 BMI in the
        // assertions below.
        fragment.onGetScaleData(scale, new QNScaleData(Arrays.asList(new QNScaleItemData(1, 70.2),
                new QNScaleItemData(2, 22.1), new QNScaleItemData(3, 18.5), new QNScaleItemData(11, 17.5))));

        assertTrue(((TextView) screen.findViewById(R.id.balance_real_weight)).getText().toString().startsWith("70.2"));
        List<ProBodyData> bodies = ProHealthDataManager.getAllProBodyData();
        assertEquals(22.1f, bodies.get(bodies.size() - 1).getBmi(), 0.01f);
        List<ProWeightData> weights = ProHealthDataManager.getProWeightAllData();
        assertEquals(70.2f, weights.get(weights.size() - 1).currentWeight, 0.01f);

        // Tapping the BMI row starts DataIndexActivity, which shows the stored BMI.
        screen.findViewById(R.id.ll_bmi).performClick();
        Intent index = shadowOf(screen).getNextStartedActivity();
        DataIndexActivity indexScreen = Robolectric.buildActivity(DataIndexActivity.class, index).setup().get();
        assertEquals("22.1", ((TextView) indexScreen.findViewById(R.id.bmi)).getText().toString());
    }

    /** The detail screen gets the measured weight, which picks the bone band. */
    @Test
    public void measuredWeightReachesTheIndexScreen() {
        SPUtils.put("WEIGHT_TYPE", 1);
        BalanceDataActivity screen = Robolectric.setupActivity(BalanceDataActivity.class);
        BalanceDataFragment fragment = (BalanceDataFragment) screen.getSupportFragmentManager().findFragmentById(R.id.weight_content);
        fragment.onGetScaleData(scale, new QNScaleData(Arrays.asList(new QNScaleItemData(1, 70.2), new QNScaleItemData(8, 3.0))));
        screen.findViewById(R.id.ll_bmi).performClick();
        // The weight extra carries the measured 70.2.
        assertEquals(70.2f, shadowOf(screen).getNextStartedActivity().getFloatExtra("weight", 0f), 0.01f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void measureOnTheScaleOpensAndDrawsTheMeasuringScreen() {
        SPUtils.put("WEIGHT_TYPE", 1);
        SPUtils.put("QN_BLE_DEVICE", "{}");
        BLEManager.setUserInfoPending(new UserInfo()); // the profile the first-bind wizard keeps
        // The shadow adapter reports Bluetooth as on, so the measure tap sees it enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BalanceDataActivity screen = Robolectric.setupActivity(BalanceDataActivity.class);
        screen.findViewById(R.id.balance_measure).performClick();
        Intent measure = shadowOf(screen).getNextStartedActivity();
        assertEquals(BalanceMeasureActivity.class.getName(), measure.getComponent().getClassName());
        Screens.draw(Robolectric.buildActivity(BalanceMeasureActivity.class, measure).setup().get());
    }

    @Test
    public void weightSourceSwitchIsSaved() throws Exception {
        SPUtils.put("QN_BLE_DEVICE", "{}");
        DataSourcesSettingActivity screen = Robolectric.setupActivity(DataSourcesSettingActivity.class);
        // Choosing hand entry stores 2, and choosing the scale stores 1.
        tap(screen.mHandAdd);
        assertEquals(2, SPUtils.get("WEIGHT_TYPE", 0));
        tap(screen.mHealthBalance);
        assertEquals(1, SPUtils.get("WEIGHT_TYPE", 0));
    }

    @Test
    public void unbindingClearsTheScale() {
        SPUtils.put("BALANCE_DEVICE", scale.getMac());
        SPUtils.put("QN_BLE_DEVICE", "{}");
        SPUtils.put("WEIGHT_TYPE", 1);
        BalanceUnbindActivity screen = Robolectric.setupActivity(BalanceUnbindActivity.class);
        screen.findViewById(R.id.balance_unbind).performClick();
        // The read defaults differ from the expected values, so each check passes only if
        // unbinding wrote the key.
        assertEquals("", SPUtils.get("BALANCE_DEVICE", "x"));
        assertEquals("", SPUtils.get("QN_BLE_DEVICE", "x"));
        assertEquals(0, SPUtils.get("WEIGHT_TYPE", 1));
        assertTrue(screen.isFinishing());
    }

    /** Taps a view bound by ButterKnife, whose click guard is released on the main looper. */
    static void tap(android.view.View v) throws Exception {
        // ENABLE_AGAIN is static, so it is read with a null receiver; running it resets the guard
        // that all ButterKnife click listeners share, so a click right after an earlier one is not
        // dropped.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
        f.setAccessible(true);
        ((Runnable) f.get(null)).run();
        v.performClick();
        // Runs the work the click posted, including the guard's own release.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Covers the blood-pressure screens against a virtual band: a measurement from the ready screen
 * through the test screen to the result, the refusal on low battery, calibration sent to the band,
 * the refusal of a systolic value less than 30 above the diastolic, and the day, week and month
 * values in trend analysis. setUp connects a fresh band for each test. Taps go through tap, which
 * first releases ButterKnife's shared click guard so that repeated taps are not dropped.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressed;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedDataPresenter;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.Protocol;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BloodpressureActivityTest {

    /**
     * Connected anew in setUp, so each test reads and writes only its own band.
     */
    private VirtualBand band;

    @Before
    public void setUp() {
        IdoApp.init(RuntimeEnvironment.getApplication());
        band = Screens.connectBand();
    }

    @Test
    public void measurementEndsWithTheBandsValuesStoredAndShown() throws Exception {
        BloodpressureTestReadyActivity ready = Robolectric.setupActivity(BloodpressureTestReadyActivity.class);
        // Basic info is fetched from the band, so the ready screen's battery check sees the band's
        // level.
        BLEManager.getBasicInfo();
        shadowOf(Looper.getMainLooper()).idle();
        tap(ready.findViewById(R.id.blood_button));
        Intent start = shadowOf(ready).getNextStartedActivity();
        assertEquals(BloodpressureStartTestActivity.class.getName(), start.getComponent().getClassName());

        // The reading is placed on the band before the test screen starts, so the measurement
        // returns 128/84.
        band.wearerBloodPressure(128, 84);
        BloodpressureStartTestActivity test = Robolectric.buildActivity(BloodpressureStartTestActivity.class, start).setup().get();
        // The test screen finishes by itself once the band has replied.
        Screens.until(test::isFinishing);

        Intent result = shadowOf(test).getNextStartedActivity();
        TextView shown = Robolectric.buildActivity(BloodpressureResultActivity.class, result).setup().get().findViewById(R.id.boold_tv);
        assertEquals("128/84", shown.getText().toString());
        Calendar c = Calendar.getInstance();
        // Calendar months count from 0, so one is added to match the stored month numbers.
        List<ProHealthBloodPressedItem> items = ProHealthDataManager.getProHealthBloodPressedItemByDay(
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(1, items.size());
        assertEquals(128, items.get(0).getSys_blood());
        assertEquals(84, items.get(0).getDias_blood());
        // The band must have been told to stop measuring.
        assertEquals(false, band.measuringBloodPressure);
    }

    @Test
    public void lowBatteryIsRefused() throws Exception {
        // The band's energe is set to 9 before basic info is fetched, and the ready screen refuses
        // with the below-ten message.
        band.basicInfo.addProperty("energe", 9);
        BLEManager.getBasicInfo();
        shadowOf(Looper.getMainLooper()).idle();
        BloodpressureTestReadyActivity ready = Robolectric.setupActivity(BloodpressureTestReadyActivity.class);
        tap(ready.findViewById(R.id.blood_button));
        assertNull(shadowOf(ready).getNextStartedActivity());
        assertEquals(ready.getString(R.string.power_low_ten), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calibrationIsOnTheBand() throws Exception {
        BloodpressureModifyActivity screen = Robolectric.setupActivity(BloodpressureModifyActivity.class);
        screen.bloodpressureRulerView_shrink.setData(125);
        screen.bloodpressureRulerView_diastolic.setData(80);
        Screens.save(screen);
        // Polls for up to five seconds of looper time and stops as soon as the screen finishes.
        for (int i = 0; i < 5 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(true, screen.isFinishing());
        // Reading the setting back from the band proves the values went over the protocol, not
        // only into preferences.
        String sent = band.getSetting(Protocol.BP_ADJUST);
        assertEquals(125, Screens.json(sent).get("systolic_bp").getAsInt());
        assertEquals(80, Screens.json(sent).get("diastolic_bp").getAsInt());
        // The systolic value is also kept in local preferences.
        assertEquals(125, SPUtils.get(BloodpressureModifyActivity.SHRINK_BLOODPRESSURE, 0));
    }

    @Test
    public void systolicUnderDiastolicPlus30IsRefused() {
        BloodpressureModifyActivity screen = Robolectric.setupActivity(BloodpressureModifyActivity.class);
        // 110 is less than 85 + 30, so save must refuse: nothing reaches the band, and a toast
        // explains why.
        screen.bloodpressureRulerView_shrink.setData(110);
        screen.bloodpressureRulerView_diastolic.setData(85);
        Screens.save(screen);
        assertNull(band.getSetting(Protocol.BP_ADJUST));
        assertEquals(screen.getString(R.string.systolic_pressure_not_little_diastolic_pressure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dayWeekAndMonthShowTheirAverages() {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
        // A day record for the connected device is stored first, and the two readings below are
        // added as items of that day.
        ProHealthBloodPressed synced = new ProHealthBloodPressed();
        synced.setMacAddress(ProDbUtils.getConnectedDeviceMacAddress());
        synced.setYear(y);
        synced.setMonth(m);
        synced.setDay(d);
        synced.setDate(ProDbUtils.getDate(y, m, d));
        ProHealthBloodPressedDataPresenter.getPresenter().addOrUpdate(synced);
        // Two readings, 120/80 and then 131/91. The day view shows the later one as latest and
        // 120/80 as the minimum.
        ProHealthDataManager.addProHealthBloodPressedItemData(y, m, d, 0, 10, 80, 120);
        ProHealthDataManager.addProHealthBloodPressedItemData(y, m, d, 0, 20, 91, 131);
        BloodpressureTrendAnalysisActivity screen = Robolectric.setupActivity(BloodpressureTrendAnalysisActivity.class);
        TextView top = screen.findViewById(R.id.lastest);
        assertEquals("131/91", top.getText().toString());
        assertEquals("120/80", ((TextView) screen.findViewById(R.id.min)).getText().toString());

        ((android.widget.RadioButton) screen.findViewById(R.id.week)).setChecked(true);
        // The week and month views show the integer mean of both readings: systolic (120 + 131) /
        // 2 = 125 and diastolic (80 + 91) / 2 = 85, with the halves dropped.
        assertEquals("125/85", top.getText().toString());
        ((android.widget.RadioButton) screen.findViewById(R.id.month)).setChecked(true);
        assertEquals("125/85", top.getText().toString());
    }

    @Test
    public void weekWithNoReadingsShowsEmptyValues() {
        BloodpressureTrendAnalysisActivity screen = Robolectric.setupActivity(BloodpressureTrendAnalysisActivity.class);
        ((android.widget.RadioButton) screen.findViewById(R.id.week)).setChecked(true);
        // With no stored readings, the week shows placeholders instead of zeros.
        assertEquals("--/--", ((TextView) screen.findViewById(R.id.lastest)).getText().toString());
    }

    /** Taps a view bound by ButterKnife, whose click guard is released on the main looper. */
    static void tap(android.view.View v) throws Exception {
        // ENABLE_AGAIN is ButterKnife's static runnable that reopens its global click guard.
        // Running it through reflection lets this tap land even while an earlier re-enable is
        // still queued.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
        f.setAccessible(true);
        ((Runnable) f.get(null)).run();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

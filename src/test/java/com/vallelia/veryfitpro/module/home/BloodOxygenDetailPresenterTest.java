package com.vallelia.veryfitpro.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.bean.BloodOxygen;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.Protocol;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BloodOxygenDetailPresenterTest {

    @After
    public void tearDown() {
        DeviceSynchPresenter.getInstance().closeResouce();
    }

    /** A day without readings, or a reading of 0, is no lowest value: the lowest and highest come from the readings above 0. */
    @Test
    public void lowestAndHighestSkipMissingReadings() {
        VirtualBand band = Screens.connectBand();
        BleSdkWrapper.bind();
        Calendar second = Calendar.getInstance();
        second.add(Calendar.MONTH, -1);
        second.set(Calendar.DAY_OF_MONTH, 2);
        Calendar third = (Calendar) second.clone();
        third.set(Calendar.DAY_OF_MONTH, 3);
        band.addRecord(Protocol.SYNC_SPO2, on(second, "startTime", 400), readings(second, 0, 95));
        band.addRecord(Protocol.SYNC_SPO2, on(third, "startTime", 400), readings(third, 97));
        MainFragmentTest.idle();
        DeviceSynchPresenter.getInstance().startSynch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        BloodOxygen month = new BloodOxygenDetailPresenter().getCurrentPressure(second.getTime(), DetailTimeType.MONTH).bloodOxygen;
        assertEquals(95, month.minBloodOxygen);
        assertEquals(97, month.maxBloodOxygen);
        BloodOxygen day = new BloodOxygenDetailPresenter().getCurrentPressure(second.getTime(), DetailTimeType.DAY).bloodOxygen;
        assertEquals(95, day.minBloodOxygen);
        assertEquals(95, day.maxBloodOxygen);
    }

    private static JsonArray readings(Calendar c, int... values) {
        JsonArray readings = new JsonArray();
        for (int value : values) {
            JsonObject reading = on(c, "value", value);
            reading.addProperty("offset", 10);
            readings.add(reading);
        }
        return readings;
    }

    private static JsonObject on(Calendar c, String key, int value) {
        JsonObject o = new JsonObject();
        o.addProperty("year", c.get(Calendar.YEAR));
        o.addProperty("month", c.get(Calendar.MONTH) + 1);
        o.addProperty("day", c.get(Calendar.DAY_OF_MONTH));
        o.addProperty(key, value);
        return o;
    }
}

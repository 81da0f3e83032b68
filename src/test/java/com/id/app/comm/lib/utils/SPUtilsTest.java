/*
 * Checks that SPUtils stores and returns ints, longs, booleans and strings by the default's type,
 * gives the default for a missing key and after remove, and handles doubles as text.
 */
package com.id.app.comm.lib.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.id.app.comm.lib.IdoApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPUtilsTest {

    @Before
    public void setUp() {
        IdoApp.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void getGivesTheValueInTheTypeOfTheDefault() {
        // Robolectric starts each test with empty preferences, so the unset key gives back the
        // default 7.
        assertEquals(7, SPUtils.get("WEIGHT_UNIT", 7));
        SPUtils.put("WEIGHT_UNIT", 2);
        SPUtils.put("LAST_SYS_TIME", 1234567890123L);
        SPUtils.put("FIRST_SYNC", true);
        SPUtils.put("userId", "u1");
        assertEquals(2, SPUtils.get("WEIGHT_UNIT", 1));
        // A value past the int range comes back whole because the default is a long.
        assertEquals(1234567890123L, SPUtils.get("LAST_SYS_TIME", 0L));
        assertEquals(true, SPUtils.get("FIRST_SYNC", false));
        assertEquals("u1", SPUtils.get("userId", ""));

        // A Double has no SharedPreferences slot: it comes back as text, which MainDataPresenter parses.
        assertEquals("0.0", SPUtils.get("ALTITUDE_KEY", 0.0));
        SPUtils.put("ALTITUDE_KEY", Double.valueOf(12.5));
        assertEquals("12.5", SPUtils.get("ALTITUDE_KEY", 0.0));

        SPUtils.remove("FIRST_SYNC");
        // After remove the default applies again, not the stored true.
        assertEquals(false, SPUtils.get("FIRST_SYNC", false));
    }
}

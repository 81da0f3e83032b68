/*
 * Robolectric tests of the run settings screens: distance target, voice-tip frequency and map
 * source. pick clicks a list row and idles the main looper; Screens.save then saves the screen.
 * The tests check AppSharedPreferencesUtils, SharePreferenceUtils, the result code and MapHelper
 * and MapFactory afterwards. The second test also checks that switching to the time tab after
 * choosing a distance row does not change the saved target type.
 */
package com.vallelia.veryfitpro.module.muilsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.map.GaoDeMap;
import com.vallelia.veryfitpro.common.map.MapFactory;
import com.vallelia.veryfitpro.common.map.MapHelper;
import com.vallelia.veryfitpro.module.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RunSettingsTest {

    @Test
    public void distanceTargetVoiceTipFrequencyAndMapSourceAreSaved() {
        IdoApp.init(RuntimeEnvironment.getApplication());

        Activity target = Robolectric.setupActivity(TargetSettingActivity.class);
        pick(target, R.id.target_setting_lv, 2);
        Screens.save(target);
        assertTrue(target.isFinishing());
        AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
        // Row 2 of the target list is saved as type 0 with value "5".
        assertEquals(0, share.getTargetSettingType());
        assertEquals("5", share.getTargetSettingValue());

        Activity frequency = Robolectric.setupActivity(FrequencySettingActivity.class);
        pick(frequency, R.id.time_lv, 1);
        Screens.save(frequency);
        // Saving this screen sets result code 2 and stores the choice as JSON holding type 1 and
        // index 1.
        assertEquals(2, shadowOf(frequency).getResultCode());
        assertEquals("{\"type\":1,\"index\":1}", SharePreferenceUtils.getString(RuntimeEnvironment.getApplication(), "SAVE_FREQUENCY_SETTING", ""));

        Activity mapSource = Robolectric.setupActivity(MapSourceSettingActivity.class);
        pick(mapSource, R.id.listView, 1);
        Screens.save(mapSource);
        // Row 1 of the map-source list selects source 1, and MapFactory then returns a GaoDeMap.
        assertEquals(1, MapHelper.getMapSource());
        assertTrue(MapFactory.getMap() instanceof GaoDeMap);
    }

    @Test
    public void aDistanceRowSavedWhileTheTimeTabIsShownStaysADistanceTarget() {
        IdoApp.init(RuntimeEnvironment.getApplication());

        Activity target = Robolectric.setupActivity(TargetSettingActivity.class);
        pick(target, R.id.target_setting_lv, 2);
        ((RadioGroup) target.findViewById(R.id.target_setting_rg)).check(R.id.time_rb);
        Screens.save(target);
        AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
        assertEquals(0, share.getTargetSettingType());
        assertEquals(3, share.getReturnTitle());
        assertEquals(target.getString(R.string.target_location) + ":5" + target.getString(R.string.unit_km), share.getReturnValue());
    }

    /**
     * The row's view is built through the adapter's getView and passed with row as both position
     * and id. The adapter must hold more than row items.
     */
    private static void pick(Activity screen, int listId, int row) {
        ListView list = screen.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

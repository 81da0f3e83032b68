/*
 * Tests the alarm list and the alarm editor against a virtual band. Alarms are added on the list
 * and edited through the editor, which is started for a result. The list's save then sends the
 * alarms to the band, and the band's stored setting 3 is parsed with Gson as a JSON array. Other
 * tests check that the editor keeps an hour across a change of the phone's 12/24-hour setting,
 * that a freed alarm id is reused at the band's alarm limit, and that a failure toast shows when
 * the band refuses the alarms.
 */
package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.Alarm;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.wheel.WheelView;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmListActivityTest {

    @Test
    public void twoAlarmsAddedAndOneEditedReachTheBandInOrderWithTheWeekStartAndShowSyncedWhenReopened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        VirtualBand band = Screens.connectBand();
        // The flag is set on the band before the function table is fetched on the next line, so
        // the fetched table carries it.
        band.functionTable.addProperty("alarmWakeUp", true);
        BLEManager.getFunctionTables();
        // Fixes the stored week start at index 0, so the weekday slots asserted below are checked
        // against a known week start.
        SharePreferenceUtils.putInt(app, "WEEK_START_INDEX", 0);
        AlarmListActivity screen = Robolectric.setupActivity(AlarmListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.alarm_list);

        // Two taps on the add row create the alarms with ids 1 and 2. The second alarm is never
        // edited and is expected to keep minute 30.
        list.findViewById(R.id.alarm_add).performClick();
        list.findViewById(R.id.alarm_add).performClick();
        // Tapping row 0 starts the editor for a result, so the editor is built here from the
        // captured intent instead of being opened by the list.
        list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        NewAlarmSetActivity editor = Robolectric.buildActivity(NewAlarmSetActivity.class, edit.intent).setup().get();
        ((WheelView) editor.findViewById(R.id.alarm_set_min)).setCurrentItem(45);
        // The tap on the "Sat" day must report true before the edit is saved.
        assertTrue(Screens.click(editor.findViewById(R.id.repeat_week_day), "Sat"));
        Screens.save(editor);
        Intent result = shadowOf(editor).getResultIntent();
        // The editor's result is handed back to the list by hand, because Robolectric does not
        // pass results between the two activities itself.
        shadowOf(screen).receiveResult(edit.intent, shadowOf(editor).getResultCode(), result);
        Screens.save(screen);
        Screens.until(screen::isFinishing);

        // The array holds the alarms in the order the band received them, and entry 0 is the
        // edited alarm with id 1.
        JsonArray alarms = new JsonParser().parse(band.getSetting(3)).getAsJsonArray();
        assertEquals(2, alarms.size());
        JsonObject first = alarms.get(0).getAsJsonObject();
        assertEquals(1, first.get("alarmId").getAsInt());
        assertEquals(45, first.get("alarmMinute").getAsInt());
        JsonArray weeks = first.get("weekRepeat").getAsJsonArray();
        // With the week start at 0, the tapped "Sat" is expected to leave slot 5 clear and set
        // slot 0.
        assertFalse(weeks.get(5).getAsBoolean());
        assertTrue(weeks.get(0).getAsBoolean());
        assertEquals(2, alarms.get(1).getAsJsonObject().get("alarmId").getAsInt());
        assertEquals(30, alarms.get(1).getAsJsonObject().get("alarmMinute").getAsInt());
        // A fresh list screen is opened after the band took the alarms. It must show both rows,
        // and row 0 must read "Synced".
        ListView reopened = (ListView) Robolectric.setupActivity(AlarmListActivity.class).findViewById(R.id.alarm_list);
        assertEquals(2, reopened.getAdapter().getCount());
        assertEquals("Synced", ((TextView) reopened.getAdapter().getView(0, null, reopened).findViewById(R.id.alarm_sync)).getText().toString());
    }

    @Test
    public void noonSetOnA24HourPhoneIsStillNoonWhenThePhoneTurnsTo12HourWhileTheEditorIsAway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        Screens.connectBand();
        BLEManager.getFunctionTables();
        shadowOf(Looper.getMainLooper()).idle();
        // Replaces the static map that AlarmListActivity holds with an empty one, so this test
        // starts with no entries in it.
        AlarmListActivity.isSyn = new HashMap<>();
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        Alarm alarm = new Alarm();
        alarm.setAlarmId(1);
        alarm.setAlarmHour(12);
        // All seven repeat days are off, and only the hour 12 is set.
        alarm.setWeekRepeat(new boolean[7]);
        ActivityController<NewAlarmSetActivity> editor = Robolectric.buildActivity(NewAlarmSetActivity.class,
                new Intent(app, NewAlarmSetActivity.class).putExtra("alarm", alarm)).setup();

        // The editor is paused, the phone is switched to 12-hour mode, and the editor is resumed.
        // Noon, read as 12 while in 24-hour mode, must still come back as hour 12 after the save.
        editor.pause();
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        editor.resume();
        Screens.save(editor.get());

        Alarm saved = (Alarm) shadowOf(editor.get()).getResultIntent().getSerializableExtra("alarm");
        assertEquals(12, saved.getAlarmHour());
    }

    @Test
    public void anAlarmAddedAfterOneIsDeletedAtTheLimitTakesTheFreedId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        VirtualBand band = Screens.connectBand();
        // Limits the band to two alarms, so a third add has to wait until a slot is freed.
        band.functionTable.addProperty("alarmCount", 2);
        BLEManager.getFunctionTables();
        AlarmListActivity screen = Robolectric.setupActivity(AlarmListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.alarm_list);

        list.findViewById(R.id.alarm_add).performClick();
        list.findViewById(R.id.alarm_add).performClick();
        // Child 1 of the first row's inner layout is tapped as the delete action, which frees id
        // 1.
        ViewGroup first = (ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        first.getChildAt(1).performClick();
        list.findViewById(R.id.alarm_add).performClick();
        Screens.save(screen);
        Screens.until(screen::isFinishing);

        // The new alarm takes the freed id 1 but comes after id 2 in the array, so the remaining
        // alarm keeps its place.
        JsonArray alarms = new JsonParser().parse(band.getSetting(3)).getAsJsonArray();
        assertEquals(2, alarms.get(0).getAsJsonObject().get("alarmId").getAsInt());
        assertEquals(1, alarms.get(1).getAsJsonObject().get("alarmId").getAsInt());
    }

    @Test
    public void alarmsTheBandRefusesAreReportedAsNotSavedWhenTheScreenCloses() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        VirtualBand band = Screens.connectBand();
        BLEManager.getFunctionTables();
        // The band refuses setting 3, and the screen is expected to show set_fail once it closes.
        band.refuse(3, 1);
        AlarmListActivity screen = Robolectric.setupActivity(AlarmListActivity.class);

        screen.findViewById(R.id.alarm_list).findViewById(R.id.alarm_add).performClick();
        Screens.save(screen);
        Screens.until(screen::isFinishing);

        assertEquals(screen.getString(R.string.set_fail), ShadowToast.getTextOfLatestToast());
    }
}

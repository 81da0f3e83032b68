/*
 * Opens each band setting screen under Robolectric and changes one value the way a user would. It
 * then saves and closes the screen, reads the matching setting code back from the virtual band,
 * and checks the fields the app sent. A fresh band is connected before every test. leave saves a
 * screen and waits for it to finish, while pickRow and pickMinute stand in for a list tap and a
 * time-picker dialog. Several tests make the band refuse a code first, to check that the next save
 * sends the value again.
 */
package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.wheel.NewWheelView;
import com.vallelia.veryfitpro.customview.wheel.WheelView;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.veryfitpro.module.me.MineInfoPresenter;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each setting chosen on its screen is on the virtual band once the screen is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BandSettingsTest {
    /**
     * Replaced before each test by connect, and again in the last test when it reconnects.
     */
    private VirtualBand band;

    @Before
    public void connect() {
        IdoApp.init(RuntimeEnvironment.getApplication());
        band = Screens.connectBand();
    }

    /**
     * Band settings are read only after this returns, so they reflect the state once the screen
     * has closed.
     */
    private static void leave(Activity screen) throws InterruptedException {
        Screens.save(screen);
        Screens.until(screen::isFinishing);
    }

    /**
     * The position is passed as both the position and the id, and no view is given.
     */
    private static void pickRow(Activity screen, int listId, int position) {
        ((ListView) screen.findViewById(listId)).performItemClick(null, position, position);
    }

    /** Opens the picker of a time row and confirms it with the minute wheel at minute. */
    private static void pickMinute(Activity screen, int rowId, int minute) {
        // The row opens a dialog. The latest dialog is taken as that picker, so the row tap must
        // come first.
        screen.findViewById(rowId).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.min)).setCurrentItem(minute);
        // Confirming through setTv applies the wheel's minute before the screen is saved.
        ShadowDialog.getLatestDialog().findViewById(R.id.setTv).performClick();
    }

    private JsonObject setting(int code) {
        return Screens.json(band.getSetting(code));
    }

    /**
     * Sends units with language 1 and time mode 1 to the band, then idles the main looper. The
     * language and time screens therefore open with those units already on the band.
     */
    private static void bandUnits() {
        Units units = new Units();
        units.language = 1;
        units.timeMode = 1;
        BLEManager.setUnit(units);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void watchFace() throws Exception {
        // Basic info and the function table are fetched, and their replies handled, before the
        // dial screen opens.
        BLEManager.getBasicInfo();
        BLEManager.getFunctionTables();
        shadowOf(Looper.getMainLooper()).idle();
        DialSettingActivity screen = Robolectric.setupActivity(DialSettingActivity.class);
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The dial screen is confirmed with its own button rather than through leave, and the test
        // then waits only for it to finish.
        screen.findViewById(R.id.btnSure).performClick();
        Screens.until(screen::isFinishing);
        assertEquals(3, setting(124).get("dial_id").getAsInt());
    }

    @Test
    public void shortcut() throws Exception {
        ShortCutActivity screen = Robolectric.setupActivity(ShortCutActivity.class);
        // The toggle and then the notified row are tapped, and the band is expected to get func1
        // 3.
        screen.findViewById(R.id.toggle).performClick();
        screen.findViewById(R.id.ilNotified).performClick();
        leave(screen);
        assertEquals(3, setting(125).get("func1").getAsInt());
    }

    @Test
    public void displayMode() throws Exception {
        ShowModelActivity screen = Robolectric.setupActivity(ShowModelActivity.class);
        // Row 1 arrives as mode 2, one above the row index. The time-format test below shows the
        // same offset.
        pickRow(screen, R.id.list_mode, 1);
        leave(screen);
        assertEquals(2, setting(118).get("mode").getAsInt());
    }

    @Test
    public void language() throws Exception {
        // Both language flags are added and the table fetched again, so the language list is built
        // from a table holding them. Row 2 then arrives as language 2.
        band.functionTable.addProperty("lang_ch", true);
        band.functionTable.addProperty("lang_eng", true);
        BLEManager.getFunctionTables();
        bandUnits();
        shadowOf(Looper.getMainLooper()).idle();
        LanguageActivity screen = Robolectric.setupActivity(LanguageActivity.class);
        pickRow(screen, R.id.list_language, 2);
        leave(screen);
        assertEquals(2, setting(108).get("language").getAsInt());
    }

    @Test
    public void twelveHourTime() throws Exception {
        bandUnits();
        TimeSettingActivity screen = Robolectric.setupActivity(TimeSettingActivity.class);
        pickRow(screen, R.id.list_time_mode, 1);
        leave(screen);
        assertEquals(2, setting(108).get("timeMode").getAsInt());
    }

    @Test
    public void twelveHourTimeTheBandRefusedIsSentAsTwelveHourOnTheRetry() throws Exception {
        bandUnits();
        TimeSettingActivity screen = Robolectric.setupActivity(TimeSettingActivity.class);
        pickRow(screen, R.id.list_time_mode, 1);
        // The first save is refused. Idling the looper lets that refusal be handled before the
        // band accepts again.
        band.refuse(108, 1);
        Screens.save(screen);
        shadowOf(Looper.getMainLooper()).idle();
        // With refusals lifted, the retry must still carry the 12-hour choice as timeMode 2.
        band.refuse(108, 0);
        leave(screen);
        assertEquals(2, setting(108).get("timeMode").getAsInt());
    }

    @Test
    public void stepLength() throws Exception {
        StepDistanceActivity screen = Robolectric.setupActivity(StepDistanceActivity.class);
        ((EditText) screen.findViewById(R.id.et_walk_stride)).setText("72");
        ((EditText) screen.findViewById(R.id.et_run_stride)).setText("90");
        leave(screen);
        assertEquals(72, setting(108).get("stride").getAsInt());
        assertEquals(90, setting(108).get("strideRun").getAsInt());

        // A later profile change keeps the step length the user set (waited for until its units are re-sent).
        String units = band.getSetting(108);
        // Saving the current profile makes the app send its units again. The wait on the next line
        // ends when getSetting returns a string object other than the one held.
        new MineInfoPresenter().saveUser(MineInfoHelper.getCurrentUserBean());
        Screens.until(() -> band.getSetting(108) != units);
        // The stride kept in the app's preferences must still be the user's 72 after the profile
        // save.
        assertEquals(72, AppSharedPreferencesUtils.getInstance().getStride());
    }

    @Test
    public void heartRateZonesAndMaxRateBeforeAnyConfigSync() throws Exception {
        HeartRateRegionActivity screen = Robolectric.setupActivity(HeartRateRegionActivity.class);
        // The max-rate toggle is tapped before its row opens the wheel dialog.
        screen.findViewById(R.id.max_heart_rate_ctb).performClick();
        screen.findViewById(R.id.max_heart_rate_rl).performClick();
        ((NewWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_1)).setCurrentItem(160);
        ShadowDialog.getLatestDialog().findViewById(R.id.set).performClick();
        leave(screen);
        JsonObject zones = setting(112);
        assertEquals(190, zones.get("userMaxHR").getAsInt());
        assertEquals(161, zones.get("limintThreshold").getAsInt());
        assertEquals(133, zones.get("aerobicThreshold").getAsInt());
        assertEquals(95, zones.get("burnFatThreshold").getAsInt());
    }

    @Test
    public void overnightDoNotDisturbIsSentAsSet() throws Exception {
        DisturbModelActivity screen = Robolectric.setupActivity(DisturbModelActivity.class);
        // flip from RemindSportSetActivityTest switches the toggle, and the band then reports its
        // on/off field as 0xAA.
        RemindSportSetActivityTest.flip(screen.findViewById(R.id.disturb_model_toggle));
        // Only the start minute is changed, so start hour 23 and end hour 7 are the screen's own
        // values, a window that runs overnight.
        pickMinute(screen, R.id.start_time_rl, 30);
        leave(screen);
        JsonObject dnd = setting(116);
        assertEquals(0xAA, dnd.get("onOFf").getAsInt());
        assertEquals(23, dnd.get("startHour").getAsInt());
        assertEquals(30, dnd.get("startMinute").getAsInt());
        assertEquals(7, dnd.get("endHour").getAsInt());
    }

    @Test
    public void brightness() throws Exception {
        BrightnessModelActivity screen = Robolectric.setupActivity(BrightnessModelActivity.class);
        pickRow(screen, R.id.list_level, 1);
        leave(screen);
        // Brightness comes back as a bare string, not JSON, so it is compared directly.
        assertEquals("40", band.getSetting(154));
    }

    @Test
    public void spo2AutoMeasure() throws Exception {
        BloodOxygenActivity screen = Robolectric.setupActivity(BloodOxygenActivity.class);
        RemindSportSetActivityTest.flip(screen.findViewById(R.id.disturb_model_toggle));
        pickMinute(screen, R.id.end_time_rl, 15);
        leave(screen);
        // The second save must not reset the end minute of 15 set before it.
        leave(Robolectric.setupActivity(BloodOxygenActivity.class)); // reopened and saved unchanged
        JsonObject spo2 = setting(162);
        assertEquals(0xAA, spo2.get("onOff").getAsInt());
        assertEquals(23, spo2.get("startHour").getAsInt());
        assertEquals(7, spo2.get("endHour").getAsInt());
        assertEquals(15, spo2.get("endMinute").getAsInt());
    }

    @Test
    public void stressAutoMeasure() throws Exception {
        PressureActivity screen = Robolectric.setupActivity(PressureActivity.class);
        RemindSportSetActivityTest.flip(screen.findViewById(R.id.disturb_model_toggle));
        pickMinute(screen, R.id.start_time_rl, 45);
        leave(screen);
        JsonObject stress = setting(163);
        // Only start minute 45 was picked, so end hour 7 is the value the screen started with.
        assertEquals(0xAA, stress.get("onOff").getAsInt());
        assertEquals(45, stress.get("startMinute").getAsInt());
        assertEquals(7, stress.get("endHour").getAsInt());
    }

    @Test
    public void aSaveTheBandRefusedIsSentAgainOnTheNextTap() throws Exception {
        // Both screens stay open together, so each can be saved twice.
        StepDistanceActivity steps = Robolectric.setupActivity(StepDistanceActivity.class);
        ((EditText) steps.findViewById(R.id.et_walk_stride)).setText("72");
        PressureActivity stress = Robolectric.setupActivity(PressureActivity.class);
        RemindSportSetActivityTest.flip(stress.findViewById(R.id.disturb_model_toggle));
        band.refuse(108, 1);
        band.refuse(163, 1);
        // Each screen's refused save is checked through its toast right after idling, before the
        // next screen's save replaces that toast.
        for (Activity screen : new Activity[]{steps, stress}) {
            Screens.save(screen);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen.getString(R.string.set_fail), ShadowToast.getTextOfLatestToast());
        }

        // With refusals lifted, one more save per screen must send the values the refused saves
        // carried.
        band.refuse(108, 0);
        band.refuse(163, 0);
        leave(steps);
        leave(stress);
        assertEquals(72, setting(108).get("stride").getAsInt());
        assertEquals(0xAA, setting(163).get("onOff").getAsInt());
    }

    @Test
    public void aSaveStoppedBeforeAnythingWasSentIsSentOnTheNextTap() throws Exception {
        StepDistanceActivity steps = Robolectric.setupActivity(StepDistanceActivity.class);
        EditText walk = steps.findViewById(R.id.et_walk_stride);
        // An empty stride is saved first. The band is then disconnected and 72 is saved while
        // nothing can be sent.
        walk.setText("");
        Screens.save(steps);
        BLEManager.disConnect();
        walk.setText("72");
        Screens.save(steps);

        // A new virtual band is connected and assigned to band, so setting reads from it. The last
        // value typed, 74, is the one expected.
        band = Screens.connectBand();
        walk.setText("74");
        leave(steps);
        assertEquals(74, setting(108).get("stride").getAsInt());
    }
}

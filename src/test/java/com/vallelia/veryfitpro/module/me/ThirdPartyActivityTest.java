/*
 * Robolectric test of the Google Fit link on ThirdPartyActivity. Turning the switch on stores the
 * preference, and the test then runs GoogleFitPresenter's sign-in and connect steps itself and
 * checks the values handed to Fitness for one synced day. addSyncedDay writes today's sport
 * summary, two sport items and two heart-rate items for the last connected device, and sets the
 * user weight. inserted reads back the newest data set of a type from Fitness.INSERTED. The
 * expected values follow from addSyncedDay: 3000 steps, 2100 distance, 120 calories, a pulse of 75
 * midway between the stored 70 and 80, and a weight of 68.
 */
package com.vallelia.veryfitpro.module.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLESpecialAPI;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.thirddataplatform.GoogleFitPresenter;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.veryfitpro.data.database.ProDbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdPartyActivityTest {

    @Test
    public void googleFitSwitchedOnSignsInAndHandsOverTheSyncedDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        // BODY_SENSORS is granted before any Google Fit code runs, so no permission prompt is
        // involved.
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        addSyncedDay();
        ThirdPartyActivity third = Robolectric.setupActivity(ThirdPartyActivity.class);
        // The switch is taken as the last child of the first child of the googlefit view, so a
        // change to that row's layout moves the click target.
        ViewGroup row = (ViewGroup) ((ViewGroup) third.findViewById(R.id.googlefit)).getChildAt(0);
        row.getChildAt(row.getChildCount() - 1).performClick();
        // After the click the stored value is 1. The 0 passed is only the default for an unset
        // key.
        assertEquals(1, SPUtils.get("googlefit", 0));

        // What the main screen does on the switch's event and on its sign-in result.
        GoogleFitPresenter.modle = null;
        GoogleSignIn.signInAs("eve@example.com");
        // Called after the static modle field is reset, with third as the activity from which the
        // sign-in intent is started.
        GoogleFitPresenter fit = GoogleFitPresenter.getInstance(third);
        // The first connectGoogle starts the sign-in activity. Its intent is returned to
        // handleSignInResult under the GOOGLE_SIGN_IN request code, and connectGoogle then runs
        // again once signed in.
        fit.connectGoogle();
        Intent signIn = shadowOf(third).getNextStartedActivityForResult().intent;
        fit.handleSignInResult(GoogleFitPresenter.GOOGLE_SIGN_IN, signIn);
        fit.connectGoogle();

        // The wait covers only calories and heart rate; steps, distance and weight are read
        // afterwards without a wait of their own.
        Screens.until(() -> inserted(DataType.TYPE_CALORIES_EXPENDED) != null && inserted(DataType.TYPE_HEART_RATE_BPM) != null);
        // 3000 matches both the day's total and the sum of the two 1500-step items.
        assertEquals(3000, inserted(DataType.TYPE_STEP_COUNT_DELTA).intValue());
        assertEquals(2100f, inserted(DataType.TYPE_DISTANCE_DELTA).floatValue(), 0.01f);
        assertEquals(120f, inserted(DataType.TYPE_CALORIES_EXPENDED).floatValue(), 0.01f);
        assertEquals(75f, inserted(DataType.TYPE_HEART_RATE_BPM).floatValue(), 0.01f);
        assertEquals(68f, inserted(DataType.TYPE_WEIGHT).floatValue(), 0.01f);
    }

    /** The value last handed to the Google Fit stand-in for this type, or null. */
    public static Number inserted(DataType type) {
        // The scan holds the list's lock and walks from the end, so the most recent set of the
        // type wins. Only its first data point is read, and null means no set of that type was
        // inserted. Types are compared with ==, so the argument must be the same DataType constant
        // object.
        synchronized (Fitness.INSERTED) {
            for (int i = Fitness.INSERTED.size() - 1; i >= 0; i--) {
                DataSet set = Fitness.INSERTED.get(i);
                if (set.getDataType() == type) {
                    DataPoint point = set.getDataPoints().get(0);
                    return point.getNumber();
                }
            }
        }
        return null;
    }

    /** Today's records as a sync from the band stores them: 3000 steps in two quarter hours, two pulses, 68 kg. */
    public static void addSyncedDay() {
        // Earlier inserts are cleared so inserted cannot return a value left from another test.
        Fitness.INSERTED.clear();
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = "AA:BB:CC:DD:EE:07";
        BLESpecialAPI.saveLastConnectedDeviceInfo(device);
        AppSharedPreferencesUtils.getInstance().setUserWeight(68);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; June, for example, reads 5 and is stored as
        // 6.
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);
        ProHealthSport sport = new ProHealthSport();
        sport.setMacAddress(device.mDeviceAddress);
        sport.setYear(y);
        sport.setMonth(m);
        sport.setDay(d);
        sport.setTotalStepCount(3000);
        sport.setTotalDistance(2100);
        sport.setTotalCalory(120);
        sport.setDate(ProDbUtils.getDate(y, m, d));
        ProHealthSportDataPresenter.getPresenter().addOrUpdate(sport);
        // Two items of 1500 steps, 1050 distance and 60 calories add up to the summary's 3000,
        // 2100 and 120.
        for (int slot = 0; slot < 2; slot++) {
            ProHealthSportItem item = new ProHealthSportItem();
            item.setMacAddress(device.mDeviceAddress);
            item.setYear(y);
            item.setMonth(m);
            item.setDay(d);
            item.setStepCount(1500);
            item.setDistance(1050);
            item.setCalory(60);
            item.setDate(ProDbUtils.getDate(y, m, d));
            ProHealthSportItemDataPresenter.getPresenter().add(item);
        }
        // Each pulse value doubles as its offset minute, giving items at minutes 70 and 80.
        for (int bpm : new int[]{70, 80}) {
            ProHealthHeartRateItem rate = new ProHealthHeartRateItem();
            rate.setMacAddress(device.mDeviceAddress);
            rate.setYear(y);
            rate.setMonth(m);
            rate.setDay(d);
            rate.setOffsetMinute(bpm);
            rate.setHeartRaveValue(bpm);
            rate.setDate(ProDbUtils.getDate(y, m, d));
            ProHealthHeartRateItemDataPresenter.getPresenter().add(rate);
        }
    }
}

/*
 * Checks `AssistService` against a connected virtual band. With the call notice on and phone value
 * 5, a ringing call's number reaches the band's `CALLING` setting after 5 seconds but not after 4.
 * The setting is cleared once the call goes idle. Pressing the band's find-phone button makes the
 * service play the default ringtone.
 */
package com.vallelia.veryfitpro.common.keeplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.Protocol;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssistServiceTest {

    @Test
    public void callerReachesTheBandAfterTheDelayAndFindPhoneRings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        VirtualBand band = Screens.connectBand();
        NoticeOnOff notice = new NoticeOnOff();
        notice.setCallonOff(true);
        ProSpDeviceManager.setNoticeOff(notice);
        AppSharedPreferencesUtils.getInstance().setPhoneValue(5);
        // `setupService` both creates and starts the service, so its listeners exist before the
        // call state changes.
        AssistService service = Robolectric.setupService(AssistService.class);
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(band.getSetting(Protocol.CALLING));
        // The looper clock keeps advancing across calls, so this second idle brings the total to 5
        // seconds since ringing began.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("5550100", Screens.json(band.getSetting(Protocol.CALLING)).get("phoneNumber").getAsString());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(band.getSetting(Protocol.CALLING));

        Uri ring = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // Registers the default ringtone with a 1000 ms duration and no preparation delay.
        // Robolectric's media player has no media for a data source until one is registered this
        // way.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ring), new ShadowMediaPlayer.MediaInfo(1000, 0));
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        band.pressButton(Protocol.FIND_PHONE);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the service's private `ringtone` field by reflection, so renaming that field
        // breaks this check.
        assertTrue(((Ringtone) ReflectionHelpers.getField(service, "ringtone")).isPlaying());
    }
}

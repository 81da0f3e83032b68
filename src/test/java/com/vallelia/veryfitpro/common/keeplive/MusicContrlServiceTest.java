/*
 * Checks that a music key pressed on the band reaches the player the user chose, as a media-button
 * broadcast. The chosen package is stored first, then `MusicControlHelper.startMusic` requests a
 * service. The test runs that intent as `MusicContrlService`. After `MUSIC_NEXT` is pressed on the
 * band, the last broadcast must carry `KEYCODE_MEDIA_NEXT` and be aimed at that package.
 */
package com.vallelia.veryfitpro.common.keeplive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.module.device.MusicControlHelper;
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicContrlServiceTest {

    @Test
    public void bandMusicKeyReachesTheChosenPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        VirtualBand band = Screens.connectBand();
        ProSpDeviceManager.setMusicPlayPackageName("org.example.playerb");
        new MusicControlHelper(Robolectric.setupActivity(Activity.class), null).startMusic();
        // Robolectric only records the start request, so the service is built from the recorded
        // intent. That keeps the intent's extras.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MusicContrlService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        band.pressButton(Protocol.MUSIC_NEXT);
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the newest broadcast is checked, and earlier ones are ignored.
        Intent key = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_BUTTON, key.getAction());
        assertEquals("org.example.playerb", key.getPackage());
        KeyEvent event = key.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, event.getKeyCode());
    }
}

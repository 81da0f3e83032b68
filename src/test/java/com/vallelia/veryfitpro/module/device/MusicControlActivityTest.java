/*
 * Checks that turning on music control sends the switch to the virtual band and that the player
 * chosen from the list is saved. Two fake players are registered with the package manager for an
 * audio view intent, so the screen's list has two entries. The test clicks position 1 and expects
 * the second player's package to be stored in ProSpDeviceManager.
 */
package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicControlActivityTest {

    @Test
    public void musicSwitchReachesTheBandAndTheChosenPlayerIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        VirtualBand band = Screens.connectBand();
        Intent audio = new Intent(Intent.ACTION_VIEW);
        audio.addCategory(Intent.CATEGORY_DEFAULT);
        // Robolectric's package manager returns these entries only for a query equal to this
        // intent, so the action, category, data and MusicControlHelper.TYPE_AUDIO must match the
        // screen's query.
        audio.setDataAndType(Uri.fromFile(new File("")), MusicControlHelper.TYPE_AUDIO);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(audio, player("org.example.playera", "Player A"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(audio, player("org.example.playerb", "Player B"));
        MusicControlActivity screen = Robolectric.setupActivity(MusicControlActivity.class);

        screen.findViewById(R.id.music_play_switch_ctb).performClick();
        ListView players = (ListView) screen.findViewById(R.id.music_play_lv);
        // Position 1 is the second registered player, org.example.playerb.
        players.performItemClick(null, 1, 1);
        Screens.save(screen);
        Screens.until(screen::isFinishing);

        assertEquals("true", band.getSetting(117));
        // Besides setting 117 reading "true", the band's musicMode is expected to be on.
        assertTrue(band.musicMode);
        assertEquals("org.example.playerb", ProSpDeviceManager.getMusicPlayPackageName());
    }

    /**
     * Fills only what a list entry needs: the package, an activity name and a label given
     * directly, so no resources are looked up.
     */
    private static ResolveInfo player(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Player";
        info.nonLocalizedLabel = label;
        return info;
    }
}

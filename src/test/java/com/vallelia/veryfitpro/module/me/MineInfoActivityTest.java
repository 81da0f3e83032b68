/*
 * Changes the profile on the "me" info screen and follows each change to the stub server, the band
 * and the stored profile. login() starts the server, registers the account, stores its server id
 * and a profile JSON carrying that id, and marks the session as logged in. Each test stops the
 * server in its finally block. The avatar test goes through the photo dialog, the gallery result
 * and the crop result, and waits for the server to hold a non-empty picture. The profile test sets
 * the name, picks height and weight on wheel dialogs, saves, and checks all three places.
 */
package com.vallelia.veryfitpro.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineInfoActivityTest {

    /** A server with Dan's account, Dan logged in. */
    private static AppServer login() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        Screens.register("dan@example.com", "secret1");
        String id = server.user("dan@example.com").get("id").getAsString();
        SPUtils.put("userId", id);
        // The stored profile carries the same id as the server record, so the screen's updates go
        // to this account.
        SPUtils.put("USER_INFO_KEY", "{\"id\":\"" + id + "\",\"account\":\"dan@example.com\",\"username\":\"user\",\"gender\":1}");
        CacheHelper.getInstance().setLogin(true);
        return server;
    }

    @Test
    public void aCroppedAvatarReachesTheServer() throws Exception {
        AppServer server = login();
        try {
            MineInfoActivity screen = Robolectric.setupActivity(MineInfoActivity.class);
            screen.findViewById(R.id.mine_header).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.photo_select_photos).performClick();
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            // receiveResult sends the gallery answer back to the screen under the request code it
            // used, which leads the screen to start the crop screen.
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
            Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
            // The crop screen writes the square picture where it was asked to.
            try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
                // Writes a 300x300 PNG; the quality argument of 100 makes no difference, since PNG
                // compression is lossless.
                Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The crop result carries no data, because the picture is read from the output file
            // written above.
            shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);

            // The avatar upload finishes after the screen returns, so the test waits for the
            // headerUrl field to appear.
            Screens.until(() -> server.user("dan@example.com").has("headerUrl"));
            // The URL is used to look up the stored file on the server, which must hold the
            // uploaded bytes.
            assertTrue(server.file(server.user("dan@example.com").get("headerUrl").getAsString()).length > 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void changedNameHeightAndWeightReachServerBandAndStoredProfile() throws Exception {
        AppServer server = login();
        try {
            VirtualBand band = Screens.connectBand();

            MineInfoActivity screen = Robolectric.setupActivity(MineInfoActivity.class);
            ((EditText) screen.findViewById(R.id.personal_username)).setText("Dan");
            screen.findViewById(R.id.personal_height_to).performClick();
            // Wheel indexes count from the first value, so index 180 - 30 = 150 selects 180 cm;
            // for weight, 72 - 25 = 47 selects 72.
            Screens.pick(180 - 30);
            screen.findViewById(R.id.personal_weight_to).performClick();
            Screens.pick(72 - 25);
            Screens.save(screen);
            Screens.until(screen::isFinishing);

            JsonObject onServer = server.user("dan@example.com");
            assertEquals("Dan 180 72", onServer.get("username").getAsString() + " "
                    + onServer.get("height").getAsInt() + " " + onServer.get("weight").getAsInt());
            // The band write may arrive after the screen has finished, so the test waits for
            // setting 107 separately.
            Screens.until(() -> band.getSetting(107) != null);
            JsonObject onBand = Screens.json(band.getSetting(107));
            assertEquals(180, onBand.get("height").getAsInt());
            assertEquals(72, onBand.get("weight").getAsInt());
            // The profile kept in preferences must also carry the new values.
            UserBean stored = ProSpDataManager.getCurrentUserBean();
            assertEquals("Dan 180 72", stored.username + " " + stored.height + " " + stored.weight);
        } finally {
            server.stop();
        }
    }
}

package com.vallelia.veryfitpro.module.me;

import static org.junit.Assert.assertEquals;

import android.app.Application;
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

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineInfoActivityTest {

    @Test
    public void changedNameHeightAndWeightReachServerBandAndStoredProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            Screens.register("dan@example.com", "secret1");
            String id = server.user("dan@example.com").get("id").getAsString();
            SPUtils.put("userId", id);
            SPUtils.put("USER_INFO_KEY", "{\"id\":\"" + id + "\",\"account\":\"dan@example.com\",\"username\":\"user\",\"gender\":1}");
            CacheHelper.getInstance().setLogin(true);
            VirtualBand band = Screens.connectBand();

            MineInfoActivity screen = Robolectric.setupActivity(MineInfoActivity.class);
            ((EditText) screen.findViewById(R.id.personal_username)).setText("Dan");
            screen.findViewById(R.id.personal_height_to).performClick();
            Screens.pick(180 - 30);
            screen.findViewById(R.id.personal_weight_to).performClick();
            Screens.pick(72 - 25);
            Screens.save(screen);
            Screens.until(screen::isFinishing);

            JsonObject onServer = server.user("dan@example.com");
            assertEquals("Dan 180 72", onServer.get("username").getAsString() + " "
                    + onServer.get("height").getAsInt() + " " + onServer.get("weight").getAsInt());
            Screens.until(() -> band.getSetting(107) != null);
            JsonObject onBand = Screens.json(band.getSetting(107));
            assertEquals(180, onBand.get("height").getAsInt());
            assertEquals(72, onBand.get("weight").getAsInt());
            UserBean stored = ProSpDataManager.getCurrentUserBean();
            assertEquals("Dan 180 72", stored.username + " " + stored.height + " " + stored.weight);
        } finally {
            server.stop();
        }
    }
}

/*
 * Fills a stub server with 25 ranked users, logs in as u3, and checks the ranking list in walk
 * mode and then in run mode. In walk mode, the first page must hold 20 rows sorted by steps and
 * show u3's own rank. A load-more call must then bring the remaining 5 rows. Switching to run mode
 * must reload 20 rows sorted by distance with u3's new rank. The finally block stops the server.
 */
package com.vallelia.veryfitpro.module.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.ACRankingValue;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RankingListActivityTest {

    @Test
    public void rankingShowsWalkPagesOnAndSwitchesToRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            for (int i = 0; i < 25; i++) {
                // User ui has 1000 + 10i steps and 5000 - 100i distance, so u24 leads on steps
                // with 1240 and u0 leads on distance with 5000.
                addRanked(server, "u" + i, 1000 + i * 10, 5000 - i * 100);
            }
            // The logged-in profile is u3's server record as JSON, which the screen uses to find
            // its own rank.
            SPUtils.put("USER_INFO_KEY", server.user("u3@example.com").toString());
            CacheHelper.getInstance().setLogin(true);

            RankingListActivity screen = Robolectric.setupActivity(RankingListActivity.class);
            ListView list = (ListView) screen.findViewById(R.id.listview);
            // The ListView's adapter is a header/footer wrapper, so the inner adapter is taken to
            // count only ranking rows.
            ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            Screens.until(() -> rows.getCount() == 20);
            assertEquals("u24", ((ACRankingValue.RankInfo) rows.getItem(0)).username);
            assertEquals(1240, ((ACRankingValue.RankInfo) rows.getItem(0)).value);
            // u3 has 1030 steps and 21 users (u4 to u24) have more, so the first tv_rank in the
            // list's view tree reads 22.
            assertEquals("22", ((TextView) list.findViewById(R.id.tv_rank)).getText().toString());

            screen.onLoadMore();
            // Moving the main looper clock on two seconds runs any delayed posts of the page load.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(25, rows.getCount());
            // The last of the 25 rows is u0, who has the fewest steps.
            assertEquals("u0", ((ACRankingValue.RankInfo) rows.getItem(24)).username);

            screen.findViewById(R.id.tv_run).performClick();
            // The walk rows stay until the run list arrives, so the wait also requires the top
            // value 5000 and not only a count of 20.
            Screens.until(() -> rows.getCount() == 20 && ((ACRankingValue.RankInfo) rows.getItem(0)).value == 5000);
            assertEquals("u0", ((ACRankingValue.RankInfo) rows.getItem(0)).username);
            // u3's distance is 4700, and only u0, u1 and u2 are ahead of it, so the rank is 4.
            assertEquals("4", ((TextView) list.findViewById(R.id.tv_rank)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * Registers the user and then posts its ranking, waiting on the stub server after each of the
     * two calls.
     */
    private static void addRanked(AppServer server, String name, int steps, int distance) throws Exception {
        UserBean user = new UserBean();
        user.account = name + "@example.com";
        user.pwd = "secret1";
        user.username = name;
        // A one-element array lets the anonymous callbacks set a flag that the waiting lambda
        // reads.
        final boolean[] done = {false};
        HttpClient.getInstance().register(user, new IHttpCallback<String>() {
            public void onSuccess(String s) { done[0] = true; }
            public void onFaild(HttpException e) { }
        });
        Screens.until(() -> done[0]);
        // The flag is reset so that the second wait does not pass on the first call's success.
        done[0] = false;
        // The update call takes distance before steps, which is the reverse of this helper's
        // parameter order.
        HttpClient.getInstance().updateRankInfo(server.user(user.account).get("id").getAsString(), "CN", distance, steps,
                new IHttpCallback<ResultBean<String>>() {
                    public void onSuccess(ResultBean<String> r) { done[0] = true; }
                    public void onFaild(HttpException e) { }
                });
        Screens.until(() -> done[0]);
    }
}

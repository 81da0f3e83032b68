/*
 * Checks that each of the four web page types opens a URL on a local stub server and that the page
 * there carries the expected heading. The HTTP client's base URL is pointed at the server before
 * any page is built. The server is stopped in finally, even when an assertion fails.
 */
package com.vallelia.veryfitpro.module.bind;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.http.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {

    @Test
    public void eachTypeOpensItsPageFromTheServer() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        AppServer server = AppServer.start();
        // This must be set before the activities are created, so the URLs they build use the stub
        // server.
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            Activity caller = Robolectric.setupActivity(Activity.class);
            String[] titles = {"User agreement", "Privacy policy", "Help", "FAQ"};
            // Types 1 to 4 map in order onto the titles array, at index type - 1.
            for (int type = 1; type <= 4; type++) {
                WebViewActivity.startActivity(caller, type);
                Intent next = shadowOf(caller).getNextStartedActivity();
                WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
                // The shadow records the last URL the activity passed to loadUrl.
                String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
                // The web view is a stand-in here: read the page it was pointed at.
                try (InputStream in = new URL(url).openStream()) {
                    // The \A delimiter matches only at the start of the input, so next() returns
                    // the whole stream as one string.
                    String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                    assertTrue(url.startsWith(server.baseUrl()));
                    assertTrue(html, html.contains("<h1>" + titles[type - 1] + "</h1>"));
                }
            }
        } finally {
            server.stop();
        }
    }
}

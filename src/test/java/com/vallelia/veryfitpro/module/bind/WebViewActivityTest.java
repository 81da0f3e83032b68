package com.vallelia.veryfitpro.module.bind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {

    @Test
    public void eachTypeOpensItsPage() {
        IdoApp.init(RuntimeEnvironment.getApplication());
        Activity caller = Robolectric.setupActivity(Activity.class);
        int[] urls = {R.string.url_user_agreement, R.string.url_privacy_policy, R.string.url_bind_help, R.string.url_faq};
        for (int type = 1; type <= 4; type++) {
            WebViewActivity.startActivity(caller, type);
            Intent next = shadowOf(caller).getNextStartedActivity();
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
            WebView webView = (WebView) page.findViewById(R.id.webview);
            assertEquals(caller.getString(urls[type - 1]), shadowOf(webView).getLastLoadedUrl());
        }
    }
}

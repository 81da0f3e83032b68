/*
 * Reads a type extra and uses it as a 1-based index into two parallel arrays, one for the title
 * and one for the URL path. It then loads that path appended to HttpClient's base URL, with
 * JavaScript enabled.
 */
package com.vallelia.veryfitpro.module.bind;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.http.HttpClient;

/**
 * Shows a web page of the app's server chosen by the "type" extra: 1 user agreement, 2 privacy policy, 3 binding help, 4 FAQ.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * TITLES and URLS must keep the same length and order, since one type index selects from both.
     */
    private static final int[] TITLES = {R.string.user_agreement, R.string.privacy_policy, R.string.help,
            R.string.mine_faq};
    private static final int[] URLS = {R.string.url_user_agreement, R.string.url_privacy_policy,
            R.string.url_bind_help, R.string.url_faq};

    public static void startActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData() {
        // A missing extra falls back to 1. The value must lie from 1 to 4; for example, type 3
        // selects index 2, the third entry of both arrays.
        int type = getIntent().getIntExtra("type", 1);
        WebView webView = (WebView) findViewById(R.id.webview);
        commonTitleBarHelper.setTitle(TITLES[type - 1]);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(HttpClient.getBaseUrl() + getString(URLS[type - 1]));
    }
}

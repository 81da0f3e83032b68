/*
 * Opens a JavaScript-enabled WebView on StravaModel.URL_STRAVA. When the page navigates to a URL
 * beginning with StravaModel.REDIRECT_URI, the load is cancelled and the URL goes to
 * StravaModel.getStravaCode with this activity as listener. accreditFinished then closes the
 * screen on the UI thread.
 */
package com.vallelia.veryfitpro.module.me;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.strava.StravaModel;

/**
 * Strava's authorisation page; its redirect goes to StravaModel, which fetches the token, then the page closes.
 */
public class StravaAccreditActivity extends BaseActivity implements StravaModel.StravaAccreditListener {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.mine_third_party);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only redirect URLs are intercepted; returning true keeps the WebView from
                // loading them, and false lets every other page load normally.
                if (url.startsWith(StravaModel.REDIRECT_URI)) {
                    StravaModel.getStravaCode(url, StravaAccreditActivity.this);
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(StravaModel.URL_STRAVA);
    }

    @Override
    public void accreditFinished() {
        // runOnUiThread makes finish run on the UI thread whichever thread calls accreditFinished.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}

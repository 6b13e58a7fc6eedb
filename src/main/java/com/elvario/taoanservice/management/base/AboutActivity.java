/*
 * Shows a web page under the shared title bar and lets page scripts read the configured host and,
 * on approved pages, the stored access token. A non-null order_from extra selects one of two
 * bundled asset pages; otherwise the LINK extra URL is loaded. The WebViewClient records each
 * starting page URL in pageUrl, and getTokenMethod checks that URL with isAppPage before it
 * returns the token. Links with http or https schemes stay in the WebView, while other schemes are
 * handed to the system as ACTION_VIEW intents.
 */
package com.elvario.taoanservice.management.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

public class AboutActivity extends BaseTitleActivity {
    private String title;
    private String from;
    /**
     * Written by onPageStarted on the UI thread and read by getTokenMethod on the WebView's
     * JavaScript thread; volatile makes the latest URL visible there.
     */
    private volatile String pageUrl;

    private String TAG = "AboutActivity";

    @Override
    protected String getMyTitle() {
        return title;
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra("TITLE");
        // BaseTitleActivity read getMyTitle before initView ran, when title was still null, so the
        // title text has to be set again here.
        titleTv.setText(title);
        String link = getIntent().getStringExtra("LINK");
        from = getIntent().getStringExtra("order_from");
        WebView web = findViewById(R.id.web_view);
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Page scripts call getTokenMethod and getHost as members of a JavaScript object named
        // getToken.
        web.addJavascriptInterface(this, "getToken");
        // Any non-null order_from picks an asset page and ignores LINK: "company" selects one page
        // and every other value selects the other.
        if (from != null) {
            if (from.equals("company")) {
                web.loadUrl("file:///android_asset/html/gongshi.html");
            } else {
                web.loadUrl("file:///android_asset/html/chaoguan.html");
            }
        } else {
            web.loadUrl(link);
        }

        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            // http and https URLs are reloaded in this WebView and reported as handled; other
            // schemes open through ACTION_VIEW, and if startActivity throws, false lets the
            // WebView try the URL itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if(url.startsWith("http:") || url.startsWith("https:") ) {
                        view.loadUrl(url);
                        return true;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    AboutActivity.this.startActivity(intent);
                } catch (Exception e) {
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_about;
    }

    @JavascriptInterface
    public String getTokenMethod() {
        // Returns null unless the page that last started loading is a bundled asset or comes from
        // the configured host.
        if (!isAppPage(pageUrl)) {
            return null;
        }
        return SharedPreferenceTool.getAccessToken(getApplicationContext());
    }

    private boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("file:///android_asset/")) {
            return true;
        }
        // Hosts are compared case-insensitively, so a page on an upper-case form of the configured
        // host still matches.
        String pageHost = Uri.parse(url).getHost();
        String host = SharedPreferenceTool.getHost(getApplicationContext());
        if (pageHost == null || host == null) {
            return false;
        }
        String apiHost = Uri.parse(host).getHost();
        if (apiHost == null) {
            apiHost = Uri.parse("http://" + host).getHost();
        }
        return apiHost != null && pageHost.equalsIgnoreCase(apiHost);
    }

    /**
     * Unlike getTokenMethod, this returns the host setting to any page without checking pageUrl.
     */
    @JavascriptInterface
    public String getHost() {
        return SharedPreferenceTool.getHost(getApplicationContext());
    }

}

/*
 * Shows a web page inside the screen. initView creates a WebView, enables JavaScript and DOM
 * storage, keeps navigation inside it, adds it to the lin_web container and loads the URL from the
 * intent. onDestroy takes the WebView out again and destroys it.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.brinevan.chargingpile.R;

/**
 * 网页页面: shows "webview_url" under the title whose string id comes in "webview_title".
 */
public class WebViewActivity extends Base1 {

    @BindView(R.id.lin_web)
    LinearLayout linWeb;

    private WebView webView;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The extra holds a string resource id, not text.
        setTitle(getIntent().getIntExtra("webview_title", 0));
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are off by default in a WebView, so pages relying on scripts
        // or localStorage need both.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open in this page, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        linWeb.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(getIntent().getStringExtra("webview_url"));
    }

    @Override
    protected void onDestroy() {
        // Detached first so the layout no longer holds a destroyed view. destroy() then releases
        // the WebView's internal state.
        linWeb.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}

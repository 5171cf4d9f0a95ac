package com.belraren.vpn.common.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belraren.vpn.common.ui.ToolbarCommonActivity;

/**
 * Shows the web page whose address comes in the extra "key_url_bundle"; links open in the same
 * view.
 */
public class WebViewActivity extends ToolbarCommonActivity {
    public static final String KEY_URL_BUNDLE = "key_url_bundle";

    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        initTitle();
        String url = getIntent().getStringExtra(KEY_URL_BUNDLE);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Sets the screen title; subclasses name their page.
     */
    public void initTitle() {
    }

}

/*
 * A WebView whose loadPage turns on JavaScript and DOM storage and sets a plain WebViewClient
 * before loading the given URL.
 */
package com.dorleno.indon.uangcash.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that opens pages, and the links tapped in them, inside itself.
 */
public class JsLoadWebView extends WebView {

    public JsLoadWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadPage(String url) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a plain WebViewClient, tapped links load in this view instead of being handed to
        // another app.
        setWebViewClient(new WebViewClient());
        loadUrl(url);
    }
}

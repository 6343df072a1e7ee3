package com.welrato.drama.controllers.redirect;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrato.drama.R;
import com.welrato.drama.base.BaseActivity;

// Shows the web page in "link" under the toolbar title "title".
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setupToolbar(false, getIntent().getStringExtra("title"));
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(pageUrl());
    }

    // The page to show; the video screens show their service's embed page instead.
    protected String pageUrl() {
        return getIntent().getStringExtra("link");
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}

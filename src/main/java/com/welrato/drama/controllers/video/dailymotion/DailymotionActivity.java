package com.welrato.drama.controllers.video.dailymotion;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrato.drama.R;
import com.welrato.drama.base.BaseActivity;

// Plays the Dailymotion video "VideoId" in Dailymotion's embed page.
public class DailymotionActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailymotion);
        setupToolbar(false, getIntent().getStringExtra("title"));
        webView = findViewById(R.id.dailymotionWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://www.dailymotion.com/embed/video/" + getIntent().getStringExtra("VideoId"));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}

package com.welrato.drama.controllers.video.youtube;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrato.drama.R;
import com.welrato.drama.base.BaseActivity;

// Plays the YouTube video "VideoId" in YouTube's embed page.
public class VideoActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        setupToolbar(false, getIntent().getStringExtra("title"));
        webView = findViewById(R.id.videoWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("VideoId"));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}

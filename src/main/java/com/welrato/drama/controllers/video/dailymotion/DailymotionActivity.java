package com.welrato.drama.controllers.video.dailymotion;

import com.welrato.drama.controllers.redirect.WebActivity;

// Plays the Dailymotion video "VideoId" in Dailymotion's embed page.
public class DailymotionActivity extends WebActivity {

    @Override
    protected String pageUrl() {
        return "https://www.dailymotion.com/embed/video/" + getIntent().getStringExtra("VideoId");
    }
}

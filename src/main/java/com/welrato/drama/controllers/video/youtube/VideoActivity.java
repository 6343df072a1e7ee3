package com.welrato.drama.controllers.video.youtube;

import com.welrato.drama.controllers.redirect.WebActivity;

// Plays the YouTube video "VideoId" in YouTube's embed page.
public class VideoActivity extends WebActivity {

    @Override
    protected String pageUrl() {
        return "https://www.youtube.com/embed/" + getIntent().getStringExtra("VideoId");
    }
}

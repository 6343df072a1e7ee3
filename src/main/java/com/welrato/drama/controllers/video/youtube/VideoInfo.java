package com.welrato.drama.controllers.video.youtube;

// A video's details. MultilevelResultListActivity only keeps an (unused) list of them.
public class VideoInfo {
}

package com.welrato.drama.interfaces;

public interface OnYoutubePlaylistListener {
    void onYoutubeRespose(Object object, int msgID);
    void onYoutubeFailure(Object object, int msgID);
}

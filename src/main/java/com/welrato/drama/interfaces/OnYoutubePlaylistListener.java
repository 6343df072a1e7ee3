/*
 * Success and failure callbacks for a playlist request, each with a result object and an int
 * loadMore value.
 */
package com.welrato.drama.interfaces;

public interface OnYoutubePlaylistListener {
    void onYoutubeRespose(Object object, int loadMore);
    void onYoutubeFailure(Object object, int loadMore);
}

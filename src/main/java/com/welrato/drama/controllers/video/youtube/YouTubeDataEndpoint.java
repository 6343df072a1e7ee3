/*
 * Turns a keyword search into VideoCategory rows for the multilevel list. The work runs inside
 * Observable.fromCallable, so nothing is requested until something subscribes, and it runs on
 * whichever scheduler the caller chooses. The query carries the API key from
 * MyApplication.appInfo. The reply body is read as text and parsed with org.json.
 */
package com.welrato.drama.controllers.video.youtube;

import android.content.Context;
import android.net.Uri;

import com.welrato.drama.models.multilevel.VideoCategory;
import com.welrato.drama.utils.MyApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.Observable;

// Looks up videos by keyword with the YouTube Data API (search).
public class YouTubeDataEndpoint {

    private static final String SEARCH_URL = "https://www.googleapis.com/youtube/v3/search";

    // One page of up to maxResults videos for keyword, from pageToken ("" for the first page),
    // as rows for the multilevel list: name = title, id = video id, image = default thumbnail.
    public static Observable<ArrayList<VideoCategory>> getVideoforkeywordFromYouTubeDataAPIs(Context context, final String keyword, final int maxResults, final String pageToken, boolean loadMore) {
        return Observable.fromCallable(() -> {
            // Uri.Builder percent-encodes each value, so a keyword such as "k pop" or one
            // containing "&" reaches the API as a single q value.
            String url = Uri.parse(SEARCH_URL).buildUpon()
                    .appendQueryParameter("part", "snippet")
                    .appendQueryParameter("q", keyword)
                    .appendQueryParameter("type", "video")
                    .appendQueryParameter("maxResults", "" + maxResults)
                    .appendQueryParameter("pageToken", pageToken)
                    .appendQueryParameter("key", MyApplication.appInfo.getYouTubeApiKey())
                    .build().toString();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            StringBuilder body = new StringBuilder();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line);
                }
                reader.close();
            } finally {
                // disconnect runs in finally, so the connection is released even when reading
                // throws, for example when getInputStream fails on an HTTP error status.
                connection.disconnect();
            }

            ArrayList<VideoCategory> videoCategories = new ArrayList<>();
            // A missing "items" key, or a missing field in any item, throws JSONException.
            // fromCallable passes that to the subscriber's onError rather than returning a partial
            // list.
            JSONArray items = new JSONObject(body.toString()).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject snippet = item.getJSONObject("snippet");
                VideoCategory videoCategory = new VideoCategory();
                videoCategory.setName(snippet.getString("title"));
                // Search results keep the video id under id.videoId, and type=video keeps other
                // result kinds out of the list.
                videoCategory.setId(item.getJSONObject("id").getString("videoId"));
                videoCategory.setImage(snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url"));
                videoCategories.add(videoCategory);
            }
            return videoCategories;
        });
    }
}

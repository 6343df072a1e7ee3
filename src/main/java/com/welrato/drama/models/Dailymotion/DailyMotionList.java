/*
 * Gson fills the three fields from each element of the list; any key missing from the answer
 * leaves its field null.
 */
package com.welrato.drama.models.Dailymotion;

import com.google.gson.annotations.SerializedName;

// One video of a Dailymotion list (fields=id,thumbnail_url,title).
public class DailyMotionList {

    @SerializedName("id")
    String id;
    @SerializedName("title")
    String title;
    @SerializedName("thumbnail_url")
    String thumbnail_url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}

/*
 * Gson fills the next page token, the total count and the items. pageToken keeps "" when the
 * answer has no nextPageToken, items stays an empty list when absent, and pageInfo is then null.
 */
package com.welrato.drama.models.video;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

// The YouTube Data API's answer to a playlistItems request.
public class YouTubeListModel {

    @SerializedName("nextPageToken")
    String pageToken = "";
    @SerializedName("pageInfo")
    PageInfo pageInfo;
    @SerializedName("items")
    ArrayList<Item> items = new ArrayList<>();

    public String getPageToken() {
        return pageToken;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public static class PageInfo {

        @SerializedName("totalResults")
        int totalResults;

        public int getTotalResults() {
            return totalResults;
        }
    }
}

/*
 * Gson mirrors the answer's nesting: the video id sits at snippet.resourceId.videoId and the small
 * thumbnail at snippet.thumbnails.default.url. Any level missing from the answer is null, so
 * callers must check each getter along the path.
 */
package com.welrato.drama.models.video;

import com.google.gson.annotations.SerializedName;

// One entry of a YouTube playlistItems answer.
public class Item {

    @SerializedName("snippet")
    Snippet snippet;

    public Snippet getSnippet() {
        return snippet;
    }

    public static class Snippet {

        @SerializedName("title")
        String title;
        @SerializedName("resourceId")
        ResourceId resourceId;
        @SerializedName("thumbnails")
        Thumbnails thumbnails;

        public String getTitle() {
            return title;
        }

        public ResourceId getResourceId() {
            return resourceId;
        }

        public Thumbnails getThumbnails() {
            return thumbnails;
        }
    }

    public static class ResourceId {

        @SerializedName("videoId")
        String videoId;

        public String getVideoId() {
            return videoId;
        }
    }

    public static class Thumbnails {

        /**
         * "default" is a Java keyword, so the field has another name and SerializedName maps it.
         */
        @SerializedName("default")
        Thumbnail defaultThumbnail;

        public Thumbnail getDefault() {
            return defaultThumbnail;
        }
    }

    public static class Thumbnail {

        @SerializedName("url")
        String url;

        public String getUrl() {
            return url;
        }
    }
}

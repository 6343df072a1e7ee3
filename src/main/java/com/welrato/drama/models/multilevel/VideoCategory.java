/*
 * One video category entry parsed by Gson, with a name, image, keyword, an int limit and flags for
 * its source. It is Serializable, like MultilevelModel, which holds these entries.
 */
package com.welrato.drama.models.multilevel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoCategory implements Serializable {


    /**
     * The id is a String, while CategoryID below is an int. The two are read from separate keys,
     * "id" and "CategoryID".
     */
    @SerializedName("id")
    String id;
    @SerializedName("IsAudio")
    boolean IsAudio;
    @SerializedName("name")
    String name="";
    /**
     * limit starts at 30 and keeps that value only when the JSON lacks a "limit" key. A key that
     * is present with 0 sets it to 0.
     */
    @SerializedName("limit")
    int limit=30;
    @SerializedName("image")
    String image="";
    @SerializedName("keyword")
    String keyword="";
    /**
     * IsYouTube, IsDailyMotion and IsWebUrl are independent booleans read from separate keys.
     * Nothing here keeps more than one from being true, or all three from being false.
     */
    @SerializedName("IsYouTube")
    boolean IsYouTube;
    @SerializedName("IsDailyMotion")
    boolean IsDailyMotion;
    @SerializedName("IsWebUrl")
    boolean IsWebUrl;
    @SerializedName("AppTypeID")
    int AppTypeID;
    @SerializedName("IsLike")
    boolean IsLike;
    @SerializedName("CategoryID")
    int CategoryID;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The boolean getters drop the "Is" prefix, so isYouTube reads IsYouTube and isAudio reads
     * IsAudio. This follows the JavaBean form for boolean properties.
     */
    public boolean isYouTube() {
        return IsYouTube;
    }

    public void setYouTube(boolean youTube) {
        IsYouTube = youTube;
    }

    public boolean isDailyMotion() {
        return IsDailyMotion;
    }

    public void setDailyMotion(boolean dailyMotion) {
        IsDailyMotion = dailyMotion;
    }

    public boolean isWebUrl() {
        return IsWebUrl;
    }

    public void setWebUrl(boolean webUrl) {
        IsWebUrl = webUrl;
    }

    public int getAppTypeID() {
        return AppTypeID;
    }

    public void setAppTypeID(int appTypeID) {
        AppTypeID = appTypeID;
    }

    public boolean isLike() {
        return IsLike;
    }

    public void setLike(boolean like) {
        IsLike = like;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(int categoryID) {
        CategoryID = categoryID;
    }

    public boolean isAudio() {
        return IsAudio;
    }

    public void setAudio(boolean audio) {
        IsAudio = audio;
    }
}

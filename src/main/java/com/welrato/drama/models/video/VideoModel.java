/*
 * A video or playlist record parsed by Gson, with a playlist code, a hit count, source flags, a
 * category name and image, and a keyword. It is Serializable.
 */
package com.welrato.drama.models.video;

import com.google.gson.annotations.SerializedName;
import com.welrato.drama.base.BaseModel;

import java.io.Serializable;

public class VideoModel extends BaseModel implements Serializable {

    @SerializedName("playlistcode")
    String playlistcode="";
    /**
     * The JSON key is "isplyalist" as written, while the field and its accessors use "isplaylist".
     * Only the annotation decides which key is read.
     */
    @SerializedName("isplyalist")
    boolean isplaylist;
    @SerializedName("hitcount")
    int hitcount;
    /**
     * The field isyoutube maps to "IsYouTube". Its accessors are isIsyoutube and setIsyoutube
     * because the field name already starts with "is".
     */
    @SerializedName("IsYouTube")
    boolean isyoutube;
    @SerializedName("IsDailyMotion")
    boolean IsDailyMotion;
    /**
     * CategoryName and CategoryImage have no default and stay null when absent. playlistcode and
     * keyword start as empty strings.
     */
    @SerializedName("CategoryName")
    String CategoryName;
    @SerializedName("CategoryImage")
    String CategoryImage;
    @SerializedName("keyword")
    String keyword="";

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isIsyoutube() {
        return isyoutube;
    }

    public void setIsyoutube(boolean isyoutube) {
        this.isyoutube = isyoutube;
    }

    public int getHitcount() {
        return hitcount;
    }

    public void setHitcount(int hitcount) {
        this.hitcount = hitcount;
    }

    public boolean isIsplaylist() {
        return isplaylist;
    }

    public void setIsplaylist(boolean isplaylist) {
        this.isplaylist = isplaylist;
    }

    public String getPlaylistcode() {
        return playlistcode;
    }

    public void setPlaylistcode(String playlistcode) {
        this.playlistcode = playlistcode;
    }

    public boolean isDailyMotion() {
        return IsDailyMotion;
    }

    public void setDailyMotion(boolean dailyMotion) {
        IsDailyMotion = dailyMotion;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getCategoryImage() {
        return CategoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        CategoryImage = categoryImage;
    }
}

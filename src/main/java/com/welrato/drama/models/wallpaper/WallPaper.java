/*
 * One image entry with an ID, thumbnail and full image strings, a like flag, a name and an app
 * type ID, parsed by Gson and Serializable.
 */
package com.welrato.drama.models.wallpaper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WallPaper implements Serializable {

    @SerializedName("ID")
    int ID;
    /**
     * None of the String fields has a default, so Thumbnail, Image and Name are null when the JSON
     * omits them. ID and AppTypeID are 0 and IsLike is false.
     */
    @SerializedName("Thumbnail")
    String Thumbnail;
    @SerializedName("Image")
    String Image;
    @SerializedName("IsLike")
    boolean IsLike;
    @SerializedName("Name")
    String Name;
    @SerializedName("AppTypeID")
    int AppTypeID;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public boolean isLike() {
        return IsLike;
    }

    public void setLike(boolean like) {
        IsLike = like;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getAppTypeID() {
        return AppTypeID;
    }

    public void setAppTypeID(int appTypeID) {
        AppTypeID = appTypeID;
    }
}

/*
 * Describes a banner category with an ID, name, keyword, image and app type ID, each mapped by
 * @SerializedName to a JSON key of the same spelling. The fields have no initializers, so missing
 * keys leave strings null and ints 0.
 */
package com.welrato.drama.models.banners;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("ID")
    int ID;

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        ID = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        Name = value;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String value) {
        Keyword = value;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String value) {
        Image = value;
    }

    @SerializedName("Name")
    String Name;

    @SerializedName("Keyword")
    String Keyword;

    @SerializedName("Image")
    String Image;


    public int getAppTypeID() {
        return AppTypeID;
    }

    public void setAppTypeID(int appTypeID) {
        AppTypeID = appTypeID;
    }

    @SerializedName("AppTypeID")
    int AppTypeID;
}

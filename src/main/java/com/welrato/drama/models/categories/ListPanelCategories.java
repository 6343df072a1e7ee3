/*
 * One category entry parsed by Gson. Categories, SearchModel and TrendingModel all hold lists of
 * this type, so a change to its keys affects all three responses.
 */
package com.welrato.drama.models.categories;

import com.google.gson.annotations.SerializedName;

public class ListPanelCategories {

    @SerializedName("ID")
    int ID;
    @SerializedName("AppTypeID")
    int AppTypeID;
    /**
     * Name, Keyword and Image start as empty strings and keep that value when their keys are
     * absent from the JSON. The int and boolean fields default to 0 and false.
     */
    @SerializedName("Name")
    String Name="";
    @SerializedName("Keyword")
    String Keyword="";
    @SerializedName("Image")
    String Image="";
    @SerializedName("IsLike")
    boolean IsLike;
    @SerializedName("Count")
    int Count;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getAppTypeID() {
        return AppTypeID;
    }

    public void setAppTypeID(int appTypeID) {
        AppTypeID = appTypeID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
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

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}

/*
 * One banner entry: its ID, category ID, redirect path and image, plus the full Category object
 * read from the nested "Category" key. The CategoryID and the nested Category are both stored as
 * received, and nothing here links one to the other.
 */
package com.welrato.drama.models.banners;

import com.google.gson.annotations.SerializedName;

public class ListAppBanner {

    @SerializedName("ID")
    int ID;

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        ID = id;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(int categoryID) {
        CategoryID = categoryID;
    }

    public String getRedirectPath() {
        return RedirectPath;
    }

    public void setRedirectPath(String value) {
        RedirectPath = value;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String value) {
        Image = value;
    }

    @SerializedName("CategoryID")
    int CategoryID;

    @SerializedName("RedirectPath")
    String RedirectPath;

    @SerializedName("Image")
    String Image;

    @SerializedName("Category")
    Category category;

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }
}

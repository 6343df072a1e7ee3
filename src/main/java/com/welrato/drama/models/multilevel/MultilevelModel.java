/*
 * Parsed response for one category: its name, its image and the VideoCategory entries read from
 * "ListCategory". It is Serializable, and its list elements are Serializable too.
 */
package com.welrato.drama.models.multilevel;

import com.google.gson.annotations.SerializedName;
import com.welrato.drama.base.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class MultilevelModel extends BaseModel implements Serializable {


    /**
     * CategoryName and CategoryImage have no default, so they are null when the JSON omits them.
     */
    @SerializedName("CategoryName")
    String CategoryName;
    @SerializedName("CategoryImage")
    String CategoryImage;
    /**
     * Empty by default, so callers can loop over it without a null check unless a setter has
     * passed null.
     */
    @SerializedName("ListCategory")
    ArrayList<VideoCategory> videoCategories= new ArrayList<>();

    public ArrayList<VideoCategory> getVideoCategories() {
        return videoCategories;
    }

    public void setVideoCategories(ArrayList<VideoCategory> videoCategories) {
        this.videoCategories = videoCategories;
    }

    public String getCategoryImage() {
        return CategoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        CategoryImage = categoryImage;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
}

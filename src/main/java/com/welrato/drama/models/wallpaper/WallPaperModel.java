/*
 * Response for one wallpaper category: its name, its image and the WallPaper items read from
 * "ListImages". The list elements are Serializable too.
 */
package com.welrato.drama.models.wallpaper;

import com.google.gson.annotations.SerializedName;
import com.welrato.drama.base.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class WallPaperModel extends BaseModel implements Serializable {

    @SerializedName("CategoryName")
    String CategoryName;
    @SerializedName("CategoryImage")
    String CategoryImage;
    /**
     * Starts empty, so a missing key gives an empty list. getWallPapers returns this same list,
     * not a copy, so changes made through it show up here.
     */
    @SerializedName("ListImages")
    ArrayList<WallPaper> wallPapers= new ArrayList<>();

    public ArrayList<WallPaper> getWallPapers() {
        return wallPapers;
    }

    public void setWallPapers(ArrayList<WallPaper> wallPapers) {
        this.wallPapers = wallPapers;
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

/*
 * Trending response holding a name and three lists, all of ListPanelCategories, each read from a
 * different JSON key.
 */
package com.welrato.drama.models.trending;

import com.google.gson.annotations.SerializedName;
import com.welrato.drama.base.BaseModel;
import com.welrato.drama.models.categories.ListPanelCategories;

import java.util.ArrayList;

public class TrendingModel extends BaseModel{

    /**
     * Name and all three lists start non-null and keep those values when their keys are absent.
     */
    @SerializedName("Name")
    String Name="";
    @SerializedName("ListPanelCategories")
    ArrayList<ListPanelCategories> panelCategories=new ArrayList<>();
    /**
     * The wallPapers list comes from "ListImages" and the favorites list from "ListCategory". The
     * field names differ from the keys, so renaming either side must keep the annotation in step.
     */
    @SerializedName("ListImages")
    ArrayList<ListPanelCategories> wallPapers=new ArrayList<>();
    @SerializedName("ListCategory")
    ArrayList<ListPanelCategories> favorites=new ArrayList<>();

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public ArrayList<ListPanelCategories> getPanelCategories() {
        return panelCategories;
    }

    public void setPanelCategories(ArrayList<ListPanelCategories> panelCategories) {
        this.panelCategories = panelCategories;
    }

    public ArrayList<ListPanelCategories> getWallPapers() {
        return wallPapers;
    }

    public void setWallPapers(ArrayList<ListPanelCategories> wallPapers) {
        this.wallPapers = wallPapers;
    }

    public ArrayList<ListPanelCategories> getFavorites() {
        return favorites;
    }

    public void setFavorites(ArrayList<ListPanelCategories> favorites) {
        this.favorites = favorites;
    }
}

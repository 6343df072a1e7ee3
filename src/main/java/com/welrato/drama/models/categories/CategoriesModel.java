/*
 * Top-level response whose "ListAppPanel" array becomes the list of Categories panels. The list
 * starts empty, so a missing key gives no null.
 */
package com.welrato.drama.models.categories;

import com.google.gson.annotations.SerializedName;
import com.welrato.drama.base.BaseModel;

import java.util.ArrayList;

public class CategoriesModel extends BaseModel {

    @SerializedName("ListAppPanel")
    ArrayList<Categories> PanelList= new ArrayList<>();

    public ArrayList<Categories> getPanelList() {
        return PanelList;
    }

    public void setPanelList(ArrayList<Categories> panelList) {
        PanelList = panelList;
    }
}

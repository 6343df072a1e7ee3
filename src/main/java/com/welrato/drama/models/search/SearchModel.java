/*
 * Search response whose "ListCategories" array is parsed into ListPanelCategories entries.
 */
package com.welrato.drama.models.search;

import com.google.gson.annotations.SerializedName;
import com.welrato.drama.base.BaseModel;
import com.welrato.drama.models.categories.ListPanelCategories;

import java.util.ArrayList;

public class SearchModel extends BaseModel {

    /**
     * Unlike the other list fields, this one has no initializer, so it is null when the key is
     * absent and callers must check for null.
     */
    @SerializedName("ListCategories")
    ArrayList<ListPanelCategories> panelCategories;

    public ArrayList<ListPanelCategories> getPanelCategories() {
        return panelCategories;
    }

    public void setPanelCategories(ArrayList<ListPanelCategories> panelCategories) {
        this.panelCategories = panelCategories;
    }
}

/*
 * Holds one panel from a Gson-parsed response: its ID, a style ID, a name and the
 * ListPanelCategories entries shown in that panel.
 */
package com.welrato.drama.models.categories;

import com.google.gson.annotations.SerializedName;
import com.welrato.drama.base.BaseModel;

import java.util.ArrayList;

public class Categories extends BaseModel {

    @SerializedName("ID")
    int ID;
    @SerializedName("PanelStyleID")
    int PanelStyleID;
    @SerializedName("Name")
    String Name="";
    /**
     * Starts as an empty list, so a response without the "ListPanelCategories" key still gives a
     * list to loop over. The setter can still replace it with null, and the getter returns this
     * same list rather than a copy.
     */
    @SerializedName("ListPanelCategories")
    ArrayList<ListPanelCategories> panelCategories=new ArrayList<>();

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getPanelStyleID() {
        return PanelStyleID;
    }

    public void setPanelStyleID(int panelStyleID) {
        PanelStyleID = panelStyleID;
    }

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
}

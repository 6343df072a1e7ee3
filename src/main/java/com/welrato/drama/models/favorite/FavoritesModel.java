/*
 * Gson reads "Data" as groups, each with a title, TypeID, icon and ListCategory rows; Error and
 * msg come from BaseModel.
 */
package com.welrato.drama.models.favorite;

import com.google.gson.annotations.SerializedName;
import com.welrato.drama.base.BaseModel;
import com.welrato.drama.models.categories.ListPanelCategories;

import java.util.ArrayList;

public class FavoritesModel extends BaseModel {

    /**
     * Starts as an empty list, so getData returns an empty list rather than null when "Data" is
     * absent.
     */
    @SerializedName("Data")
    ArrayList<Data> data = new ArrayList<>();

    public ArrayList<Data> getData() {
        return data;
    }

    // One group of favorites (images, videos, audios ...) with its items.
    public static class Data {

        @SerializedName("Title")
        String Title = "";
        @SerializedName("TypeID")
        int TypeID;
        @SerializedName("Icon")
        String Icon = "";
        /**
         * listCategory likewise stays empty when absent. Title and Icon default to "", and TypeID
         * defaults to 0.
         */
        @SerializedName("ListCategory")
        ArrayList<ListPanelCategories> listCategory = new ArrayList<>();

        public String getTitle() {
            return Title;
        }

        public int getTypeID() {
            return TypeID;
        }

        public String getIcon() {
            return Icon;
        }

        public ArrayList<ListPanelCategories> getListCategory() {
            return listCategory;
        }
    }
}

/*
 * Gson model for the audio list response, adding the audio entries to the fields inherited from
 * BaseModel.
 */
package com.welrato.drama.controllers.audio;

import com.google.gson.annotations.SerializedName;
import com.welrato.drama.base.BaseModel;
import com.welrato.drama.models.categories.ListPanelCategories;

import java.io.Serializable;
import java.util.ArrayList;

public class AudioModel extends BaseModel implements Serializable {
    /**
     * Starts as an empty list, so a response without ListAudios reaches AudioActivity's isEmpty
     * check without a null.
     */
    @SerializedName("ListAudios")
    ArrayList<ListPanelCategories> audioItems = new ArrayList<>();

    public ArrayList<ListPanelCategories> getAudioItems() {
        return audioItems;
    }

    public void setAudioItems(ArrayList<ListPanelCategories> audioItems) {
        this.audioItems = audioItems;
    }
}

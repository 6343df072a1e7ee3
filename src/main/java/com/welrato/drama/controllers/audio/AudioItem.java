/*
 * Gson model for one audio entry, holding a keyword, a hit count, a SoundCloud flag and a like
 * flag, with plain accessors.
 */
package com.welrato.drama.controllers.audio;

import com.google.gson.annotations.SerializedName;
import com.welrato.drama.base.BaseModel;

public class AudioItem extends BaseModel {
    /**
     * keyword starts empty, so a response without the key leaves it non-null.
     */
    @SerializedName("keyword")
    String keyword = "";

    @SerializedName("hitcount")
    int hitcount;


    @SerializedName("IsSoundCloud")
    boolean IsSoundCloud;

    /**
     * Without an annotation, Gson maps this field by its own name, IsLike.
     */
    boolean IsLike;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isSoundCloud() {
        return IsSoundCloud;
    }

    public void setSoundCloud(boolean soundCloud) {
        IsSoundCloud = soundCloud;
    }

    public int getHitcount() {
        return hitcount;
    }

    public void setHitcount(int hitcount) {
        this.hitcount = hitcount;
    }

    public boolean isLike() {
        return IsLike;
    }

    public void setLike(boolean like) {
        IsLike = like;
    }
}

package com.welrato.drama.models.Dailymotion;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

// The Dailymotion API's answer to a video list request (/videos, /playlist/<id>/videos).
public class DailyMotionModel {

    @SerializedName("list")
    ArrayList<DailyMotionList> list = new ArrayList<>();

    public ArrayList<DailyMotionList> getList() {
        return list;
    }
}

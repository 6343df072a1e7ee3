/*
 * Top-level response carrying the banner list, the ad settings and the app info, plus a status
 * flag and a message; AppAds and AppInfo read their own fields by name.
 */
package com.welrato.drama.models.banners;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopBanners {

    @SerializedName("ListAppBanner")
    ArrayList<ListAppBanner> appBanner;

    @SerializedName("AppAds")
    AppAds appAds;

    @SerializedName("AppInfo")
    AppInfo appInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public ArrayList<ListAppBanner> getAppBanner() {
        return appBanner;
    }

    public void setAppBanner(ArrayList<ListAppBanner> appBanner) {
        this.appBanner = appBanner;
    }

    public AppAds getAppAds() {
        return appAds;
    }

    public void setAppAds(AppAds appAds) {
        this.appAds = appAds;
    }

    /**
     * The flag is read from the JSON key "Error" and exposed as isSuccess(), so isSuccess()
     * returns whatever "Error" held.
     */
    @SerializedName("Error")
    boolean success;

    /**
     * Starts as "" so a response without "msg" yields an empty message rather than null.
     */
    @SerializedName("msg")
    String messsage = "";

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMesssage() {
        return messsage;
    }

    public void setMesssage(String messsage) {
        this.messsage = messsage;
    }
}

/*
 * Holds ad settings: an int Count and string ids for the AdMob, Facebook and Unity app, banner and
 * interstitial units, plus account and app ids. No field carries @SerializedName, so when
 * TopBanners is parsed with Gson each field is filled from a JSON key spelled exactly like the
 * field.
 */
package com.welrato.drama.models.banners;

public class AppAds {

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    /**
     * RecyclerViewDataAdapter shows an interstitial once its global tap counter reaches this
     * value; if this is left at 0, every counted tap meets it.
     */
    int Count;
    /**
     * String ids start as "", and because the class has a no-argument constructor, Gson keeps that
     * value for keys missing from the JSON, so getters return "" rather than null.
     */
    String AdMobAppID="";
    String AdMobBannerID="";
    String AdMobInterstialID="";
    String FacebookAppID="";
    String FacebookBannerID="";
    String FacebookInterstialID="";
    String UnityAppID="";
    String UnityBannerID="";
    String UnityInterstialID="";
    String AccountID="";
    String AppID="";

    public String getAdMobAppID() {
        return AdMobAppID;
    }

    public void setAdMobAppID(String value) {
        this.AdMobAppID = value;
    }

    public String getAdMobBannerID() {
        return AdMobBannerID;
    }

    public void setAdMobBannerID(String value) {
        this.AdMobBannerID = value;
    }

    public String getAdMobInterstialID() {
        return AdMobInterstialID;
    }

    public void setAdMobInterstialID(String value) {
        this.AdMobInterstialID = value;
    }

    public String getFacebookAppID() {
        return FacebookAppID;
    }

    public void setFacebookAppID(String value) {
        this.FacebookAppID = value;
    }

    public String getFacebookBannerID() {
        return FacebookBannerID;
    }

    public void setFacebookBannerID(String value) {
        this.FacebookBannerID = value;
    }

    public String getFacebookInterstialID() {
        return FacebookInterstialID;
    }

    public void setFacebookInterstialID(String value) {
        this.FacebookInterstialID = value;
    }

    public String getUnityAppID() {
        return UnityAppID;
    }

    public void setUnityAppID(String value) {
        this.UnityAppID = value;
    }

    public String getUnityBannerID() {
        return UnityBannerID;
    }

    public void setUnityBannerID(String value) {
        this.UnityBannerID = value;
    }

    public String getUnityInterstialID() {
        return UnityInterstialID;
    }

    public void setUnityInterstialID(String value) {
        this.UnityInterstialID = value;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String value) {
        this.AccountID = value;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String value) {
        this.AppID = value;
    }
}

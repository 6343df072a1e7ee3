/*
 * Holds app-wide settings: the application name, API keys and a secret for outside services, and a
 * suspend flag with a redirect value, each filled by Gson from a JSON key matching the field name.
 */
package com.welrato.drama.models.banners;

public class AppInfo {
    String ApplicationName = "";
    String YouTubeApiKey = "";
    String DailyMotionApiKey = "";
    String DailyMotionSceret = "";
    String SoundCloundApiKey = "";
    /**
     * Defaults to false when absent; its accessors are isSuspend and setSuspend, without the
     * field's "Is" prefix.
     */
    boolean IsSuspend;
    /**
     * Unlike the other strings it has no initializer, so it is null when the JSON omits it.
     */
    String SuspendRedirect;

    public String getApplicationName() {
        return ApplicationName;
    }

    public void setApplicationName(String value) {
        this.ApplicationName = value;
    }

    public String getYouTubeApiKey() {
        return YouTubeApiKey;
    }

    public void setYouTubeApiKey(String value) {
        this.YouTubeApiKey = value;
    }

    public String getDailyMotionApiKey() {
        return DailyMotionApiKey;
    }

    public void setDailyMotionApiKey(String value) {
        this.DailyMotionApiKey = value;
    }

    public String getDailyMotionSceret() {
        return DailyMotionSceret;
    }

    public void setDailyMotionSceret(String value) {
        this.DailyMotionSceret = value;
    }

    public String getSoundCloundApiKey() {
        return SoundCloundApiKey;
    }

    public void setSoundCloundApiKey(String value) {
        this.SoundCloundApiKey = value;
    }

    public boolean isSuspend() {
        return IsSuspend;
    }

    public void setSuspend(boolean suspend) {
        IsSuspend = suspend;
    }

    public String getSuspendRedirect() {
        return SuspendRedirect;
    }

    public void setSuspendRedirect(String value) {
        this.SuspendRedirect = value;
    }
}

/*
 * Full URLs of the backend routes, each built as BaseUrl plus a path.
 */
package com.welrato.drama.utils;

public class EndPoints {

    // BaseUrl is the one setting that points the app at its backend (system property "drama.server").
    public static String BaseUrl = System.getProperty("drama.server", "http://localhost:18080");

    /**
     * These concatenations run once, when the class loads. Assigning BaseUrl afterwards does not
     * change them; only the system property present at startup does.
     */
    public static String login = BaseUrl + "/login";
    public static String signup = BaseUrl + "/signup";
    public static String forgot = BaseUrl + "/forgot";
    public static String change = BaseUrl + "/change";
    public static String banners = BaseUrl + "/banners";
    public static String panels = BaseUrl + "/panels";
    public static String categoryInfo = BaseUrl + "/categoryInfo";
    public static String trending = BaseUrl + "/trending";
    public static String wallpapers = BaseUrl + "/wallpapers";
    public static String audios = BaseUrl + "/audios";
    public static String favorites = BaseUrl + "/favorites";
    public static String searching = BaseUrl + "/searching";
    public static String UpdateToken = BaseUrl + "/UpdateToken";
}

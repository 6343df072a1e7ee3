// Stand-in for the Fast Android Networking library (com.androidnetworking): entry point that
// starts a GET or POST request builder for a URL. The request itself runs in ANRequest.
package com.androidnetworking;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url);
    }
}

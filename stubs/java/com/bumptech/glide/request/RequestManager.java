// Stand-in for the Glide image loader (com.bumptech.glide): what Glide.with returns; load() names
// the image (an http(s) URL or a drawable resource id) and returns the request to finish.
package com.bumptech.glide.request;

public class RequestManager {

    public RequestManager() {
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(url, null);
    }

    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(null, resourceId);
    }
}

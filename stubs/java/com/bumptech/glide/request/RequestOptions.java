// Stand-in for the Glide image loader (com.bumptech.glide): options of an image request. The
// setters change this object (callers ignore the returned value) and return it.
package com.bumptech.glide.request;

public class RequestOptions {

    int placeholderId;
    int errorId;
    int overrideWidth;
    int overrideHeight;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }
}

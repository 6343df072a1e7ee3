package com.welrato.drama.interfaces;

public interface OnLoginListener {
    void onLoginRespose(Object object, int msgID);
    void onLoginFailed(Object object, int msgID);
}

/*
 * Success and failure callbacks for login, each with a result object and a login type.
 */
package com.welrato.drama.interfaces;

public interface OnLoginListener {
    void onLoginRespose(Object object, int loginType);
    void onLoginFailed(Object object, int loginType);
}

// Stand-in for Google Play services' sign-in entry point (com.google.android.gms.auth.api.Auth).
// Plain stand-in: the device's sign-in service is not rebuilt; see GoogleSignInApi.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {

    public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}

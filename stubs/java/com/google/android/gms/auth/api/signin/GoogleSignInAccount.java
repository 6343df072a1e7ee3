// Stand-in for Google Play services' signed-in account: the id and email that the sign-in result hands back.
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

public class GoogleSignInAccount implements Serializable {

    private final String id;
    private final String email;

    public GoogleSignInAccount(String id, String email) {
        this.id = id;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}

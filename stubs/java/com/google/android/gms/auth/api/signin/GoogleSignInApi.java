// Stand-in for Google Play services' sign-in API (Auth.GoogleSignInApi). Plain stand-in: it holds no
// account of its own. The sign-in intent names the service's action, and a sign-in result carries only
// the account that the result intent hands back under "googleSignInAccount"; sign-out has nothing to clear.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {

    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String EXTRA_ACCOUNT = "googleSignInAccount";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        return new GoogleSignInResult(account, new Status(account == null ? "Google sign-in did not finish." : null));
    }

    public void signOut(GoogleApiClient client) {
    }
}

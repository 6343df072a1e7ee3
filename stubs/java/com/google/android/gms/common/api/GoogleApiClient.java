// Stand-in for Google Play services' API client. Plain stand-in: there is no service to bind, so the
// client counts as connected and never reports a failed connection.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult connectionResult);
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(String api, GoogleSignInOptions options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}

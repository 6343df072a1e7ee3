// Stand-in for Firebase Authentication (com.google.firebase.auth). Plain stand-in with no
// network: the app only fetches the instance.
package com.google.firebase.auth;

public final class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}

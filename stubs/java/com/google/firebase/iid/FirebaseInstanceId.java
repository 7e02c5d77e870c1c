/*
 * Stand-in for Firebase's FirebaseInstanceId: push registration can't be had here, so there is no
 * token: getToken() answers null, as before a registration.
 */
package com.google.firebase.iid;

import java.io.IOException;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void deleteInstanceId() throws IOException {
        token = null;
    }
}

/*
 * Stand-in for Firebase's FirebaseInstanceId: push registration can't be had here, so the token is
 * the one the host gives in the system property firebase.test.token; without it getToken()
 * answers null, as before a registration.
 */
package com.google.firebase.iid;

import java.io.IOException;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return System.getProperty("firebase.test.token");
    }

    /** The host hands out its token again, as Firebase issues a new one after a deletion. */
    public void deleteInstanceId() throws IOException {
    }
}

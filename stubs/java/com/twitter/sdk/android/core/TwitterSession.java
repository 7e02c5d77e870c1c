/* Stand-in for the Twitter SDK's TwitterSession: a signed-in user's token pair (never made here: no Twitter sign-in). */
package com.twitter.sdk.android.core;

public class TwitterSession {

    private final TwitterAuthToken authToken;

    public TwitterSession(TwitterAuthToken authToken) {
        this.authToken = authToken;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }
}

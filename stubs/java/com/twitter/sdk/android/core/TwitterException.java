/* Stand-in for the Twitter SDK's TwitterException: the error a Twitter call ends with. */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}

/*
 * Stand-in for the Twitter SDK's TwitterAuthClient: Twitter sign-in is a remote service that is
 * not rebuilt, so authorize() always ends, on the main looper, with callback.failure(...).
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failure(new TwitterException("Twitter sign-in is not available"));
            }
        });
    }

    /** No sign-in activity is ever started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

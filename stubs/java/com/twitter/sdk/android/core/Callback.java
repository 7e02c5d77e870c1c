/* Stand-in for the Twitter SDK's Callback: how a Twitter call reports success or failure. */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}

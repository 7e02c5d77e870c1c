/*
 * Stand-in for the Facebook SDK's LoginManager: a local sign-in, no Facebook app or server. It
 * signs in the test identity set by the JVM system properties "facebook.test.token" (the access
 * token string) and "facebook.test.userId" (the Facebook user id). When either is unset, the login
 * ends with onCancel(). The result reaches the callback registered last, on the main looper.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn();
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void logIn() {
        final String token = System.getProperty("facebook.test.token");
        final String userId = System.getProperty("facebook.test.userId");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
                    if (callback != null) callback.onCancel();
                    return;
                }
                AccessToken accessToken = new AccessToken(token, userId);
                AccessToken.setCurrentAccessToken(accessToken);
                if (callback != null) callback.onSuccess(new LoginResult(accessToken));
            }
        });
    }
}

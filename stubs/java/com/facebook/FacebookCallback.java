/* Stand-in for the Facebook SDK's FacebookCallback: how a Facebook operation (here the login) reports its end. */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

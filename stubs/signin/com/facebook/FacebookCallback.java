// Stand-in for the Facebook SDK's FacebookCallback: only what LoginScreenFragment calls.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

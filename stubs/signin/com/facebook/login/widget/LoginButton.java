// Stand-in for the Facebook SDK's LoginButton: only what LoginScreenFragment calls.
// A click asks for the login through the fragment with startActivityForResult; the result,
// passed to CallbackManager.onActivityResult, carries the account in the extras "id", "name", "email".
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {

    /** Request code of the login request (fits the support library's 16-bit limit). */
    public static final int REQUEST_CODE = 0xface;
    /** Action of the stand-in login request Intent. */
    public static final String ACTION_LOGIN = "com.facebook.login.STAND_IN_LOGIN";
    /** Extras of the login result. */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";

    private Fragment fragment;

    public LoginButton(Context context) {
        super(context);
    }

    /** The stand-in asks for no permissions. */
    public void setReadPermissions(List<String> permissions) {
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                    return;
                }
                String id = data == null ? null : data.getStringExtra(EXTRA_ID);
                if (resultCode != Activity.RESULT_OK || id == null || id.isEmpty()) {
                    callback.onError(new FacebookException("login failed: result code " + resultCode));
                    return;
                }
                String name = data.getStringExtra(EXTRA_NAME);
                AccessToken token = new AccessToken(id, name, data.getStringExtra(EXTRA_EMAIL));
                AccessToken.setCurrentAccessToken(token);
                Profile.setCurrentProfile(new Profile(id));
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    @Override
    public boolean performClick() {
        super.performClick();
        fragment.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
        return true;
    }
}

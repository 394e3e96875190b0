// Stand-in for the Facebook SDK's FacebookSdk: only what LoginScreenFragment calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /** The stand-ins keep no SDK-wide state, so there is nothing to set up. */
    public static void sdkInitialize(Context context) {
    }
}

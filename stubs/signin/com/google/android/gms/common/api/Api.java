// Stand-in for the Google sign-in SDK: the type of Auth.GOOGLE_SIGN_IN_API, taken by GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public final class Api<O> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

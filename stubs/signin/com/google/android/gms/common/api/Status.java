// Stand-in for the Google sign-in SDK: the status of a GoogleSignInResult, which LoginScreenFragment logs.
package com.google.android.gms.common.api;

public final class Status {

    public static final Status SUCCESS = new Status("SUCCESS");
    public static final Status CANCELED = new Status("CANCELED");

    private final String statusCode;

    private Status(String statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}

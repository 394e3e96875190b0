// Stand-in for the Google sign-in SDK's ConnectionResult: LoginScreenFragment only receives it.
package com.google.android.gms.common;

public class ConnectionResult {
}

// Stand-in for the Facebook SDK's AccessToken: only what LoginScreenFragment calls,
// plus the account (id, name, email) it carries for the other stand-ins.
package com.facebook;

public class AccessToken {

    private static AccessToken currentAccessToken;

    private final String userId;
    private final String name;
    private final String email;

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
